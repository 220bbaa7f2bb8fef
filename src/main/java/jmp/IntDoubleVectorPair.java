package jmp;

/**
 * An index array paired with a data array, such as the column starts and entries of a dense
 * matrix.
 */
public class IntDoubleVectorPair  {
    public int[] index;
    public double[] data;

    public IntDoubleVectorPair(int[] index, double[] data)  {
        this.index = index;
        this.data = data;
    }
}
