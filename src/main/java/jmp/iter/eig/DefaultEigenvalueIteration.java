/*
 * Reports convergence when every residual is below ctol. Exceeding maxIter, a residual above dtol,
 * or a NaN residual throws NotConvergedException. dtol starts equal to maxIter, 100000.
 */
package jmp.iter.eig;

import jmp.iter.NotConvergedException;

public class DefaultEigenvalueIteration extends AbstractEigenvalueIteration
    implements EigenvalueIteration {
        
    private double ctol = 0.00001;
    private double dtol;
    private int maxIter = 100000;
    
    public DefaultEigenvalueIteration()  {
        dtol = maxIter;
    }
    
    public void setParameters(double ctol, double dtol, int maxIter)  {
        this.maxIter = maxIter;
        this.ctol = ctol;
        this.dtol = dtol;
    }
    
    protected boolean convergedI(double[] r) throws NotConvergedException  {
        boolean converged = true;

        // The count is checked before the residuals, so with maxIter 100000 a call at iter 100001
        // throws even when all residuals are tiny.
        if(iter > maxIter)  {
            throw new NotConvergedException(NotConvergedException.ITERATIONS, iter);
        }
        
        for(int i = 0; i < r.length; i++)  {
            converged &= r[i] < ctol; //allways execute this!
            
            if(r[i] > dtol)  {
                throw new NotConvergedException(NotConvergedException.DIVERGENCE, iter);
            }

            // NaN fails both comparisons above, so it needs this separate check.
            if(Double.isNaN(r[i]))  {
                throw new NotConvergedException(NotConvergedException.DIVERGENCE, iter);
            }
        }
        
        return converged;
    }
}
