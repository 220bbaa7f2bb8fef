package jmp.iter.eig;

import java.util.Arrays;

import jmp.DenseAccessVector;
import jmp.Matrix;
import jmp.Vector;
import jmp.decomp.EigenvalueDecomposition;
import jmp.iter.Factory;
import jmp.iter.NotConvergedException;

/**
 * The three-term recurrence is always used. With full set, each new vector is then also
 * orthogonalized against the whole basis in two Gram-Schmidt passes.
 */
public class Lanczos extends AbstractEigenvalueSolver {
    private boolean full;
    
    public Lanczos(boolean full)  {
        this.full = full;
    }
    
    public Lanczos()  {
        full = false;
    }
    
    protected void solveI(Matrix A, double[] eig, Vector[] x) throws NotConvergedException {
        final int n = eig.length;
        final int m = A.numRows();

        // The basis starts with as many vectors as wanted eigenpairs and doubles each pass, capped
        // at the matrix order. Example: n = 3 and m = 10 give sizes 3, 6, 10, and the loop then
        // stops because nv is no longer below m.
        int nv = n;
        int inc = 2;
        
        int nvn = Math.min(nv*inc,  m);

        // The basis is built in separate vectors, so normalizing and extending it does not touch
        // x.
        Vector[] q = Factory.createVectors(x);
        
        //Copy x into q.
        for(int i = 0; i < nv; i++)  {
            q[i] = BLAS.copy(x[i], q[i]);
        }
        
        double[] alpha = new double[nv];
        // beta[i] couples q[i] and q[i+1]. The last entry is the norm of what the last step leaves,
        // which the residual estimate uses; it is not part of the tridiagonal matrix.
        double[] beta = new double[nv];

        Vector z = Factory.createVector(q[0]);
        
        lanczos(A, q, alpha, beta, z, 0);
        
        double[] r = new double[n];
        int[] ind = new int[n];
        
        EigenvalueDecomposition evd = new EigenvalueDecomposition(alpha, beta);
        
        estimateResidual(beta, evd, r, ind);
        
        // The counter is reset after the first basis is built, so the first convergence check
        // reports iteration 0.
        iter.setFirst();
        
        while(!iter.converged(r, eig, x) && nv < m)  {
            Vector[] qn = new Vector[nvn];
            double[] alphan = new double[nvn];
            double[] betan = new double[nvn];
            
            expand(q, alpha, beta, qn, alphan, betan);
            q = qn;
            alpha = alphan;
            beta = betan;
            // Restarts at nv - 1 because the last old vector had no successor yet. Its step is
            // redone to get beta[nv-1] and q[nv].
            lanczos(A, q, alpha, beta, z, nv - 1);
    
            evd = new EigenvalueDecomposition(alpha, beta);
    
            estimateResidual(beta, evd, r, ind);

        System.err.println(nvn);
            
            iter.next();
            
            nv = nvn;
            nvn = Math.min(nv*inc, m);
        }
        
        // eig takes the Ritz values in order of increasing residual estimate.
        double[] eigLoc = evd.getRealEigenvalues();
        for(int i = 0; i < eig.length; i++)  {
            eig[i] = eigLoc[ind[i]];
        }
        
        DenseAccessVector[] qa = new DenseAccessVector[q.length];
        DenseAccessVector[] xa = new DenseAccessVector[x.length];
        for(int i = 0; i < q.length; i++)  {
            qa[i] = (DenseAccessVector)q[i];
        }
        for(int i = 0; i < x.length; i++)  {
            xa[i] = (DenseAccessVector)x[i];
        }
        
        // Requires DenseAccessVector for both q and x, or the casts above throw
        // ClassCastException.
        prod(qa, evd.getV(), ind, xa);
        
        IntDoubleVectorPair[] s = new IntDoubleVectorPair[eig.length];
        for(int i = 0; i < s.length; i++)  {
            s[i] = new IntDoubleVectorPair(eig[i], i, xa[i]);
        }
        
        // Sorting by eigenvalue happens before et maps the values back, so the final order follows
        // the operator's eigenvalues, not necessarily A's.
        Arrays.sort(s);
        
        for(int i = 0; i < s.length; i++)  {
            eig[i] = s[i].d;
            x[i] = s[i].v;
        }
        
        et.eigenvalue(eig);                
    }
    
    /**
    * r[j] is the Ritz vector of Ritz value ind[j]: the sum over all q[l] of V[l][ind[j]] q[l].
    * @return returns result in arrays r.
    */
    private Vector[] prod(DenseAccessVector[] q, double[][] V, int[] ind, DenseAccessVector[] r)  {
        int m = q[0].size();
        
        for(int i = 0; i < m; i++)  {
            for(int j = 0; j < r.length; j++)  {
                double val = 0.0;
                for(int l = 0; l < q.length; l++)  {
                    val += q[l].getVector()[i] * V[l][ind[j]];
                }
                r[j].getVector()[i] = val;
            }
        }
        
        return r;
    }
    
