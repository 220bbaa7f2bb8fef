/*
 * Identity transformation: apply multiplies A by x into y, the shift is always 0, setShift is
 * ignored, and eigenvalues pass through unchanged.
 */
package jmp.iter.eig;

import jmp.Matrix;
import jmp.Vector;

public class NormalEigenvalueTransformation extends AbstractEigenvalueTransformation
    implements EigenvalueTransformation {
        
    public Vector apply(Matrix A, Vector x, Vector y)  {
        return BLAS.mult(A, x, y);
    }

    public void setShift(double shift)  {
    }

    public double getShift()  {
        return 0.0;
    }
    
    public double eigenvalue(double e)  {
        return e;
    }    
}
