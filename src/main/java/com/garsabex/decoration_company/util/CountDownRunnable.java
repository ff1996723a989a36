/*
 * Counts a CircleCountDownProgressView down on the calling thread. It splits totalTime evenly over
 * the view's starting alpha, calls invalidate(100), then repeatedly calls invalidate(currentAlpha
 * - 1) and sleeps one unit. This continues until getCurrentAlpha is no longer positive or the
 * thread is interrupted.
 */
package com.garsabex.decoration_company.util;

import com.garsabex.decoration_company.view.CircleCountDownProgressView;

/**
 * 修改圆圈倒计时
 * 逐步降低圆圈透明度直到0
 */
public class CountDownRunnable implements Runnable {

    private CircleCountDownProgressView circleCountDownProgressView;
    private long totalTime;


    public CountDownRunnable(CircleCountDownProgressView circleCountDownProgressView, long totalTime) {
        this.circleCountDownProgressView = circleCountDownProgressView;
        this.totalTime = totalTime;
    }

    /**
     * Blocks its thread for about totalTime. With totalTime 5000 and a starting alpha of 100, each
     * step sleeps 50 ms, and integer division rounds down. A starting alpha of 0 makes the
     * division throw ArithmeticException.
     */
    @Override
    public void run() {
        //单位时间：总时间按当前透明度均分
        long unitTime = totalTime / circleCountDownProgressView.getCurrentAlpha();

        // 重绘
        circleCountDownProgressView.invalidate(100);

        while (circleCountDownProgressView.getCurrentAlpha() > 0) {

            circleCountDownProgressView.invalidate(circleCountDownProgressView.getCurrentAlpha() - 1);
            try {
                Thread.sleep(1 * unitTime);
            } catch (InterruptedException e) {
                // An interrupt ends the countdown early and keeps the thread's interrupted status.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }

    }
}
