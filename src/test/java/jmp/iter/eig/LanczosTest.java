/*
 * Tests an eigenvalue solver on small sparse matrices with known spectra, checking each returned
 * value against the exact spectrum and each returned vector by its residual, then tests the
 * iteration's stopping rules and two monitors. Matrix builders and a seeded start-vector helper
 * feed solve, and checkEigenpairs then checks the filled eig and x arrays. The iteration test
 * depends on call order, since each next advances the count that converged compares with the
 * limit.
 */
package jmp.iter.eig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;

import jmp.DenseVector;
import jmp.Matrix;
import jmp.SparseRowMatrix;
import jmp.Vector;
import jmp.iter.NotConvergedException;
import org.junit.Test;

public class LanczosTest {

    private static SparseRowMatrix diagonal(int n)  {
        SparseRowMatrix A = new SparseRowMatrix(n, n, 1);
        // Entry (i, i) is i + 1, so the eigenvalues are exactly 1..n and each unit vector e_i is
        // an eigenvector; n = 10 gives the list the tests pass in.
        for(int i = 0; i < n; i++) A.addValue(i, i, i + 1);
        return A;
    }

    /** tridiag(-1, 2, -1), whose eigenvalues are 2 - 2 cos(k pi / (n + 1)), k = 1..n. */
    private static SparseRowMatrix secondDifference(int n)  {
        SparseRowMatrix A = new SparseRowMatrix(n, n, 3);
        for(int i = 0; i < n; i++)  {
            A.addValue(i, i, 2);
            if(i > 0) A.addValue(i, i - 1, -1);
            if(i + 1 < n) A.addValue(i, i + 1, -1);
        }
        return A;
    }

    private static double[] secondDifferenceEigenvalues(int n)  {
        double[] e = new double[n];
        // For n = 20, k = 1 gives 2 - 2cos(pi/21), about 0.0223, the smallest value; values rise
        // with k and stay below 4, so e is sorted ascending, which the prefix comparison in the
        // shift-invert test relies on.
        for(int k = 1; k <= n; k++) e[k - 1] = 2 - 2 * Math.cos(k * Math.PI / (n + 1));
        return e;
    }

    private static Vector[] start(int n, int size, int first)  {
        // Only x[0] gets entries; the other n - 1 vectors stay zero.
        Vector[] x = new Vector[n];
        for(int i = 0; i < n; i++) x[i] = new DenseVector(size);
        // The fixed seed gives the same random start on every run, so results repeat.
        Random random = new Random(1);
        // A negative first gives random entries in [0, 1); otherwise x[0] is the unit vector with
        // a 1 at index first, so first = 0 gives e1.
        for(int i = 0; i < size; i++)  {
            ((DenseVector)x[0]).setValue(i, first < 0 ? random.nextDouble() : (i == first ? 1 : 0));
        }
        return x;
    }

    /** Each eig[i] is one of A's eigenvalues, and x[i] is its unit eigenvector. */
    private static void checkEigenpairs(Matrix A, double[] eig, Vector[] x, double[] eigenvaluesOfA)  {
        for(int i = 0; i < eig.length; i++)  {
            double nearest = Double.MAX_VALUE;
            // Distance to the closest exact eigenvalue, so eig may hold any eigenvalues of A in
            // any order and still pass.
            for(double e : eigenvaluesOfA) nearest = Math.min(nearest, Math.abs(e - eig[i]));
            assertEquals("eigenvalue " + eig[i], 0, nearest, 1e-6);
            double[] xi = ((DenseVector)x[i]).getVector();
            // The residual is checked apart from the value, so a right eigenvalue paired with a
            // wrong vector still fails.
            double[] Ax = A.mult(xi, new double[xi.length]);
            double residual = 0, norm = 0;
            for(int k = 0; k < xi.length; k++)  {
                residual += Math.pow(Ax[k] - eig[i] * xi[k], 2);
                norm += xi[k] * xi[k];
            }
            assertEquals(1, Math.sqrt(norm), 1e-9);
            assertEquals("||A x - l x|| of " + eig[i], 0, Math.sqrt(residual), 1e-3);
        }
    }

