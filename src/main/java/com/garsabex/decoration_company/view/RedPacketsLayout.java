/*
 * Rains a set of wish views down this layout along random curved paths until stopped. startRain
 * stores the wish list, increments a generation counter and uses a short worker thread to post
 * message 1 to mHandler, whose handleMessage calls addPacket on the handler's thread. The first
 * addPacket inflates one penguin or heart view per wish and starts a 6-second animation for each.
 * Every finished view is removed, queued in mCacheQueue and re-posted, so it falls again. isStop
 * and the generation number decide whether a finished view is requeued, and stopRain or detaching
 * ends the loop as the last views land.
 */
package com.garsabex.decoration_company.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WishListEntiy;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.BezierEvaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class RedPacketsLayout extends RelativeLayout {
    private Random mRandom = new Random();
    private int dWidth, dHeight;
    private Drawable[] mDrawables;
    private Thread mRainThread;
    private RelativeLayout.LayoutParams mLp;
    private int mWidth, mHeight;
    /**
     * Holds views that have finished falling and are waiting to fall again; addPacket treats an
     * empty queue as the signal to build a new batch.
     */
    private LinkedBlockingQueue<View> mCacheQueue = new LinkedBlockingQueue<>();
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs
     * this view and runs addPacket there, not on mRainThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                addPacket();
            }
        }
    };
    private boolean isStop;
    /**
     * Incremented by each startRain; each end listener keeps the value from when it was created,
     * so views from an earlier list are not requeued.
     */
    private int mGeneration;
    private Context context;
    private TextView tv_name;
    private List<WishListEntiy> wish = new ArrayList<>();

    public RedPacketsLayout(Context context) {
        super(context);
        init(context);
    }

    public RedPacketsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPacketsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mLp = new RelativeLayout.LayoutParams(150, 150);
        mLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes bound the random positions in genBezierAnimator and getPoint, so a packet
        // can be added only after a measure pass has given usable sizes.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    private void addPacket() {
        // An empty queue means a fresh batch: one view is inflated per wish and all start
        // together. Otherwise one finished view is re-added. Views from an earlier startRain
        // that are still falling finish and are then dropped, not requeued.
        if (mCacheQueue.isEmpty()) {
            if (wish != null && wish.size() > 0) {
                for (WishListEntiy wishListEntiy : wish) {
                    View view;
                    // Icon type 0 selects the penguin layout and every other value selects the
                    // heart layout; both branches fill the same child ids.
                    if (wishListEntiy.getWishIconType() == 0) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_dm_wish_penguin, null);
                        ImageView img_bg = view.findViewById(R.id.img_bg);
                        ImageView img_header = view.findViewById(R.id.img_header);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        tv_name.setText(wishListEntiy.getCompanyUserName());
                        // Color.parseColor throws IllegalArgumentException for an unrecognized
                        // color string, so getFontColor must hold a parseable value such as a
                        // #RRGGBB code.
                        tv_name.setTextColor(Color.parseColor(wishListEntiy.getFontColor()));
                        ImageUtils.displayImage(img_header, wishListEntiy.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                        img_bg.setImageResource(R.mipmap.icon_penguin_unselect);
                        AppUserInfo.setColorTint(context, img_bg, R.mipmap.icon_penguin_unselect, wishListEntiy.getIconColor());
                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.item_dm_wish_heart, null);
                        ImageView img_bg = view.findViewById(R.id.img_bg);
                        ImageView img_header = view.findViewById(R.id.img_header);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        tv_name.setText(wishListEntiy.getCompanyUserName());
                        tv_name.setTextColor(Color.parseColor(wishListEntiy.getFontColor()));
                        ImageUtils.displayImage(img_header, wishListEntiy.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                        img_bg.setImageResource(R.mipmap.icon_heartbg_unselect);
                        AppUserInfo.setColorTint(context, img_bg, R.mipmap.icon_heartbg_unselect, wishListEntiy.getIconColor());
                    }
                    // The listener captures this wish, and a requeued view keeps it, so the view
                    // reports the same entry however many times it falls.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickHeart != null) {
                                onClickHeart.onClick(wishListEntiy);
                            }
                        }
                    });
                    addView(view);
                    Animator animator = genBezierAnimator(view);
                    animator.start();
                }

            }
        } else {
            // Each finished view posts one message, so a batch restarts one view at a time as each
            // view lands.
            View redPacket = mCacheQueue.poll();
            addView(redPacket);
            Animator animator = genBezierAnimator(redPacket);
            animator.start();
        }
    }

    public void startRain(List<WishListEntiy> wish) {
        this.wish = wish;
        isStop = false;
        mGeneration++;
        // Dropping pending messages and queued views makes the next addPacket see an empty queue
        // and build a fresh batch from the new list.
        mHandler.removeMessages(1);
        mCacheQueue.clear();
        mRainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        });
        mRainThread.start();
    }

    public void stopRain() {
        isStop = true;
        // Removes at most one waiting view and empties the queue; views still falling are handled
        // by AnimatorEndListener when they land.
        removeView(mCacheQueue.poll());
        mCacheQueue.clear();
    }

    private onClickHeart onClickHeart;

    private ValueAnimator genBezierAnimator(View target) {
        // The start is just above the top edge and the end is on the bottom edge, each at a random
        // x. nextInt throws if its bound is not positive, so mWidth - dWidth must be above zero.
        PointF pointF0 = new PointF(mRandom.nextInt(mWidth - dWidth), -dHeight);
        PointF pointF3 = new PointF(mRandom.nextInt(mWidth - dWidth), mHeight);
        // Two random points from getPoint go to the evaluator between the start and end points;
        // the second point can reach twice as far down as the first.
        BezierEvaluator evaluator = new BezierEvaluator(getPoint(1), getPoint(2));
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, pointF0, pointF3);
        animator.addUpdateListener(new BezierListener(target));
        animator.addListener(new AnimatorEndListener(target));
        animator.setTarget(target);
        animator.setDuration(6000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    private PointF getPoint(int i) {
        PointF pointF = new PointF();
        // x falls in [0, mWidth - 100) and y in [0, (mHeight - 100) * i / 2). With mHeight 1100, i
        // = 1 gives y below 500 and i = 2 gives y below 1000. mWidth must be above 100 and mHeight
        // at least 102, or nextInt throws.
        pointF.x = mRandom.nextInt(mWidth - 100);
        pointF.y = mRandom.nextInt((mHeight - 100) * i / 2);
        return pointF;
    }

    /**
     * 贝塞尔曲线变化监听类
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        private View mTarget;

        public BezierListener(View target) {
            mTarget = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让气球随着曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();
            mTarget.setX(pointF.x);
            mTarget.setY(pointF.y);
        }
    }

    /**
     * 属性动画结束监听
     */
    private class AnimatorEndListener extends AnimatorListenerAdapter {
        private View mTarget;
        private int mGen;

        public AnimatorEndListener(View target) {
            mTarget = target;
            // Captured when the animator is built, so a later startRain makes mGen stale for this
            // view.
            mGen = mGeneration;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(mTarget);
            // When stopped, or when startRain was called again since this view started, the view
            // is dropped instead of queued, so the rain ends as the last views land.
            if (!isStop && mGen == mGeneration) {
                mCacheQueue.add(mTarget);
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    public onClickHeart getOnClickHeart() {
        return onClickHeart;
    }

    public void setOnClickHeart(onClickHeart onClickHeart) {
        this.onClickHeart = onClickHeart;
    }

    public interface onClickHeart {
        void onClick(WishListEntiy wishListEntiy);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the flag means views already falling are removed when they land and none
        // restart.
        isStop = true;
    }
}
