/*
 * Computes an X25519-style result from a 32-byte scalar and writes the encoded 32-byte output into
 * the caller's buffer. CurveMath first fills two field elements, then FieldArithmetic combines
 * them, inverts one and multiplies, normalizes and encodes. The bytes already in u are not read,
 * only overwritten.
 */
package app.crypto.curve25519;

import curve.CurveMath;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class X25519Ops
{
    /**
     * 0x20 is 32 bytes, for both the scalar and the encoded point.
     */
    public static final int SCALAR_SIZE = 0x20;
    public static final int POINT_SIZE = 0x20;

    public static void scalarMult(byte[] scalar, int scalarOffset, byte[] u, int uOffset)
    {
        scalarMultInternal(scalar, scalarOffset, u, uOffset);
    }

    public static void scalarMultInternal(byte[] k, int kOff, byte[] u, int uOff)
    {
        int[] t = FieldArithmetic.create();
        int[] x1 = FieldArithmetic.create();
        SharedInstance singleton = SharedInstance.getInstance();
        CurveMath.scalarMultYZ(singleton, k, kOff, t, x1);

        // combine the two computed field elements into the encoded result
        FieldArithmetic.addSubtract(x1, t, t, x1);
        // With the multiply below, this turns the two combined values into one quotient held in t.
        FieldArithmetic.invert(x1, x1);
        FieldArithmetic.multiply(t, x1, t);
        FieldArithmetic.normalize(t);

        FieldArithmetic.encode(t, u, uOff);
    }

    public static class SharedInstance
    {
        /**
         * Created eagerly when the class loads, so getInstance always returns this same object.
         */
        public static final SharedInstance instance = new SharedInstance();

        public static SharedInstance getInstance()
        {
            return instance;
        }
    }
}
