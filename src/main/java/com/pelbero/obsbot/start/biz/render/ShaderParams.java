/*
 * Renders camera frames that arrive through a SurfaceTexture-backed Surface and an external OES
 * texture, and saves cropped snapshots of them as PNG thumbnails for preset positions. Set-up runs
 * in initOpenGlParams on the GL thread. Each new frame triggers onFrameAvailable on a private
 * looper thread, which queues downLoadDataRunnable on the view to latch the texture, fetch its
 * transform and create or delete the FBO, then requests a render. drawFrame draws the latched
 * frame into the FBO and onto the screen, then reads pixels for each queued CutArea and posts them
 * to a worker Handler. On that worker, handleMessage converts and flips the pixels, crops them,
 * writes the file and upserts the thumbnail record.
 */
package com.pelbero.obsbot.start.biz.render;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import logging.Logger;

import com.pelbero.obsbot.greendao.PresetPositionThumbDb;
import com.pelbero.obsbot.greendao.PresetPositionThumbDbDao;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.ui.cutview.CutArea;
import com.pelbero.obsbot.start.ui.presetcontrol.CutOutBufferManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DateUtils2;
import app.util2.DirectoryUtils;
import database.DbManager;

/**
 * 和Opengl有关系的进行操作
 */

public class ShaderParams implements SurfaceTexture.OnFrameAvailableListener, IHandlerCallback {

    private static final String TAG = "ShaderParams";
    private static final int FLOAT_SIZE_BYTES = 4;
    /**
     * Each vertex is four floats (x, y, u, v), so the stride is 16 bytes; useVbo passes the same
     * 16 and an 8-byte UV offset (TRIANGLE_VERTICES_DATA_UV_OFFSET floats times 4).
     */
    private static final int TRIANGLE_VERTICES_DATA_STRIDE_BYTES = 4 * FLOAT_SIZE_BYTES;
    private static final int TRIANGLE_VERTICES_DATA_POS_OFFSET = 0;
    private static final int TRIANGLE_VERTICES_DATA_UV_OFFSET = 2;
    /**
     * Program and attribute/uniform locations, filled by initOpenGlParams; they keep 0 or -1 if
     * set-up stops early.
     */
    private int mProgram = 0;
    private int muMvpMatrixHandle = -1;
    private int muStMatrixHandle = -1;
    private int maPositionHandle = -1;
    private int maTextureHandle = -1;
    /**
     * Stays identity, so vertex positions reach clip space unchanged.
     */
    private final float[] mMVPMatrix = new float[16];
    /**
     * Texture transform from getTransformMatrix, refreshed for each latched frame and applied to
     * the UVs in the vertex shader.
     */
    private final float[] mSTMatrix = new float[16];
    /**
     * Location of the sampler uniform s_texture, not a texture name.
     */
    private int sTexture = 0;
    private int mTextureId;
    /**
     * Size from setLayoutParams, used for viewports, the FBO and pixel reads. It is volatile so a
     * write is seen by whichever thread draws.
     */
    private volatile int mWidth;
    private volatile int mHeight;
    private SurfaceTexture mSurface;
    private Surface screenSurface;
    /**
     * Looper thread for frame-available callbacks; initOpenGlParams replaces it and release quits
     * it.
     */
    private HandlerThread frameThread;
    private FloatBuffer mTriangleVertices;
    /**
     * Full-screen quad drawn as a triangle strip: corners (-1,-1), (1,-1), (-1,1), (1,1), with UVs
     * from (0,0) to (1,1).
     */
    private final float[] mTriangleVerticesData = {
            -1.0f, -1.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
    };
    /**
     * Held weakly, and every use checks for a cleared reference.
     */
    private WeakReference<GLESTextureView> cameraSfViewWrf;
    /**
     * When true, initLiveSteam keeps an FBO; when false, it deletes it.
     */
    private volatile boolean isSaveScreenShot = true;

