/*
 * Holds a point's current x and y, which the zoom and offset methods change in place. It also
 * holds a position relative to an origin that the five-argument constructor fixes once and later
 * calls never update.
 */
package com.prilerix.framework_common.bean.ecg;

public class PointModel{

    /**
     * x, y 坐标
     */
    private float x,y;

    private double timestamp;

    /**
     * 相对于原始点0点的距离（已按缩放还原）
     */
    private float originRelativeX, originRelativeY;

    private float mDx,mDy;
    private float zoom;

    public PointModel(float x,float y){
        this.x = x;
        this.y = y;
    }

    /**
     * Each relative value is (coordinate - offset) / zoom; for example x=250, mDx=50, zoom=2 gives
     * 100. A zoom of 0 makes float division yield infinity or NaN. Only this constructor stamps
     * the current time in milliseconds.
     */
    public PointModel(float x,float y,float mDx,float mDy,float zoom){
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.originRelativeX = (x - mDx) / zoom;
        this.originRelativeY = (y - mDy) / zoom;
        timestamp = System.currentTimeMillis();
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getOriginRelativeX() {
        return originRelativeX;
    }

    public float getOriginRelativeY() {
        return originRelativeY;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 缩放
     * @param scale 缩放比例
     */
    public void zoom(float scale){
        this.x *= scale;
        this.y *= scale;
    }

    /**
     * 偏移
     * @param dx x 方向偏移量
     * @param dy y 方向偏移量
     */
    public void addOffset(float dx,float dy){
        // Subtracts the offset, so a positive dx moves the point toward smaller x.
        this.x -= dx;
        this.y -= dy;
    }

    /**
     * 缩放移动
     * @param scale 缩放比例
     * @param dx x 方向偏移量
     * @param dy y 方向偏移量
     */
    public void zoom(float scale,float dx,float dy){
        // Scales first, then adds: x=10, scale=2, dx=5 gives 25.
        this.x = this.x * scale + dx;
        this.y = this.y * scale + dy;
    }

}
