package jmp;

/**
 * A vector made of blocks, each a vector of its own with the global indices of its entries.
 */
public interface BlockAccessVector extends Vector  {
    int numBlocks();
    int[] getBlockIndices(int block);
    Vector getBlock(int block);
    void setBlock(int block, int[] indices, Vector vector);
}
