package jmp;

/**
 * Basic linear algebra on vectors stored in one array (DenseAccessVector). Each operation changes
 * its last argument in place and returns it. Other vectors throw UnsupportedOperationException.
 */
public class BLAS  {

    private static double[] data(Vector x)  {
        if(!(x instanceof DenseAccessVector))  {
            throw new UnsupportedOperationException();
        }
        return ((DenseAccessVector)x).getVector();
    }

    /**
     * The p-norm of x.
     */
    public double norm(Vector x, int p)  {
        double sum = 0.0;
        for(double v : data(x))  {
            sum += Math.pow(Math.abs(v), p);
        }
        return Math.pow(sum, 1.0 / p);
    }

    public double dot(Vector x, Vector y)  {
        double[] xd = data(x), yd = data(y);
        double sum = 0.0;
        for(int i = 0; i < xd.length; i++)  {
            sum += xd[i] * yd[i];
        }
        return sum;
    }

    /**
     * y = A x
     */
    public Vector mult(Matrix A, Vector x, Vector y)  {
        A.mult(data(x), data(y));
        return y;
    }

    /**
     * x = a x
     */
    public Vector scale(double a, Vector x)  {
        double[] xd = data(x);
        for(int i = 0; i < xd.length; i++)  {
            xd[i] *= a;
        }
        return x;
    }

    /**
     * y = x
     */
    public Vector copy(Vector x, Vector y)  {
        return scaleCopy(1.0, x, y);
    }

    /**
     * y = a x
     */
    public Vector scaleCopy(double a, Vector x, Vector y)  {
        double[] xd = data(x), yd = data(y);
        for(int i = 0; i < xd.length; i++)  {
            yd[i] = a * xd[i];
        }
        return y;
    }

    /**
     * y = a x + y
     */
    public Vector add(double a, Vector x, Vector y)  {
        double[] xd = data(x), yd = data(y);
        for(int i = 0; i < xd.length; i++)  {
            yd[i] += a * xd[i];
        }
        return y;
    }

    /**
     * A = A + a I
     */
    public Matrix addDiagonal(double a, Matrix A)  {
        for(int i = 0; i < Math.min(A.numRows(), A.numColumns()); i++)  {
            A.addValue(i, i, a);
        }
        return A;
    }
}
