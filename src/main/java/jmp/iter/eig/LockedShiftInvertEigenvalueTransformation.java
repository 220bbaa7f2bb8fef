/*
 * Takes the shift at construction and applies the operator by solving with Am through the
 * inherited solver. setShift ignores its argument, so the shift stays fixed.
 */
package jmp.iter.eig;

import jmp.Matrix;
import jmp.Vector;

public class LockedShiftInvertEigenvalueTransformation extends ShiftInvertEigenvalueTransformation
    implements EigenvalueTransformation {
    
    public LockedShiftInvertEigenvalueTransformation(Matrix Am, Matrix A, double shift)  {
        super(Am, A);
        sigma = shift;
        Am = BLAS.addDiagonal(-sigma, Am);
    }
    
    public Vector apply(Matrix A, Vector x, Vector y)  {
        return solver.solve(Am, x, y);
    }
    
    public void setShift(double shift)  {
        
    }
    
}
