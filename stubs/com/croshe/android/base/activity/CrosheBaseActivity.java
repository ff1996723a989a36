// Stand-in for the Croshe base framework's CrosheBaseActivity: the app's base screen (view lookup, toasts,
// dialogs, progress, full screen, permissions, the intent builder) and the EventBus bridge: every screen is
// registered while it lives, and a posted Intent carrying "EXTRA_DO_ACTION" reaches onDefaultEvent.
package com.croshe.android.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.croshe.android.base.extend.content.CrosheIntent;
import com.croshe.android.base.utils.BaseAppUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ExitApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class CrosheBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context = this;
    protected Handler handler = new Handler();
    /** Kept for the subclasses that set it; registration does not depend on it. */
    protected boolean isEvent;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.ACTIVITIES.add(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        ExitApplication.ACTIVITIES.remove(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrosheDoAction(Intent intent) {
        String action = intent.getStringExtra("EXTRA_DO_ACTION");
        if (action != null) {
            onDefaultEvent(action, intent);
        }
    }

    /** Receives every posted Intent that names an action in "EXTRA_DO_ACTION". */
    public void onDefaultEvent(String action, Intent intent) {
    }

    @Override
    public void onClick(View v) {
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public CrosheIntent getActivity(Class<?> target) {
        return new CrosheIntent(this, target);
    }

    public void toast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(String message) {
        DialogUtils.alert(this, null, message);
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void fullScreen() {
        fullScreen(true);
    }

    /** Hides (true) or shows (false) the status bar. */
    public boolean fullScreen(boolean full) {
        if (full) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return full;
    }

    /** Asks for the manifest's permissions that are not granted yet. */
    public void checkPermission() {
        try {
            String[] requested = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> missing = new ArrayList<>();
            for (int i = 0; requested != null && i < requested.length; i++) {
                if (ContextCompat.checkSelfPermission(this, requested[i]) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(requested[i]);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getColorPrimary() {
        return BaseAppUtils.getColorPrimary(this);
    }

    public void displayImage(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }
}
