package jmp;

/**
 * Shared state of the library: the one BLAS instance that every class uses.
 */
public class State  {
    private State(){}

    public static final BLAS BLAS = new BLAS();
}
