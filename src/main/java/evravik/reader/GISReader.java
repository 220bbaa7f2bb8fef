package evravik.reader;

import evravik.Parameters;
import evravik.matrixSolver.NodeGrid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Reads two ESRI ASCII grids of the same size: inputs[0] holds the connectivity value of each cell,
 * inputs[1] the id of each point of interest. Cells equal to Parameters.noData have no data.
 */
public class GISReader implements EvravikFileReader {

  public NodeGrid read(File[] inputs) throws Exception {
    double[][] values = readGrid(inputs[0]);

    int rows = values.length, cols = values[0].length;
    NodeGrid grid = new NodeGrid(rows, cols);
    for (int r=0; r<rows; r++) {
      for (int c=0; c<cols; c++) {
        connect(grid, values, r, c, r, c+1);
        connect(grid, values, r, c, r+1, c);
        if (Parameters.diagonals) {
          connect(grid, values, r, c, r+1, c-1);
          connect(grid, values, r, c, r+1, c+1);
        }
      }
    }
    double[][] points = readGrid(inputs[1]);
    for (int r=0; r<points.length; r++) {
      for (int c=0; c<points[r].length; c++) {
        if (points[r][c]!=Parameters.noData &&
            !EvravikFileReader.addPoint(grid, r, c, (int)points[r][c])) return null;
      }
    }
    return grid;
  }

  /**
   * Joins two data cells; the pair's value is their mean or their product.
   */
  private void connect(NodeGrid grid, double[][] values, int r1, int c1, int r2, int c2) {
    if (r2>=values.length || c2<0 || c2>=values[0].length) return;
    double a = values[r1][c1], b = values[r2][c2];
    if (a==Parameters.noData || b==Parameters.noData) return;
    double value = Parameters.average ? (a+b)/2 : a*b;
    grid.connectNodes(r1, c1, r2, c2, EvravikFileReader.conductance(value));
  }

  /**
   * Reads the header and the rows. A NODATA_value sets Parameters.noData; Map distance, stored as
   * cellSize -1, takes the first file's cellsize.
   */
  private double[][] readGrid(File file) throws Exception {
    try (BufferedReader in = new BufferedReader(new FileReader(file))) {
      HashMap<String, String> header = new HashMap<String, String>();
      String line = in.readLine();
      while (line!=null && (line.trim().isEmpty() || Character.isLetter(line.trim().charAt(0)))) {
        String[] parts = line.trim().split("\\s+");
        if (parts.length==2) header.put(parts[0].toLowerCase(), parts[1]);
        line = in.readLine();
      }
      for (String key : new String[]{"ncols", "nrows", "xllcorner", "yllcorner", "cellsize"}) {
        if (!header.containsKey(key)) throw new Exception(file+": header has no "+key);
      }
      int ncols = Integer.parseInt(header.get("ncols"));
      int nrows = Integer.parseInt(header.get("nrows"));
      double cellSize = Double.parseDouble(header.get("cellsize"));
      if (Parameters.cellSize==-1) Parameters.cellSize = cellSize;
      if (header.containsKey("nodata_value")) {
        Parameters.noData = Double.parseDouble(header.get("nodata_value"));
      }
      double[][] values = new double[nrows][ncols];
      for (int r=0; r<nrows; r++, line = in.readLine()) {
        String[] parts = line==null ? new String[0] : line.trim().split("\\s+");
        if (parts.length<ncols) throw new Exception(file+": row "+r+" has fewer than "+ncols+" values");
        for (int c=0; c<ncols; c++) values[r][c] = Double.parseDouble(parts[c]);
      }
      return values;
    } catch (NumberFormatException e) {
      throw new Exception(file+": "+e.getMessage());
    }
  }
}
