/*
 * Supplies the operator applied to vectors, a shift, and the map from its eigenvalues to A's.
 */
package jmp.iter.eig;

import jmp.Matrix;
import jmp.Vector;

public interface EigenvalueTransformation  {
    Vector apply(Matrix A, Vector x, Vector y);
    void setShift(double shift);
    double getShift();
    double eigenvalue(double e);
    double[] eigenvalue(double[] e);
}
