/*
 * Lists the people the current user has invited, filtered by the type int from the intent (default
 * 0), together with the total points earned. The recycler view asks for pages through getData,
 * which calls myInviteInfo and passes the page list back. onRenderView fills each row from the
 * shared item_inviter layout. The header and section title are chosen from type: 3 gives the first
 * pair of titles, 0 the second, and any other value the third.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ScoreEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

public class InviterTypeActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ScoreEntity.ScoreChildEntity> {

    public static final String EXTRA_TYPE = "type";
    private TextView tv_inviter_title;
    private CrosheRecyclerView<ScoreEntity.ScoreChildEntity> recyclerView;
    /**
     * Read once in onCreate. It selects the titles and is sent unchanged with every page request.
     */
    private int type;
    private TextView tvMyAllScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter_type);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        tv_inviter_title = getView(R.id.tv_inviter_title);
        tvMyAllScore = getView(R.id.tvMyAllScore);
    }

    private void initData() {
        // The nested ternaries test 3 before 0, so for example 1 or 2 both get the third title.
        HeadUntils.setHeadAndBack(this, type == 3 ? "邀请同事" : type == 0 ? "邀请用户" : "邀请师傅", false);
        tv_inviter_title.setText(type == 3 ? "我邀请的同事" : type == 0 ? "我邀请的用户" : "我邀请的师傅");
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ScoreEntity.ScoreChildEntity> callBack) {
        RequestServer.myInviteInfo(page, type, new SimpleHttpCallBack<ScoreEntity>() {
            @Override
            public void onCallBackEntity(boolean states, String msg, ScoreEntity entity) {
                super.onCallBackEntity(states, msg, entity);
                // loadDone is called before the status is checked, so loading ends even on
                // failure. On failure loadData is not called for that page.
                callBack.loadDone();
                if (states && entity != null) {
                    // Overwritten on every page response, so the total always shows the latest
                    // response's value.
                    tvMyAllScore.setText("我赚的总积分：" + entity.getAllScore());
                    List<ScoreEntity.ScoreChildEntity> list = entity.getList();
                    callBack.loadData(page, list);
                }
            }
        });
    }

    @Override
    public void onRenderView(ScoreEntity.ScoreChildEntity entity, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.userHeadImg,entity.getIconUrl(),R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tvUserName,entity.getName());
        holder.setTextView(R.id.tvphonenumber,entity.getPhone());
        holder.setTextView(R.id.tvDateTime,entity.getTime());
        // The score is shown with a leading "+", for example a score of 10 is shown as "+10".
        holder.setTextView(R.id.tvScore,"+"+entity.getScore());
    }

    @Override
    public int getItemViewLayout(ScoreEntity.ScoreChildEntity entity, int position, int viewType) {
        // Every row uses the same layout, whatever the entity or viewType.
        return R.layout.item_inviter;
    }
}
