package jmp;

/**
 * Vector stored in one array; a new one is all zeros.
 */
public class DenseVector implements DenseAccessVector, ElementalAccessVector  {
    private double[] data;

    public DenseVector(int size)  {
        data = new double[size];
    }

    public int size()  {
        return data.length;
    }

    public double[] getVector()  {
        return data;
    }

    public void setValue(int index, double value)  {
        data[index] = value;
    }

    public double getValue(int index)  {
        return data[index];
    }
}
