/*
 * isEnabled returns true on every call without reading any configuration.
 */
package app.util;

public class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
