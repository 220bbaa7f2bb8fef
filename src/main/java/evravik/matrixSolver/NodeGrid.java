package evravik.matrixSolver;

import evravik.Parameters;

import java.util.Vector;

import jmp.DenseVector;
import jmp.SparseRowMatrix;
import jmp.iter.linear.CG;

/**
 * Graph of grid cells joined by conductances. Solves the effective resistance between each pair of
 * points of interest.
 */
public class NodeGrid {

  private Node[][] grid; //full resolution map
  private Vector ptsOfInterest = new Vector(); //stores InterestPoints

  private int maxConnections = 1; //used for sparse matrix storage allocation
  private int numberOfNodes = 0;
  private Node[] listOfNodes; //after numberNodes(), contains node with seqId==index

  public NodeGrid(int width, int height) {
    grid = new Node[width][height];
  }

  public void connectNodes(int row1, int col1, int row2, int col2, double conductance) {
    // Zero conductance creates no nodes, so a cell with only zero links stays null and a point
    // there is reported as isolated.
    if (conductance==0) return; //zero conductance: no connection

    //initialize nodes as needed
    if (grid[row1][col1]==null) {
      grid[row1][col1] = new Node(row1, col1);
      numberOfNodes++;
    }
    if (grid[row2][col2]==null) {
      grid[row2][col2] = new Node(row2, col2);
      numberOfNodes++;
    }
    // Exact match with Parameters.infinity merges the cells. The node count falls by one because
    // two nodes become one.
    if (conductance==Parameters.infinity) {
      //merge the nodes together
      if (grid[row1][col1]==grid[row2][col2]) return; //already merged
      grid[row1][col1].integrateNode(grid[row2][col2], grid);
      numberOfNodes--;
    } else {
      //add the connection between the nodes
      grid[row1][col1].addConnection(grid[row2][col2], conductance);
    }
    // Tracks the largest connection count, which sets the sparse row capacity in solveResistances.
    if (grid[row1][col1].getNumOfConnections()>maxConnections) maxConnections = grid[row1][col1].getNumOfConnections();
    if (grid[row2][col2].getNumOfConnections()>maxConnections) maxConnections = grid[row2][col2].getNumOfConnections();
  }

  /**
   * All connections must be made before the first point is added, because node numbering is fixed
   * on that call.
   */
  public void addPtOfInterest(int row, int col, int id) throws InvalidPointException {
    if (grid[row][col]==null) {
      throw new InvalidPointException(InvalidPointException.ISOLATED_NODE, id, "Point "+id+" at "+
       "row:"+row+" column:"+col+" is totally isolated");
    }
    if (ptsOfInterest.isEmpty()) { /* assumption that there's at least one point of interest*/
      //initializes list of nodes and turns set of nodes into specific sequence as required
      listOfNodes = new Node[numberOfNodes];
      // numberOfNodes becomes the value numberNodes returns, and solveResistances sizes the matrix
      // from it.
      numberOfNodes = grid[row][col].numberNodes(0, listOfNodes);
    } else {
      //check to make sure this point is connected to all others
      if (grid[row][col].getSequenceNum()==Node.INVALID_SEQUENCE_NUMBER) {
        throw new InvalidPointException(InvalidPointException.ISOLATED_NODE, id, "Point "+id+" at "+
         "row:"+row+" column:"+col+" is isolated from other points of interest");
      }
    }
    //check to make sure this point is not already at a location and the id is not a duplicate
    for (int i=0; i<ptsOfInterest.size(); i++) {
      InterestPoint pt = (InterestPoint)ptsOfInterest.get(i);
      if (pt.getId()==id) {
          throw new InvalidPointException(InvalidPointException.DUPLICATE_ID, id, "Point indentifier "+id+
           " for the point at "+row+","+col+" is already used for the point at row:"+pt.getCoordinates().row+
           " column:"+pt.getCoordinates().col+")");
      }
      if (pt.getNode().equals(grid[row][col])) {
          throw new InvalidPointException(InvalidPointException.DUPLICATE_NODE, id, "Point "+id+" at row:"+row+
           " column:"+col+" has been merged with point "+pt.getId()+" at row:"+pt.getCoordinates().row+
           " column:"+pt.getCoordinates().col);
      }
    }
    //add the point to the list
    ptsOfInterest.add(new InterestPoint(row, col, id, grid[row][col]));
  }