    @Test
    public void fullModeGivesEigenpairs()  {
        SparseRowMatrix A = secondDifference(20);
        double[] eig = new double[3];
        Vector[] x = start(3, 20, -1);
        new Lanczos(true).solve(A, eig, x);
        checkEigenpairs(A, eig, x, secondDifferenceEigenvalues(20));
    }

    @Test
    public void plainModeGivesEigenpairsFromAnEigenvector()  {
        // Started from e1, an eigenvector of diag(1..10), the first beta is exactly zero.
        SparseRowMatrix A = diagonal(10);
        double[] eig = new double[3];
        Vector[] x = start(3, 10, 0);
        new Lanczos(false).solve(A, eig, x);
        checkEigenpairs(A, eig, x, new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
    }

    @Test
    public void shiftedTransformationsGiveEigenvaluesOfA()  {
        SparseRowMatrix A = diagonal(10);
        double[] eig = new double[3];
        Vector[] x = start(3, 10, -1);
        Lanczos lanczos = new Lanczos(true);
        lanczos.setEigenvalueTransformation(new LockedShiftEigenvalueTransformation(5.5));
        lanczos.solve(A, eig, x);
        checkEigenpairs(A, eig, x, new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});

        // Shift-invert at 0 gives the three eigenvalues nearest 0, the smallest.
        A = secondDifference(20);
        x = start(3, 20, -1);
        lanczos.setEigenvalueTransformation(
            new LockedShiftInvertEigenvalueTransformation(secondDifference(20), A, 0.0));
        lanczos.solve(A, eig, x);
        checkEigenpairs(A, eig, x, secondDifferenceEigenvalues(20));
        // Sorting makes the comparison independent of the order in which solve fills eig.
        Arrays.sort(eig);
        assertArrayEquals(Arrays.copyOf(secondDifferenceEigenvalues(20), 3), eig, 1e-6);
    }

    private static void assertNotConverged(DefaultEigenvalueIteration iteration, double[] r, int reason)  {
        try  {
            // Passes only if converged throws with the given reason; any normal return reaches
            // fail.
            iteration.converged(r);
            fail("no NotConvergedException");
        } catch(NotConvergedException e)  {
            assertEquals(reason, e.getReason());
        }
    }

    @Test
    public void defaultIterationRules()  {
        DefaultEigenvalueIteration iteration = new DefaultEigenvalueIteration();
        // The assertions bear out tolerance 1e-3, a divergence bound of 10 and an iteration limit
        // of 2: all residuals under 1e-3 give true, one above 10 or NaN throws DIVERGENCE, and
        // passing the limit throws ITERATIONS.
        iteration.setParameters(1e-3, 10, 2);
        assertTrue(iteration.converged(new double[]{1e-4, 5e-4}));
        assertFalse(iteration.converged(new double[]{1e-4, 2e-3}));
        assertNotConverged(iteration, new double[]{1e-4, 11}, NotConvergedException.DIVERGENCE);
        assertNotConverged(iteration, new double[]{Double.NaN}, NotConvergedException.DIVERGENCE);
        // Two steps reach the limit, so a residual of 1 only gives false; one more step passes it
        // and the same call throws.
        iteration.next();
        iteration.next();
        assertFalse(iteration.converged(new double[]{1}));
        iteration.next();
        assertNotConverged(iteration, new double[]{1}, NotConvergedException.ITERATIONS);
    }

    @Test
    public void monitorsRecordOneRowPerIteration()  {
        ArrayEigenvalueIterationMonitor array = new ArrayEigenvalueIterationMonitor();
        OutputEigenvalueIterationMonitor output = new OutputEigenvalueIterationMonitor();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        output.setOutputStream(bytes);
        double[] r = new double[2];
        for(int i = 0; i < 3; i++)  {
            // Row i holds i in both entries, so each recorded row can be told apart.
            Arrays.fill(r, i);
            array.monitor(r, i);
            output.monitor(r, i);
        }
        assertArrayEquals(new double[][]{{0, 0}, {1, 1}, {2, 2}}, array.getArray());
        // Each line is the iteration number, then each residual followed by a tab; line separators
        // are mapped to \n so the check works on any platform.
        assertEquals("0\t0.0\t0.0\t\n1\t1.0\t1.0\t\n2\t2.0\t2.0\t\n",
            bytes.toString().replace(System.lineSeparator(), "\n"));
    }
}
