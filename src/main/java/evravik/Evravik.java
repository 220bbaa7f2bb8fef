/*
 * Builds a Swing window that collects two input paths, an output path and solver options, then
 * reads, solves and writes the results when Solve is pressed. The option controls do not hand
 * values to the solver directly: their listener writes them into static Parameters fields, which
 * the grid code reads later. The constructor shows the frame and calls setupUI, which lays out the
 * panels, registers this object as listener on every control and sets the default selections.
 * actionPerformed then dispatches on the event source. On Solve it picks an Excel or GIS reader,
 * builds a NodeGrid, solves it and writes it out.
 */
package evravik;

import evravik.matrixSolver.NodeGrid;
import evravik.reader.EvravikFileReader;
import evravik.reader.ExcelReader;
import evravik.reader.GISReader;
import evravik.writer.EvravikFileWriter;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * One object both builds the window and listens to every control, so actionPerformed tells events
 * apart by comparing the source by identity.
 */
public class Evravik implements ActionListener {

   //User interface variables
   JButton helpBn = new JButton("Help");
   JButton solveBn = new JButton("Solve");

   String[] inputStrings = {"Excel File", "GIS File"};
   /**
    * Index 0 selects ExcelReader and index 1 GISReader in the solve branch, so the order of
    * inputStrings matters there too.
    */
   JComboBox fileFormatChooser = new JComboBox(inputStrings);

   JPanel inputPanel1 = new JPanel();
   JFileChooser inputChooser1 = new JFileChooser();
   JTextField inputBox1 = new JTextField(20);
   JButton inputBn1 = new JButton("...");

   JPanel inputPanel2 = new JPanel();
   JFileChooser inputChooser2 = new JFileChooser();
   JTextField inputBox2 = new JTextField(20);
   JButton inputBn2 = new JButton("...");

   JPanel outputPanel = new JPanel();
   JFileChooser outputChooser = new JFileChooser();
   JTextField outputBox = new JTextField(20);
   JButton outputBn = new JButton("...");

   JPanel dataTypePanel = new JPanel();
   JRadioButton conductanceBn = new JRadioButton("Conductance");
   JRadioButton resistanceBn = new JRadioButton("Resistance");

   JPanel connectCalcPanel = new JPanel();
   JRadioButton averageBn = new JRadioButton("Average");
   JRadioButton productBn = new JRadioButton("Product");

   JPanel distancePanel = new JPanel();
   JRadioButton cellBn = new JRadioButton("Cell");
   JRadioButton mapBn = new JRadioButton("Map");


   /**
    * Its state reaches Parameters.diagonals only when it is clicked; it starts unchecked, which
    * matches that field's default of false.
    */
   JCheckBox diagonals = new JCheckBox("Diagonal Connections");


   Container c;

   public Evravik() {
      JFrame frame = new JFrame("Evravik");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      // The frame is shown before its content exists; pack afterwards sizes it to the panels added
      // by setupUI.
      frame.setVisible(true);
      setupUI(frame.getContentPane());
      frame.pack();
   }

