/*
 * Shows a yes/no warning dialog about a bad point of interest and maps the user's answer to
 * CONTINUE or STOP.
 */
package evravik;

import javax.swing.JOptionPane;

public class ErrorHandler {

  public final int CONTINUE = 0;
  public final int STOP = 1;

  public int handleError(String errorMessage) {
    int reply = JOptionPane.showConfirmDialog(null,errorMessage+"\n\n"+
     " Do you what to continue the simulation?",
     "Invalid point of interest",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
    // Only an explicit No stops; closing the dialog gives CLOSED_OPTION and so counts as continue.
    if (reply==JOptionPane.NO_OPTION) return STOP;
    return CONTINUE;
  }

}
