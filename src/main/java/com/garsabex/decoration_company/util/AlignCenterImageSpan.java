/*
 * An image span that centres its drawable vertically on the midpoint between the line's ascent and
 * descent, rather than on the baseline or bottom as ImageSpan does.
 */
package com.garsabex.decoration_company.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AlignCenterImageSpan extends ImageSpan {
    public AlignCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable b = getDrawable();
        // 以文字中线为基准垂直居中
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // Saving and restoring keeps the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
