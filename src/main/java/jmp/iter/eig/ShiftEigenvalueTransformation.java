package jmp.iter.eig;

import jmp.Matrix;
import jmp.Vector;

/**
 * Applies A - sigma I, so eigenvalue e of that operator is e + sigma of A.
 */
public class ShiftEigenvalueTransformation extends AbstractEigenvalueTransformation
    implements EigenvalueTransformation {

    protected double sigma;

    public Vector apply(Matrix A, Vector x, Vector y)  {
        return BLAS.add(-sigma, x, BLAS.mult(A, x, y));
    }

    public void setShift(double shift)  {
        sigma = shift;
    }

    public double getShift()  {
        return sigma;
    }

    public double eigenvalue(double e)  {
        return e + sigma;
    }
}
