/*
 * Receives each check's residual norms, optionally eigenvalues and vectors, and the iteration
 * count.
 */
package jmp.iter.eig;

import jmp.Vector;

public interface EigenvalueIterationMonitor  {
    void monitor(double[] r, double[] eig, Vector[] x, int i);
    void monitor(double[] r, double[] eig, int i);
    void monitor(double[] r, int i);
}
