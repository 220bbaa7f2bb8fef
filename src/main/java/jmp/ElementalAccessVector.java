package jmp;

/**
 * A vector whose entries can be set one at a time.
 */
public interface ElementalAccessVector extends Vector  {
    void setValue(int index, double value);
}
