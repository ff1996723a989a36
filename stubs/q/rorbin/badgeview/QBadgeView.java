// Stand-in for BadgeView's QBadgeView: laid over its target (a ViewGroup, as the app binds a bottom
// navigation item), it draws the number in a red circle at the target's top-right corner, moved in by
// the gravity offset; 0 hides it, above 99 shows "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offsetX, offsetY;
    private int number;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public Badge bindTarget(View target) {
        // The target itself must be a ViewGroup here, or the cast fails; the library's QBadgeView
        // accepts any view whose parent is a ViewGroup and wraps it in a container of its own.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        setContentDescription(number > 0 ? text() : null);
        invalidate();
        return this;
    }

    private String text() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Negative numbers are hidden here as well, where QBadgeView draws a plain dot for them.
        if (number <= 0) return;
        String text = text();
        float radius = Math.max(paint.getTextSize() * 0.8f, paint.measureText(text) / 2 + paint.getTextSize() * 0.3f);
        float cx = getWidth() - offsetX - radius, cy = offsetY + radius;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
