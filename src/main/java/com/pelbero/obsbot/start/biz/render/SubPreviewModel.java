/*
 * Renders one rectangular crop of the shared camera texture as a full-viewport quad.
 * updateDataRectF turns a view-space crop into texture coordinates and may be called from any
 * thread. initEgl builds the program on the GL thread, and draw uploads the latest coordinates and
 * samples the shared texture under ShareTexture.LOCK_OBJECT. Drawing does nothing until initEgl
 * succeeded and a camera texture exists.
 */
package com.pelbero.obsbot.start.biz.render;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one crop of the shared camera texture (ShareTexture.cameraTexture) over the whole
 * viewport. The crop is a rectangle inside the preview's border, both in view coordinates.
 */
public class SubPreviewModel {

    private static final String TAG = "SubPreviewModel";

    /**
     * Pass-through vertex shader: clip-space position in, texture coordinate forwarded unchanged.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "gl_Position = aPosition;\n" +
            "textureCoordinate = aTextureCoord;\n" +
            "}";
    /**
     * Outputs the sampled texel unchanged.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D s_texture;\n" +
            "void main() {\n" +
            "gl_FragColor = texture2D(s_texture, textureCoordinate);\n" +
            "}";

    /**
     * Full-viewport quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /**
     * Texture coordinates for the four corners; the whole texture until a crop is set.
     */
    private final float[] textureCoords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Direct buffers in native order, because GL reads client-side vertex arrays from native
     * memory.
     */
    private final FloatBuffer positionBuffer;
    /**
     * The texture coordinates are copied into this buffer on each draw.
     */
    private final FloatBuffer textureBuffer;
    private int program;
    /**
     * Attribute and uniform locations stay -1 until initEgl succeeds, and draw skips drawing while
     * either attribute location is missing.
     */
    private int positionHandle = -1;
    private int textureHandle = -1;
    private int samplerHandle = -1;
    private boolean isLog;

    public SubPreviewModel(Context context) {
        positionBuffer = ByteBuffer.allocateDirect(POSITIONS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        positionBuffer.put(POSITIONS).position(0);
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    /**
     * Maps rectF inside borderRectF to texture coordinates. The FBO holds the frame bottom row
     * first, so the crop's top edge gets the larger v. The texture size only scales the log line.
     */
    public void updateDataRectF(RectF borderRectF, RectF rectF, boolean isLog, int textureHeight, int textureWidth) {
        // A null rectangle or an empty border leaves the previous crop in place and avoids a
        // division by zero.
        if (borderRectF == null || rectF == null || borderRectF.width() <= 0 || borderRectF.height() <= 0) {
            return;
        }
        // Example: border (0,0,200,100) with crop (50,25,150,75) gives left 0.25, right 0.75, top
        // 1 − 0.25 = 0.75, bottom 1 − 0.75 = 0.25.
        float left = (rectF.left - borderRectF.left) / borderRectF.width();
        float right = (rectF.right - borderRectF.left) / borderRectF.width();
        float top = 1f - (rectF.top - borderRectF.top) / borderRectF.height();
        float bottom = 1f - (rectF.bottom - borderRectF.top) / borderRectF.height();
        // This lock is shared with draw, so a frame never sees a half-updated set of corners.
        synchronized (textureCoords) {
            textureCoords[0] = left;
            textureCoords[1] = bottom;
            textureCoords[2] = right;
            textureCoords[3] = bottom;
            textureCoords[4] = left;
            textureCoords[5] = top;
            textureCoords[6] = right;
            textureCoords[7] = top;
        }
        // The log line scales u back by textureWidth and flips v back before scaling by
        // textureHeight.
        if (isLog) {
            Log.d(TAG, "crop " + left * textureWidth + "," + (1f - top) * textureHeight + " - "
                    + right * textureWidth + "," + (1f - bottom) * textureHeight);
        }
    }

    /**
     * Must run on the GL thread with the context current.
     */
    public void initEgl() {
        // If compilation fails, program stays 0 and every later draw returns immediately.
        program = ShaderUtils.createEglProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        if (program == 0) {
            return;
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        textureHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        samplerHandle = GLES20.glGetUniformLocation(program, "s_texture");
    }

    public void draw() {
        // samplerHandle is not checked, because GL ignores glUniform1i on location -1.
        if (program == 0 || positionHandle < 0 || textureHandle < 0) {
            return;
        }
        synchronized (textureCoords) {
            // The shared array is copied under its lock, so drawing afterwards works from a stable
            // snapshot.
            textureBuffer.put(textureCoords).position(0);
        }
        // Holding the shared lock keeps the writer from replacing or deleting the texture while
        // this frame samples it.
        synchronized (ShareTexture.LOCK_OBJECT) {
            // 0 means no FBO exists yet, so nothing is drawn.
            if (ShareTexture.cameraTexture == 0) {
                return;
            }
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ShareTexture.cameraTexture);
            GLES20.glUniform1i(samplerHandle, 0);
            GLES20.glEnableVertexAttribArray(positionHandle);
            // A stride of 8 bytes matches two floats per vertex.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
            GLES20.glEnableVertexAttribArray(textureHandle);
            GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
            // Four vertices drawn as a strip form two triangles that cover the viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(textureHandle);
            // Attributes are disabled and the texture unbound so that later draws on this context
            // start clean.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        if (isLog) {
            // The texture name is read again outside the lock, so the logged value can differ from
            // the one that was drawn.
            Log.d(TAG, "draw texture " + ShareTexture.cameraTexture);
        }
    }
}
