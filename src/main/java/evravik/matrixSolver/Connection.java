/*
 * One undirected link with a conductance between two nodes. The same object sits in both nodes'
 * lists, so a change is seen from either end.
 */
package evravik.matrixSolver;

public class Connection {

  private Node node1;
  private Node node2;
  private double conductanceValue;

  public Connection(Node n1, Node n2, double value) {
    node1 = n1;
    node2 = n2;
    conductanceValue = value;
  }

  public Node getNode1() {
    return node1;
  }

  public Node getNode2() {
    return node2;
  }

  public Node getOtherNode(Node n) {
    if (node1.equals(n)) return node2;
    else return node1;
  }

  /**
   * If oldNode is not node1, node2 is replaced whatever it holds.
   */
  public void replaceNode(Node oldNode, Node newNode) {
    if (node1.equals(oldNode)) node1=newNode;
    else node2=newNode;
  }

  public double getConductanceValue() {
    return conductanceValue;
  }

  public void setConductanceValue(double newValue) {
    conductanceValue = newValue;
  }




}
