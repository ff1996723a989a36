/*
 * Shows a paged list of comments for one item, chosen by the id and commentType read from the
 * launching Intent, and lets the user post a comment and tap a per-row icon that calls addPraise.
 * The recycler view pulls pages through getData and draws rows through onRenderView. Posting comes
 * from the keyboard's send action in initListener. After a post or a tap succeeds, the list
 * reloads from page 1. That reload replaces the rows and also refreshes the total in
 * tv_comment_count, which getData sets from every page response.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CommentEntity;
import com.garsabex.decoration_company.entity.VICommentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class CompanyviEvaluateActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CommentEntity> {

    /**
     * Intent extra keys. The caller must store int values under them; a missing extra becomes 0.
     */
    public static final String EXTRA_ID = "learningId";
    public static final String EXTRA_COMMENT_TYPE = "type";

    private CrosheSwipeRefreshRecyclerView<CommentEntity> recyclerView;
    private EditText et_comment;
    private TextView tv_comment_count;

    /**
     * Both values go with every list, post and praise request, so they must be set before any
     * request runs.
     */
    private int id;
    private int commentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyvi_evaluate);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        commentType = getIntent().getIntExtra(EXTRA_COMMENT_TYPE, 0);
        // Views are bound first because initListener registers listeners on those same fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        et_comment = getView(R.id.et_comment);
        tv_comment_count = getView(R.id.tv_comment_count);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "评价", false);
    }

    private void initListener() {
        // Registering makes the list call getData for pages and onRenderView for each row.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Returning false leaves the event unconsumed, so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String s = et_comment.getText().toString();
                    // isNotEmpty only rejects an empty string, so input of "  " is still sent.
                    if (StringUtils.isNotEmpty(s)) {
                        sendComment(s);
                    } else {
                        toast("请输入你的评价");
                    }
                }
                return false;
            }
        });
    }

    private void sendComment(String content) {
        // The progress dialog stays up until the request callback calls hideProgress.
        showProgress("发表评价内容……");
        RequestServer.addVIContent(id, content, commentType, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object result) {
                super.onCallBack(isSuccess, message, result);
                hideProgress();
                // The server's message is shown on failure as well as on success.
                toast(message);
                if (isSuccess) {
                    // On success the input is cleared and page 1 is reloaded, so the new comment
                    // and the updated count appear.
                    et_comment.setText("");
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CommentEntity> callBack) {
        // The page number from the list is passed straight to the server.
        RequestServer.viContentList(page, id, commentType, new SimpleHttpCallBack<VICommentEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, VICommentEntity result) {
                super.onCallBackEntity(isSuccess, message, result);
                if (isSuccess && result != null) {
                    // The count is taken from each page's response, so every page load rewrites
                    // it.
                    tv_comment_count.setText(String.valueOf(result.getCommentsNumber()));
                    callBack.loadData(page, result.getComments());
                } else {
                    // On failure or a null result, loadDone ends the load without adding rows.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final CommentEntity entity, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_user_name, entity.getCompanyUserName());
        holder.setTextView(R.id.tv_job, entity.getJobName());
        holder.setTextView(R.id.tv_zan_count, entity.getPraiseNumber());
        holder.setTextView(R.id.tv_time, entity.getContentTime());
        holder.setTextView(R.id.tv_content, entity.getContent());
        ImageView imgZan = holder.getView(R.id.img_zan);
        // A praise value of 0 shows icon_vi_cai; any other value shows icon_vi_zan.
        if (entity.getPraise() == 0) {
            imgZan.setImageResource(R.mipmap.icon_vi_cai);
        } else {
            imgZan.setImageResource(R.mipmap.icon_vi_zan);
        }
        // The listener captures this row's entity, so the tap sends that row's comment id.
        holder.onClick(R.id.img_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickZan(entity.getCommentsId());
            }
        });
    }

    /**
     * Sends the comment id with the screen's commentType. On success the whole list reloads from
     * page 1 instead of changing one row, so the icon and count come back from the server.
     */
    private void clickZan(int commId) {
        RequestServer.addPraise(commId, commentType, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object result) {
                super.onCallBack(isSuccess, message, result);
                toast(message);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CommentEntity entity, int position, int viewType) {
        // Every row uses the same layout, whatever its position or viewType.
        return R.layout.item_company_vi_evaluate;
    }

}
