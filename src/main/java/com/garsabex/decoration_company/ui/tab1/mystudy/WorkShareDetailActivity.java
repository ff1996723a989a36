/*
 * Shows one work share as a list: a single fixed header row holds the article, and the rows under
 * it hold the first page of comments. showDetail fetches the share by id and stores it in the
 * entity field, and only then loads the list, so the header can render from that field. Which
 * bottom bar appears is set by the launch extras: a comment bar, or an edit/delete bar. Adding a
 * comment and receiving EventBus actions both go back through showDetail. "See more" opens
 * WorkShareMoreCommentActivity.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.fragment.CouserCommentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The list listener is this activity, so getData, getItemViewLayout and onRenderView all read the
 * entity field set by showDetail.
 */
public class WorkShareDetailActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CouserCommentEntity> {

    public static final String EXTRA_PAGE_TYPE = "page_type";
    public static final String EXTRA_SHARE_STATE = "share_state";
    public static final String EXTRA_SHARE_ID = "share_id";

    private CrosheRecyclerView<CouserCommentEntity> recyclerView;
    private ArticleEntity entity;
    /**
     * Taken from EXTRA_SHARE_ID and 0 when the extra is missing; every request on this screen uses
     * it.
     */
    private int shareId;
    private EditText et_content;
    private LinearLayout ll_bottom_reply,ll_modify;

