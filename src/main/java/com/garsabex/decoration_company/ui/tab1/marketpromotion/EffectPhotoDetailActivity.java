/*
 * Shows one design case: a cover row, the company and signed designer, a text summary, and follow,
 * like and comment counts, all filled from one detail request. onCreate reads the case code from
 * the intent and binds the views, then showDetail fetches the case. The callback stores cover,
 * link and share values in fields and calls recyclerView.loadData(1). That reload makes getData
 * hand the recycler a one-item list holding the cover URL. onRenderView draws that row with a play
 * or VR button that opens the link in an outside viewer. The share, chat and comment actions in
 * onClick read fields that showDetail fills, so before the response arrives they see empty values.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CaseCompanyEntity;
import com.garsabex.decoration_company.entity.CompanyCaseDetailsEntity;
import com.garsabex.decoration_company.entity.CompanyUserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.ui.tab4.DesignCaseDetailsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.view.ShareView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

//效果图详情
public class EffectPhotoDetailActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<String> {
    /**
     * Holds only the cover image; getData always supplies exactly one row.
     */
    private CrosheRecyclerView<String> recyclerView;
    private ImageView head;//签约设计师头像
    private TextView tv_comment;//点评或文本描述的信息
    private TextView tv_company_name;//企业名称
    private ImageView cir_company_logo;//企业logo
    private ImageView img_follow_case;//是否关注访客
    private ImageView img_case_click;//是否点赞访客
    private TextView tv_zan_count;//点赞数量
    private TextView tv_follow_count;//关注数量
    private TextView tv_comment_count;//评论数量
    private TextView tv_follow;//未关注企业


    private String caseCode;//案例编号
    private String companyUserCode;//案例签约人员编号
    private String companyCode;//公司编号
    private String coverImg;//案例主要图（视频封面）
    /**
     * Opened with ACTION_VIEW from the play button; when it is empty, the button shows a toast
     * instead.
     */
    private String linkUrlPath;//链接路径（视频链接）
    /**
     * Also chooses the overlay: any value above 0 shows the button, 1 uses the play icon and every
     * other value the VR icon.
     */
    private int coverType;//封面类型(0:图片；1：视频;2:VR)
    //分享参数
    private String shareTitle;//分享标题
    private String shareImg;//分享图片
    private String shareContent;//分享文字
    private String shareId;//分享识别编号
    //关注、点赞使用参数
    private int isCaseFocusOn;////是否访客关注（取值:0或1；0:未关注；1：已关注）
    private int isCompanyFocusOn;//是否关注企业
    /**
     * Same rule as the follow flag: 0 shows the un-liked icon, anything else the liked one.
     */
    private int isCaseClick;//是否访客点赞（取值:0或1；0:未点赞；1：已点赞）

    /**
     * Intent extra key for the case code; the same code is forwarded to the text-detail and
     * comment screens.
     */
    public static final String EXTRA_CASE_CODE = "case_code";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_photo_detail);
        fullScreen(false);
        // A missing extra leaves caseCode null, which is then passed as-is to the detail request.
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        // Views must be bound before initData, because the detail callback writes into them and
        // into the recycler.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        head= (ImageView) getView(R.id.head);
        cir_company_logo=(ImageView) getView(R.id.cir_company_logo);
        img_follow_case=(ImageView)getView(R.id.img_follow_case);
        img_case_click= (ImageView) getView(R.id.img_case_click);
        tv_company_name= (TextView) getView(R.id.tv_company_name);
        tv_comment= (TextView) getView(R.id.tv_comment);
        tv_zan_count= (TextView) getView(R.id.tv_zan_count);
        tv_follow_count=(TextView) getView(R.id.tv_follow_count);
        tv_comment_count= (TextView) getView(R.id.tv_comment_count);
        tv_follow= (TextView) getView(R.id.tv_follow);

        recyclerView = (CrosheRecyclerView<String>) getView(R.id.recyclerView);
        // With auto load on, the recycler asks getData for rows by itself; showDetail later calls
        // loadData(1) so the row reflects the fetched cover.
        recyclerView.setAutoLoad(true);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {
        showDetail();
    }

    ;

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.ll_look_text).setOnClickListener(this);
        findViewById(R.id.tv_into_comment).setOnClickListener(this);
        findViewById(R.id.ll_look_comment).setOnClickListener(this);
        findViewById(R.id.ll_company_detail).setOnClickListener(this);
    }

    ;

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click, before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                // The popup holds a single ShareView built from the share fields as they are at
                // tap time, and it slides up from the bottom over a mask.
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                menu.addItem(new ShareView(context, menu, 0,
                        shareTitle, shareImg,
                        shareContent, shareId)).showFromBottomMask();
                break;
            case R.id.ll_chat:
                //与用户留言
                if (StringUtils.isEmpty(companyUserCode)) {
                    toast("咨询人员不在线");
                    return;
                }
                getActivity(ChatActivity.class)
                        .putExtra("userId", companyUserCode).startActivity();
                break;
            case R.id.ll_look_text:
                //查看文字详情
                getActivity(DesignCaseDetailsActivity.class)
                        .putExtra("case_code", caseCode).startActivity();
                break;
            case R.id.tv_into_comment:
            case R.id.ll_look_comment:
                //查看或添加评论
                if (AppUserInfo.getUser() == null) {
                    AppUserInfo.goLogin(context);
                    return;
                }
                getActivity(EffectCommentListActivity.class)
                        .putExtra("code", caseCode)
                        .startActivity();
                break;

        }
    }

    @Override
    public void getData(int index, final PageDataCallBack<String> callBack) {
        // The page index is ignored; each call returns one row holding the current cover URL,
        // which is null until the detail arrives.
        List<String> list = new ArrayList<>();
        list.add(coverImg);
        callBack.loadData(index, list);
    }

    @Override
    public void onRenderView(final String url, int position, int viewType, CrosheViewHolder holder) {
        // R.mipmap.logo is the placeholder for the cover image.
        holder.displayImage(R.id.img_cover, url, R.mipmap.logo);
        holder.setVisibility(R.id.img_playing_button, coverType > 0 ? View.VISIBLE : View.GONE);
        //0:图片，1:视频，2:VR
        holder.displayImage(R.id.img_playing_button, (coverType == 1 ?
                R.mipmap.icon_effect_play_button : R.mipmap.icon_vr_playing));
        holder.onClick(R.id.img_playing_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //观看图片、VR或视频
                if (StringUtils.isEmpty(linkUrlPath)) {
                    toast("文件不存在");
                    return;
                }
                // The MIME type comes from the URL's extension, e.g. a link ending in tour.mp4
                // gives "mp4" and then "video/mp4", so the system offers a matching player; an
                // unrecognised extension yields a null type.
                String extension = MimeTypeMap.getFileExtensionFromUrl(linkUrlPath);
                String mAmp=MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent intent =new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(linkUrlPath),mAmp);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewLayout(String data, int position, int viewType) {
        return R.layout.item_cover_img;
    }


    //获取动态详情
    private void showDetail() {
        RequestServer.showDesignDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, CompanyCaseDetailsEntity entity) {
                super.onCallBackEntity(success, message, entity);
                // On failure or a null entity, the screen keeps its default views and fields.
                if (success && entity != null) {
                    shareTitle=entity.getName();
                    shareImg=entity.getCoverImgUrl();
                    // Example: room 3, hall 2, tailet 1 gives "户型：3室2厅1卫 房屋面积：" followed by the
                    // house area formatted with the pattern "#.##㎡".
                    shareContent="户型：" +entity.getRoom()+"室"+entity.getHall()+"厅"+entity.getTailet()+"卫 房屋面积："
                            +NumberUtils.numberFormat(entity.getHouseArea(),"#.##㎡");
                    // Prefixes the case code, e.g. code A100 gives "case_A100".
                    shareId="case_"+caseCode;
                    //设置封面
                    coverImg = entity.getCoverImgUrl();
                    coverType = entity.getCoverType();
                    linkUrlPath=entity.getLinkUrlPath();
                    // The cover fields must be set before this reload, since getData reads
                    // coverImg when it runs.
                    recyclerView.loadData(1);

                    //查看详情的显示
                    findViewById(R.id.ll_look_text).setVisibility(entity.getShowDetail() ? View.VISIBLE : View.GONE);
                    //企业信息
                    CaseCompanyEntity companyEntity=entity.getCompany();
                    // When there is no company block, companyCode stays null and the logo and name
                    // views keep their defaults.
                    if(companyEntity!=null)
                    {
                        companyCode=companyEntity.getCompanyCode();
                        ImageUtils.displayImage(cir_company_logo,companyEntity.getCompanyLogoUrl(),R.mipmap.icon_headdefault_me);
                        tv_company_name.setText(companyEntity.getCompanyName());
                    }
                    //签约人员信息
                    CompanyUserEntity companyUserEntity=entity.getCompanyUserModel();
                    if(companyUserEntity!=null)
                    {
                        companyUserCode=companyUserEntity.getCompanyUserCode();
                        ImageUtils.displayImage(head,companyUserEntity.getCompanyUserImgUrl(),R.mipmap.icon_headdefault_me);
                    }
                    tv_comment.setText(entity.getDecorationSummary());
                    // Counts are shown as plain integers through String.valueOf.
                    tv_comment_count.setText(String.valueOf(entity.getTotalCaseComment()));
                    //访客是否关注
                    isCaseFocusOn=entity.getIsCaseFocusOn();
                    img_follow_case.setImageResource(isCaseFocusOn==0?R.mipmap.icon_uncollect:R.mipmap.icon_collect);
                    tv_follow_count.setText(String.valueOf(entity.getTotalFocusOn()));
                    //访客是否点赞
                    isCaseClick=entity.getIsCaseClick();
                    img_case_click.setImageResource(isCaseClick==0?R.mipmap.icon_effect_detail_unzan:R.mipmap.icon_effect_detail_zan);
                    tv_zan_count.setText(String.valueOf(entity.getTotalCaseClick()));

                }
            }
        });
    }
}
