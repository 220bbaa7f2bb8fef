package evravik.matrixSolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import evravik.Parameters;
import org.junit.Test;

public class NodeGridTest {

  private static void assertInvalid(NodeGrid grid, int row, int col, int id, int code) {
    try {
      grid.addPtOfInterest(row, col, id);
      fail("point "+id+" was accepted");
    } catch (InvalidPointException e) {
      assertEquals(code, e.getErrorCode());
      assertEquals(id, e.getPointId());
    }
  }

  @Test
  public void solvesResistancesOfARing() throws Exception {
    // A 2 x 2 block: four unit conductances in a ring. Neighbours: 1 in parallel with 3 gives
    // 0.75; opposite corners: 2 in parallel with 2 gives 1.
    NodeGrid grid = new NodeGrid(2, 2);
    grid.connectNodes(0, 0, 0, 1, 1);
    grid.connectNodes(0, 1, 1, 1, 1);
    grid.connectNodes(1, 1, 1, 0, 1);
    grid.connectNodes(1, 0, 0, 0, 1);
    grid.addPtOfInterest(0, 0, 1);
    grid.addPtOfInterest(0, 1, 2);
    grid.addPtOfInterest(1, 1, 3);
    grid.solve();
    InterestPoint first = grid.getPtOfInterest(0);
    assertEquals(0, first.getResistance(0), 1e-9);
    assertEquals(0.75, first.getResistance(1), 1e-9);
    assertEquals(1, first.getResistance(2), 1e-9);
    assertEquals(0.75, grid.getPtOfInterest(2).getResistance(1), 1e-9);
    assertEquals(1, grid.getPtOfInterest(2).getResistance(0), 1e-9);
  }

  @Test
  public void infiniteConductanceMergesCells() throws Exception {
    // (0,0) and (0,1) are one node, joined to (0,2) by 0.5: resistance 2.
    NodeGrid grid = new NodeGrid(1, 3);
    grid.connectNodes(0, 0, 0, 1, Parameters.infinity);
    grid.connectNodes(0, 1, 0, 2, 0.5);
    grid.addPtOfInterest(0, 0, 1);
    assertInvalid(grid, 0, 1, 2, InvalidPointException.DUPLICATE_NODE);
    grid.addPtOfInterest(0, 2, 3);
    grid.solveResistances();
    assertEquals(2, grid.getPtOfInterest(0).getResistance(1), 1e-9);
    assertEquals(2, grid.getPtOfInterest(1).getResistance(0), 1e-9);
  }

  @Test
  public void invalidPointsAreReported() throws Exception {
    NodeGrid grid = new NodeGrid(3, 3);
    grid.connectNodes(0, 0, 0, 1, 1);
    grid.connectNodes(2, 1, 2, 2, 1);
    grid.addPtOfInterest(0, 0, 1);
    assertInvalid(grid, 1, 1, 2, InvalidPointException.ISOLATED_NODE);
    assertInvalid(grid, 2, 2, 3, InvalidPointException.ISOLATED_NODE);
    assertInvalid(grid, 0, 1, 1, InvalidPointException.DUPLICATE_ID);
  }

  @Test
  public void distancesAreScaledByCellSize() throws Exception {
    NodeGrid grid = new NodeGrid(4, 5);
    grid.connectNodes(0, 0, 3, 4, 1);
    grid.addPtOfInterest(0, 0, 1);
    grid.addPtOfInterest(3, 4, 2);
    double cellSize = Parameters.cellSize;
    Parameters.cellSize = 2;
    try {
      grid.solveDistances();
    } finally {
      Parameters.cellSize = cellSize;
    }
    assertEquals(10, grid.getPtOfInterest(0).getDistance(1), 1e-9);
    assertEquals(10, grid.getPtOfInterest(1).getDistance(0), 1e-9);
  }
}
