package jmp;

/**
 * A vector stored in one array. getVector returns that array itself, so writing into it changes
 * the vector.
 */
public interface DenseAccessVector extends Vector  {
    double[] getVector();
}
