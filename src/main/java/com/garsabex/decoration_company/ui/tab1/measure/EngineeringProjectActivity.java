/*
 * Lists the content entries of one project and lets the user add or delete them. onCreate reads
 * the project name and id from the intent, sets up the header, then registers click and list
 * listeners. The recycler calls getData to fetch entries through RequestServer.showContent and
 * onRenderView to bind each row. The header's right button toggles isEdit, which onRenderView
 * reads on every bind to swap each row's arrow for a delete button. Adding, deleting or a
 * "refreshEngineeringAction" string event all reload the list from page 1.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ProjectEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class EngineeringProjectActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ProjectEntity> {
    /**
     * Intent extra keys read in onCreate: the header title and the project id that scopes the
     * create and list requests; a missing id falls back to 0.
     */
    public static final String EXTRA_PROJECT_NAME = "name";
    public static final String EXTRA_PROJECT_ID = "id";

    private String projectName;
    private int projectId;
    /**
     * Edit mode flag, false at start; rows read it only when bound, so a change shows up after
     * notifyDataChanged.
     */
    private boolean isEdit;

    private LinearLayout ll_bottom;

    private CrosheSwipeRefreshRecyclerView<ProjectEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_project);
        projectName = getIntent().getStringExtra(EXTRA_PROJECT_NAME);
        projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        ll_bottom = getView(R.id.ll_bottom);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, projectName, false);
        HeadUntils.setTextRight(this, "编辑",false);
    }

    private void initListener() {
        // initData has already run, so the header is set up for this activity when its right
        // button gets this listener.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm://确定
                // A cancelled prompt does nothing and an empty name only shows a toast; a name of
                // spaces still passes, since isEmpty checks length only.
                DialogUtils.prompt(context, "添加项目", "请输入名称", new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean isOk, String returnStr) {
                        if (!isOk) {
                            return;
                        }
                        if (StringUtils.isEmpty(returnStr)) {
                            toast("请输入名称");
                            return;
                        }
                        addProjectInfo(returnStr);
                    }
                });

                break;
            case R.id.ll_right://编辑

                // Entering edit mode relabels the header button and hides the bottom bar; leaving
                // restores the label and shows the bar again.
                if (!isEdit){
                    isEdit = true;
                    HeadUntils.setTextRight(this, "保存",false);
                    ll_bottom.setVisibility(View.GONE);
                }else {
                    isEdit = false;
                    HeadUntils.setTextRight(this, "编辑",false);
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                // Rebinds the rows so each one picks up the new isEdit value.
                recyclerView.notifyDataChanged();
                break;
        }
    }

    /**
     * 添加项目
     */
    private void addProjectInfo(String name) {
        // On success the list reloads from page 1 so the new entry appears; on failure nothing is
        // refreshed here.
        RequestServer.createContent(projectId, name, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void getData(int oPage, PageDataCallBack<ProjectEntity> callBack) {
        // showContent takes no page, so every oPage requests the same list, delivered as page 1
        // with the flag true; the entity is passed on even when isSuccess is false.
        RequestServer.showContent(projectId, new SimpleHttpCallBack<List<ProjectEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ProjectEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                callBack.loadData(1, entity, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(ProjectEntity obj, int position, int viewType) {
        return R.layout.item_engineering_project;
    }

    @Override
    public void onRenderView(ProjectEntity obj, int position, int viewType, CrosheViewHolder holder) {

        // Without a square price only the name is shown. With one, the price is formatted with
        // "#.##" and the unit appended: name "Tiles", price 12.5, unit "m²" gives "Tiles
        // (12.5元/m²)", and with number "3" it gives "Tiles (12.5元*3m²)".
        if (obj.getSquarePrice() == null) {
            holder.setTextView(R.id.tv_title, obj.getContentName());
        } else {
            if (StringUtils.isEmpty(obj.getNumber())) {

                holder.setTextView(R.id.tv_title, obj.getContentName() + " (" + NumberUtils.numberFormat(obj.getSquarePrice()
                        , "#.##") + "元/" + obj.getUnitName()
                        + ")");
            } else {

                holder.setTextView(R.id.tv_title, obj.getContentName() + " (" + NumberUtils.numberFormat(obj.getSquarePrice()
                        , "#.##") + "元*" + obj.getNumber() + obj.getUnitName()
                        + ")");
            }
        }
        holder.setTextView(R.id.tv_moneyuse, "金额用途：" + obj.getUsePrice());


        // Both views are set on every bind because recycled holders keep the state of the row they
        // last showed.
        if (isEdit) {
            holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            holder.setVisibility(R.id.img_next, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_delete, View.GONE);
            holder.setVisibility(R.id.img_next, View.VISIBLE);
        }

        // Tapping the row opens ProjectInfoActivity with this entity as the "data" extra.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ProjectInfoActivity.class)
                        .putExtra("data", obj)
                        .startActivity();
            }
        });
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the dialog's confirm callback.
                DialogUtils.confirm(context, "删除项目", "确定删除此项目!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(obj.getContentId());
                    }
                });
            }
        });
    }

    /**
     * 删除项目
     */
    private void delete(int contentId) {
        // The server message is toasted for either outcome; only success reloads page 1.
        RequestServer.deleteContent(contentId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                toast(message);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        if ("refreshEngineeringAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }
}
