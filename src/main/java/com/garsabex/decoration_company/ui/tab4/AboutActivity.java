/*
 * Shows the app version and a customer-service phone entry on the About screen. The version label
 * reads versionName from the package manager and displays it as "V " plus the name. If that lookup
 * fails, the stack trace is printed and the label keeps its layout text. Tapping the phone row
 * opens a dialog whose call button dials directly.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 关于我们
 */
public class AboutActivity extends CrosheBaseSlidingActivity {

    private TextView tvVersionName; //版本名称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        HeadUntils.setHeadAndBack(this, "关于我们", false);
        tvVersionName = (TextView) getView(R.id.tvVersionName);
        try {
            String pName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            tvVersionName.setText(("V " + pName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LinearLayout llCallPhone = (LinearLayout) getView(R.id.llCallPhone);
        llCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) means the dialog can only be left through one of its two
                // buttons; 取消 dismisses it with cancel().
                new AlertDialog.Builder(context)
                        .setTitle("客服电话")
                        .setMessage("0000-00000000")
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL places the call without the dialer's confirmation
                                // and needs CALL_PHONE. When that permission is not already
                                // granted, the tap returns without calling and without asking for
                                // it.
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel: " + "0000-00000000"));
                                if (ActivityCompat.checkSelfPermission(AboutActivity.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setCancelable(false).show();
            }
        });
    }
}
