/*
 * Shows a list of pictorials as swipeable full-page images and lets the user set the visible one
 * as the company welcome cover or delete it. onCreate reads the list and start index from the
 * Intent and builds one inflated image view per entry for a WelcomePagerAdapter. The selected
 * entry's id is kept in pictorialId, which the page listener updates. Both actions go through a
 * confirm dialog and then setInterface, which sends the request for the current pictorialId. A
 * delete closes the screen and posts "deleteMyAction" so the list reloads; setting the cover logs
 * in again to refresh the stored cover URL.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.WelcomePagerAdapter;
import com.garsabex.decoration_company.entity.CoverEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我制作的详情
 */
public class MymakeDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent keys shared with MyMakeActivity, which supplies the list and the tapped position.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_INDEX = "index";
    private List<View> views = new ArrayList<View>();
    private ViewPager viewPager;
    private List<CoverEntity> list;
    private int index;
    /**
     * The id sent by both server actions; it has to follow the visible page, so it is set from the
     * start index here and again in onPageSelected.
     */
    private int pictorialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymake_details);
        list = (List<CoverEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        viewPager = (ViewPager) getView(R.id.viewPager);
    }

    private void initData() {
        // The title counts from 1, so index 2 in a list of 5 shows "(3/5)".
        HeadUntils.setHeadAndBack(this, "我制作的(" + (index + 1) + "/" + list.size() + ")", false);
        if (list != null && list.size() > 0) {
            pictorialId = list.get(index).getPictorialId();
            for (CoverEntity entity : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_welcome_view, null);
                ImageUtils.displayImage((ImageView) view.findViewById(R.id.img_welcome), entity.getPictorialImgTempStr(), R.mipmap.logo);
                views.add(view);
            }
        }
        // The adapter gets the views built above, one per entry in list order, so page i shows
        // list entry i.
        WelcomePagerAdapter adapter = new WelcomePagerAdapter(views);
        viewPager.setAdapter(adapter);
        // Opens on the item tapped in the list screen.
        viewPager.setCurrentItem(index);
    }

    private void initListener() {
        findViewById(R.id.ll_set_cover).setOnClickListener(this);
        findViewById(R.id.ll_delete_cover).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps pictorialId and the header count in step with the page the user lands on,
                // so the actions apply to the image on screen.
                pictorialId = list.get(i).getPictorialId();
                HeadUntils.setHeadAndBack(MymakeDetailsActivity.this, "我制作的(" + (i + 1) + "/" + list.size() + ")", false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Type 0 means set as cover and type 1 means delete; setInterface and its callback
            // branch on these two values.
            case R.id.ll_set_cover:
                /*设置封面*/
                dialog(0, "设置为封面", "是否创建为企业个性化封面");
                break;
            case R.id.ll_delete_cover:
                /*删除封面*/
                dialog(1, "删除", "是否删除个性化封面");
                break;
        }
    }

    /**
     * 弹出提示框
     */
    private void dialog(final int type, final String title, String msg) {
        DialogUtils.confirm(context, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Runs only when the user confirms, carrying the type chosen in onClick through to
                // setInterface.
                setInterface(type);
            }
        });
    }

    /**
     * 封面设置
     */
    private void setInterface(final int type) {
        // The progress shown here is hidden in each outcome: in the callback for failure and
        // delete, and in saveCover's callback for a successful set-cover.
        showProgress("加载中……");
        SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                if (isSuccess) {
                    // For a delete, the screen finishes and then posts the event that makes
                    // MyMakeActivity reload page 1.
                    if (type == 1) {
                        hideProgress();
                        toast(msg);
                        finish();
                        EventBus.getDefault().post("deleteMyAction");
                    } else {
                        // Progress stays visible until saveCover's login returns, and this
                        // request's message is the one toasted then.
                        saveCover(msg);
                    }

                } else {
                    hideProgress();
                    toast(msg);
                }
            }
        };
        // Any type other than 0 or 1 sends no request, and the progress shown above stays up.
        if (type == 0) {
            RequestServer.setWelcomeCover(pictorialId, callBack);
        } else if (type == 1) {
            RequestServer.delPictorial(pictorialId, callBack);
        }
    }

    /**
     * 刷新用户个人信息
     *
     * @param msg
     */
    private void saveCover(final String msg) {
        // Logs in again with the phone and pwd stored in the application record to fetch fresh
        // company info that includes the new cover.
        RequestServer.login(CPApplication.getInstance().aRecord.getString("phone"), CPApplication.getInstance().aRecord.getString("pwd"),
                new SimpleHttpCallBack<UserEntity>() {
                    @Override
                    public void onCallBackEntity(boolean isSuccess, String msg1, UserEntity entity) {
                        super.onCallBackEntity(isSuccess, msg1, entity);
                        hideProgress();
                        // Toasts the set-cover message msg, not the login message msg1, whatever
                        // the login outcome.
                        toast(msg);
                        if (isSuccess && entity != null && entity.getCompanyInfo() != null) {
                            // Stores the new welcome cover URL only when the login succeeded and
                            // returned company info; otherwise the stored cover is left as it was.
                            CPApplication.getInstance().aRecordCover.setAttr("cover", entity.getCompanyInfo().getWelcomeCoverUrl());
                        }
                    }
                });

    }
}
