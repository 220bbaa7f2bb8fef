/*
 * Keeps the iteration count in iter, which setFirst zeroes, next raises by one, and subclasses
 * read.
 */
package jmp.iter;

public abstract class AbstractIteration implements Iteration {
    protected int iter;
    
    public void setFirst()  {
        iter = 0;
    }
    
    public boolean isFirst()  {
        if(iter==0)return true;
        else return false;
    }
    
    public void next()  {
        iter++;
    }    

    public int iterations()  {
        return iter;
    }
}