  public InterestPoint getPtOfInterest(int n) {
    return (InterestPoint)ptsOfInterest.get(n);
  }

  public int getNumOfPtsOfInterest() {
    return ptsOfInterest.size();
  }

  public void solve() {
    solveDistances();
    solveResistances();
  }


  /**
   * Symmetric, so each pair is computed once. Row difference 3 and column difference 4 give 5
   * times cellSize.
   */
  public void solveDistances() {
    for (int i=0; i<getNumOfPtsOfInterest(); i++) {
      getPtOfInterest(i).setupDistanceStorage(getNumOfPtsOfInterest());
    }
    for (int i=0; i<ptsOfInterest.size(); i++) {
      InterestPoint a = getPtOfInterest(i);
      a.setDistance(i, 0);
      for (int j=i+1; j<ptsOfInterest.size(); j++) {
        InterestPoint b = getPtOfInterest(j);
        double rowLength = a.getCoordinates().row - b.getCoordinates().row;
        double colLength = a.getCoordinates().col - b.getCoordinates().col;
        double dist = Math.sqrt(Math.pow(rowLength, 2)+Math.pow(colLength, 2));
        dist *= Parameters.cellSize;
        a.setDistance(j, dist);
        b.setDistance(i, dist);
      }
    }
  }


  //puts a value in each pt's resistance matrix
  public void solveResistances() {

    //set up sparse matrix
    SparseRowMatrix sparse = new SparseRowMatrix(numberOfNodes, numberOfNodes, maxConnections+1);

    for (int i=0; i<getNumOfPtsOfInterest(); i++) {
      getPtOfInterest(i).setupResistanceStorage(getNumOfPtsOfInterest());
    }

    // fill the sparse matrix; i is the sequence number of the node and row index
    for (int i=0; i<numberOfNodes; i++) {
			for (int j=0; j<listOfNodes[i].getNumOfConnections(); j++) {
				Connection c = listOfNodes[i].getConnection(j);
        int seqNum = c.getOtherNode(listOfNodes[i]).getSequenceNum();
        double val = c.getConductanceValue();
				sparse.addValue(i, i, val);
				sparse.addValue(i, seqNum, -val);
			}
		}

    CG cg = new CG(); //used to solve the matrix

    for (int i=0; i<ptsOfInterest.size(); i++) {
      InterestPoint a = getPtOfInterest(i);
      a.setResistance(i, 0);
      for (int j=i+1; j<ptsOfInterest.size(); j++) {
        InterestPoint b = getPtOfInterest(j);
        // One unit of current enters at a and leaves at b. The sum is zero, which keeps the
        // singular system consistent.
        DenseVector current = new DenseVector(numberOfNodes);
        DenseVector voltage = new DenseVector(numberOfNodes);
        current.setValue(a.getNode().getSequenceNum(), 1);
        current.setValue(b.getNode().getSequenceNum(),-1);
        cg.solve(sparse, current, voltage);
        // With unit current, the voltage difference equals the effective resistance, e.g. a single
        // edge of conductance 0.5 gives 2. Abs drops the sign that depends on pair order.
        double res = Math.abs(voltage.getValue(a.getNode().getSequenceNum())-voltage.getValue(b.getNode().getSequenceNum()));
        a.setResistance(j, res);
        b.setResistance(i, res);
      }
    }
  }


  private void printVector(DenseVector v) {
    for (int i=0; i<v.size(); i++) {
      System.out.println(v.getValue(i));
    }
  }

  private void printMatrix(SparseRowMatrix m) {
    for (int i=0; i<m.numRows(); i++) {
      for (int j=0; j<m.numColumns(); j++) {
        System.out.print(m.getValue(i,j)+"   ");
      }
      System.out.println();
    }
  }
  
  private void numberNodes() {
    listOfNodes = new Node[numberOfNodes];
    int num = 0;
    for (int i=0; i<grid.length; i++) {
      for (int j=0; j<grid[0].length; j++) {
        if (grid[i][j]!=null) {
          if (grid[i][j].getSequenceNum()==Node.INVALID_SEQUENCE_NUMBER) {
            grid[i][j].setSequenceNum(num);
            listOfNodes[num] = grid[i][j];
            num++;
          }
        }
      }
    }
  }



}
