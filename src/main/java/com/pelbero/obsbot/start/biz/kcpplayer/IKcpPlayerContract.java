/*
 * View callbacks for resizing the preview and toggling disconnect notices.
 */
package com.pelbero.obsbot.start.biz.kcpplayer;

public interface IKcpPlayerContract {
    public void changePreviewParams(int width, int height);
    public void showPlayDisConnect();
    public void hidePlayDisConnect();

}
