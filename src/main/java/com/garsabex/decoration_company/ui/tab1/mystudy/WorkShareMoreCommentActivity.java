/*
 * Shows every comment on one share as a paged list, with an input for posting another comment. The
 * share id from the launch intent drives both the paged comment requests and the add-comment
 * request. After a successful post the list reloads from page 1. On destroy it posts
 * "refreshWorkShareDetailAction", so WorkShareDetailActivity refetches its header and first page
 * of comments.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.CouserCommentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有评论
 */
public class WorkShareMoreCommentActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CouserCommentEntity> {

    /**
     * Intent key for the share id; it defaults to 0 when missing.
     */
    public static final String EXTRA_SHARE_ID="shareId";
    private CrosheRecyclerView<CouserCommentEntity> recyclerView;
    private int shareId;
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_share_more_comment);
        shareId=getIntent().getIntExtra(EXTRA_SHARE_ID,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
        et_content=getView(R.id.et_content);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "所有评论",false);
    }

    private void initListener() {
        findViewById(R.id.tv_send).setOnClickListener(this);
        // The listener must be set before loadData, because loadData gets its rows from this
        // activity's getData.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        recyclerView.loadData(1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_send://提交评论
                addComment();
                break;
        }
    }

    /**
     * 添加评论
     */
    private void addComment() {
        // The text is sent as typed and is cleared only after the server reports success.
        showProgress("提交评论……");
        String content = et_content.getText().toString();
        RequestServer.addComment(0,shareId,content,new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if(isSuccess){
                    et_content.setText("");
                    // Reloading from page 1 brings the new comment in and drops any pages that
                    // were appended earlier.
                    EventBus.getDefault().post("refreshWorkShareListAction");
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CouserCommentEntity> pageDataCallBack) {

        // Unlike the detail screen, the requested page is passed straight through, so scrolling
        // fetches further pages.
        RequestServer.classComments(page,0,shareId,new SimpleHttpCallBack<List<CouserCommentEntity>>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CouserCommentEntity> comments) {
                super.onCallBackEntity(isSuccess, message, comments);
                pageDataCallBack.loadData(page,comments);
            }
        });
    }

    @Override
    public void onRenderView(CouserCommentEntity entity, int position, int viewType, CrosheViewHolder holder) {
        // The shared comment layout includes the "see more" link, which is hidden here because
        // this screen already shows all comments.
        holder.setVisibility(R.id.ll_look_more,View.GONE);
        holder.displayImage(R.id.img_header,entity.getIconUrl(),R.mipmap.icon_comment_header);
        holder.setTextView(R.id.tv_user_name,entity.getName());
        holder.setTextView(R.id.tv_release_time,entity.getCreateTime());
        holder.setTextView(R.id.tv_release_content,entity.getContent());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, even when nothing was added, so the detail screen always reloads.
        EventBus.getDefault().post("refreshWorkShareDetailAction");
    }

    @Override
    public int getItemViewLayout(CouserCommentEntity entity, int position, int viewType) {
        // Every row uses the comment layout, because this list has no fixed header item.
        return R.layout.item_work_bottom_comment;
    }
}
