package jmp;

/**
 * A vector of doubles. How its entries are reached is told by the access interfaces it implements.
 */
public interface Vector  {
    int size();
}
