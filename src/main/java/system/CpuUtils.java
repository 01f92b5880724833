/*
 * Reports the number of processors available to the Java runtime.
 */
package system;

public final class CpuUtils {

    public static int getCpuCount() {
        // 获取CPU核心数
        return Runtime.getRuntime().availableProcessors();
    }

}
