/*
 * Shows the staff wish wall. showData fetches the wish list, then shows the total count, starts
 * the wish rain in packets_layout and starts a repeating loop that pushes every comment onto the
 * danmaku view. Tapping a wish in the rain records its wishId and opens a penguin or heart detail
 * card plus the comment bar. Sending from the keyboard posts a comment for that wishId and calls
 * showData again. An EventBus refresh string also reloads the wall, and onDestroy cancels the loop
 * through the shared handler and the destroyed flag.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CommentEntity;
import com.garsabex.decoration_company.entity.WishEntity;
import com.garsabex.decoration_company.entity.WishListEntiy;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.RedPacketsLayout;
import com.xujiaji.dmlib2.widget.DMTextureView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 员工心愿墙
 */
public class CompanyStaffWishActivity extends CrosheBaseSlidingActivity {

    private EditText et_comment;
    private TextView tv_counts;
    private DMTextureView dmDownUp;
    private ImageView img_delete, img_heart_delete;
    private LinearLayout ll_bottom, ll_heart_line;
    private ImageView img_shape, img_header, img_heart_header, img_heart_shape;
    private TextView tv_remarks,tv_name, tv_heart_remarks, tv_heart_name;
    private RedPacketsLayout packets_layout;
    private RelativeLayout rl_show_heart, rl_show_penguin;
    /**
     * Main-thread handler that runs the comment loop; runnable holds the loop currently scheduled,
     * and destroyed stops a new loop from starting once onDestroy has run.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private boolean destroyed;
    /**
     * Id of the wish last tapped in the rain; it stays 0 until one is tapped, and every comment
     * sent is posted against it.
     */
    private int wishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_staff_wish);
        // initView must come first because the later steps and the server callbacks write to the
        // views it looks up; initListener runs after initData, which sets up the header whose
        // right button it wires.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_comment = (EditText) getView(R.id.et_comment);
        tv_remarks = (TextView) getView(R.id.tv_remarks);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_heart_name = (TextView) getView(R.id.tv_heart_name);
        tv_counts = (TextView) getView(R.id.tv_counts);
        tv_heart_remarks  = (TextView) getView(R.id.tv_heart_remarks);
        dmDownUp = (DMTextureView) getView(R.id.dmDownUp);
        ll_bottom = (LinearLayout) getView(R.id.ll_bottom);
        ll_heart_line  = (LinearLayout) getView(R.id.ll_heart_line);
        rl_show_heart = (RelativeLayout) getView(R.id.rl_show_heart);
        rl_show_penguin  = (RelativeLayout) getView(R.id.rl_show_penguin);
        img_delete = (ImageView) getView(R.id.img_delete);
        img_shape = (ImageView) getView(R.id.img_shape);
        img_header = (ImageView) getView(R.id.img_header);
        img_heart_header  = (ImageView) getView(R.id.img_heart_header);
        img_heart_delete  = (ImageView) getView(R.id.img_heart_delete);
        img_heart_shape = (ImageView) getView(R.id.img_heart_shape);
        packets_layout = (RedPacketsLayout) getView(R.id.packets_layout);
    }


    private void initData() {
        HeadUntils.setHeadAndBack(this, "员工心愿墙", false);
        HeadUntils.setTextRight(this, "发布修改心愿", false);
        showData();
    }

    /**
     * On success this shows the count, hands the wish list to the rain and restarts the comment
     * loop; a failed or empty response leaves the screen unchanged. It runs at start, after a
     * comment is sent and on the refresh event.
     */
    private void showData() {
        RequestServer.wishList(new SimpleHttpCallBack<WishEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, WishEntity o) {
                super.onCallBackEntity(success, message, o);
                if (success && o != null) {
                    tv_counts.setText(String.valueOf(o.getCount()));
                    final List<CommentEntity> comment = o.getComment();
                    final List<WishListEntiy> wish = o.getWish();
                    // View.post defers startRain until this callback has returned and the view is
                    // attached, so the rain starts on the main thread with the new list.
                    packets_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            packets_layout.startRain(wish);
                        }
                    });
                    // Each successful response replaces the loop, so it uses the comment list
                    // captured on the latest pass. No loop is started after onDestroy.
                    if (!destroyed) {
                        handler.removeCallbacks(runnable);
                        // Each tick adds the whole comment list once, then reposts whatever
                        // runnable the field holds after 5000 ms; e.g. 4 comments give 4 new
                        // danmaku views every 5 seconds until the loop is removed.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                addCommentDm(comment);
                                if (runnable != null) {
                                    handler.postDelayed(runnable, 5000);
                                }
                            }
                        };
                        // The first tick runs at once rather than after the 5-second delay.
                        handler.post(runnable);
                    }
                }
            }
        });
    }

    /**
     * Inflates one item_dm_message view per comment, showing "name: content", and passes it to the
     * danmaku controller; a null or empty list adds nothing.
     */
    private void addCommentDm(List<CommentEntity> o) {
        if (o != null && o.size() > 0) {
            for (CommentEntity entity : o) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_dm_message, null);
                CommentViewHolder viewHolder = new CommentViewHolder(view);
                viewHolder.tv_content.setText(entity.getCompanyUserName()+": "+entity.getContent());
                dmDownUp.getController().add(view);
            }
        }

    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        img_heart_delete.setOnClickListener(this);
        // A send action posts the typed text for the wish last tapped; blank text only shows a
        // toast and nothing is sent.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment_content = et_comment.getText().toString();
                    if (StringUtils.isEmpty(comment_content)) {
                        toast("请输入你的评论内容");
                    } else {
                        SoftkeyboardUtils.closeKeyboard(et_comment);
                        releaseComment(comment_content);
                    }
                }
                // Returning false leaves the action unconsumed, so the system may still apply its
                // default handling.
                return false;
            }
        });
        // Fills both detail cards with the same text, name and avatar, then shows only the card
        // that matches the wish's icon type.
        packets_layout.setOnClickHeart(new RedPacketsLayout.onClickHeart() {
            @Override
            public void onClick(WishListEntiy entiy) {
                if (entiy != null) {
                    wishId = entiy.getWishId();
                    tv_remarks.setText(entiy.getWishContent());//心愿信息
                    tv_heart_remarks.setText(entiy.getWishContent());
                    tv_name.setText(entiy.getCompanyUserName());
                    tv_heart_name.setText(entiy.getCompanyUserName());
                    ImageUtils.displayImage(img_header, entiy.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    ImageUtils.displayImage(img_heart_header, entiy.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    // The colors must be strings Color.parseColor accepts, such as #RRGGBB; when
                    // no font color is given, the four text views keep the color from the previous
                    // tap.
                    if (StringUtils.isNotEmpty(entiy.getFontColor())) {
                        tv_remarks.setTextColor(Color.parseColor(entiy.getFontColor()));
                        tv_heart_remarks.setTextColor(Color.parseColor(entiy.getFontColor()));
                        tv_name.setTextColor(Color.parseColor(entiy.getFontColor()));
                        tv_heart_name.setTextColor(Color.parseColor(entiy.getFontColor()));
                    }
                    if (entiy.getWishIconType()==0) {//0：企鹅；1：爱心；
                        rl_show_heart.setVisibility(View.GONE);
                        rl_show_penguin.setVisibility(View.VISIBLE);
                        img_shape.setImageResource(R.mipmap.icon_release_penguin);
                        if (StringUtils.isNotEmpty(entiy.getIconColor())){
                            // The tint is applied only when an icon color is given; otherwise the
                            // plain icon set on the line above is shown.
                            AppUserInfo.setColorTint(context,img_shape,R.mipmap.icon_release_penguin ,entiy.getIconColor() );
                        }
                    }else {
                        rl_show_heart.setVisibility(View.VISIBLE);
                        rl_show_penguin.setVisibility(View.GONE);
                        img_heart_shape.setImageResource(R.mipmap.icon_release_heart);
                        if (StringUtils.isNotEmpty(entiy.getIconColor())){
                            AppUserInfo.setColorTint(context,img_heart_shape,R.mipmap.icon_release_heart ,entiy.getIconColor() );
                        }
                    }
                }
                // The comment bar and line are shown even when entiy is null; the cards and wishId
                // then keep the values from the previous tap.
                ll_bottom.setVisibility(View.VISIBLE);
                ll_heart_line.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both close buttons hide both cards and the comment bar, so either card is dismissed
            // the same way.
            case R.id.img_delete:
            case R.id.img_heart_delete:
                rl_show_penguin.setVisibility(View.GONE);
                rl_show_heart.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                ll_heart_line.setVisibility(View.GONE);
                break;
            case R.id.ll_right:
                getActivity(WishListActivity.class).startActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress and toasts the server message whatever the outcome; only on success does
     * it clear the input and reload the wall, so the new comment joins the loop.
     */
    private void releaseComment(String comment_content) {
        showProgress("发表评论……");
        RequestServer.releaseWishComment(wishId, comment_content, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object info) {
                super.onCallBack(success, message, info);
                hideProgress();
                toast(message);
                if (success) {
                    et_comment.setText("");
                    showData();
                }
            }
        });
    }


    /**
     * When the refresh string arrives, the current rain is stopped before showData starts a new
     * one with fresh data; other strings are ignored.
     */
    @Subscribe
    public void onEvent(String str) {
        if ("refreshWishDataAction".equals(str)) {
            packets_layout.stopRain();
            showData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Removing every pending callback ends the comment loop, and the destroyed flag keeps a
        // late server response from starting a new one.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the text view of one inflated danmaku item so addCommentDm can set its text.
     */
    private static class CommentViewHolder {
        private TextView tv_content;

        public CommentViewHolder(View view) {
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
