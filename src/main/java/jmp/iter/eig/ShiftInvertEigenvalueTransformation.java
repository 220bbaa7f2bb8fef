package jmp.iter.eig;

import jmp.Matrix;
import jmp.Vector;
import jmp.iter.linear.CG;

/**
 * Applies (A - sigma I)^-1 by solving with Am = A - sigma I, so eigenvalue e of that operator is
 * sigma + 1/e of A. Am is changed in place when the shift changes, so the caller passes a copy of
 * A as Am.
 */
public class ShiftInvertEigenvalueTransformation extends AbstractEigenvalueTransformation
    implements EigenvalueTransformation {

    protected double sigma;
    protected Matrix Am;
    protected CG solver = new CG();

    public ShiftInvertEigenvalueTransformation(Matrix Am, Matrix A)  {
        this.Am = Am;
    }

    public Vector apply(Matrix A, Vector x, Vector y)  {
        return solver.solve(Am, x, y);
    }

    public void setShift(double shift)  {
        Am = BLAS.addDiagonal(sigma - shift, Am);
        sigma = shift;
    }

    public double getShift()  {
        return sigma;
    }

    public double eigenvalue(double e)  {
        return sigma + 1 / e;
    }
}
