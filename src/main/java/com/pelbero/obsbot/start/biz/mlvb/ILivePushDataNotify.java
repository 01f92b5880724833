/*
 * Sink for rendered video textures and raw PCM audio frames on their way to a pusher.
 */
package com.pelbero.obsbot.start.biz.mlvb;

public interface ILivePushDataNotify {
    void updateFrame(int textureId, int width, int height);

    void notifyAudioData(byte[] pcm, int sampleRate, int channels);
}
