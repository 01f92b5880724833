package app.refresh;

/**
 * Told by a PullFooter when its finish animation has ended.
 */
public interface OnFinishListener {
    void onFinish();
}
