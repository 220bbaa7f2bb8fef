/*
 * Tests the conjugate gradient solver on two small symmetric systems, each started from a zero
 * vector: a positive definite 2 by 2 system with a known exact answer, and a singular path-graph
 * Laplacian whose right side sums to zero.
 */
package jmp.iter.linear;

import static org.junit.Assert.assertArrayEquals;

import jmp.DenseVector;
import jmp.SparseRowMatrix;
import org.junit.Test;

public class CGTest {

    private static DenseVector vector(double... values)  {
        DenseVector v = new DenseVector(values.length);
        for(int i = 0; i < values.length; i++) v.setValue(i, values[i]);
        return v;
    }

    @Test
    public void solvesSymmetricPositiveDefiniteSystem()  {
        // [4 1; 1 3] x = (1, 2) gives x = (1/11, 7/11).
        SparseRowMatrix A = new SparseRowMatrix(2, 2, 2);
        A.addValue(0, 0, 4);
        A.addValue(0, 1, 1);
        A.addValue(1, 0, 1);
        A.addValue(1, 1, 3);
        DenseVector x = (DenseVector)new CG().solve(A, vector(1, 2), new DenseVector(2));
        // Check: 4/11 + 7/11 = 1 and 1/11 + 21/11 = 2.
        assertArrayEquals(new double[]{1.0/11, 7.0/11}, x.getVector(), 1e-9);
    }

    @Test
    public void solvesSingularLaplacianWithZeroSumRightSide()  {
        // Path 0 - 1 - 2 with unit conductances, current in at 0 and out at 2. From x = 0 CG stays
        // in the range, so the voltages sum to zero: (1, 0, -1).
        SparseRowMatrix L = new SparseRowMatrix(3, 3, 1);
        int[][] edges = {{0, 1}, {1, 2}};
        // Each edge adds +1 to both of its diagonal entries and -1 to both off-diagonal entries,
        // giving rows (1, -1, 0), (-1, 2, -1), (0, -1, 1); every row sums to zero, so L is
        // singular.
        for(int[] e : edges)  {
            L.addValue(e[0], e[0], 1);
            L.addValue(e[1], e[1], 1);
            L.addValue(e[0], e[1], -1);
            L.addValue(e[1], e[0], -1);
        }
        DenseVector x = (DenseVector)new CG().solve(L, vector(1, 0, -1), new DenseVector(3));
        // Check: the rows of L applied to (1, 0, -1) give 1, 0 and -1, which is the right side.
        assertArrayEquals(new double[]{1, 0, -1}, x.getVector(), 1e-9);
    }
}