    /**
     * Worker Handler with this object as its callback; the file and database work in handleMessage
     * runs on its thread.
     */
    private final Handler handler;
    /**
     * Direct read-back buffer reused across snapshots; it is replaced only when a larger size is
     * needed.
     */
    private ByteBuffer bitmapBuffer;
    /**
     * Set once a frame is latched and cleared by drawFrame after drawing it, so a render request
     * without a new frame draws nothing.
     */
    private boolean mIsFrameAvailable = false;
    private final Runnable downLoadDataRunnable;
    /**
     * CutAreas waiting for a snapshot. addCutArea fills it, and draw empties it after the next
     * drawn frame.
     */
    private final ConcurrentLinkedQueue<CutArea> cutAreas;
    private final AtomicBoolean filterFirstFrame = new AtomicBoolean();

    /**
     * GL object ids for the VBO, the FBO and its color texture; 0 means not created.
     */
    private final int[] vboArray = new int[1];
    private final int[] frameBuffer = new int[1];
    private final int[] frameTexture = new int[1];
    /**
     * While set, drawFrame only clears the screen; see setClearScreenTag.
     */
    private final AtomicBoolean clearScreen = new AtomicBoolean();
    /**
     * Set once by release and never cleared; from then on drawFrame skips drawing.
     */
    private final AtomicBoolean releaseTag = new AtomicBoolean();

    /**
     * Uptime in ms of the last setClearScreenTag call, used to time the 1200 ms clear period.
     */
    private volatile long splitTime = 0L;

    public ShaderParams() {
        // Each instance gets its own uniquely named worker thread, whose looper release quits.
        HandlerThread workThread = new HandlerThread(UUID.randomUUID().toString());
        workThread.start();
        handler = new Handler(workThread.getLooper(), this);
        downLoadDataRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // updateTexImage must run where the GL context owning mTextureId is current.
                    // On any failure the error is printed and mIsFrameAvailable is not set.
                    mSurface.updateTexImage();
                    mSurface.getTransformMatrix(mSTMatrix);
                    //绘制
                    mIsFrameAvailable = true;
                    // Runs after every latched frame, so a size change or a saveScreenShot toggle
                    // takes effect on the next frame.
                    initLiveSteam();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        cutAreas = new ConcurrentLinkedQueue<>();
    }

