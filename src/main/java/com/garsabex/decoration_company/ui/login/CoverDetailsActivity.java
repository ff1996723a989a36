/*
 * Shows a single cover image from a path passed in the intent, with the app logo as the default
 * image. The start button opens StartMakeCoverActivity and passes on the cover id and type under
 * the same extra keys this screen reads.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 封面详情
 */
public class CoverDetailsActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_IMG_PATH = "path"; // 图片路径
    public static final String EXTRA_COVER_ID = "id"; // 封面ID
    public static final String EXTRA_COVER_TYPE = "coverType"; // 封面类型

    private ImageView img_premises_book;

    private String path; // 图片路径
    private int id; // 封面ID
    private int coverType; // 封面类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_details);

        path = getIntent().getStringExtra(EXTRA_IMG_PATH);
        // Id and type fall back to 0 when the extra is missing.
        id = getIntent().getIntExtra(EXTRA_COVER_ID, 0);
        coverType = getIntent().getIntExtra(EXTRA_COVER_TYPE, 0);

        initView();    //控件初始化
        initData();    //数据初始化
        initListener();   //监听初始化
    }

    /**
     * 控件初始化
     */
    private void initView() {
        img_premises_book = getView(R.id.img_premises_book);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "封面", false);

        // R.mipmap.logo is passed as the default image for when the path cannot be shown.
        ImageUtils.displayImage(img_premises_book, path, R.mipmap.logo);
    }

    /**
     * 监听初始化
     */
    private void initListener() {
        findViewById(R.id.tv_start_make_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses this class's own key constants, so StartMakeCoverActivity must read "id"
                // and "coverType" to get these values.
                getActivity(StartMakeCoverActivity.class)
                        .putExtra(EXTRA_COVER_ID, id)
                        .putExtra(EXTRA_COVER_TYPE, coverType)
                        .startActivity();
            }
        });
    }

}
