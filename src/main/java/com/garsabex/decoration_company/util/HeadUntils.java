/*
 * Fills in a shared title bar inside an activity. It looks up fixed view IDs such as
 * R.id.tv_title, R.id.ll_back and R.id.img_right in the given activity, then sets the text, icons,
 * visibility and back action. The activity's layout must contain those IDs: a missing view makes
 * findViewById return null, and the next call on it throws NullPointerException.
 */
package com.garsabex.decoration_company.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsabex.decoration_company.R;

/**
 * 头部背景工具类
 */
public class HeadUntils {
    /**
     * These fields are shared across all activities. Calls that set ll_right or img_right overwrite
     * them with views from the activity they were given.
     */
    public static LinearLayout ll_right;
    public static ImageView img_right;

    public static void setHeadAndBack(final Activity activity, String title_text, boolean back_hide){
        LinearLayout ll_back = activity.findViewById(R.id.ll_back);
        TextView tv_title = activity.findViewById(R.id.tv_title);
        tv_title.setText(title_text);
        if (back_hide) {
            ll_back.setVisibility(View.GONE);
        } else {
            ll_back.setVisibility(View.VISIBLE);
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes the given activity with finish() and sets no result.
                    activity.finish();
                }
            });
        }
    }

    public static void setImgRight(Activity activity,int resid,boolean is_light){
        ll_right = activity.findViewById(R.id.ll_right);
        img_right = activity.findViewById(R.id.img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(resid);
        if(!is_light){
            // Only when is_light is false is the icon tinted white; a light header keeps the
            // image's own colours.
            AppUserInfo.setColorTint(activity,img_right,resid,"#ffffff");
        }
    }

    /**
     * 设置返回图标图片
     * @param activity
     * @param resid
     */
    public static void setImageBack(Activity activity,int resid){
        ImageView img_back = activity.findViewById(R.id.img_back);
        img_back.setImageResource(resid);
    }

    public static void setTextRight(Activity activity,String text,boolean is_light){
        ll_right = activity.findViewById(R.id.ll_right);
        TextView tv_right = activity.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        // When is_light is false, the text keeps the colour set in the layout. This method updates
        // ll_right but leaves img_right as it was.
        if(is_light){
            tv_right.setTextColor(Color.BLACK);
        }
    }
}
