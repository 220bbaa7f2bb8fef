package jmp.iter.eig;

import java.util.List;
import java.util.Vector;

/**
 * java.util.Vector is the list type here, so jmp.Vector has to be written out in full.
 */
public class ArrayEigenvalueIterationMonitor implements EigenvalueIterationMonitor  {
    private List array = new java.util.Vector();

    public double[][] getArray()  {
        Object[] arr = array.toArray();
        double[][] ret = new double[arr.length][];
        for(int i = 0; i < arr.length; i++)  {
            ret[i] = (double[])arr[i];
        }
        
        return ret;
    }

    public void monitor(double[] r, double[] eig, jmp.Vector[] x, int i)  {
        monitor(r, i);
    }
    
    public void monitor(double[] r, double[] eig, int i)  {
        monitor(r, i);
    }
        
    /**
     * Inserts at position i, which must lie between 0 and the number of rows already stored. The
     * array is copied, so refilling it later leaves the stored row as it was.
     */
    public void monitor(double[] r, int i)  {
        array.add(i, r.clone());
    }   
}
