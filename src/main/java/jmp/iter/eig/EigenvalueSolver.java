/*
 * Fills eig and x with eigenpairs of A, using a pluggable convergence iteration and eigenvalue
 * transformation.
 */
package jmp.iter.eig;

import jmp.Matrix;
import jmp.Vector;
import jmp.iter.NotConvergedException;

public interface EigenvalueSolver  {
    void solve(Matrix A, double[] eig, Vector[] x) throws NotConvergedException;
    void setIteration(EigenvalueIteration iter);
    EigenvalueIteration getIteration();
    void setEigenvalueTransformation(EigenvalueTransformation et);
    EigenvalueTransformation getEigenvalueTransformation();
}
