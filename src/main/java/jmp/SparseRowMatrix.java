package jmp;

import java.util.Arrays;

/**
 * Each row keeps its own column indices and values. A row that outgrows the number of nonzeros
 * given at construction is enlarged.
 */
public class SparseRowMatrix implements Matrix  {
    private int numColumns;
    private int[][] columns;
    private double[][] values;
    private int[] used;

    public SparseRowMatrix(int numRows, int numColumns, int nonzerosPerRow)  {
        this.numColumns = numColumns;
        columns = new int[numRows][nonzerosPerRow];
        values = new double[numRows][nonzerosPerRow];
        used = new int[numRows];
    }

    public int numRows()  {
        return columns.length;
    }

    public int numColumns()  {
        return numColumns;
    }

    private int find(int row, int column)  {
        for(int k = 0; k < used[row]; k++)  {
            if(columns[row][k] == column) return k;
        }
        return -1;
    }

    public void addValue(int row, int column, double value)  {
        int k = find(row, column);
        if(k < 0)  {
            if(used[row] == columns[row].length)  {
                int size = 2 * used[row] + 1;
                columns[row] = Arrays.copyOf(columns[row], size);
                values[row] = Arrays.copyOf(values[row], size);
            }
            k = used[row]++;
            columns[row][k] = column;
        }
        values[row][k] += value;
    }

    public double getValue(int row, int column)  {
        int k = find(row, column);
        return k < 0 ? 0.0 : values[row][k];
    }

    public double[] mult(double[] x, double[] y)  {
        for(int i = 0; i < columns.length; i++)  {
            double sum = 0.0;
            for(int k = 0; k < used[i]; k++)  {
                sum += values[i][k] * x[columns[i][k]];
            }
            y[i] = sum;
        }
        return y;
    }
}
