package evravik.writer;

import evravik.matrixSolver.InterestPoint;
import evravik.matrixSolver.NodeGrid;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a solved NodeGrid as three comma separated tables: Distance, Resistance and Conductance.
 * Each has a title line, a line of the point ids, then one line per point: its id and its values
 * to every point.
 */
public class EvravikFileWriter {

  private static final String[] TITLES = {"Distance", "Resistance", "Conductance"};

  public static void write(NodeGrid grid, File output) throws IOException {
    int n = grid.getNumOfPtsOfInterest();
    try (PrintWriter out = new PrintWriter(output)) {
      for (int table=0; table<TITLES.length; table++) {
        out.println(TITLES[table]);
        for (int j=0; j<n; j++) out.print(","+grid.getPtOfInterest(j).getId());
        out.println();
        for (int i=0; i<n; i++) {
          InterestPoint pt = grid.getPtOfInterest(i);
          out.print(pt.getId());
          for (int j=0; j<n; j++) {
            double value = table==0 ? pt.getDistance(j) : table==1 ? pt.getResistance(j) : pt.getConductance(j);
            out.print(","+value);
          }
          out.println();
        }
      }
    }
  }
}
