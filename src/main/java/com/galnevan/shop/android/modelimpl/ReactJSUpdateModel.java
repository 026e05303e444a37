/*
 * Process-wide holder for React JS download progress: bytes downloaded, total bytes and current
 * speed, set and read through plain accessors. The holder class creates the single instance on the
 * first getInstance call, and class initialization makes that creation thread-safe.
 */
package com.galnevan.shop.android.modelimpl;

import com.zendarel.library.tools.PCUtils;

/**
 *
 * react js下载model，用于保存下载进度等
 */
public class ReactJSUpdateModel {

    private static final class SingletonHolder {
        private static final ReactJSUpdateModel INSTANCE = new ReactJSUpdateModel();
    }

    public static ReactJSUpdateModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 当前下载的文件大小
    private long currentSize = 0;
    // 总文件大小
    private long totalSize = 0;
    // 当前下载速度
    private double currentSpeed = 0;

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 求当前下载的百分比
     */
    public String getCurrentPercent(long currentSize, long totalSize) {
        return PCUtils.getProgressPercent(currentSize, totalSize);
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(double currentSpeed) {
        this.currentSpeed = currentSpeed;
    }
}
