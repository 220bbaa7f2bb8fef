package jmp.decomp;

/**
 * Eigenvalues and eigenvectors of a symmetric tridiagonal matrix, found by cyclic Jacobi
 * rotations. Eigenvalues come in ascending order; column j of V is the unit eigenvector of
 * eigenvalue j.
 */
public class EigenvalueDecomposition  {
    private double[] d;
    private double[][] V;

    /**
     * alpha is the diagonal; beta[i] couples i and i+1, so beta's last entry is not used.
     */
    public EigenvalueDecomposition(double[] alpha, double[] beta)  {
        final int n = alpha.length;
        double[][] A = new double[n][n];
        V = new double[n][n];
        for(int i = 0; i < n; i++)  {
            A[i][i] = alpha[i];
            V[i][i] = 1.0;
            if(i + 1 < n)  {
                A[i][i+1] = A[i+1][i] = beta[i];
            }
        }
        for(int sweep = 0; sweep < 100 && offDiagonal(A) > 0; sweep++)  {
            for(int p = 0; p < n - 1; p++)  {
                for(int q = p + 1; q < n; q++)  {
                    rotate(A, p, q);
                }
            }
        }
        sort(A);
    }

    private static double offDiagonal(double[][] A)  {
        double sum = 0.0;
        for(int i = 0; i < A.length; i++)  {
            for(int j = 0; j < A.length; j++)  {
                if(i != j) sum += A[i][j] * A[i][j];
            }
        }
        return sum;
    }

    /**
     * Zeroes A[p][q] by a rotation in the (p, q) plane, applied to A on both sides and to V on
     * the right.
     */
    private void rotate(double[][] A, int p, int q)  {
        if(A[p][q] == 0.0) return;
        double theta = (A[q][q] - A[p][p]) / (2 * A[p][q]);
        double t = Math.signum(theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
        if(theta == 0.0) t = 1.0;
        double c = 1 / Math.sqrt(t * t + 1), s = t * c;
        for(int k = 0; k < A.length; k++)  {
            double akp = A[k][p], akq = A[k][q];
            A[k][p] = c * akp - s * akq;
            A[k][q] = s * akp + c * akq;
        }
        for(int k = 0; k < A.length; k++)  {
            double apk = A[p][k], aqk = A[q][k];
            A[p][k] = c * apk - s * aqk;
            A[q][k] = s * apk + c * aqk;
            double vkp = V[k][p], vkq = V[k][q];
            V[k][p] = c * vkp - s * vkq;
            V[k][q] = s * vkp + c * vkq;
        }
        A[p][q] = A[q][p] = 0.0;
    }

    private void sort(double[][] A)  {
        final int n = A.length;
        Integer[] order = new Integer[n];
        for(int i = 0; i < n; i++) order[i] = i;
        java.util.Arrays.sort(order, (i, j) -> Double.compare(A[i][i], A[j][j]));
        d = new double[n];
        double[][] W = new double[n][n];
        for(int j = 0; j < n; j++)  {
            d[j] = A[order[j]][order[j]];
            for(int i = 0; i < n; i++)  {
                W[i][j] = V[i][order[j]];
            }
        }
        V = W;
    }

    public double[] getRealEigenvalues()  {
        return d;
    }

    public double[][] getV()  {
        return V;
    }
}
