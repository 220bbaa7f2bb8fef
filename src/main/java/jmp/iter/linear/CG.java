package jmp.iter.linear;

import jmp.BLAS;
import jmp.Matrix;
import jmp.State;
import jmp.Vector;
import jmp.iter.Factory;
import jmp.iter.NotConvergedException;

/**
 * Conjugate gradients for a symmetric matrix. A singular one, such as a graph Laplacian, is solved
 * when b lies in its range (for a Laplacian: b sums to zero on each connected part).
 */
public class CG  {
    protected BLAS BLAS = State.BLAS;
    private double rtol = 1e-10;
    private int maxIter = 100000;

    /**
     * Solves A x = b starting from the x given, and returns x. Stops once the residual norm is at
     * most rtol times the norm of b; past maxIter iterations it throws ITERATIONS, and where p A p is
     * zero or NaN, BREAKDOWN.
     */
    public Vector solve(Matrix A, Vector b, Vector x) throws NotConvergedException  {
        Vector r = BLAS.add(-1, BLAS.mult(A, x, Factory.createVector(b)), BLAS.copy(b, Factory.createVector(b)));
        Vector p = BLAS.copy(r, Factory.createVector(b));
        Vector q = Factory.createVector(b);
        double tol = rtol * BLAS.norm(b, 2);
        double rr = BLAS.dot(r, r);
        for(int iter = 0; Math.sqrt(rr) > tol; iter++)  {
            if(iter >= maxIter)  {
                throw new NotConvergedException(NotConvergedException.ITERATIONS, iter);
            }
            BLAS.mult(A, p, q);
            double pq = BLAS.dot(p, q);
            if(!(pq != 0))  {
                throw new NotConvergedException(NotConvergedException.BREAKDOWN, iter);
            }
            double alpha = rr / pq;
            BLAS.add(alpha, p, x);
            BLAS.add(-alpha, q, r);
            double rrNew = BLAS.dot(r, r);
            p = BLAS.add(1, r, BLAS.scale(rrNew / rr, p));
            rr = rrNew;
        }
        return x;
    }
}
