/*
 * Builds a team cover form from the text slots returned for an album id, collects the typed text
 * and two chosen images into one params map, and submits that map to create the album. initData
 * fetches the slot list and createCover inflates one input row per slot; each row writes its text
 * into params under that slot's font id. The two image views open the album picker tagged "img1"
 * or "img2", and onDefaultEvent stores the returned path as a File. submit then adds the type, id
 * and company code, and on success finishes and posts "finish".
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CreateCoverEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Decription: 制作团队封面
 */
public class StartMakeCoverActivity extends CrosheBaseSlidingActivity {

    private ImageView img_logo, img_logo2;

    private LinearLayout ll_img_item, ll_img1, ll_img2, ll_container;

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COVER_TYPE = "coverType";
    /**
     * Album id from EXTRA_ID, defaulting to 0; used both to fetch the slots and as pictorialId on
     * submit.
     */
    private int id;//id 编号
    private int coverType;//画册类型

    /**
     * Shared request body: text keyed by font id, "fileImg1"/"fileImg2" as File values, and the
     * fixed keys added in submit.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_make_cover);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        coverType = getIntent().getIntExtra(EXTRA_COVER_TYPE, 0);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_logo = getView(R.id.img_logo);
        img_logo2 = getView(R.id.img_logo2);
        ll_img_item = getView(R.id.ll_img_item);
        ll_img1 = getView(R.id.ll_img1);
        ll_img2 = getView(R.id.ll_img2);
        ll_container = getView(R.id.ll_container);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "制作团队封面", false);
        RequestServer.pictorialFontList(id, new SimpleHttpCallBack<List<CreateCoverEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<CreateCoverEntity> entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                // On failure nothing is inflated and the form stays empty.
                if (isSuccess) {
                    createCover(entity);
                }
            }
        });
    }

    /**
     * 动态创建封面
     */
    private void createCover(List<CreateCoverEntity> entity) {
        // Clears earlier rows first, so a repeated call rebuilds the list instead of appending to
        // it.
        ll_container.removeAllViews();
        if (entity != null && entity.size() > 0) {
            for (int i = 0; i < entity.size(); i++) {
                final CreateCoverEntity et = entity.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_create_cover, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText("内容" + (i + 1));
                EditText et_input = view.findViewById(R.id.et_input);
                et_input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable str) {
                        // Only non-empty text is stored; the key is the font id as a string, so
                        // font id 7 gives key "7".
                        if (StringUtils.isNotEmpty(str.toString())) {
                            params.put(String.valueOf(et.getFontId()), str.toString());
                        }
                    }
                });
                ll_container.addView(view);
            }
        }
    }

    private void initListener() {
        findViewById(R.id.img_logo).setOnClickListener(this);
        findViewById(R.id.img_logo2).setOnClickListener(this);
        findViewById(R.id.tv_start_make_book).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_logo://背景图
                Bundle bundle = new Bundle();
                // The "img1" tag comes back as the action checked in onDefaultEvent, which routes
                // the image to the background slot.
                bundle.putString("EXTRA_DO_ACTION", "img1");
                // Limiting the selection to one image lets onDefaultEvent read the single-path
                // result.
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.img_logo2://logo
                bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", "img2");
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.tv_start_make_book://立即制作
                submit();
                break;

            default:
                break;
        }
    }

    private void submit() {
        // These keys are put on every submit, so tapping again overwrites them rather than adding
        // duplicates.
        params.put("pictorialType", coverType);
        params.put("pictorialId", id);
        // The company code comes from the logged-in user's stored company info.
        params.put("fromCode", AppUserInfo.getUser().getCompanyInfo().getCompanyCode());
        showProgress("制作中,请耐心等待...");
        RequestServer.createPictorial(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    finish();
                    // Posts "finish" after closing so other listening screens can close too.
                    EventBus.getDefault().post("finish");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        //背景图
        if ("img1".equals(action)) {
            // Reads the single selected path; the selection limit of 1 set in onClick matches this
            // single-path key.
            String img1 = intent.getExtras().getString(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            // Stored as a File so the request can send the image; picking again replaces the
            // earlier file under the same key.
            params.put("fileImg1", new File(img1));
            displayImage(img_logo, img1);
        } else if ("img2".equals(action)) {
            //公司logo
            String img2 = intent.getExtras().getString(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            params.put("fileImg2", new File(img2));
            displayImage(img_logo2, img2);
        }
    }
}
