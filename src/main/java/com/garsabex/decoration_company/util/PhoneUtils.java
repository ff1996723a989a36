/*
 * Opens the phone dialer with a number filled in, either after a confirm dialog (callPhone) or
 * directly (callPhoneto). ACTION_DIAL only shows the dialer and the user still places the call, so
 * no call permission is needed.
 */
package com.garsabex.decoration_company.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.croshe.android.base.utils.DialogUtils;

import org.apache.commons.lang3.StringUtils;

public class PhoneUtils {

    public static void callPhone(final Context context, final String phone) {
        // StringUtils.isEmpty is true for both null and "", and either case shows a toast and
        // stops.
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "暂无联系方式", Toast.LENGTH_LONG).show();
            return;
        }
        DialogUtils.confirm(context, "温馨提示", "是否拨打电话：" + phone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application
                // context, start the dialer.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public static void callPhoneto(final Context context, final String phone) {
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "暂无联系方式", Toast.LENGTH_LONG).show();
            return;
        }
        // Same intent as callPhone, but started without asking the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
