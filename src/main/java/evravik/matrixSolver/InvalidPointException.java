package evravik.matrixSolver;

/**
 * Carries a code and the point id, so the caller can report the point and choose whether to
 * continue.
 */
public class InvalidPointException extends Exception {

  public static final int ISOLATED_NODE=0; //isolated or unconnected to other points of interest
  public static final int DUPLICATE_ID=1; //id turned up twice
  public static final int DUPLICATE_NODE=2; //point shares its node with another point of interest
  
  private int errorCode;
  private int pointId;
  
  public int getErrorCode() {
    return errorCode;
  }
 
  public int getPointId() {
    return pointId;
  }
 
  /**
   * Builds a generic message when no detailed text is given.
   */
  public InvalidPointException(int errorCode, int pointId) {
    super("Point of interest "+pointId+" is invalid");
    this.errorCode = errorCode;
    this.pointId = pointId;
  }

  public InvalidPointException(int errorCode, int pointId, String message) {
    super(message);
    this.errorCode = errorCode;
    this.pointId = pointId;
  }

}
