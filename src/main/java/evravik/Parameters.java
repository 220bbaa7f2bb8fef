/*
 * Static settings shared by the window, which writes them, and the grid solver, which reads them.
 */
package evravik;

public class Parameters {


  public static boolean conductance = false;
  public static boolean average  = true;
  public static boolean diagonals = false;
  public static ErrorHandler pointErrorHandler = null;
  public static double noData = -9999;
  public static double infinity = 9999;
  public static double cellSize = 1;


}
