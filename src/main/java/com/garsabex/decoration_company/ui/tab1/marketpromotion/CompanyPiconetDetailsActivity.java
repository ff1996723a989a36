/*
 * Shows one company's micro-site as a one-row list. getData fetches the company for the web id
 * from the launching intent and hands back at most one entity, and onRenderView binds it. While
 * binding, onRenderView caches row views and share values in fields, then passes each section's
 * data to a show* helper. Those helpers, the case tab listener and onClick all read these fields,
 * so they rely on a render having run. "More" taps open other screens with lists from the last
 * loaded entity, the header menu offers edit and share, and event-bus strings reload or close the
 * screen.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.ActivityAdapter;
import com.garsabex.decoration_company.adapter.ConstructionAdapter;
import com.garsabex.decoration_company.adapter.CraftAdapter;
import com.garsabex.decoration_company.adapter.SiteAdapter;
import com.garsabex.decoration_company.adapter.TeamAdapter;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.entity.CompanyEntity;
import com.garsabex.decoration_company.entity.CompanyHonorEntity;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.CraftEntity;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.garsabex.decoration_company.view.ShareView;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 公司微网详情
 */
public class CompanyPiconetDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyEntity> {
    /**
     * Intent key for the web id that getData sends to the detail request.
     */
    public static final String EXTRA_WEB_ID = "web_id";
    private CrosheSwipeRefreshRecyclerView<CompanyEntity> recyclerView;

    /**
     * Read once in onCreate and sent unchanged on every reload.
     */
    private int webId;

    /**
     * Last entity returned by the detail request. It stays null until the first response, and it
     * is also null after a response with no entity.
     */
    private CompanyEntity companyEntity;

    private TextView tv_case_describe;
    private TextView tv_designteam_count;
    private TextView tv_build_count;

    private ImageView img_case;
    private LinearLayout ll_advert;
    private LinearLayout ll_design_team;
    private LinearLayout ll_build;
    private LinearLayout ll_craft;
    private LinearLayout ll_case_base;
    private LinearLayout ll_zxgd;
    private VerticalTextview vertical_title;
    private TabLayout tab_case;

    private RecyclerView recyclerView_design_team;
    private RecyclerView recyclerView_craftshow;
    private RecyclerView recyclerView_zxgd;
    private RecyclerView recyclerView_build_team;
    private RecyclerView recyclerView_activity;


    private String caseCode;//案例code
    private String shareTitle;//分享标题
    private String shareImg;//分享图片
    private String shareContent;//分享内容
    private String shareId;//分享id
    private String companyCode;