    /**
     * Fills alpha and beta from offset onward, and q from offset + 1 onward.
     */
    private void lanczos(Matrix A, Vector[] q, double[] alpha, double[] beta, Vector z, int offset)  {
        int k = q.length;
        
        // Only the first pass normalizes the start vector; a restart continues from the existing
        // basis.
        if(offset==0)q[0] = normalize(q[0]);
        
        for(int i = offset; i < k; i++) {
            z = et.apply(A, q[i], z);
            
            alpha[i] = BLAS.dot(q[i], z);
            
            z = lanczosOrthogonalization(z, q, alpha, beta, i);
            if(full)  {
                z = gramSchmidt(z, q, i+1);
                // The second pass removes components that rounding leaves behind after the first.
                z = gramSchmidt(z, q, i+1);
            }
                   
            // beta of the last step is kept for the residual estimate.
            beta[i] = BLAS.norm(z, 2);
            if(i+1<q.length)  {
                // An exact zero means the Krylov space is invariant. A random vector, made
                // orthogonal to the basis so far, keeps the basis growing.
                if(beta[i]!=0)
                    q[i+1] = BLAS.scaleCopy(1/beta[i], z, q[i+1]);
                else 
                    q[i+1] = normalize(gramSchmidt(random(q[i+1]), q, i+1));
            }
        }                
    }
    
    /**
     * All projection coefficients are computed before any is subtracted. Only q[0] to q[ql-1] are
     * used, and a negative ql returns z unchanged.
     */
    private Vector gramSchmidt(Vector z, Vector[] q, int ql)  {
        if(ql < 0) return z;

        double[] r = new double[ql];
        
        for(int i = 0; i < ql; i++)  {
            r[i] = BLAS.dot(z, q[i]);
        }
        for(int i = 0; i < ql; i++)  {
            z = BLAS.add(-r[i], q[i], z);
        }
        
        return z;
    }
    
    private Vector lanczosOrthogonalization(Vector z, Vector[] q, double[] alpha, double[] beta, int i)  {
        // Three-term recurrence: remove the alpha[i] component along q[i] and the beta[i-1]
        // component along q[i-1].
        z = BLAS.add(-alpha[i], q[i], z);
        if(i>0)z = BLAS.add(-beta[i-1], q[i-1], z);
        
        return z;
    }        
    
    private void estimateResidual(double[] beta, EigenvalueDecomposition evd, double[]r, int[]ind)  {
        double[][] V = evd.getV();
        double[] e = evd.getRealEigenvalues();
        int last = beta.length - 1;

        double[] rl = new double[beta.length];
        for(int i = 0; i < beta.length; i++)  {
            // The residual estimate of Ritz pair i is |beta[last] * V[last][i]|, taken relative to
            // the Ritz value, so a zero Ritz value makes it infinite or NaN.
            rl[i] = Math.abs(beta[last]*V[last][i])/Math.abs(e[i]);
        }

        sort(rl, r, ind);
    }
        
    /**
     * Keeps only the outD.length smallest entries, ascending, together with their original
     * indices. a must have at least that many entries.
     */
    private void sort(double[] a, double[] outD, int[] outI)  {
        IntDoublePair[] ra = new IntDoublePair[a.length];
        
        for(int i = 0; i < a.length; i++)  {
            ra[i] = new IntDoublePair(a[i], i);
        }
        
        Arrays.sort(ra);
    
        for(int i = 0; i < outD.length; i++)  {
            outD[i] = ra[i].d;
            outI[i] = ra[i].i;
        }    	
    }
        
    private class IntDoublePair implements Comparable  {
        double d;
        int i;
        
        public IntDoublePair(double d, int i)  {
            this.d = d;
            this.i = i;
        }
        
        public int compareTo(Object o)  {
            IntDoublePair ob = (IntDoublePair)o;
            
            // NaN compares equal to every value, so where a NaN ends up after sorting does not
            // depend on its value.
            if(d > ob.d) return 1;
            else if(d < ob.d) return -1;
            else return 0;
        }
    }
    
    private class IntDoubleVectorPair extends IntDoublePair  {
        Vector v;
        public IntDoubleVectorPair(double d, int i, Vector v)  {
            super(d, i);
            this.v = v;
        }
    }
    
    
    /**
     * Old vectors are shared, not copied. Only q.length - 1 betas are carried over, because the
     * last one is recomputed.
     */
    private void expand(Vector[] q, double[] alpha, double[] beta, Vector[] qn, double[] alphan, double[] betan)  {
        for(int i = 0; i < q.length; i++)  {
            qn[i] = q[i];
        }
        
        for(int i = q.length; i < qn.length; i++)  {
            qn[i] = Factory.createVector(q[0]);
        }
        
        System.arraycopy(alpha, 0, alphan, 0, q.length);
        System.arraycopy(beta, 0, betan, 0, q.length - 1);
    }    
}
