package evravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds the real window; run under a display (xvfb-run).
 */
public class EvravikTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Evravik window;

  private void onWindow(Runnable action) throws Exception {
    SwingUtilities.invokeAndWait(action);
  }

  private File file(String name, String text) throws Exception {
    File file = folder.newFile(name);
    Files.write(file.toPath(), text.getBytes());
    return file;
  }

  @Test
  public void solvesGisFilesFromTheWindow() throws Exception {
    String header = "ncols 3\nnrows 1\nxllcorner 0\nyllcorner 0\ncellsize 10\nNODATA_value -9999\n";
    File values = file("values.asc", header+"1 3 5\n");
    File points = file("points.asc", header+"7 -9999 9\n");
    File output = new File(folder.getRoot(), "out.txt");
    onWindow(() -> {
      window = new Evravik();
      window.fileFormatChooser.setSelectedItem("GIS File");
      window.inputBox1.setText(values.toString());
      window.inputBox2.setText(points.toString());
      window.outputBox.setText(output.toString());
      window.solveBn.doClick();
    });
    // Product, as shown: 1 * 3 + 3 * 5 = 18.
    List<String> lines = Files.readAllLines(output.toPath());
    assertEquals("Resistance", lines.get(4));
    assertEquals(18, Double.parseDouble(lines.get(6).split(",")[2]), 1e-9);
  }

  @Test
  public void parametersAgreeWithTheWindow() throws Exception {
    Parameters.average = true;
    onWindow(() -> {
      window = new Evravik();
      assertTrue(window.productBn.isSelected());
      assertFalse(Parameters.average);
      window.mapBn.doClick();
      assertEquals(-1, Parameters.cellSize, 0);
      window.fileFormatChooser.setSelectedItem("Excel File");
      assertEquals(1, Parameters.cellSize, 0);
    });
  }
}
