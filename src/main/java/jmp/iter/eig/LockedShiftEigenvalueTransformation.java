/*
 * Sets sigma at construction; setShift ignores its argument, so the shift stays fixed afterwards.
 */
package jmp.iter.eig;

public class LockedShiftEigenvalueTransformation extends ShiftEigenvalueTransformation
    implements EigenvalueTransformation {
    
    public LockedShiftEigenvalueTransformation(double shift)  {
        sigma = shift;
    }

    public void setShift(double sigma)  {
        
    }
    
}
