/*
 * Shared groundwork for eigenvalue solvers: solve checks shapes and then hands over to the
 * subclass's solveI. Helpers give Rayleigh-quotient eigenvalues, scale vectors to unit 2-norm with
 * a random refill for zero vectors, and pack dense vectors into a matrix. The iteration decides
 * convergence, and the transformation supplies the applied operator and the map back to
 * eigenvalues.
 */
package jmp.iter.eig;

import java.util.Arrays;

import jmp.BLAS;
import jmp.DenseAccessVector;
import jmp.DenseColumnRowMatrix;
import jmp.ElementalAccessVector;
import jmp.IntDoubleVectorPair;
import jmp.Matrix;
import jmp.State;
import jmp.Vector;
import jmp.iter.Factory;
import jmp.iter.NotConvergedException;
import jmp.util.Maths;

public abstract class AbstractEigenvalueSolver implements EigenvalueSolver  {
    protected BLAS BLAS = State.BLAS;
    /**
     * By default these are a DefaultEigenvalueIteration and a transformation that applies A
     * itself.
     */
    protected EigenvalueIteration  iter = new DefaultEigenvalueIteration();
    protected EigenvalueTransformation et = new NormalEigenvalueTransformation();

    public void solve(Matrix A, double[] eig, Vector[] x) throws NotConvergedException  {
        checkSolveArguments(A, eig, x);
        solveI(A, eig, x);
    }
    
    private void checkSolveArguments(Matrix A, double[] eig, Vector[] x)  {
        // Shape errors are reported as ArrayIndexOutOfBoundsException, with the failed condition
        // as the message.
        if(!A.isSquare())  {
            throw new ArrayIndexOutOfBoundsException("!A.isSquare()");
        }
        if(eig.length != x.length)  {
            throw new ArrayIndexOutOfBoundsException("eig.length != x.length");
        }
        for(int i = 0; i < x.length; i++)  {
            if(x[i].size() != A.numRows())  {
                throw new ArrayIndexOutOfBoundsException(
                "x["+i+"].size() != A.numRows()");
            }
        }
    }
        
    protected abstract void solveI(Matrix A, double[] eig, Vector[] x)
    throws NotConvergedException;
    
    public void setIteration(EigenvalueIteration iter)  {
        this.iter = iter;
    }
    
    public EigenvalueIteration getIteration()  {
        return iter;
    }

    protected DenseColumnRowMatrix pack(Vector[] x)  {
        // The matrix is n by n, with n taken from x[0], and each x[i] is copied into the data
        // array starting at Amat.index[i].
        final int n = x[0].size();
        DenseColumnRowMatrix A = new DenseColumnRowMatrix(n, n);
        IntDoubleVectorPair Amat = A.getMatrix();
        for(int i = 0; i < x.length; i++)  {
            if(!(x[i] instanceof DenseAccessVector))  {
                throw new UnsupportedOperationException();
            }
            double[] xdata = ((DenseAccessVector)x[i]).getVector();
            System.arraycopy(xdata, 0, Amat.data, Amat.index[i], xdata.length);
        }
        return A;
    }
    
    protected void eigenvalues(Matrix A, double[] eigR, double[] eigI, Vector[] x)  {
        Arrays.fill(eigI, 0.0);
        Vector temp = Factory.createVector(x[0]);
        for(int i = 0; i < x.length; i++)  {
            // Rayleigh quotient x'Ax / x'x, reusing temp for each product. For example, A =
            // diag(2, 5) and x = (1, 1) give (2 + 5) / 2 = 3.5.
            eigR[i] = BLAS.dot(x[i], BLAS.mult(A, x[i], temp)) / BLAS.dot(x[i], x[i]);
        }
    }
    
    protected Vector[] normalize(Vector[] x)  {
        for(int i = 0; i < x.length; i++)  {
            normalize(x[i]);
        }
        return x;
    }
 
    protected Vector normalize(Vector x)  {
        double norm = BLAS.norm(x, 2);
        // A norm that Maths.isZero accepts as zero cannot be divided by, so the vector is refilled
        // at random; normalize0 below returns it unchanged instead.
        if(!Maths.isZero(norm))  {
            return BLAS.scale(1.0/norm, x);
        }
        else
            return random(x);
    }
    
    protected Vector normalize0(Vector x)  {
        double norm = BLAS.norm(x, 2);
        if(!Maths.isZero(norm))  {
            return BLAS.scale(1.0/norm, x);
        }
        else
            return x;        
    }
    
    protected Vector random(Vector q)  {
        if(!(q instanceof ElementalAccessVector))  {
            throw new UnsupportedOperationException();
        }
       
        ElementalAccessVector qe = (ElementalAccessVector)q;
        for(int i = 0; i < qe.size(); i++)  {
            // Fills with values in [0, 1), then scales to unit 2-norm; only elementwise-access
            // vectors are supported.
            qe.setValue(i, Math.random());
        }
        
        return BLAS.scale(1/BLAS.norm(q, 2), q);
    }

    public EigenvalueTransformation getEigenvalueTransformation()  {
        return et;
    }

    public void setEigenvalueTransformation(EigenvalueTransformation et)  {
        this.et = et;
    }
}
