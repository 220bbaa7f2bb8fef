package jmp.iter.eig;

import jmp.Vector;
import jmp.iter.Iteration;
import jmp.iter.NotConvergedException;

/**
 * Iteration of iterative eigenvalue methods.
 *
 */
public interface EigenvalueIteration extends Iteration {
    /**
     * The Vector overloads take residual vectors and reduce them to norms. The double[] overloads
     * take those norms directly, one entry per eigenpair.
     */
    boolean converged(Vector[] r, double[] eig, Vector[] x) throws NotConvergedException;
    
    boolean converged(Vector[] r, double[] eig) throws NotConvergedException;
    
    boolean converged(Vector[] r) throws NotConvergedException;
    
    /**
     * Checks, if this is the last iteration. If convergence criteria are not
     * met and the iteration is out of control to diverge or stagnate, a
     * NotConvergedException will be thrown.
     */
    boolean converged(double[] r, double[] eig, Vector[] x) throws NotConvergedException;
    
    /**
     * Same contract as the overload above, without the eigenvectors.
     */
    boolean converged(double[] r, double[] eig) throws NotConvergedException;
    
    boolean converged(double[] r) throws NotConvergedException;

    void setIterationMonitor(EigenvalueIterationMonitor monitor);
    
    EigenvalueIterationMonitor getIterationMonitor();
    
    void setNormType(int normType);
    
    int getNormType();
}
