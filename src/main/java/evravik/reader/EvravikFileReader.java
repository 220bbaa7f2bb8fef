package evravik.reader;

import evravik.ErrorHandler;
import evravik.Parameters;
import evravik.matrixSolver.InvalidPointException;
import evravik.matrixSolver.NodeGrid;

import java.io.File;

/**
 * Reads input files into a NodeGrid with all its connections and points of interest.
 */
public interface EvravikFileReader {

  /**
   * Returns null when the user stops the run at an invalid point of interest. Errors in the files
   * throw an exception whose message names the file.
   */
  NodeGrid read(File[] inputs) throws Exception;

  /**
   * A file value as a conductance: as it is when Parameters.conductance is set, else the inverse
   * of a resistance, a zero resistance giving Parameters.infinity.
   */
  static double conductance(double value) {
    if (Parameters.conductance) return value;
    if (value==0) return Parameters.infinity;
    return 1/value;
  }

  /**
   * Adds a point of interest. An invalid point goes to Parameters.pointErrorHandler: false means
   * it chose STOP, and CONTINUE skips the point.
   */
  static boolean addPoint(NodeGrid grid, int row, int col, int id) {
    try {
      grid.addPtOfInterest(row, col, id);
    } catch (InvalidPointException e) {
      ErrorHandler handler = Parameters.pointErrorHandler;
      return handler.handleError(e.getMessage())!=handler.STOP;
    }
    return true;
  }
}
