package jmp.util;

public class Maths  {
    private Maths(){}

    /**
     * True when the value is zero to within the relative precision of a double.
     */
    public static boolean isZero(double value)  {
        return Math.abs(value) <= Math.ulp(1.0);
    }
}
