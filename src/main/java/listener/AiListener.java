package listener;

/**
 * Something that switches the camera's smart AI off while it steers the gimbal, and back on after.
 */
public interface AiListener {
    void closeSmartAi();

    void openSmartAi();
}