   private void setupUI(Container c) {
     this.c = c;

     // Stored in a static field so code outside this class can reach the handler through
     // Parameters.
     Parameters.pointErrorHandler = new ErrorHandler();

     JPanel fileOptionsPanel = new JPanel();
     fileOptionsPanel.setLayout(new BoxLayout(fileOptionsPanel,BoxLayout.Y_AXIS));


     JPanel fileFormatPanel = new JPanel();
     fileFormatPanel.add(new JLabel("Choose File Format"));
     fileFormatPanel.add(fileFormatChooser);
     fileOptionsPanel.add(fileFormatPanel);

     dataTypePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),"Data Type"));
     dataTypePanel.add(resistanceBn);
     dataTypePanel.add(conductanceBn);
     fileOptionsPanel.add(dataTypePanel);


     connectCalcPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),"Connection Calculation"));
     connectCalcPanel.add(productBn);
     connectCalcPanel.add(averageBn);
     fileOptionsPanel.add(connectCalcPanel);

     distancePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),"Distance Metric"));
     distancePanel.add(cellBn);
     distancePanel.add(mapBn);
     fileOptionsPanel.add(distancePanel);

     fileOptionsPanel.add(diagonals);

     // West, South and East are BorderLayout positions, the default layout of a JFrame content
     // pane.
     c.add(fileOptionsPanel,"West");

     JPanel buttonPanel = new JPanel();
     buttonPanel.add(helpBn);
     buttonPanel.add(solveBn);
     c.add(buttonPanel,"South");

     JPanel fileChooserPanel = new JPanel();
     fileChooserPanel.setLayout(new BoxLayout(fileChooserPanel,BoxLayout.Y_AXIS));

     JPanel subPanel = new JPanel();
     subPanel.add(inputBox1);
     subPanel.add(inputBn1);
     inputPanel1.setLayout(new BoxLayout(inputPanel1,BoxLayout.Y_AXIS));
     inputPanel1.add(new JLabel("Input file for connectivity data:"));
     inputPanel1.add(subPanel);
     fileChooserPanel.add(inputPanel1);

     subPanel = new JPanel();
     subPanel.add(inputBox2);
     subPanel.add(inputBn2);
     inputPanel2.setLayout(new BoxLayout(inputPanel2,BoxLayout.Y_AXIS));
     inputPanel2.add(new JLabel("Input file for points of interest:"));
     inputPanel2.add(subPanel);
     fileChooserPanel.add(inputPanel2);

     subPanel = new JPanel();
     subPanel.add(outputBox);
     subPanel.add(outputBn);
     outputPanel.setLayout(new BoxLayout(outputPanel,BoxLayout.Y_AXIS));
     outputPanel.add(new JLabel("Output location:"));
     outputPanel.add(subPanel);
     fileChooserPanel.add(outputPanel);

     c.add(fileChooserPanel,"East");

     //register listeners
     helpBn.addActionListener(this);
     solveBn.addActionListener(this);

     diagonals.addActionListener(this);

     inputBn1.addActionListener(this);
     inputBn2.addActionListener(this);
     outputBn.addActionListener(this);

     // Registered before setSelectedIndex(1) below, so that call fires an ActionEvent and runs the
     // GIS branch, which makes the GIS-only panels visible.
     fileFormatChooser.addActionListener(this);

     conductanceBn.addActionListener(this);
     resistanceBn.addActionListener(this);

     averageBn.addActionListener(this);
     productBn.addActionListener(this);
     
     cellBn.addActionListener(this);
     mapBn.addActionListener(this);



     //initialize button states
     fileFormatChooser.setSelectedIndex(1);

     // Each ButtonGroup keeps exactly one of its two radio buttons selected.
     ButtonGroup group1 = new ButtonGroup();
     group1.add(conductanceBn);
     group1.add(resistanceBn);
     // setSelected fires no ActionEvent, so each Parameters field must already hold the value of
     // the button selected here; average, whose default is true, is set to match Product.
     resistanceBn.setSelected(true);


     ButtonGroup group2 = new ButtonGroup();
     group2.add(averageBn);
     group2.add(productBn);
     productBn.setSelected(true);
     Parameters.average = false;

     ButtonGroup group3 = new ButtonGroup();
     group3.add(cellBn);
     group3.add(mapBn);
     // Cell matches the default cellSize of 1, so no Parameters assignment is needed here.
     cellBn.setSelected(true);



   }

   /**
    * Only one branch runs per event; the option branches just copy the control's state into
    * Parameters for the next Solve.
    */
   public void actionPerformed(ActionEvent ae) {
     if (ae.getSource() == helpBn) {
       JOptionPane.showMessageDialog(null,
        "GIS File: the connectivity file and the points of interest file are ESRI ASCII grids of\n"+
        "the same size. Each cell's value gives its connections to its neighbours; each data cell\n"+
        "of the points file is a point of interest whose id is the cell value.\n\n"+
        "Excel File: one workbook. First sheet: row1, col1, row2, col2, value, one connection a row.\n"+
        "Second sheet: row, col, id, one point of interest a row.\n\n"+
        "Output location: a text file with the Distance, Resistance and Conductance tables\n"+
        "between every pair of points, comma separated.",
        "Help",JOptionPane.INFORMATION_MESSAGE);
     } else if (ae.getSource() == solveBn) {
       //read in info and solve
       File input1 = new File(inputBox1.getText());
       File input2 = new File(inputBox2.getText());
       // Both files are passed to the reader in this order; with Excel input only the first path
       // is checked for existence.
       File[] inputs = {input1, input2};
       if (!input1.exists()) {
         JOptionPane.showMessageDialog(null,inputBox1.getText()+" does not exist",
         "File error",JOptionPane.ERROR_MESSAGE);
         return;
       }
       EvravikFileReader reader;
       // Index 0 is Excel File, matching the order of inputStrings.
       if (fileFormatChooser.getSelectedIndex()==0) {
         reader = new ExcelReader();
       } else {
         reader = new GISReader();
         if (!input2.exists()) {
           JOptionPane.showMessageDialog(null,inputBox2.getText()+" does not exist",
           "File error", JOptionPane.ERROR_MESSAGE);
           return;
         }
       }
       NodeGrid grid = null;
       try {
         // Any exception from the reader ends the run, and its message is shown as a file error.
         grid = reader.read(inputs);
       } catch (Exception e) {
         JOptionPane.showMessageDialog(null, e.getMessage(), "File error", JOptionPane.ERROR_MESSAGE);
         return;
       }
       // A null grid ends the run without a message.
       if (grid==null) return;
       // solve fills each point's distance and resistance tables before the grid is handed to the
       // writer.
       grid.solve();
       try {
         // Write failures are reported the same way as read failures.
         EvravikFileWriter.write(grid, new File(outputBox.getText()));
       } catch (Exception e) {
         JOptionPane.showMessageDialog(null, e.getMessage(), "File error", JOptionPane.ERROR_MESSAGE);
	 return;
       }
     } else if (ae.getSource() == fileFormatChooser) {
       //restrict options based on file selection
      if (fileFormatChooser.getSelectedItem()=="Excel File") {
        // Excel input takes one workbook, so the points-file box and the GIS-only options are
        // hidden.
        connectCalcPanel.setVisible(false);
	diagonals.setVisible(false);
	// Selects Cell in the hidden panel. No ActionEvent follows, so Parameters.cellSize is set here.
	cellBn.setSelected(true);
	Parameters.cellSize = 1;
	distancePanel.setVisible(false);
        inputPanel2.setVisible(false);
      } else if (fileFormatChooser.getSelectedItem()=="GIS File") {
        // Switching back to GIS only shows the controls again; the Parameters values are left as
        // they were, so earlier choices still apply.
        connectCalcPanel.setVisible(true);
	diagonals.setVisible(true);
	distancePanel.setVisible(true);
        inputPanel2.setVisible(true);
      }
     } else if (ae.getSource() == conductanceBn) {
       // Conductance and Resistance only set this flag; the values themselves come from the
       // reader.
       Parameters.conductance = true;
     } else if (ae.getSource() == resistanceBn) {
       Parameters.conductance = false;
     } else if (ae.getSource() == averageBn) {
       Parameters.average = true;
     } else if (ae.getSource() == productBn) {
       Parameters.average = false;
     } else if (ae.getSource() == diagonals) {
       // The checkbox toggles, so its current state is read rather than assumed.
       Parameters.diagonals = diagonals.isSelected();
     } else if (ae.getSource() == inputBn1) {
       // Only an approved choice replaces the text box contents; cancelling keeps whatever path
       // was typed.
       int returnVal = inputChooser1.showOpenDialog(inputChooser1);
       if (returnVal == JFileChooser.APPROVE_OPTION) {
         inputBox1.setText(inputChooser1.getSelectedFile().toString());
       }
     } else if (ae.getSource() == inputBn2) {
       int returnVal = inputChooser2.showOpenDialog(inputChooser2);
       if (returnVal == JFileChooser.APPROVE_OPTION) {
         inputBox2.setText(inputChooser2.getSelectedFile().toString());
       }
     } else if (ae.getSource() == outputBn) {
       // The output box uses a save dialog, so a file that does not exist yet can be named.
       int returnVal = outputChooser.showSaveDialog(outputChooser);
       if (returnVal == JFileChooser.APPROVE_OPTION) {
         outputBox.setText(outputChooser.getSelectedFile().toString());
       }
     } else if (ae.getSource()==cellBn) {
       // NodeGrid.solveDistances multiplies each straight-line cell distance by cellSize, so with
       // 1, points 3 rows and 4 columns apart are 5 apart.
       Parameters.cellSize = 1;
     } else if (ae.getSource()==mapBn) {
       Parameters.cellSize = -1;
     }

   }

   public static void main(String[] args) {
    // The window is built directly on the thread that calls main.
    new Evravik();
   }
}
