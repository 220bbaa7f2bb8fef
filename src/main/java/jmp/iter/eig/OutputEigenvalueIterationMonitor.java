/*
 * Writes one tab-separated line per check, giving the iteration count and then each residual norm,
 * to standard error or to a stream passed to setOutputStream. Eigenvalues and vectors are not
 * printed.
 */
package jmp.iter.eig;

import java.io.OutputStream;
import java.io.PrintWriter;

import jmp.Vector;

public class OutputEigenvalueIterationMonitor implements EigenvalueIterationMonitor  {
    private PrintWriter out;
    
    public OutputEigenvalueIterationMonitor()  {
        // Auto-flush, so each line appears as it is written.
        out = new PrintWriter(System.err, true);
    }

    public void setOutputStream(OutputStream out)  {
        // Wrapped with auto-flush, like the default writer.
        this.out = new PrintWriter(out, true);
    }
    
    public void monitor(double[] r, double[] eig, Vector[] x, int i)  {
        monitor(r, i);
    }
    
    public void monitor(double[] r, double[] eig, int i)  {
        monitor(r, i);
    }
        
    public void monitor(double[] r, int i)  {
        out.print(i + "\t");
        
        for(int j = 0; j < r.length; j++)  {
            out.print(r[j] + "\t");
        }
        
        out.println();
    }    
}
