/*
 * Renders tag data as TextView chips inside a caller's container. getInstance lazily creates one
 * shared TagUtils, and its constructor stores the given Context in a static field that both render
 * methods use for inflating. showTag draws each TagEntity with a rounded 1dp outline; the color
 * comes from the entity's type string, or from color resources when that string is empty.
 * showCompanyLibraryLabels splits a comma-separated string and fills each chip with a random
 * opaque color. Both methods clear the container first, so calling either again replaces the
 * earlier chips instead of adding to them.
 */
package com.garsabex.decoration_company.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.utils.DensityUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.TagEntity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class TagUtils {

    private static TagUtils tagUtils;

    /**
     * Static, so every instance shares it; any constructor call overwrites it, including one made
     * outside getInstance.
     */
    private static Context context;

    public TagUtils(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: only the first call's Context is stored, and later calls return the
     * same instance and ignore their argument.
     */
    public static TagUtils getInstance(Context contexts) {

        if (tagUtils == null) {
            synchronized (TagUtils.class) {
                if (tagUtils == null) {
                    tagUtils = new TagUtils(contexts);
                }
            }
        }
        return tagUtils;
    }

    /**
     * 显示标签
     */
    public void showTag(FlexboxLayout flexboxLayout, List<TagEntity> list) {
        // Clearing first keeps repeated calls from stacking chips; a null or empty list leaves the
        // container empty.
        flexboxLayout.removeAllViews();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i ++ ){
                TagEntity tagEntity = list.get(i);

                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags, null);

                textView.setText(tagEntity.getName());

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(5);

                textView.setBackground(gradientDrawable);

                /**
                 * 设置文字颜色
                 */
                if (StringUtils.isNotEmpty(tagEntity.getType())) {
                    // The type string holds a color, trimmed and then parsed; Color.parseColor
                    // throws IllegalArgumentException for text that is not a color such as
                    // "#RRGGBB". Text and stroke share that color.
                    textView.setTextColor(Color.parseColor(tagEntity.getType().trim()));
                    gradientDrawable.setStroke(DensityUtils.dip2px(1), Color.parseColor(tagEntity.getType().trim()));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.textColor3));
                    gradientDrawable.setStroke(DensityUtils.dip2px(1), context.getResources().getColor(R.color.textColor6));
                }

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first chip gets no start margin so the row starts flush with the container;
                // every later chip gets a 3dp gap before it.
                if (i == 0) {
                    lp.setMarginStart(0);
                } else {
                    lp.setMarginStart(DensityUtils.dip2px(3));
                }
                textView.setLayoutParams(lp);

                flexboxLayout.addView(textView);
            }

        }
    }

    /**
     * The labels are added in order to a LinearLayout, so they are not wrapped onto new lines the
     * way showTag's chips are.
     */
    public void showCompanyLibraryLabels(LinearLayout flexboxLayout, String labels) {
        flexboxLayout.removeAllViews();


        if (StringUtils.isNotEmpty(labels)) {
            // split(",") drops trailing empty pieces but keeps inner ones: "a,b," gives two
            // labels, "a,,b" gives three with an empty middle label. Spaces around the names are
            // kept.
            String[] splitArray = labels.split(",");
            for (String label : splitArray) {
                TextView labelView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_label_view, null);
                labelView.setText(label);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtils.dip2px(2));

                // Each channel is drawn from 0 to 255 for each label and alpha is fixed at 255, so
                // colors differ on every redraw.
                Random rand = new Random();
                int r = rand.nextInt(256);
                int g = rand.nextInt(256);
                int b = rand.nextInt(256);

                gradientDrawable.setColor(Color.argb(255, r, g, b));

                labelView.setBackground(gradientDrawable);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every label gets an 8dp left margin, the first one included.
                layoutParams.leftMargin = DensityUtils.dip2px(8);

                labelView.setLayoutParams(layoutParams);


                flexboxLayout.addView(labelView);
            }

        }
    }

}
