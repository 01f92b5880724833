/*
 * Stateless GLES 2.0 helpers that must run on a thread with a current GL or EGL context.
 * createEglProgram compiles two shaders through loadShader and links them, and returns 0 on any
 * failure after deleting what it created. The FBO and VBO helpers fill and clear caller-owned int
 * arrays that hold the GL names, so the create and delete calls for one set of names must be
 * paired.
 */
package com.pelbero.obsbot.start.biz.render;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;

/**
 * GLES 2.0 helpers: program building, FBO and VBO management, EGL error logging.
 */
public class ShaderUtils {

    private static final String TAG = "ShaderUtils";

    private ShaderUtils() {
    }

    /**
     * Logs the pending EGL error, if any, after the named operation.
     */
    public static void checkError(String op) {
        // eglGetError reports, and resets, the most recent EGL error on the calling thread. A
        // single check therefore covers only the calls made since the previous check.
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            Log.e(TAG, op + ": eglError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Returns a compiled shader or 0. A shader that fails to compile is deleted here, so the
     * caller owns only successful ones.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Compiles and links the two shaders; returns the program, or 0 on any failure.
     */
    public static int createEglProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // The vertex shader is already compiled, so it must be freed here when the fragment shader
        // fails.
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        // If no program could be created, linking is skipped but both shaders are still deleted
        // below.
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            // A program that fails to link is deleted and reported as 0, the same as a compile
            // failure.
            if (linked[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "link program: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // Shaders still attached to a linked program are only marked for deletion, so the program
        // keeps working while the shader objects need no further tracking.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * Creates an RGBA texture of width x height and a framebuffer that renders into it.
     */
    public static void createFbo(int[] frameBuffer, int[] frameTexture, int width, int height) {
        // Both arrays need at least one slot, and index 0 receives the new name. The framebuffer's
        // completeness is not checked.
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        // Null data allocates width x height RGBA storage without initialising its contents.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        // Both bindings are reset to 0, so callers must bind frameBuffer[0] themselves before
        // drawing into it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static void deleteFbo(int[] frameBuffer, int[] frameTexture) {
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteTextures(1, frameTexture, 0);
        // Names are zeroed after deletion; a repeated call then deletes name 0, which GL ignores.
        frameBuffer[0] = 0;
        frameTexture[0] = 0;
    }

    /**
     * One buffer per entry: vbo[i] gets sizes[i] bytes of data[i] with usage usages[i].
     */
    public static void createVbo(int[] vbo, int[] sizes, Buffer[] data, int[] usages) {
        // sizes, data and usages are indexed in step with vbo, so each must be at least vbo.length
        // long.
        GLES20.glGenBuffers(vbo.length, vbo, 0);
        for (int i = 0; i < vbo.length; i++) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[i]);
            // Sizes are in bytes; for example, an eight-float quad needs 8 × 4 = 32.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, sizes[i], data[i], usages[i]);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public static void deleteVbo(int[] vbo) {
        GLES20.glDeleteBuffers(vbo.length, vbo, 0);
        for (int i = 0; i < vbo.length; i++) {
            vbo[i] = 0;
        }
    }

    /**
     * Binds the buffer and points the two attributes (position, texture coordinate) into it.
     */
    public static void useVbo(int vbo,
                              int positionHandle, int positionSize, int positionType, boolean positionNormalized, int positionStride, int positionOffset,
                              int textureHandle, int textureSize, int textureType, boolean textureNormalized, int textureStride, int textureOffset) {
        // Offsets and strides are in bytes within this buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, positionSize, positionType, positionNormalized, positionStride, positionOffset);
        GLES20.glEnableVertexAttribArray(textureHandle);
        GLES20.glVertexAttribPointer(textureHandle, textureSize, textureType, textureNormalized, textureStride, textureOffset);
        // Unbinding is harmless: each attribute pointer keeps the buffer that was bound when it
        // was set.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
