/*
 * Carries why an iterative solve stopped without converging (one of the three reason codes) and
 * the iteration count at that point. It also holds a message that getMessage returns in place of
 * the inherited one.
 */
package jmp.iter;

/**
 * Exception thrown by an iteration, if it does not converge.
 *
 */
public class NotConvergedException extends RuntimeException {
    public final static int ITERATIONS = 1;
    public final static int DIVERGENCE = 2;
    public final static int BREAKDOWN = 3;
    
    private int reason;
    private int iterations;
    private String message;
    
    public NotConvergedException(int reason, int iterations)  {
        // An empty message is used when none is given.
        this(reason, iterations, "");
    }
    
    public NotConvergedException(int reason, int iterations, String message)  {
        this.reason = reason;
        this.iterations = iterations;
        
        this.message = message;
    }
    
    public int getReason()  {
        return reason;
    }
    
    public String getMessage()  {
        return message;
    }
    
    public int getIterations()  {
        return iterations;
    }
}
