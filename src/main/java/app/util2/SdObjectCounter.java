/*
 * Holds one process-wide integer, zero at start, which callers overwrite through setSdObjectCount.
 */
package app.util2;

public class SdObjectCounter {

    public static int sdObjectCount = 0;

    public static void setSdObjectCount(final int count) {
        sdObjectCount = count;
    }
}
