package jmp.iter.eig;

import java.io.OutputStream;
import java.io.PrintWriter;

import jmp.Vector;

public class OutputEigenvalueIterationMonitor implements EigenvalueIterationMonitor  {
    private PrintWriter out;
    
    public OutputEigenvalueIterationMonitor()  {
        // Created without auto-flush, so printed lines stay buffered until the writer is flushed.
        out = new PrintWriter(System.err);
    }

    public void setOutputStream(OutputStream out)  {
        this.out = new PrintWriter(out);
    }
    
    public void monitor(double[] r, double[] eig, Vector[] x, int i)  {
        monitor(r, i);
    }
    
    public void monitor(double[] r, double[] eig, int i)  {
        monitor(r, i);
    }
        
    /**
     * Writes one tab-separated line: the iteration, then every residual norm.
     */
    public void monitor(double[] r, int i)  {
        out.print(i + "\t");
        
        for(int j = 0; j < r.length; j++)  {
            out.print(r[j] + "\t");
        }
        
        out.println();
    }    
}
