package evravik.matrixSolver;

/**
 * A grid cell's row and column.
 */
public class Coordinates {
  public int row;
  public int col;

  public Coordinates(int row, int col) {
    this.row = row;
    this.col = col;
  }
}
