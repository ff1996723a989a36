// Stand-in for the Croshe base framework's CroshePopupMenu: a fluent popup of titled items (with an optional
// icon) or whole views, shown in a Dialog window at the bottom or centre over a dimmed screen, or next to an
// anchor view; a titled item closes the menu and calls its OnCrosheMenuClick.
package com.croshe.android.base.views.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.listener.OnCrosheMenuListener;
import com.croshe.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CroshePopupMenu {

    private final Context context;
    private final LinearLayout content;
    private final List<View> itemViews = new ArrayList<>();
    private final List<LinearLayout.LayoutParams> itemParams = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private int lineColor = 0xffeeeeee;
    private int lineMargin;
    private int itemTitleGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    private OnCrosheMenuListener menuListener;
    private Dialog dialog;

    private CroshePopupMenu(Context context) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
    }

    public static CroshePopupMenu newInstance(Context context) {
        return new CroshePopupMenu(context);
    }

    public CroshePopupMenu addItem(String title, OnCrosheMenuClick click) {
        return addItem(title, 0, click);
    }

    public CroshePopupMenu addItem(String title, int iconRes, final OnCrosheMenuClick click) {
        final CrosheMenuItem item = new CrosheMenuItem();
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextSize(15);
        view.setTextColor(0xff333333);
        view.setBackgroundColor(Color.WHITE);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setCompoundDrawablePadding(DensityUtils.dip2px(8));
        view.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(12), DensityUtils.dip2px(16), DensityUtils.dip2px(12));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onItemClick(item);
                }
                close();
                click.onClick(item, v);
            }
        });
        titleViews.add(view);
        return addItem(view);
    }

    public CroshePopupMenu addItem(View view) {
        return addItem(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public CroshePopupMenu addItem(View view, LinearLayout.LayoutParams params) {
        itemViews.add(view);
        itemParams.add(params);
        return this;
    }

    public CroshePopupMenu setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /** The left and right margin of the lines between items, in px. */
    public CroshePopupMenu setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
        return this;
    }

    public CroshePopupMenu setItemTitleGravity(int gravity) {
        this.itemTitleGravity = gravity;
        return this;
    }

    public CroshePopupMenu setOnCrosheMenuShowListener(OnCrosheMenuListener listener) {
        this.menuListener = listener;
        return this;
    }

    public void showFromBottomMask() {
        show(Gravity.BOTTOM, 0, 0, true, true);
    }

    public void showFromCenterMask() {
        show(Gravity.CENTER, 0, 0, false, true);
    }

    /** Below the anchor, full width, over a dimmed screen. */
    public void showFromTop(View anchor) {
        show(Gravity.TOP, 0, anchorBottom(anchor), true, true);
    }

    /** Below the anchor, its right edge on the anchor's right edge. */
    public void showAnchorRight(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        show(Gravity.TOP | Gravity.RIGHT, DensityUtils.getWidthInPx() - location[0] - anchor.getWidth(),
                anchorBottom(anchor), false, false);
    }

    /** Above the anchor, its left edge on the anchor's left edge. */
    public void showAnchorTop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        show(Gravity.BOTTOM | Gravity.LEFT, location[0], DensityUtils.getHeightInPx() - location[1], false, false);
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            if (menuListener != null) {
                menuListener.onBeforeClose(this);
            }
            dialog.dismiss();
        }
    }

    /** The anchor's bottom edge, measured from the top of the window's visible frame. */
    private static int anchorBottom(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        return location[1] + anchor.getHeight() - frame.top;
    }

    private void show(int gravity, int x, int y, boolean fullWidth, boolean dim) {
        if (menuListener != null) {
            menuListener.onBeforeShow(this);
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        if (content.getChildCount() == 0) {
            for (int i = 0; i < itemViews.size(); i++) {
                if (i > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(lineColor);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.setMargins(lineMargin, 0, lineMargin, 0);
                    content.addView(line, params);
                }
                content.addView(itemViews.get(i), itemParams.get(i));
            }
        }
        for (TextView title : titleViews) {
            title.setGravity(itemTitleGravity);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (menuListener != null) {
                    menuListener.close(CroshePopupMenu.this);
                }
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!dim) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        params.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        if (menuListener != null) {
            menuListener.onAfterShow(this);
        }
    }
}
