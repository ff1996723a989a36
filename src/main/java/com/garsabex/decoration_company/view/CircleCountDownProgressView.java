/*
 * Custom view that draws a countdown as a filled circle, a ring around it whose swept arc grows as
 * currentAlpha falls from 100 to 0, and a line of centred text. Sizes, colors and text are read
 * from styled attributes in the constructor into four Paints. startProgress stores a timeout
 * callback and starts a thread running CountDownRunnable on this view. invalidate(int) sets the
 * new value and schedules a redraw with postInvalidate. When onDraw sees a value of 0, it runs the
 * callback once.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.CountDownRunnable;

public class CircleCountDownProgressView extends View {

    private int borderColor;//边框颜色
    private int progressColor;//进度条覆盖的颜色
    private float borderWidth;//边框大小
    private float circleRadius;//中间圆半径
    private String text = "";//提示文字
    private float textSize = 20;//字大小
    private int textColor;//字体颜色
    private float topOffset = 60;//垂直偏移量

    /**
     * Divisor for the sweep angle. With the default 100, the arc reaches 360 degrees when
     * currentAlpha reaches 0. With 200, it stops at 180.
     */
    private int borderAlpha = 100;
    /**
     * Starts at 100, so the first draw shows no progress arc.
     */
    private int currentAlpha = 100;

    private Paint pProgress;
    private Paint pBorder;
    private Paint pText;
    private Paint pCircle;//中间圆
    private int halfWidth;
    private int halfHeight;
    private int circleColor;
    private float circleAndBorderRadius;

    public CircleCountDownProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attrs = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CircleCountDownProgressView, 0, 0);
        circleRadius = attrs.getDimension(R.styleable.CircleCountDownProgressView_circleRadius, 80);
        circleColor = attrs.getColor(R.styleable.CircleCountDownProgressView_circleColor, Color.TRANSPARENT);
        borderColor = attrs.getColor(R.styleable.CircleCountDownProgressView_borderColor, Color.WHITE);
        progressColor = attrs.getColor(R.styleable.CircleCountDownProgressView_progressColor, Color.WHITE);
        borderWidth = attrs.getDimension(R.styleable.CircleCountDownProgressView_borderWidth, 10);
        borderAlpha = attrs.getInteger(R.styleable.CircleCountDownProgressView_borderAlpha, 100);
        text = attrs.getString(R.styleable.CircleCountDownProgressView_text);
        //未设置文字时按空文字处理
        if (text == null) {
            text = "";
        }
        // The default here is the field initializer of 20, used when the textSize attribute is
        // absent.
        textSize = attrs.getDimension(R.styleable.CircleCountDownProgressView_textSize, textSize);
        textColor = attrs.getColor(R.styleable.CircleCountDownProgressView_textColor, Color.WHITE);

        // Radius of the stroke's centre line, which makes the ring's inner edge meet the filled
        // circle. A radius of 80 and a width of 10 give 85, a ring covering 80 to 90.
        circleAndBorderRadius = circleRadius + borderWidth / 2;

        //填充色
        pProgress = new Paint();
        pProgress.setAntiAlias(true);
        pProgress.setColor(progressColor);
        pProgress.setStyle(Paint.Style.FILL);
        //边框
        pBorder = new Paint();
        pBorder.setAntiAlias(true);
        pBorder.setColor(borderColor);
        pBorder.setStyle(Paint.Style.STROKE);
        pBorder.setStrokeWidth(borderWidth);
        //中间圆
        pCircle = new Paint();
        pCircle.setAntiAlias(true);
        pCircle.setColor(circleColor);
        pCircle.setStyle(Paint.Style.STROKE);
        pCircle.setStrokeWidth(borderWidth);
        //文字
        pText = new Paint();
        pText.setAntiAlias(true);
        pText.setStyle(Paint.Style.FILL);
        pText.setColor(textColor);
        // onDraw centres the text horizontally by subtracting half of measureText's width from the
        // centre. The baseline sits topOffset / 4 below centre, which is 15 with the default 60.
        pText.setTextSize(textSize);
    }

    public int getCurrentAlpha() {
        return currentAlpha;
    }

    /**
     * postInvalidate can be called from any thread and queues the redraw on the UI thread, unlike
     * the no-argument invalidate.
     */
    public void invalidate(int currentAlpha) {
        this.currentAlpha = currentAlpha;
        postInvalidate();//别用错了
    }

    private ITimeout iTimeout;
    //当前总共倒计时多久
    public void startProgress(long allTime, ITimeout iTimeout) {
        this.iTimeout = iTimeout;
        // Each call starts a new thread. The callback field is replaced, so only the latest
        // callback runs when 0 is drawn.
        new Thread(new CountDownRunnable(this, allTime)).start();
    }


    /**
     * The filled circle is always drawn. The background ring, progress arc, text and timeout check
     * run only while currentAlpha is 0 or more, so a negative value hides them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //中点坐标
        halfWidth = getWidth() / 2;
        // The centre is recomputed on every draw, so size changes are picked up. Integer division
        // drops the half pixel on odd sizes.
        halfHeight = getHeight() / 2;

        //先画中间圆
        canvas.drawCircle(halfWidth, halfHeight, circleRadius, pProgress);

        //再画边框圆
        if(currentAlpha >= 0) {
            //我们要画边框园
            //那时整个圆内部切一个小圆，外切大圆，从而形成一个圆环，那个圆环边线大小为borderWidth
            //这个小圆恰好就是circleRadius + borderWidth / 2;
            RectF oval = new RectF();
            //left top right bottom ,参照canvas的理论
            oval.left = halfWidth - circleAndBorderRadius;
            // The oval is the square bounding the stroke's centre line, one circleAndBorderRadius
            // from the centre on each side.
            oval.top = halfHeight - circleAndBorderRadius;
            // Written as left plus the diameter, which equals halfWidth plus the radius.
            oval.right = halfWidth - circleAndBorderRadius + 2 * circleAndBorderRadius;
            // In this oval, a sweep of -360 draws the full background ring in circleColor, which
            // is transparent by default. The progress arc then starts at -90, the top, and sweeps
            // clockwise. For example, with borderAlpha 100 and currentAlpha 75, the sweep is (100
            // - 75) * 360 / 100 = 90 degrees.
            oval.bottom = halfHeight - circleAndBorderRadius + 2 * circleAndBorderRadius;

            //圆环（默认终点）
            canvas.drawArc(oval, -90, -360, false, pCircle);

            //圆环（实际终点）
            //Canvas默认将0度设于在正右方向，我们要将0度设置在正上方所以START_ANGLE = -90
            //假设角度不变，则我们从左往右看，角度是递增的
            //角度 = 360 * 百分之百。
            //但是我们圆形扫描是从上往下扫描，即扫描的是已完成的部分，剩余的默认是被遮盖住的
            //扫描结束的时候Alpha是0但是扫描的角度超过了360。这是不对的，于是360应该乘一个“相反的百分之百”
            //弧的终点角度 = 360 * 相反的百分之百。
            //弧的终点角度 = 360 * (100 - Alpha) / totalAlpha
            canvas.drawArc(oval, -90, (100 - currentAlpha) * 360f / borderAlpha, false, pBorder);

            //处理文字
            float textStartX = pText.measureText(text, 0, text.length());

            //画文字
            canvas.drawText(text, halfWidth - textStartX / 2, halfHeight + topOffset / 4, pText);

            // The callback is cleared once it has run, so a redraw at 0 does not call timeout
            // again.
            if(currentAlpha == 0) {
                //通知时间到
                if(iTimeout != null) {
                    ITimeout callback = iTimeout;
                    iTimeout = null;
                    callback.timeout();
                }
            }
        }
    }


    public interface ITimeout {
        void timeout();
    }

}