    /**
     * Honor titles shown in the vertical ticker. It is cleared and refilled on each render that
     * has honors.
     */
    private ArrayList<String> listStr = new ArrayList<>();
    /**
     * Guards showCompanyHonor so the ticker is configured and started only once.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_piconet_details);
        isEvent = true;
        // Defaults to 0 when the extra is missing, and 0 is then requested as the web id.
        webId = getIntent().getIntExtra(EXTRA_WEB_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Registers this activity as the list's data source. The list then calls getData for rows
        // and getItemViewLayout and onRenderView to draw them.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "公司微网", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
    }

    private void initListener() {
        // Runs after initData has set up the header's right-hand image. Taps on it arrive in
        // onClick under R.id.ll_right.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 更多设计团队
            case R.id.ll_more_designer:
                // Before data arrives, the designer screen gets an empty list. The other "more"
                // screens below get null in that case.
                getActivity(ComapnyWebMorebDesignerActivity.class).putExtra("data", companyEntity != null ? (Serializable) companyEntity.getDesignTeam() : new ArrayList<>()).startActivity();
                break;
            // 更多案例能力
            case R.id.ll_more_case:
                getActivity(CompanyWebMoreCaseActivity.class).putExtra(CompanyWebMoreCaseActivity.EXTRA_DATA, companyEntity != null ? (Serializable) companyEntity.getCompanyCase() : null).startActivity();
                break;
            // 更多在装工地
            case R.id.ll_more_zxgd:
                getActivity(DecorateConSiteActivity.class).putExtra("data", companyEntity != null ? (Serializable) companyEntity.getCaseUnfinished() : null).startActivity();
                break;
            // 更多施工团队
            case R.id.ll_more_build:
                getActivity(CompanyWebMoreConsActivity.class).putExtra("data", companyEntity != null ? (Serializable) companyEntity.getConstructionTeam() : null).startActivity();
                break;
            // 案例详情页面
            case R.id.ll_case_detail:
                // caseCode follows the first case, or the tab last selected in showCasebase. It is
                // null until a render with cases.
                getActivity(CompanycaseDetailsActivity.class).putExtra("case_code", caseCode).startActivity();
                break;
            // 更多点击
            case R.id.ll_right:
                // Popup anchored to the tapped header view, with edit and share entries.
                CroshePopupMenu.newInstance(context)
                        .addItem("编辑", new OnCrosheMenuClick() {// 编辑
                            @Override
                            public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                                // Hands the current entity to the edit screen. This may be null if
                                // nothing has loaded.
                                getActivity(AddCompanyMicrogridActivity.class).putExtra("data", companyEntity).startActivity();
                            }
                        })
                        .addItem("分享", new OnCrosheMenuClick() {// 分享
                            @Override
                            public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                                CroshePopupMenu menu2 = CroshePopupMenu.newInstance(context);
                                // The share values are filled in onRenderView, so they are null
                                // until the first row is drawn.
                                menu2.addItem(new ShareView(context, menu2, 0, shareTitle, shareImg, shareContent,shareId));
                                menu2.showFromBottomMask();
                            }
                        })
                        .setLineMargin(1)
                        .showAnchorRight(v);
                break;
        }
    }

    /**
     * 获取数据接口
     *
     * @param page
     * @param pageDataCallBack
     */
    @Override
    public void getData(int page, final PageDataCallBack<CompanyEntity> pageDataCallBack) {
        // The page number is ignored. Each call, including reloads from onEvent, fetches the whole
        // detail again.
        RequestServer.companyWebDetail(webId, new SimpleHttpCallBack<CompanyEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, CompanyEntity obj) {
                super.onCallBackEntity(success, msg, obj);
                // Assigned before the success check, so a failed response with a null entity also
                // clears the previous entity.
                companyEntity = obj;
                List<CompanyEntity> list = new ArrayList<>();
                if (success && obj != null) {
                    list.add(obj);
                }
                // Always reports page 1, with a single-item list on success or an empty list
                // otherwise.
                pageDataCallBack.loadData(1, list, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyEntity obj, int viewType, int position) {
        return R.layout.item_company_piconet_detail;
    }

    /**
     * 绑定布局
     *
     * @param obj
     * @param viewHolder
     * @param position
     */
    @Override
    public void onRenderView(CompanyEntity obj, int viewHolder, int position, CrosheViewHolder holder) {

        // Share values come from the rendered entity. For example, company code C01 gives share id
        // "companyWeb_C01".
        shareTitle = obj.getCompanyName();
        shareImg = obj.getCompanyLogoUrl();
        shareContent = obj.getCompanyAddress();
        shareId = "companyWeb_" + obj.getCompanyCode();
        companyCode = obj.getCompanyCode();
        // Views are kept in fields because the show* helpers and the tab listener use them after
        // this method. They always point at the most recently rendered row.
        tv_case_describe = holder.getView(R.id.tv_case_describe);
        tv_designteam_count = holder.getView(R.id.tv_designteam_count);
        tv_build_count = holder.getView(R.id.tv_build_count);

        img_case = holder.getView(R.id.img_case);
        ll_advert = holder.getView(R.id.ll_advert);
        ll_design_team = holder.getView(R.id.ll_design_team);
        ll_build = holder.getView(R.id.ll_build);
        ll_craft = holder.getView(R.id.ll_craft);
        ll_case_base = holder.getView(R.id.ll_case_base);
        ll_zxgd = holder.getView(R.id.ll_zxgd);
        vertical_title = holder.getView(R.id.vertical_title);
        tab_case = holder.getView(R.id.tab_case);

        recyclerView_design_team = holder.getView(R.id.recyclerView_design_team);
        recyclerView_craftshow = holder.getView(R.id.recyclerView_craftshow);
        recyclerView_zxgd = holder.getView(R.id.recyclerView_zxgd);
        recyclerView_build_team = holder.getView(R.id.recyclerView_build_team);
        recyclerView_activity = holder.getView(R.id.recyclerView_activity);


        // These section headers route to this activity's onClick, which switches on their ids.
        holder.onClick(R.id.ll_more_designer, this);
        holder.onClick(R.id.ll_more_case, this);
        holder.onClick(R.id.ll_more_zxgd, this);
        holder.onClick(R.id.ll_more_build, this);
        holder.onClick(R.id.ll_case_detail, this);

        holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
        holder.setTextView(R.id.tv_company_address, obj.getCompanyAddress());
        holder.setTextView(R.id.tv_company_phone, "联系电话：" + obj.getCompanyPhone());

        holder.displayImage(R.id.img_company_logo, obj.getCompanyLogoUrl(), R.mipmap.logo);

        List<CompanyHonorEntity> companyHonorList = obj.getCompanyHonor();
        // When the entity has no honors, the ticker is hidden and listStr keeps its previous
        // titles.
        if (companyHonorList != null && companyHonorList.size() > 0) {
            vertical_title.setVisibility(View.VISIBLE);
            // Cleared first so titles from a previous render are not kept alongside the new ones.
            listStr.clear();
            for (CompanyHonorEntity entity : companyHonorList) {
                listStr.add(entity.getTitle());
            }
            showCompanyHonor();
        } else {
            vertical_title.setVisibility(View.GONE);
        }

        // Each helper either fills its section or hides it when its data is null or empty.
        showAdvert(obj.getWebImagesList());
        showSignup(obj.getCompanyActivity());
        showDesignTeam(obj.getDesignTeam());
        showCasebase(obj.getCompanyCase());
        showCraft(obj.getCompanyCraft());
        showDecorationSite(obj.getCaseUnfinished());
        showconstructionTeam(obj.getConstructionTeam());

    }

    /**
     * 企业荣誉
     */
    private void showCompanyHonor() {

        // Only the first call sets listStr on the ticker and starts scrolling. Later calls do
        // nothing, although onRenderView still refreshes listStr's contents.
        if (isFirst) {
            isFirst = false;
            vertical_title.setTextList(listStr);
            //每两秒切换文字
            vertical_title.setText(14, 0, Color.parseColor("#666666"));
            // Each title stays for 2000 ms, and the switch animation lasts 300 ms.
            vertical_title.setTextStillTime(2000);
            vertical_title.setAnimTime(300);

            vertical_title.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Any ticker item opens the honors screen for the company code of the latest
                    // render.
                    getActivity(EnterpriseHonorActivity.class).putExtra("code", companyCode).startActivity();
                }
            });

            vertical_title.startAutoScroll();
        }
    }


    /**
     * 广告轮播图
     *
     * @param webImagesList
     */
    private void showAdvert(final List<String> webImagesList) {
        if (webImagesList != null && webImagesList.size() > 0) {
            MyAdvertView myAdvertView = new MyAdvertView(context, webImagesList);
            myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The image list is copied to an array, and the tapped position picks the
                    // first image shown in the viewer.
                    String[] imgArray = webImagesList.toArray(new String[webImagesList.size()]);
                    AIntent.startShowImage(context, imgArray[position], imgArray);
                }
            });

            // The previous banner view is replaced on each render that has images.
            ll_advert.removeAllViews();
            ll_advert.addView(myAdvertView);
        } else {
            ll_advert.removeAllViews();
            ll_advert.setBackgroundResource(R.mipmap.icon_company_detail_advert);
        }
    }

    /**
     * 显示我的报名
     *
     * @param myActivityList
     */
    private void showSignup(final List<CompanyActivityPackageEntity> myActivityList) {

        // Hidden first, so a re-render without activities clears any earlier list.
        recyclerView_activity.setVisibility(View.GONE);

        if (myActivityList != null && myActivityList.size() > 0) {
            recyclerView_activity.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView_activity.setLayoutManager(manager);
            ActivityAdapter adapter = new ActivityAdapter(context, myActivityList);
            recyclerView_activity.setAdapter(adapter);
        }
    }


    /**
     * 显示设计团队
     *
     * @param designTeamList
     */
    private void showDesignTeam(final List<WorkmEntity> designTeamList) {

        // Both views are hidden up front and shown again only when there are designers.
        ll_design_team.setVisibility(View.GONE);
        recyclerView_design_team.setVisibility(View.GONE);

        if (designTeamList != null && designTeamList.size() > 0) {
            // The header shows the member count. For example, 3 designers give "共3人".
            tv_designteam_count.setText("共" + designTeamList.size() + "人");
            recyclerView_design_team.setVisibility(View.VISIBLE);
            ll_design_team.setVisibility(View.VISIBLE);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            // A horizontal layout shows team members side by side.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_design_team.setLayoutManager(manager);
            TeamAdapter adapter = new TeamAdapter(context, designTeamList);
            recyclerView_design_team.setAdapter(adapter);
        }
    }

    /**
     * 显示案例
     *
     * @param companyCase
     */
    private void showCasebase(final List<CompanyCaseEntity> companyCase) {

        if (companyCase != null && companyCase.size() > 0) {
            ll_case_base.setVisibility(View.VISIBLE);
            // The first case is shown directly. The tab listener is added after the tabs, so the
            // automatic selection of the first added tab does not reach it.
            ImageUtils.displayImage(img_case, companyCase.get(0).getCoverImgUrl(), R.mipmap.logo);

            tv_case_describe.setText(companyCase.get(0).getDecorationSummary());
            caseCode = companyCase.get(0).getCaseCode();

            // Old listeners hold the previous case list, so they are removed before the tabs are
            // rebuilt with one tab per case, in list order.
            tab_case.clearOnTabSelectedListeners();
            tab_case.removeAllTabs();
            for (CompanyCaseEntity entity : companyCase) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText(entity.getScreenName());
                tab_case.addTab(tab_case.newTab().setCustomView(textView));
            }
            // The listener is replaced on every render with cases.
            tab_case.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab position indexes companyCase because tabs were added in the same
                    // order.
                    int position = tab.getPosition();
                    ImageUtils.displayImage(img_case, companyCase.get(position).getCoverImgUrl(), R.mipmap.logo);
                    tv_case_describe.setText(companyCase.get(position).getDecorationSummary());
                    caseCode = companyCase.get(position).getCaseCode();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            // The case section is hidden when there are no cases.
            ll_case_base.setVisibility(View.GONE);
        }
    }

    /**
     * 装修公司工艺橱窗
     *
     * @param craftItems
     */
    private void showCraft(List<CraftEntity> craftItems) {

        if (craftItems != null && craftItems.size() > 0) {
            ll_craft.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // Uses the default vertical orientation, unlike the two team rows.
            recyclerView_craftshow.setLayoutManager(manager);
            CraftAdapter adapter = new CraftAdapter(context, craftItems);
            recyclerView_craftshow.setAdapter(adapter);
        } else {
            // The craft section is hidden when there are no craft items.
            ll_craft.setVisibility(View.GONE);
        }
    }

    /**
     * 在装工地
     *
     * @param siteListData1
     */
    private void showDecorationSite(List<SiteEntity> siteListData1) {

        if (siteListData1 != null && siteListData1.size() > 0) {
            ll_zxgd.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // The site list stacks vertically.
            recyclerView_zxgd.setLayoutManager(manager);
            SiteAdapter adapter = new SiteAdapter(context, siteListData1);
            recyclerView_zxgd.setAdapter(adapter);
        } else {
            // The site section is hidden when there are no sites.
            ll_zxgd.setVisibility(View.GONE);
        }
    }

    /**
     * 显示施工团队
     *
     * @param constructionTeam
     */
    private void showconstructionTeam(ConstructionMasterEntity constructionTeam) {

        // Hidden first, so a re-render without a construction team clears the previous row.
        ll_build.setVisibility(View.GONE);
        recyclerView_build_team.setVisibility(View.GONE);

        if (constructionTeam != null) {
            //显示施工团队的界面
            List<WorkmEntity> teamList = new ArrayList<>();

            teamList.addAll(constructionTeam.getWorkmanList());
            teamList.addAll(constructionTeam.getSupervisionList());

            tv_build_count.setText("共" + teamList.size() + "人");
            // Shown whenever the entity exists, even if both lists are empty, in which case it
            // shows "共0人".
            ll_build.setVisibility(View.VISIBLE);
            recyclerView_build_team.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_build_team.setLayoutManager(manager);
            ConstructionAdapter adapter = new ConstructionAdapter(context, teamList);
            recyclerView_build_team.setAdapter(adapter);
        }

    }

    /**
     * 刷新页面
     *
     * @param eventFlag
     */
    @Subscribe
    public void onEvent(String eventFlag) {
        if ("refresh".equals(eventFlag)) {
            // Reloads page 1, which calls getData again and re-renders the row with fresh data.
            recyclerView.loadData(1);
        } else if ("deleteWeb".equals(eventFlag)) {
            // Closes the screen when the micro-site it shows has been deleted.
            finish();
        }
    }
}
