package stubs.phone;

/**
 * What the phone's parts in this folder share: whether they act (the start command turns them on;
 * tests that play the phone by hand leave them off) and whether the soft keyboard is up.
 */
public final class PhoneState {
    /** The parts act as a phone's: compositor, keyboard, network callbacks, web engine. */
    public static volatile boolean on;
    /** The soft keyboard is shown over the window whose view has the focus and takes text. */
    public static volatile boolean keyboardUp;

    private PhoneState() {
    }
}
