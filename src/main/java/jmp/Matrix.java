package jmp;

/**
 * A matrix of doubles. BLAS reads it through mult and changes it through addValue.
 */
public interface Matrix  {
    int numRows();
    int numColumns();

    default boolean isSquare()  {
        return numRows() == numColumns();
    }

    /**
     * Adds value to the entry (row, column).
     */
    void addValue(int row, int column, double value);

    /**
     * y = A x, touching only the entries the matrix stores. Returns y.
     */
    double[] mult(double[] x, double[] y);
}
