/*
 * Runs a render loop on its own thread. Each frame it updates every sprite group; then, if the
 * surface exists, it clears a locked canvas to transparent, draws each group, posts the canvas and
 * sleeps for the rest of the frame. The children list is copy-on-write, so the UI thread can add
 * and remove groups while the loop iterates. The surface callbacks and the drawing block share the
 * view's monitor, so surfaceDestroyed waits until a frame in progress has been posted.
 */
package com.cn.welnetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Transparent surface whose render thread advances and draws its sprite groups at a fixed frame
 * rate. Tweens advance and their end listeners fire on the render thread, whether or not the
 * surface exists yet.
 */
public class FPSSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    static final int FPS = 30;
    /**
     * Iteration works on a snapshot, so a child removed during a frame may still be updated or
     * drawn in that frame.
     */
    private final List children = new CopyOnWriteArrayList();
    private volatile Thread renderThread;
    private boolean surfaceReady; // guarded by this, so no frame draws on a destroyed surface

    public FPSSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void addChild(SpriteGroup child) {
        // Each group is given FPS so that its tracks advance at this frame rate.
        child.setFrameRate(FPS);
        children.add(child);
    }

    public synchronized void removeChild(int index) {
        // An index at or past the end is ignored.
        if (index < children.size()) {
            children.remove(index);
        }
    }

    public void removeElement(SpriteGroup element) {
        children.remove(element);
    }

    public int getChildrenSize() {
        return children.size();
    }

    public synchronized void startRender() {
        // Only one render thread runs; calling this again while it runs does nothing.
        if (renderThread == null) {
            renderThread = new Thread(this, "FPSSurfaceView");
            renderThread.start();
        }
    }

    public synchronized void stopRender() {
        if (renderThread != null) {
            // Nulling the field ends the loop at its next check, and the interrupt cuts a sleep
            // short.
            renderThread.interrupt();
            renderThread = null;
        }
    }

    public void release() {
        stopRender();
        children.clear();
    }

    @Override
    public void run() {
        // At 30 FPS, integer division gives 33 ms per frame.
        final long frameTime = 1000L / FPS;
        // The loop runs only while this thread is the current render thread, so after a stop
        // followed by a start the old thread exits.
        while (renderThread == Thread.currentThread()) {
            long begin = System.currentTimeMillis();
            for (Object child : children) {
                ((SpriteGroup) child).update();
            }
            synchronized (this) {
                // A null canvas skips drawing for that frame; the updates above have already run.
                Canvas canvas = surfaceReady ? getHolder().lockCanvas() : null;
                if (canvas != null) {
                    // Clears to fully transparent, so the translucent surface shows what lies
                    // below it.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    for (Object child : children) {
                        ((SpriteGroup) child).draw(canvas);
                    }
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            // If a frame took longer than 33 ms, the thread sleeps 1 ms instead of a negative
            // time.
            long wait = frameTime - (System.currentTimeMillis() - begin);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
                // An interrupt ends the thread.
                return;
            }
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
