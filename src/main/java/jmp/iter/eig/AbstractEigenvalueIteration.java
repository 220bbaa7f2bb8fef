/*
 * Base convergence test for eigenvalue solvers. Vector residuals are reduced to norms of the
 * chosen type with the shared BLAS, and each check reports to the monitor with the current
 * iteration count. The subclass's convergedI then decides, and callers advance the count with
 * next().
 */
package jmp.iter.eig;

import jmp.BLAS;
import jmp.State;
import jmp.Vector;
import jmp.iter.AbstractIteration;
import jmp.iter.NotConvergedException;

public abstract class AbstractEigenvalueIteration
    extends AbstractIteration
    implements EigenvalueIteration  {
    
    /**
     * Copied from State.BLAS when the object is built, so a later reassignment of State.BLAS does
     * not reach this instance.
     */
    protected BLAS BLAS = State.BLAS;
    protected EigenvalueIterationMonitor monitor = new NullEigenvalueIterationMonitor();
    /**
     * Passed to BLAS.norm as the norm type, 2 by default.
     */
    protected int normType = 2;
    
    public boolean converged(Vector[] r, double[] eig, Vector[] x) throws NotConvergedException  {
        return converged(computeNorms(r), eig, x);
    }
    
    public boolean converged(Vector[] r, double[] eig) throws NotConvergedException  {
        return converged(computeNorms(r), eig);
    }
    
    public boolean converged(Vector[] r) throws NotConvergedException  {
        return converged(computeNorms(r));
    }
    
    public boolean converged(double[] r, double[] eig, Vector[] x)  throws NotConvergedException {
        // The monitor sees every check, including ones for which convergedI then throws.
        monitor.monitor(r, eig, x, iter);
        return convergedI(r);
    }
    
    public boolean converged(double[] r, double[] eig) throws NotConvergedException  {
        monitor.monitor(r, eig, iter);
        return convergedI(r);
    }

    public boolean converged(double[] r) throws NotConvergedException  {
        monitor.monitor(r, iter);
        return convergedI(r);
    }
    

    protected abstract boolean convergedI(double[] r) throws NotConvergedException;
    
    public EigenvalueIterationMonitor getIterationMonitor()  {
        return monitor;
    }
    
    public int getNormType()  {
        return normType;
    }
    
    public void setIterationMonitor(EigenvalueIterationMonitor monitor)  {
        this.monitor = monitor;
    }
    
    public void setNormType(int normType)  {
        this.normType = normType;
    }
    
    private double[] computeNorms(Vector[] r)  {
        double[] rs = new double[r.length];
        
        for(int i = 0; i < r.length; i++)  {
            rs[i] = BLAS.norm(r[i], normType);
        }
        
        return rs;
    }    
}
