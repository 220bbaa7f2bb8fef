package jmp;

/**
 * Dense matrix stored column after column in one array; index[j] is where column j starts.
 */
public class DenseColumnRowMatrix implements Matrix  {
    private int numRows;
    private IntDoubleVectorPair matrix;

    public DenseColumnRowMatrix(int numRows, int numColumns)  {
        this.numRows = numRows;
        int[] index = new int[numColumns];
        for(int j = 0; j < numColumns; j++)  {
            index[j] = j * numRows;
        }
        matrix = new IntDoubleVectorPair(index, new double[numRows * numColumns]);
    }

    public IntDoubleVectorPair getMatrix()  {
        return matrix;
    }

    public int numRows()  {
        return numRows;
    }

    public int numColumns()  {
        return matrix.index.length;
    }

    public void addValue(int row, int column, double value)  {
        matrix.data[matrix.index[column] + row] += value;
    }

    public double[] mult(double[] x, double[] y)  {
        java.util.Arrays.fill(y, 0.0);
        for(int j = 0; j < matrix.index.length; j++)  {
            for(int i = 0; i < numRows; i++)  {
                y[i] += matrix.data[matrix.index[j] + i] * x[j];
            }
        }
        return y;
    }
}
