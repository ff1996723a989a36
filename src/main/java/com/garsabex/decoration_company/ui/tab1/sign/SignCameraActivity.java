/*
 * Sits between the sign screen and the stamped photo screen. onCreate reads the time and address
 * extras, shows them and wires the camera button. The button opens the album for one image and
 * tags the request with this class's simple name as its action. When onDefaultEvent later receives
 * that action, it forwards the chosen path, the stored time and address, today's date and the
 * logged-in user's name to PhotoActivity. It then finishes, so this screen does not stay under the
 * photo screen.
 */
package com.garsabex.decoration_company.ui.tab1.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.activity.image.CrosheAlbumActivity;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 签到拍照：取得照片后交给照片页面（PhotoActivity）加上时间、日期、姓名、地点，由它回传签到照片
 */
public class SignCameraActivity extends CrosheBaseSlidingActivity {
    /**
     * Both are kept in fields because onDefaultEvent needs them again after the album returns;
     * either is null when the launching intent lacks that extra.
     */
    private String time;//时间
    private String address;//地点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_camera);
        time = getIntent().getStringExtra("time");
        address = getIntent().getStringExtra("address");
        HeadUntils.setHeadAndBack(this, "拍照", false);
        ((TextView) getView(R.id.tv_time)).setText(time);
        ((TextView) getView(R.id.tv_address)).setText(address);
        findViewById(R.id.btn_camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_camera) { // 相机
            Intent intent = new Intent();
            // onDefaultEvent matches on this action name, so the two places must use the same
            // string.
            intent.putExtra("EXTRA_DO_ACTION", CrosheAlbumActivity.class.getSimpleName());
            // A limit of one image is what lets the result be read below as a single path.
            intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
            AIntent.startAlbum(context, intent.getExtras());
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent result) {
        super.onDefaultEvent(action, result);
        if (CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            // The date is taken when the photo comes back, in yyyy-MM-dd form, while the time is
            // the one passed in when this screen opened.
            getActivity(PhotoActivity.class)
                    .putExtra(PhotoActivity.EXTRA_PHOTO_PATH, result.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name()))
                    .putExtra(PhotoActivity.EXTRA_CURRENT_TIME, time)
                    .putExtra(PhotoActivity.EXTRA_CURRENT_DATE, SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy-MM-dd"))
                    .putExtra(PhotoActivity.EXTRA_CURRENT_USER_NAME, AppUserInfo.getUser().getCompanyUserName())
                    .putExtra(PhotoActivity.EXTRA_CURRENT_ADDRESS_NAME, address)
                    .startActivity();
            finish();
        }
    }
}
