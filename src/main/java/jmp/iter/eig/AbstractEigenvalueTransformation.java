/*
 * Leaves apply, the shift and the single-value eigenvalue map to subclasses, and maps an array of
 * eigenvalues by overwriting each entry in place and returning the same array.
 */
package jmp.iter.eig;

import jmp.BLAS;
import jmp.Matrix;
import jmp.State;
import jmp.Vector;

public abstract class AbstractEigenvalueTransformation implements EigenvalueTransformation  {
    protected BLAS BLAS = State.BLAS;
    
    public double[] eigenvalue(double[] e)  {
        for(int i = 0; i < e.length; i++)  {
            e[i] = eigenvalue(e[i]);
        }
        
        return e;
    }
    
    public abstract Vector apply(Matrix A, Vector x, Vector y);

    public abstract void setShift(double shift);        
    public abstract double getShift();
    
    public abstract double eigenvalue(double e);
    
}
