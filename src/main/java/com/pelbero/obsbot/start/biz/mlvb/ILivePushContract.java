/*
 * Push control contract that reports pushing state and pauses or resumes video and audio
 * separately.
 */
package com.pelbero.obsbot.start.biz.mlvb;

public interface ILivePushContract {
    boolean isPushing();

    int startPush(String url);

    boolean pauseVideo();

    boolean pauseAudio();

    boolean resumeVideo();

    boolean resumeAudio();

}
