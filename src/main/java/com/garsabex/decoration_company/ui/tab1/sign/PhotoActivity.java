/*
 * Shows a captured photo full screen with time, date, user name and address text beside it, and
 * lets the user cancel or confirm. onCreate reads the photo path and the four text values from the
 * launching intent, then binds the views, fills them and wires the two buttons, in that order.
 * Confirming renders the rl_layout view to an image, saves it, posts an Intent carrying the saved
 * path through EventBus and closes the screen. Cancelling only closes it.
 */
package com.garsabex.decoration_company.ui.tab1.sign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;

import org.greenrobot.eventbus.EventBus;

/**
 *  照片页面
 */

public class PhotoActivity extends CrosheBaseSlidingActivity {
    private String  filePath;
    private String time;
    private String date;
    private String name;
    private String aoiName;
    /**
     * Intent extra keys the launching screen must use; each value is read once in onCreate and
     * shown unchanged in its TextView.
     */
    public static final String EXTRA_CURRENT_TIME="time";
    public static final String EXTRA_CURRENT_DATE="date";
    public static final String EXTRA_CURRENT_USER_NAME="user_name";
    public static final String EXTRA_CURRENT_ADDRESS_NAME="address";
    private ImageView img_path;
    private TextView tv_time,tv_date,tv_user_name,tv_address;
    public static final String EXTRA_PHOTO_PATH = "path";
    private RelativeLayout rl_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        fullScreen();
        // Extras are read before initData, which uses them; filePath goes to Uri.parse, so the
        // path extra must be supplied.
        filePath = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
        time=getIntent().getStringExtra(EXTRA_CURRENT_TIME);
        date=getIntent().getStringExtra(EXTRA_CURRENT_DATE);
        name=getIntent().getStringExtra(EXTRA_CURRENT_USER_NAME);
        aoiName=getIntent().getStringExtra(EXTRA_CURRENT_ADDRESS_NAME);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_path=getView(R.id.img_path);
        tv_time=getView(R.id.tv_time);
        tv_date=getView(R.id.tv_date);
        tv_user_name=getView(R.id.tv_user_name);
        tv_address=getView(R.id.tv_address);
        rl_layout=getView(R.id.rl_layout);
    }

    private void initData() {
        img_path.setImageURI(Uri.parse(filePath));
        tv_time.setText(time);
        tv_date.setText(date);
        tv_user_name.setText(name);
        tv_address.setText(aoiName);
    }

    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sign).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_cancel: //取消
                finish();
                break;
            case R.id.tv_sign://签到
                sign();
                break;
        }
    }

    //截屏签到
    private void sign() {
        // Whatever rl_layout holds when Sign is tapped, including the filled-in text views inside
        // it, becomes the saved picture; signImg is the path ImageUtils returns.
        String signImg=ImageUtils.saveBitmap(null,"sign",ImageUtils.getScreenPhoto(rl_layout));
        Intent result = new Intent();
        // The action string and the signImg key are the ones SignActivity.onDefaultEvent checks
        // before it shows the picture and keeps its path for submission.
        result.putExtra("EXTRA_DO_ACTION", "signImgAction");
        result.putExtra("signImg", signImg);
        EventBus.getDefault().post(result);
        finish();
    }
}
