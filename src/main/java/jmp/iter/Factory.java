/*
 * Builds new vectors shaped like a template by calling the template class's public constructors
 * through reflection. Plain vectors use a constructor taking one int size. Block vectors passed to
 * createVectors(template, num) use a two-int constructor, then get a copy of each block's index
 * array and a recursively made vector per block.
 */
package jmp.iter;

import java.lang.reflect.Constructor;

import jmp.BlockAccessVector;
import jmp.Vector;

public class Factory {
    private Factory(){}
    /**
     * Creates a new vector of the same type and size as the template.
     */
    public static Vector createVector(Vector template)  {
        return createVector(template, template.size());
    }

    /**
     * Creates a new vector of the same type as the template.
     * @param size the capacity of the vector returned
     */
    public static Vector createVector(Vector template, int size)  {
        // This goes through the size-based path, so a block template gets no per-block setup here,
        // unlike createVectors(template, num).
        return createVectors(template, size, 1)[0];
    }

    
    /***
     * Creates a new array of vectors, according to the template.
     */
    public static Vector[] createVectors(Vector[] template)  {
        Vector[] ret = new Vector[template.length];
        for(int i = 0; i < ret.length; i++)  {
            ret[i] = createVector(template[i]);
        }
        return ret;
    }
    
    public static Vector[] createVectors(Vector template, int num)  {
        // Block templates try the two-int constructor path. If the class has none, the loop ends
        // and the size-based path below is used.
        if(template instanceof BlockAccessVector)  {
            BlockAccessVector templateB = (BlockAccessVector)template;
            int numBlocks = templateB.numBlocks();
            Constructor[] cons = template.getClass().getConstructors();
            // The arguments are boxed, and newInstance unboxes them for primitive int parameters,
            // which getName() reports as "int".
            Integer[] args = new Integer[] {
                new Integer(template.size()),
                new Integer(numBlocks)};

            try {
                for(int i = 0; i < cons.length; i++)  {
                    Class[] c = cons[i].getParameterTypes();
                    if(c.length==2 &&
                    c[0].getName().equals("int") &&
                    c[1].getName().equals("int"))  {
                        BlockAccessVector[] ret = new BlockAccessVector[num];
                        for(int j = 0; j < num; j++)  {
                            ret[j] = (BlockAccessVector)cons[i].newInstance(args);
                            // Copies the index array and creates a fresh block vector for each
                            // block, so the template's own index arrays and block objects are
                            // never handed to setBlock.
                            for(int k = 0; k < numBlocks; k++)  {
                                int[] index = templateB.getBlockIndices(k);
                                int[] newIndex = new int[index.length];
                                System.arraycopy(index, 0, newIndex, 0, index.length);
                                Vector newVector = createVector(templateB.getBlock(k));
                                ret[j].setBlock(k, newIndex, newVector);
                            }
                        }
                        return ret;
                    }
                }
            } catch(Exception e)  {
                // Reflection failures are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        return createVectors(template, template.size(), num);        
    }
    
    public static Vector[] createVectors(Vector template, int size, int num) {
        Constructor[] cons = template.getClass().getConstructors();
        Integer[] args = new Integer[] {new Integer(size)};
        
        try {
            for(int i = 0; i < cons.length; i++)  {
                Class[] c = cons[i].getParameterTypes();
                // Only a constructor taking exactly one primitive int qualifies, and the first one
                // in getConstructors order is used.
                if(c.length==1 && c[0].getName().equals("int"))  {
                    Vector[] ret = new Vector[num];
                    for(int j = 0; j < num; j++)  {
                        ret[j] = (Vector)cons[i].newInstance(args);
                    }
                    return ret;
                }
            }
        }catch(Exception e)  {
            throw new RuntimeException(e);
        }
        
        // Reached when the class has no public one-int constructor.
        throw new UnsupportedOperationException();
    }
}
