package evravik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import evravik.ErrorHandler;
import evravik.Parameters;
import evravik.matrixSolver.NodeGrid;
import evravik.writer.EvravikFileWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GISReaderTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Answers every invalid point with reply, and keeps the messages. */
  static class Handler extends ErrorHandler {
    final List<String> messages = new ArrayList<String>();
    int reply;

    public int handleError(String errorMessage) {
      messages.add(errorMessage);
      return reply;
    }
  }

  Handler handler = new Handler();

  @Before
  public void setUp() {
    Parameters.conductance = false;
    Parameters.average = true;
    Parameters.diagonals = false;
    Parameters.cellSize = 1;
    Parameters.pointErrorHandler = handler;
  }

  @After
  public void tearDown() {
    setUp();
    Parameters.pointErrorHandler = null;
  }

  private File grid(String name, String header, String... rows) throws Exception {
    File file = new File(folder.newFolder(), name);
    String text = header;
    for (String row : rows) text += row+"\n";
    Files.write(file.toPath(), text.getBytes());
    return file;
  }

  private static String header(int cols, int rows) {
    return "ncols "+cols+"\nnrows "+rows+"\nxllcorner 0\nyllcorner 0\ncellsize 10\nNODATA_value -1\n";
  }

  private NodeGrid read(String[] values, String[] points) throws Exception {
    int cols = values[0].trim().split("\\s+").length;
    return new GISReader().read(new File[]{grid("values.asc", header(cols, values.length), values),
     grid("points.asc", header(cols, points.length), points)});
  }

  private static double resistance(NodeGrid grid) {
    grid.solve();
    return grid.getPtOfInterest(0).getResistance(1);
  }

  @Test
  public void readsSolvesAndWrites() throws Exception {
    // Resistances 1, 3, 5 averaged pairwise: 2 + 4 = 6 between the end cells.
    NodeGrid grid = read(new String[]{"1 3 5"}, new String[]{"7 -1 9"});
    grid.solve();
    File output = folder.newFile("out.txt");
    EvravikFileWriter.write(grid, output);
    assertOutput(output, "Distance", ",7,9", "7,0,2", "9,2,0", "Resistance", ",7,9", "7,0,6", "9,6,0",
     "Conductance", ",7,9", "7,9999,0.16666666666", "9,0.16666666666,9999");
  }

  /** Compares the output file line by line and value by value, numbers to 1e-9. */
  static void assertOutput(File output, String... expected) throws Exception {
    List<String> lines = Files.readAllLines(output.toPath());
    assertEquals(expected.length, lines.size());
    for (int i=0; i<expected.length; i++) {
      String[] want = expected[i].split(","), got = lines.get(i).split(",");
      assertEquals(lines.get(i), want.length, got.length);
      for (int j=0; j<want.length; j++) {
        if (j==0 || i%4<2) assertEquals(want[j], got[j]);
        else assertEquals(lines.get(i), Double.parseDouble(want[j]), Double.parseDouble(got[j]), 1e-9);
      }
    }
  }

  @Test
  public void averageProductResistanceAndConductance() throws Exception {
    String[] values = {"2 8"}, points = {"1 2"};
    assertEquals(5, resistance(read(values, points)), 1e-9);
    Parameters.average = false;
    assertEquals(16, resistance(read(values, points)), 1e-9);
    Parameters.conductance = true;
    assertEquals(1.0/16, resistance(read(values, points)), 1e-9);
    Parameters.average = true;
    assertEquals(0.2, resistance(read(values, points)), 1e-9);
  }

  @Test
  public void diagonalsJoinAcrossNoDataCells() throws Exception {
    // (0,0) and (0,2) reach (1,1) only along its two upper diagonals.
    String[] values = {"1 -1 1", "-1 1 -1"}, points = {"1 -1 2", "-1 -1 -1"};
    Parameters.diagonals = true;
    assertEquals(2, resistance(read(values, points)), 1e-9);
    Parameters.diagonals = false;
    handler.reply = handler.STOP;
    assertNull(read(values, points));
    assertTrue(handler.messages.get(0).contains("isolated"));
  }

  @Test
  public void mapDistanceUsesTheFileCellSize() throws Exception {
    String[] values = {"1 1 1"}, points = {"1 -1 2"};
    Parameters.cellSize = -1;
    NodeGrid grid = read(values, points);
    grid.solve();
    assertEquals(20, grid.getPtOfInterest(0).getDistance(1), 1e-9);
  }

  @Test
  public void stopAndContinueAtAnInvalidPoint() throws Exception {
    String[] values = {"1 1 -1"}, points = {"1 2 3"};
    handler.reply = handler.STOP;
    assertNull(read(values, points));
    handler.reply = handler.CONTINUE;
    NodeGrid grid = read(values, points);
    assertEquals(2, grid.getNumOfPtsOfInterest());
    assertEquals(2, handler.messages.size());
  }

  @Test
  public void malformedFilesNameTheFile() throws Exception {
    File points = grid("points.asc", header(2, 1), "1 2");
    String[][] bad = {{"ncols 2\nnrows 1\nxllcorner 0\nyllcorner 0\n", "1 2"},
     {header(2, 2), "1 2", "3"}, {header(2, 1), "1 x"}};
    for (int i=0; i<bad.length; i++) {
      File file = grid("bad"+i+".asc", bad[i][0], java.util.Arrays.copyOfRange(bad[i], 1, bad[i].length));
      try {
        new GISReader().read(new File[]{file, points});
        fail("read "+file);
      } catch (Exception e) {
        assertTrue(e.getMessage(), e.getMessage().contains(file.toString()));
      }
    }
  }
}