    /**
     * pageType 0, the default, means comment mode. Any other value shows the edit/delete bar,
     * which is hidden again when shareState is 2.
     */
    private int pageType=0, shareState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_share_detail);
        isEvent=true;
        pageType=getIntent().getIntExtra(EXTRA_PAGE_TYPE,0);
        shareState=getIntent().getIntExtra(EXTRA_SHARE_STATE,0);
        shareId=getIntent().getIntExtra(EXTRA_SHARE_ID,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
        et_content=getView(R.id.et_content);
        ll_bottom_reply=getView(R.id.ll_bottom_reply);
        ll_modify=getView(R.id.ll_modify);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "分享详情",false);
        if(pageType==0){
            ll_bottom_reply.setVisibility(View.VISIBLE);
            ll_modify.setVisibility(View.GONE);
        }else{
            ll_bottom_reply.setVisibility(View.GONE);
            ll_modify.setVisibility(shareState==2?View.GONE:View.VISIBLE);
        }

        // One fixed top item is kept for the article header. Auto-load is turned off so the list
        // does not load until showDetail has stored the entity.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        recyclerView.setAutoLoad(false);

        showDetail();
    }

    /**
     * 获取详情
     */
    private void showDetail() {
        // On failure the entity field keeps its previous value, null on the first load, yet the
        // list still reloads; with null the header row stays blank.
        RequestServer.infoWorkShare(shareId,new SimpleHttpCallBack<ArticleEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ArticleEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if(isSuccess){
                    WorkShareDetailActivity.this.entity=entity;
                }
                // Reloading page 1 redraws the header from the new entity and refreshes the
                // comments.
                recyclerView.loadData(1);
            }
        });
    }

    private void initListener() {
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_send:
                addComment();
                break;
            case R.id.btn_edit://编辑
                // Passes the current entity. If the detail has not loaded yet it is null, and
                // ReleaseShareActivity then opens in create mode.
                getActivity(ReleaseShareActivity.class).putExtra(ReleaseShareActivity.EXTRA_SHARE_DATA,entity).startActivity();
                break;
            case R.id.btn_delete://删除
                deleteShare();
                break;
            // This view sits inside a list row, so its click listener is set in onRenderView
            // rather than in initListener.
            case R.id.ll_look_more:
                getActivity(WorkShareMoreCommentActivity.class)
                        .putExtra(WorkShareMoreCommentActivity.EXTRA_SHARE_ID,shareId)
                        .startActivity();
                break;
        }
    }

    /**
     * 添加评论
     */
    private void addComment() {

        String content = et_content.getText().toString();
        // An empty comment is rejected before any request or progress dialog.
        if(StringUtils.isEmpty(content)){
            toast("请输入评论内容");
            return;
        }

        showProgress("提交评论……");

        RequestServer.addComment(0,shareId,content,new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                // On success the input is cleared, the keyboard closes, and the list screen is
                // told to refresh. showDetail then refetches the share, so the comment count and
                // the comment rows update.
                if(isSuccess){
                    et_content.setText("");
                    SoftkeyboardUtils.closeKeyboard(et_content);
                    EventBus.getDefault().post("refreshWorkShareListAction");
                    showDetail();
                }
            }
        });
    }

    /**
     * 删除分享
     */
    private void deleteShare() {

        // No progress dialog is shown. On success the screen closes first and then posts the list
        // refresh; on failure only the message is shown.
        RequestServer.deleteWorkShare(shareId,new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                if(isSuccess){
                    finish();
                    EventBus.getDefault().post("refreshWorkShareListAction");
                }else{
                    toast(message);
                }
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CouserCommentEntity> pageDataCallBack) {

        // only the first page of comments is shown here
        RequestServer.classComments(1,0,shareId,new SimpleHttpCallBack<List<CouserCommentEntity>>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CouserCommentEntity> comments) {
                super.onCallBackEntity(isSuccess, message, comments);
                pageDataCallBack.loadData(1,comments,true);
            }
        });


    }

    @Override
    public int getItemViewLayout(CouserCommentEntity entity, int position, int viewType) {
        // Only the fixed top view uses the article layout; every other row uses the comment
        // layout.
        if (viewType== CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_work_top_content;
        } else {
            return R.layout.item_work_bottom_comment;
        }
    }

    @Override
    public void onRenderView(CouserCommentEntity entity, int position, int viewType, CrosheViewHolder holder) {
        if (viewType==CrosheViewTypeEnum.FinalTopView.ordinal()){
            // The article comes from the field, not from the row's comment parameter, and nothing
            // is filled in while it is null.
            if(this.entity!=null){
                holder.setTextView(R.id.tv_article_title,this.entity.getTitle());
                holder.setTextView(R.id.tv_source,"发布人："+this.entity.getCompanyUserName());
                holder.setTextView(R.id.tv_time,this.entity.getCreateTime());
                AppUserInfo.loadWebviewUrl((WebView)holder.getView(R.id.webview),this.entity.getContent());
                showPhoto((LinearLayout)holder.getView(R.id.ll_img_container),this.entity.getImagesList());
            }
        }else{
            LinearLayout ll_look_more=(LinearLayout) holder.getView(R.id.ll_look_more);
            // Only the row at position 0 shows the "see more" link and the comment count; on all
            // other rows the link is hidden.
            ll_look_more.setVisibility(position==0?View.VISIBLE:View.GONE);
            ll_look_more.setOnClickListener(this);
            if(this.entity!=null){
                holder.setTextView(R.id.tv_comment_count,"评论("+this.entity.getCommentCount()+")");
            }

            // Here entity is the comment passed in for the row, which shadows the share field used
            // above through this.entity.
            holder.displayImage(R.id.img_header,entity.getIconUrl(),R.mipmap.icon_comment_header);
            holder.setTextView(R.id.tv_user_name,entity.getName());
            holder.setTextView(R.id.tv_release_time,entity.getCreateTime());
            holder.setTextView(R.id.tv_release_content,entity.getContent());
        }
    }



    /**
     * Builds one thumbnail per file and collects every file's getFilePathUrl so a tapped image
     * opens the viewer with the full set. Null or empty lists leave the container empty.
     */
    private void showPhoto(LinearLayout ll,List<FileEntity> fileList){
        // Cleared first because the header row can be rendered again after showDetail, and the
        // images would otherwise be duplicated.
        ll.removeAllViews();
        if(fileList!=null&&fileList.size()>0){
            final List<String> pathList=new ArrayList<>();

            for (final FileEntity fileEntity : fileList){
                pathList.add(fileEntity.getFilePathUrl());

                View detailPhotoView = LayoutInflater.from(context).inflate(R.layout.item_work_share_detail_photo, null);
                ImageView img_detail_photo = (ImageView) detailPhotoView.findViewById(R.id.img_detail_photo);
                ImageUtils.displayImage(img_detail_photo, fileEntity.getFilePath().startsWith("https://")?fileEntity.getFilePath():fileEntity.getFilePathUrl(), R.mipmap.logo);
                img_detail_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Built when the image is tapped, by which point the loop has filled
                        // pathList with every image.
                        String[] paths=pathList.toArray(new String[pathList.size()]);
                        AIntent.startShowImage(context,fileEntity.getFilePathUrl(),paths);
                    }
                });
                ll.addView(detailPhotoView);
            }

        }
    }


    @Subscribe
    public void onEvent(String action) {
        // "refreshWorkShareDetailAction" comes from WorkShareMoreCommentActivity.onDestroy and
        // "refreshShareAction" from ReleaseShareActivity after a save; both reload the detail.
        if ("refreshWorkShareDetailAction".equals(action)) {
            showDetail();
        } else if ("refreshShareAction".equals(action)) {
            showDetail();
        }
    }
}
