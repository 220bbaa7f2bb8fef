package jmp.iter;

/**
 * Iteration of iterative methods.
 *
 */
public interface Iteration {
    /**
     * Resets the iteration to 0.
     */
    void setFirst();
    
    /**
     * Returns true, if this is the first iteration.
     */
    boolean isFirst();

    /**
     * Advances iteration counter to next state.
     */
    void next();
    
    /**
     * Returns nth iteration.
     */
    int iterations();
}
