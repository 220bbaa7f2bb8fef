package evravik.reader;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import evravik.Parameters;
import evravik.matrixSolver.NodeGrid;
import evravik.writer.EvravikFileWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelReaderTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void tearDown() {
    Parameters.conductance = false;
  }

  private static void sheet(Workbook book, Object[][] rows) {
    Sheet sheet = book.createSheet();
    for (int r=0; r<rows.length; r++) {
      Row row = sheet.createRow(r);
      for (int c=0; c<rows[r].length; c++) {
        if (rows[r][c] instanceof String) row.createCell(c).setCellValue((String)rows[r][c]);
        else row.createCell(c).setCellValue(((Number)rows[r][c]).doubleValue());
      }
    }
  }

  private File workbook(Object[][]... sheets) throws Exception {
    File file = new File(folder.newFolder(), "input.xlsx");
    try (Workbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      for (Object[][] rows : sheets) sheet(book, rows);
      book.write(out);
    }
    return file;
  }

  @Test
  public void readsSolvesAndWrites() throws Exception {
    // Resistances 2 and 3 in series between (0,0) and (1,2): 5. Distance sqrt(1 + 4).
    Parameters.conductance = false;
    File input = workbook(new Object[][]{{0, 0, 0, 1, 2}, {0, 1, 1, 2, 3}}, new Object[][]{{0, 0, 4}, {1, 2, 8}});
    NodeGrid grid = new ExcelReader().read(new File[]{input, new File("")});
    grid.solve();
    File output = folder.newFile("out.txt");
    EvravikFileWriter.write(grid, output);
    GISReaderTest.assertOutput(output, "Distance", ",4,8", "4,0,"+Math.sqrt(5), "8,"+Math.sqrt(5)+",0",
     "Resistance", ",4,8", "4,0,5", "8,5,0", "Conductance", ",4,8", "4,9999,0.2", "8,0.2,9999");
  }

  @Test
  public void malformedWorkbooksNameTheFile() throws Exception {
    File[] bad = {workbook(new Object[][]{{0, 0, 0, 1, 2}}),
     workbook(new Object[][]{{0, 0, 0, 1, "two"}}, new Object[][]{{0, 0, 4}})};
    for (File file : bad) {
      try {
        new ExcelReader().read(new File[]{file, file});
        fail("read "+file);
      } catch (Exception e) {
        assertTrue(e.getMessage(), e.getMessage().contains(file.toString()));
      }
    }
  }
}
