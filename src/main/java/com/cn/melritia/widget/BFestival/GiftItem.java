/*
 * Holds one falling gift's bitmap, vertical path, and progress along that path.
 */
package com.cn.melritia.widget.BFestival;

import android.graphics.Bitmap;
import android.graphics.Path;

public class GiftItem {
    /**
     * 图片
     */
    private Bitmap bitmap;
    /**
     * 路径
     */
    private Path path;
    /**
     * 运动进度
     */
    private float progress;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Progress is a fraction of the path length: BFestivalView resets it to 0 and stops advancing
     * it once it reaches 1 or more.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public float getProgress() {
        return progress;
    }
}
