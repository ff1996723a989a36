// Stand-in for dmlib2's DMTextureView (a plain View here): draws the danmaku views handed to its
// Controller, each entering at the bottom and floating up until it leaves the top.
package com.xujiaji.dmlib2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DMTextureView extends View {
    private final List<Item> items = new ArrayList<>();
    private final Controller controller = new Controller();
    private final Random random = new Random();

    public DMTextureView(Context context) {
        this(context, null);
    }

    public DMTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Controller getController() {
        return controller;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float density = getResources().getDisplayMetrics().density, speed = 60 * density / 1000; // px per ms
        float lowest = 0;
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            View v = item.view;
            if (item.start < 0) { // first drawn: measured to this view's width, queued below the others
                v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                item.start = now;
                item.x = random.nextInt(Math.max(1, getWidth() - v.getWidth() + 1));
                item.y = Math.max(getHeight() - v.getHeight(), lowest + 8 * density);
            }
            float y = item.y - (now - item.start) * speed;
            if (y + v.getHeight() < 0) {
                it.remove();
                continue;
            }
            lowest = Math.max(lowest, y + v.getHeight());
            canvas.save();
            canvas.translate(item.x, y);
            v.draw(canvas);
            canvas.restore();
        }
        if (!items.isEmpty()) postInvalidateOnAnimation();
    }

    private static class Item {
        final View view;
        long start = -1;
        float x, y;

        Item(View view) {
            this.view = view;
        }
    }

    public class Controller {
        /** Queues a danmaku view (laid out by this view) to float up. */
        public void add(View view) {
            items.add(new Item(view));
            invalidate();
        }
    }
}
