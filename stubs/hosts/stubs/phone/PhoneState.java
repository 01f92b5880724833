package stubs.phone;

import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

/**
 * What the phone's parts in this folder share: whether they act (the start command turns them on;
 * tests that play the phone by hand leave them off), whether the soft keyboard is up and the Wi-Fi
 * networks on the air where the phone is.
 */
public final class PhoneState {
    /** The parts act as a phone's: compositor, keyboard, network callbacks, web engine. */
    public static volatile boolean on;
    /** The soft keyboard is shown over the window whose view has the focus and takes text. */
    public static volatile boolean keyboardUp;
    /** The Wi-Fi networks in the phone's range now, each name with its passphrase ("" for an open one). */
    public static volatile Supplier<Map<String, String>> air = Collections::emptyMap;

    private PhoneState() {
    }
}
