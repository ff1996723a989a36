/*
 * Shows the paged comments for one case, with a text box to post a comment or a reply, and like
 * buttons. Tapping the reply icon on a comment, or a nested reply row, sets the shared `replyName`
 * and `commentId`. `sendComment` reads those fields and clears them once a post succeeds. A
 * successful post or like reloads page 1. A like also updates its row on the spot and posts a
 * "refreshComment" intent on the EventBus. The list request, the post request and the like request
 * all pass the same constant 2.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ViewUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CommentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class EffectCommentListActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CommentEntity> {

    /**
     * Intent extra key for the case code whose comments are listed.
     */
    public static final String EXTRA_CODE = "code";

    private CrosheSwipeRefreshRecyclerView<CommentEntity> recyclerView;

    private String code; //案例编号
    private EditText et_input_comment;
    /**
     * Name of the user being replied to; it stays unset until a reply target is tapped.
     */
    private String replyName; //用户名
    private int commentId; //评论id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_comment_list);

        code = getIntent().getStringExtra(EXTRA_CODE);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CommentEntity>) getView(R.id.recyclerView);

        et_input_comment = (EditText) getView(R.id.et_input_comment);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "评论", false);
    }

    private void initListener() {
        findViewById(R.id.ll_send).setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.ll_send) {
            // With no logged-in user, the send tap is ignored silently.
            if (AppUserInfo.getUser() == null)
                return;

            sendComment();
        }
    }

    private void sendComment() {
        String comment = et_input_comment.getText().toString();
        // `StringUtils.isEmpty` only rejects an empty string, so text made only of spaces is still
        // sent.
        if (StringUtils.isEmpty(comment)) {
            toast("请输入内容");
            return;
        }

        showProgress("评论……");
        // `commentId` is 0 and `replyName` is unset or "" when no reply target is chosen, so a
        // plain comment and a reply share this one call.
        RequestServer.addCaseWorkComment(code, 2, commentId, replyName, comment, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object data) {
                super.onCallBack(b, s, data);
                hideProgress();
                // The server message is shown whether or not the post succeeded.
                toast(s);
                if (b) {
                    // On success, clears the input, resets the reply target so the next post is a
                    // plain comment, and reloads page 1 to show the new entry.
                    et_input_comment.getText().clear();
                    et_input_comment.setHint("评论点赞");
                    replyName = "";
                    commentId = 0;
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CommentEntity> callBack) {
        // Forwards the page number together with the case code and the same constant 2 used when
        // posting.
        RequestServer.showCaseCommentList(page, code, 2, new SimpleHttpCallBack<List<CommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String s, List<CommentEntity> list) {
                super.onCallBackEntity(b, s, list);

                callBack.loadData(page, list);
            }
        });
    }

    @Override
    public int getItemViewLayout(CommentEntity commentEntity, int i, int i1) {
        return R.layout.adapter_comment;
    }

    @Override
    public void onRenderView(final CommentEntity obj, int i, int i1, final CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getUserIconUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_comment_name, obj.getUserName());
        holder.setTextView(R.id.tv_time, obj.getComentTime());
        holder.setTextView(R.id.tv_content, obj.getComment());

        // A top-level comment becomes the reply target through its `caseCommentId`, while nested
        // rows use `commentId`.
        holder.onClick(R.id.img_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyName = obj.getUserName();
                commentId = obj.getCaseCommentId();
                ViewUtils.openKeyboard(et_input_comment);
                et_input_comment.setHint("回复：" + obj.getUserName());
            }
        });

        LinearLayout ll_second_level_comment = (LinearLayout) holder.getView(R.id.ll_second_level_comment);
        // Nested replies are built inline under each comment.
        showSecondComment(ll_second_level_comment, obj.getComments());

        final ImageView img_click_zan = (ImageView) holder.getView(R.id.img_click_zan);
        final int isClick = obj.getIsClick(); //0为未点赞
        if (isClick == 0)
            img_click_zan.setImageResource(R.mipmap.icon_unzan);
        else
            img_click_zan.setImageResource(R.mipmap.icon_zan);

        final TextView tv_zan_count = (TextView) holder.getView(R.id.tv_zan_count);
        // A positive count is shown in black; zero or less shows the "点赞" placeholder in grey.
        final int clickNumber = obj.getClickNumber();
        if (clickNumber > 0) {
            tv_zan_count.setText(String.valueOf(clickNumber));
            tv_zan_count.setTextColor(Color.BLACK);
        } else {
            tv_zan_count.setText("点赞");
            tv_zan_count.setTextColor(Color.GRAY);
        }

        // `isClick` and `clickNumber` are captured when the row is bound, so each tap toggles
        // relative to that state.
        holder.onClick(R.id.img_click_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClickZan(img_click_zan, tv_zan_count, obj.getCaseCode(), isClick, clickNumber, obj.getCaseCommentId());
            }
        });
    }

    /**
     * Toggles a like and updates the row at once: with isClick 0 and count 4 it shows the liked
     * icon and "5"; with isClick 1 and count 4 it shows "3". A count of 0 is not decremented.
     */
    private void showClickZan(final ImageView img_click_zan, final TextView tv_zan_count, String caseCode, final int isClick, final int clickNumber, int caseCommentId) {
        RequestServer.addCaseLike(caseCode, 2, String.valueOf(caseCommentId), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object data) {
                super.onCallBack(b, s, data);
                // The server message is shown for both success and failure.
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                if (b) {
                    if (isClick == 0) {
                        img_click_zan.setImageResource(R.mipmap.icon_zan);
                        tv_zan_count.setText(String.valueOf(clickNumber + 1));
                    } else {
                        img_click_zan.setImageResource(R.mipmap.icon_unzan);
                        if (clickNumber > 0)
                            tv_zan_count.setText(String.valueOf(clickNumber - 1));
                    }
                    // Page 1 is reloaded so rows are rebound from server data, and other screens
                    // are told through the "refreshComment" intent.
                    recyclerView.loadData(1);

                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "refreshComment");
                    EventBus.getDefault().post(intent);
                }
            }
        });
    }

    private void showSecondComment(LinearLayout ll_second_level_comment, List<CommentEntity> list) {
        // Clears the container first, because recycled rows would otherwise keep the nested views
        // of an earlier comment.
        ll_second_level_comment.removeAllViews();
        if (list == null || list.size() <= 0)
            return;
        for (final CommentEntity commentEntity : list) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_second_level_comment_view, null);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            // Builds a label of the form "A回复B：" from the author's name and the replied-to name.
            tv_name.setText(commentEntity.getUserName() + "回复" + commentEntity.getReplayName() + "：");
            tv_comment.setText(commentEntity.getComment());

            // Tapping a nested reply makes its author the reply target and opens the keyboard, in
            // the same way as the top-level reply icon.
            view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyName = commentEntity.getUserName();
                    commentId = commentEntity.getCommentId();

                    ViewUtils.openKeyboard(et_input_comment);
                    et_input_comment.setHint("回复：" + commentEntity.getUserName());
                }
            });

            ll_second_level_comment.addView(view);
        }
    }
}