    /**
     * Only logs; each caller decides whether to stop.
     */
    private void checkGLError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("ShaderParams", op + ": glError " + error);
        }
    }


    /**
     * Binds the VBO and wires both attributes as two floats each with a 16-byte stride: positions
     * at offset 0, UVs at offset 8.
     */
    private void useVbo() {
        ShaderUtils.useVbo(vboArray[0], maPositionHandle, 2, 5126, false, 16, 0, maTextureHandle, 2, 5126, false, 16, 8);
    }

    private void createVbo() {
        // Size is remaining floats times 4 bytes, so 16 floats give 64 bytes; this relies on the
        // buffer position being 0, which initOpenGlParams sets.
        ShaderUtils.createVbo(vboArray, new int[]{mTriangleVertices.remaining() * 4}, new Buffer[]{mTriangleVertices},
                new int[]{35044});
    }

    private void deleteVbo() {
        // Zero means no VBO was created.
        if (vboArray[0] != 0) {
            ShaderUtils.deleteVbo(vboArray);
        }
    }

    /**
     * 设置布局参数的大小
     */
    public void setLayoutParams(final int width, final int height) {
        // Dropping the FBO makes initLiveSteam rebuild it at the new size on the next latched
        // frame, if screenshots are on.
        this.mWidth = width;
        this.mHeight = height;
        releaseGL();
    }

    /**
     * Null until initOpenGlParams passes all its checks; the frame producer renders into this
     * Surface.
     */
    public Surface getmCameraPreviewTexture() {
        return screenSurface;
    }

    /**
     * 初始化openGL
     */
    public void initOpenGlParams() {
        // Needs a current GL context. Every early return below leaves no texture, SurfaceTexture,
        // Surface or VBO behind.
        Matrix.setIdentityM(mMVPMatrix, 0);
        //绘制区域
        mTriangleVertices = ByteBuffer.allocateDirect(mTriangleVerticesData.length
                * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 so later reads, including createVbo's remaining(), see all 16 floats.
        mTriangleVertices.put(mTriangleVerticesData).position(0);
        // The vertex shader passes positions through uMVPMatrix and maps (u, v, 1, 1) through
        // uSTMatrix. The fragment shader samples the external OES texture, which needs the
        // GL_OES_EGL_image_external extension.
        String vertexShader = "attribute vec4 aPosition;\n" +
                "attribute vec2 aTextureCoord;\n" +
                "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main()\n" +
                "{\n" +
                "gl_Position = uMVPMatrix * " +
                "aPosition;\n" +
                "vec4 tex4 = vec4(aTextureCoord.xy, 1.0, 1.0);\n" +
                "textureCoordinate = (uSTMatrix * tex4).xy;\n" +
                "}";
        String fragmentShader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES s_texture;\n" +
                "void main() {\n" +
                "gl_FragColor = texture2D(s_texture, textureCoordinate);\n" +
                "}";
        mProgram = ShaderUtils.createEglProgram(vertexShader, fragmentShader);
        if (mProgram == 0) {
            return;
        }
        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        checkGLError("glGetAttribLocation aPosition");
        if (maPositionHandle == -1) {
            return;
        }
        maTextureHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        checkGLError("glGetAttribLocation aTextureCoord");
        if (maTextureHandle == -1) {
            return;
        }
        muMvpMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        checkGLError("glGetUniformLocation uMVPMatrix");
        if (muMvpMatrixHandle == -1) {
            return;
        }
        muStMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uSTMatrix");
        checkGLError("glGetUniformLocation uSTMatrix");
        if (muStMatrixHandle == -1) {
            return;
        }
        sTexture = GLES20.glGetUniformLocation(mProgram, "s_texture");
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        // Zero is never a generated texture name, so it signals failure.
        if (textureId == GLES20.GL_FALSE) {
            return;
        }
        mTextureId = textureId;
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureId);
        checkGLError("glBindTexture");
        //设置scale模式 缩小的时候
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        //设置scale模式 放大的时候
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The SurfaceTexture receives frames into mTextureId, and screenSurface wraps it for the
        // producer.
        mSurface = new SurfaceTexture(mTextureId);
        screenSurface = new Surface(mSurface);
        // A repeated set-up quits the previous callback thread before starting a new one.
        if (frameThread != null) {
            frameThread.quitSafely();
        }
        HandlerThread handlerThread = new HandlerThread("shader");
        handlerThread.start();
        frameThread = handlerThread;
        // Frame-available callbacks run on this "shader" thread's looper.
        Handler handler = new Handler(handlerThread.getLooper());
        //每次接受到新的数据，都进行回调对应的数据刷新
        mSurface.setOnFrameAvailableListener(this, handler);
        createVbo();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Does no GL work here. It queues the latch-and-prepare runnable on the view and asks it
        // to render; with no view set, nothing happens.
        if (cameraSfViewWrf != null) {
            GLESTextureView glesTextureView = cameraSfViewWrf.get();
            if (glesTextureView != null) {
                glesTextureView.addPendingWork(downLoadDataRunnable);
                glesTextureView.requestRender();
            }
        }
    }

    private void draw(final int width, final int height) {
        // Holds ShareTexture.LOCK_OBJECT for the whole pass, so code synchronized on the same
        // object can't interleave with it.
        synchronized (ShareTexture.LOCK_OBJECT) {
            GLES20.glUseProgram(mProgram);
            // First pass draws the external texture into the FBO with the transform applied; if no
            // FBO exists (id 0), this binds the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(16640);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureId);

            useVbo();
            // Apply the projection and view transformation
            GLES20.glUniformMatrix4fv(muMvpMatrixHandle, 1, false, mMVPMatrix, 0);
            GLES20.glUniformMatrix4fv(muStMatrixHandle, 1, false, mSTMatrix, 0);
            GLES20.glUniform1i(sTexture, 0);
            // Draw the rectangle initialized from the vertex array to the filled pixel
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0);
            // Second pass, on the default framebuffer, draws the quad again with the same
            // attributes and uniforms still set.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureId);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(16640);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Attributes are disabled and textures unbound so this pass's state doesn't carry into
            // other drawing on the context.
            GLES20.glDisableVertexAttribArray(maPositionHandle);
            GLES20.glDisableVertexAttribArray(maTextureHandle);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0);
            // Snapshots are taken inside the lock right after drawing. glReadPixels reads
            // whichever framebuffer is bound, which here is the default one.
            savePresetPositionPicture();
        }
    }

    /**
     * GL objects are deleted first, which needs the GL context current, then the Surface and
     * SurfaceTexture, then the callback thread. The worker looper uses quit(), so any save
     * messages still queued are dropped.
     */
    public void release() {
        releaseGL();
        deleteVbo();
        if (screenSurface != null) {
            screenSurface.release();
        }
        if (mSurface != null) {
            mSurface.release();
        }
        if (frameThread != null) {
            frameThread.quitSafely();
            frameThread = null;
        }
        // From now on drawFrame draws nothing, though a pending clear still runs.
        releaseTag.compareAndSet(false, true);
        handler.getLooper().quit();
    }

    /**
     * The snapshot is taken after the next drawn frame, not immediately.
     */
    public void addCutArea(CutArea area) {
        cutAreas.add(area);
    }

    public void setGlsurfaceView(final GLESTextureView glsurfaceView) {
        // Replacing the view drops the old one for both frame callbacks and clear requests.
        cameraSfViewWrf = new WeakReference<>(glsurfaceView);
    }

    public void saveScreenShot(final boolean saveScreen) {
        // The FBO follows this flag only on the next latched frame, via initLiveSteam.
        isSaveScreenShot = saveScreen;
        filterFirstFrame.getAndSet(saveScreen);
    }


    /**
     * 是否创建了fbo
     */
    private boolean isCreateFbo() {
        // Zero means no FBO, the same test deleteFbo uses.
        return frameBuffer[0] != GLES20.GL_FALSE;
    }

    /**
     * 释放GL，仅仅用于释放FBO
     */
    private void releaseGL() {
        deleteFbo();
    }

    /**
     * 创建FBO
     */
    public void createFbo() {
        // Deletes any old FBO, creates one at mWidth x mHeight, and publishes its texture id
        // through ShareTexture.cameraTexture.
        deleteFbo();
        ShaderUtils.createFbo(frameBuffer, frameTexture, mWidth, mHeight);
        ShareTexture.cameraTexture = frameTexture[0];
    }

    /**
     * 删除引用的FBO
     */
    private void deleteFbo() {
        if (frameBuffer[0] != GLES20.GL_FALSE) {
            ShaderUtils.deleteFbo(frameBuffer, frameTexture);
        }
    }

    /**
     * Reads the bound framebuffer as RGBA, unpacks it to ints and posts it with the crop rectangle
     * to the worker. Any failure is logged and that snapshot is dropped.
     */
    private void copyPictureFromFbo(final int position, final RectF rectF) {
        try {
            int width = mWidth;
            int height = mHeight;
            // Four bytes per pixel: 1920 x 1080 gives 2,073,600 pixels and 8,294,400 bytes. Since
            // << binds looser than *, this is (w*h)*4.
            int bitmapBufferSize = mWidth * mHeight << 2;
            if (bitmapBuffer == null) {
                bitmapBuffer = ByteBuffer.allocateDirect(bitmapBufferSize);
            } else {
                // A smaller size reuses the larger buffer, since glReadPixels fills it from the
                // start.
                if (bitmapBufferSize > bitmapBuffer.capacity()) {
                    bitmapBuffer = null;
                    bitmapBuffer = ByteBuffer.allocateDirect(bitmapBufferSize);
                }
            }
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);
            int bitmapLength = width * height;
            int[] pixelBuffer = new int[bitmapLength];
            // asIntBuffer follows the buffer's default big-endian order, so the bytes R,G,B,A
            // become one int 0xRRGGBBAA.
            bitmapBuffer.asIntBuffer().get(pixelBuffer);
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            // The crop rectangle is truncated to ints, e.g. a left of 10.7 becomes 10.
            bundle.putInt("left", (int) rectF.left);
            bundle.putInt("top", (int) rectF.top);
            bundle.putInt("right", (int) rectF.right);
            bundle.putInt("bottom", (int) rectF.bottom);
            bundle.putIntArray("pixelBuffer", pixelBuffer);
            bundle.putInt("bitmapSize", bitmapLength);
            // 30000 is the code handleMessage checks for.
            message.what = 30000;
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (Exception e) {
            Logger.d("ShaderParamscutPicture error=" + e);
        }
    }

    private void initLiveSteam() {
        // Keeps an FBO only while screenshots are on; turning them off frees it on the next
        // latched frame.
        if (isSaveScreenShot) {
            if (!isCreateFbo()) {
                createFbo();
            }
        } else {
            releaseGL();
        }
    }

    public void drawFrame() {
        // Clear mode clears to transparent black and skips the frame until 1200 ms have passed
        // since setClearScreenTag. E.g. if set at 5000 ms, a render at 5600 only clears, while one
        // at 6200 clears and ends the mode.
        if (clearScreen.get()) {
            GLES20.glViewport(0, 0, mWidth, mHeight);
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(16640);
            if (SystemClock.uptimeMillis() - splitTime >= 1200) {
                setClearScreenTag(false);
            }
            return;
        }
        if (releaseTag.get())
            return;

        // Draws only if a frame was latched since the last draw, then consumes the flag.
        if (mIsFrameAvailable) {
            draw(mWidth, mHeight);
            mIsFrameAvailable = false;
        }
    }

    private void savePresetPositionPicture() {
        //确保queue已经全部展示完毕
        while (!cutAreas.isEmpty()) {
            // Takes one snapshot per queued area; poll returns null only if the queue emptied
            // after the isEmpty check.
            CutArea position = cutAreas.poll();
            if (position == null)
                continue;
            //保存关键帧
            RectF rectF = position.getDrawCutRectF();
            copyPictureFromFbo(position.getPosition(), rectF);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the worker thread. Returning false lets the Handler's own handleMessage run too,
        // which does nothing on a plain Handler.
        if (msg.what == 30000) {
            Bundle bundle = msg.getData();
            int position = bundle.getInt("position");
            int width = bundle.getInt("width");
            int height = bundle.getInt("height");
            int[] pixel = bundle.getIntArray("pixelBuffer");
            int bitmapSize = bundle.getInt("bitmapSize");
            int left = bundle.getInt("left");
            int top = bundle.getInt("top");
            int right = bundle.getInt("right");
            int bottom = bundle.getInt("bottom");
            savePresetPositionPictureFile(position, width, height, pixel, bitmapSize, left, top, right, bottom);
        }
        return false;
    }

    /**
     * Converts, flips, crops and writes one snapshot, then records its path for the position. Any
     * exception is logged, and the stream is closed in finally.
     */
    private void savePresetPositionPictureFile(final int position, final int width, final int height,
                                               final int[] pixel, final int bitmapSize, final int left,
                                               final int top, final int right, final int bottom) {
        FileOutputStream fileOutputStream = null;
        try {
            //RGBA 转为 ARGB
            for (int index = 0; index < bitmapSize; ++index) {
                // Moves alpha from the low byte to the high byte, giving the ARGB that
                // Bitmap.createBitmap(int[]) expects: 0x112233FF becomes 0xFF112233.
                int pix = pixel[index];
                int pb = pix & 255;
                pixel[index] = pix >> 8 | (pb << 24);
            }
            // GL rows start at the bottom, so rows y and height-1-y swap. With height 5, rows 0/4
            // and 1/3 swap and row 2 stays.
            for (int y = 0; y < height / 2; y++) {//交换上下对应的像素值
                for (int x = 0; x < width; x++) {//columns
                    int topIndex = y * width + x;
                    int bottomIndex = (height - y - 1) * width + x;
                    int temp = pixel[topIndex];
                    pixel[topIndex] = pixel[bottomIndex];
                    pixel[bottomIndex] = temp;
                }
            }
            String presetCacheDir = DirectoryUtils.getPresetCacheDir(AppContext.getContext());
            File presetCacheDirFile = new File(presetCacheDir);
            boolean mkdirs = true;
            // If the directory can't be created, nothing is saved and no error is logged.
            if (!presetCacheDirFile.exists()) {
                mkdirs = presetCacheDirFile.mkdirs();
            }
            if (mkdirs) {
                String cameraMac = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn();
                // The name is serial_time-position.png, so each save of a position gets a new
                // file.
                String currentFileName = cameraMac + "_" + DateUtils2.formatMillisLocal(System.currentTimeMillis(), AppConfig2.svaeFilePrefix);
                String finalTargetPath = presetCacheDir + "/" + currentFileName + "-" + position + ".png";
                Bitmap bitmap = Bitmap.createBitmap(pixel, width, height, Bitmap.Config.ARGB_8888);
                // The crop is taken from the flipped, top-left-origin bitmap. The rectangle must
                // lie within width x height, or createBitmap throws and the catch logs it.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
                fileOutputStream = new FileOutputStream(finalTargetPath);
                createBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                // Registers the new path for this position with CutOutBufferManager.
                CutOutBufferManager.obtain().putCutData(position, finalTargetPath);
                PresetPositionThumbDbDao session = DbManager.getInstance().getDaoSession().getPresetPositionThumbDbDao();
                // Looks up the thumbnail row for this position and device serial.
                PresetPositionThumbDb unique = session.queryBuilder().where(PresetPositionThumbDbDao.Properties.Position.eq(position), PresetPositionThumbDbDao.Properties.Mac.eq(cameraMac)).unique();
                if (unique == null) {
                    unique = new PresetPositionThumbDb();
                }
                // A found record keeps its id, and a new one gets the next row id on insert, so
                // another camera's record for the same position is left alone.
                unique.setPosition(position);
                unique.setThumbPath(finalTargetPath);
                unique.setMac(cameraMac);
                // insertOrReplace writes the row whether it was found or newly created.
                session.insertOrReplace(unique);
                // Both bitmaps are freed once the file and row are written.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (!createBitmap.isRecycled()) {
                    createBitmap.recycle();
                }
            }

        } catch (Exception e) {
            Logger.d("ShaderParamssavePresetPositionPictureFile error=" + e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing while no view is set or it has been collected. Otherwise it records the time
     * and requests a render so drawFrame sees the flag; drawFrame calls it with false to end the
     * clear period.
     */
    public void setClearScreenTag(boolean clearScreenTag) {
        if (cameraSfViewWrf != null) {
            GLESTextureView glesTextureView = cameraSfViewWrf.get();
            if (glesTextureView != null) {
                clearScreen.getAndSet(clearScreenTag);
                splitTime = SystemClock.uptimeMillis();
                glesTextureView.requestRender();
            }
        }
    }
}
