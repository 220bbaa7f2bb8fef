/*
 * A point of interest holding its grid cell, its id and the Node it lies on. It also holds its
 * rows of the pairwise distance and resistance tables, indexed by each point's position in
 * NodeGrid's list.
 */
package evravik.matrixSolver;

import evravik.Parameters;

public class InterestPoint {
  Coordinates coords;
  int id;
  Node interestNode;

  double[] resistances;
  double[] distances;

  public InterestPoint(int row, int col, int id, Node n) {
    coords = new Coordinates(row, col);
    this.id=id;
    interestNode=n;
  }

  public int getId() {
    return id;
  }

  public Coordinates getCoordinates() {
    return coords;
  }

  public Node getNode() {
    return interestNode;
  }

  /**
   * Must run before setDistance; NodeGrid.solveDistances sizes it to the number of points.
   */
  public void setupDistanceStorage(int n) {
    distances = new double[n];
  }

  public void setupResistanceStorage(int n) {
    resistances = new double[n];
  }

  public void setDistance(int index, double value) {
    distances[index] = value;
  }

  public double getDistance(int index) {
    return distances[index];
  }

  public void setResistance(int index, double value) {
    resistances[index] = value;
  }

  public double getResistance(int index) {
    return resistances[index];
  }

  /**
   * Conductance is the reciprocal of resistance, so 0.25 gives 4. A zero resistance, as on the
   * point's own entry, returns Parameters.infinity instead of dividing by zero.
   */
  public double getConductance(int index) {
    double resistance = resistances[index];
    if (resistance==0) return Parameters.infinity;
    return Math.pow(resistance, -1);
  }

  public void printDistances() {
    for (int i=0; i<distances.length; i++) {
      System.out.print(distances[i]+"     ");
    }
    System.out.println();
  }

  public void printResistances() {
    for (int i=0; i<resistances.length; i++) {
      System.out.print(resistances[i]+"     ");
    }
    System.out.println();
  }


}
