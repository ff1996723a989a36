/*
 * Lists cover templates in tabs, one tab per type fetched from the server's PictorialTypeEnum
 * list, and each tab is a CoverFragment given that type's id. The create button opens the album
 * picker for a single image. The picked path comes back through onDefaultEvent and is uploaded as
 * a custom cover for the logged-in user's company. The right header button opens MyMakeActivity.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.fragment.CoverFragment;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.MyMakeActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CreateTeamCoverActivity extends CrosheBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_cover);
        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "创建团队封面", false);
        HeadUntils.setTextRight(this, "我制作的", false);
        findViewById(R.id.btn_create).setOnClickListener(this);
        // ll_right is a static field of HeadUntils, and clicks on it reach onClick under
        // R.id.ll_right.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    private void initListener() {
        // The progress dialog is hidden as soon as the callback runs, whether the request
        // succeeded or not.
        showProgress("加载中……");
        RequestServer.showEnums("PictorialTypeEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<EnumEntity> data) {
                super.onCallBackEntity(isSuccess, msg, data);
                hideProgress();
                if (isSuccess) {
                    // When the request fails or the list is empty, the container stays empty and
                    // no message is shown.
                    if (data != null && data.size() > 0) {
                        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
                        crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
                        crosheHeadTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
                        //小于等于3个则平分宽度
                        if (data.size() <= 3)
                            crosheHeadTabFragment.setTabSpaceEqual(true);
                        for (EnumEntity enumEntity : data) {
                            CoverFragment coverFragment = new CoverFragment();
                            // Each fragment receives its enum's id under "type", so three enum
                            // entries give three tabs, each filtered by its own id.
                            coverFragment.getExtras().putInt("type", enumEntity.getId());
                            crosheHeadTabFragment.addItem(enumEntity.getText(), coverFragment);
                        }
                        // replace swaps out anything already in ll_container, so only one tab
                        // fragment is attached.
                        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, crosheHeadTabFragment).commit();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_create:
                Intent intent = new Intent();
                // EXTRA_DO_ACTION is set to the album class's simple name. onDefaultEvent matches
                // that same string to recognise the picker's result.
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                // A limit of one selection is why only the single-image result path is read back.
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.ll_right:
                getActivity(MyMakeActivity.class).startActivity();
                break;
        }
    }

    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(event)) {
            String imagePath = data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            // A null or empty path is ignored, and nothing is uploaded.
            if (StringUtils.isNotEmpty(imagePath))
                sendCustomer(new File(imagePath));
        }
    }

    private void sendCustomer(File file) {
        showProgress("上传自定义封面……");
        // This requires a logged-in user with company info, because the chain is dereferenced
        // without checks.
        RequestServer.customPictorial(AppUserInfo.getUser().getCompanyInfo().getCompanyCode(), file, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                // The server's message is toasted in both cases. Only on success is
                // refreshLogoPagerAction posted so that listening screens reload their covers.
                if (isSuccess)
                    EventBus.getDefault().post("refreshLogoPagerAction");
            }
        });

    }
}
