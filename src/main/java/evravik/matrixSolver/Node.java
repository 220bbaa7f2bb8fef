package evravik.matrixSolver;

import java.util.Vector;

/**
 * One or more grid cells joined by infinite conductance. Each neighbouring node appears in at most
 * one Connection, holding the summed conductance.
 */
public class Node {

  public static final int INVALID_SEQUENCE_NUMBER = -1;

  private Vector connections = new Vector();
  private int sequenceNum = INVALID_SEQUENCE_NUMBER;
  private Vector coords = new Vector(); //contains Coordinates that make up this node

  public Node(int row, int col) {
    coords.add(new Coordinates(row, col));
  }

  private Vector getCoordinates() {
    return coords;
  }

  /**
   * Moves all of newNode's connections and cells into this node. A direct link between the two is
   * dropped, because addConnection ignores self-links.
   */
  public void integrateNode(Node newNode, Node[][] grid) {
    //<for efficiency> newNode should have fewer connections than this node
    //remove its connections and add them to this node
    for (int i=0; i<newNode.getNumOfConnections(); i++) {
      Connection c = newNode.getConnection(i);
      Node otherNode = c.getOtherNode(newNode);
      // The old edge is taken off the far node before a new edge to this node is made. If one
      // already exists, the conductances add.
      otherNode.removeConnection(c);
      addConnection(otherNode, c.getConductanceValue());
    }
    //remove its coordinates and add them to this node
    Vector newCoords = newNode.getCoordinates();
    for (int i=0; i<newCoords.size(); i++) {
      Coordinates position = (Coordinates)(newCoords.get(i));
      coords.add(position);
      // Repoints the grid cells so later lookups find the surviving node.
      grid[position.row][position.col] = this;
    }
  }

  public int getNumOfConnections() {
    return connections.size();
  }

  public Connection getConnection(int n) {
    return (Connection) connections.get(n);
  }

  /**
   * Self-links are ignored. A second link to the same node adds in parallel, e.g. 2 + 3 becomes
   * one edge of 5.
   */
  public void addConnection(Node newNode, double newValue) {
    if (newNode==this) return;
    for (int i=0; i<connections.size(); i++) {
      Connection c = (Connection)connections.get(i);
      if (c.getOtherNode(this).equals(newNode)) {
        newValue += c.getConductanceValue();
        c.setConductanceValue(newValue);
	return;
      }
    }
    Connection c = new Connection(this, newNode, newValue);
    connections.add(c);
    // The other node gets the same object, so both ends share one edge.
    newNode.addConnection(c);
  }

  //enters all reachable nodes (by a sequence of connections) into arg array, numbered from
  //currentNum on; returns the next unused number
  public int numberNodes(int currentNum, Node[] list) {

    // Stops at nodes already numbered, which keeps cycles from recursing forever.
    if (sequenceNum!=INVALID_SEQUENCE_NUMBER) return currentNum; //already numbered
    sequenceNum = currentNum;
    list[currentNum++] = this;
    for (int i=0; i<connections.size(); i++) {
      //explore child nodes as needed
      currentNum = ((Connection)connections.get(i)).getOtherNode(this).numberNodes(currentNum, list);
    }
    return currentNum;
  }

  private void removeConnection(Connection c) {
    connections.remove(c);
  }

  private void addConnection(Connection c) {
    connections.add(c);
  }

  public void setSequenceNum(int n) {
    sequenceNum = n;
  }

  public int getSequenceNum() {
    return sequenceNum;
  }

  public void print() {
    System.out.println(this + ":");
    for (int i=0; i<connections.size(); i++) {
      Connection c = (Connection)connections.get(i);
      System.out.println(i+":"+c.getOtherNode(this)+":"+c.getConductanceValue());
    }
  }

}
