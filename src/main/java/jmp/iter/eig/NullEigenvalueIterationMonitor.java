/*
 * Monitor that ignores every report; AbstractEigenvalueIteration starts with it.
 */
package jmp.iter.eig;

import jmp.Vector;

public class NullEigenvalueIterationMonitor implements EigenvalueIterationMonitor  {
    public void monitor(double[] r, double[] eig, Vector[] x, int i)  {}
    public void monitor(double[] r, double[] eig, int i)  {}
    public void monitor(double[] r, int i)  {}
}
