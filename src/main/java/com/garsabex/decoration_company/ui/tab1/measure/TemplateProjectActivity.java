/*
 * Lists the engineering projects under one template item and lets the user add or delete them. The
 * template id and title come from the intent. The total price of the list is shown in one fixed
 * footer row. getData fetches the whole list in one request and sums the prices into allPrice
 * before handing the rows to the recycler, so the footer shows the fresh total when it is drawn.
 * The header's right button toggles isEdit, and onRenderView reads that flag to swap each row
 * between showing its price and showing a delete action. Adding or deleting a project reloads page
 * 1.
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
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.TemplateInfoEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 模板工程 工程项目
 */
public class TemplateProjectActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<TemplateInfoEntity> {
    /**
     * Intent extra keys read in onCreate; callers put the header title and the template item id
     * under these.
     */
    public static final String EXTRA_HEAD_TITLE = "title";
    public static final String EXTRA_TEMPLATE_ID = "id";
    private LinearLayout ll_bottom;
    /**
     * Falls back to 0 when the intent carries no id; that 0 is then sent as is to createProject
     * and showProject.
     */
    private int templateId;//模板子项id 查询工程项目
    private String headTitle;//标题
    private CrosheSwipeRefreshRecyclerView<TemplateInfoEntity> recyclerView;
    /**
     * Flipped only in onClick and read in onRenderView; rows only pick up a change after
     * notifyDataChanged.
     */
    private boolean isEdit;//是否编辑状态
    /**
     * Rebuilt from zero on each successful load in getData and shown in the footer row.
     */
    private double allPrice;//总价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initData, which uses headTitle, and initView must run before
        // initListener, which attaches listeners to the views it finds.
        setContentView(R.layout.activity_template_project);
        headTitle = getIntent().getStringExtra(EXTRA_HEAD_TITLE);
        templateId = getIntent().getIntExtra(EXTRA_TEMPLATE_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        ll_bottom = getView(R.id.ll_bottom);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, headTitle, false);
        HeadUntils.setTextRight(this, "编辑", false);
        // Reserves one fixed row after the list; it is the total price footer rendered by
        // onRenderView.
        recyclerView.setBottomFinalCount(1);

    }

    private void initListener() {
        // Both the header right button and the confirm button are routed to this activity's
        // onClick.
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // Entering edit mode hides the bottom add bar and turns the label into a save
                // label. Leaving it only restores the flag, label and bar; nothing is sent to the
                // server.
                if (!isEdit) {
                    isEdit = true;
                    HeadUntils.setTextRight(this, "保存", false);
                    ll_bottom.setVisibility(View.GONE);

                } else {
                    isEdit = false;
                    HeadUntils.setTextRight(this, "编辑", false);
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                // Re-renders every row so it shows or hides price, arrow and delete for the new
                // isEdit value.
                recyclerView.notifyDataChanged();
                break;
            case R.id.btn_confirm://添加工程项目
                addProject();
                break;

        }

    }

    /**
     * 添加工程项目
     */
    private void addProject() {
        DialogUtils.prompt(context, "添加工程", "请输入名称", new DialogUtils.OnPromptCallBack() {
            @Override
            public void promptResult(boolean isSuccess, String inputContent) {
                // A cancelled prompt sends nothing; a confirmed one with an empty name only shows a
                // toast.
                if (!isSuccess) {
                    return;
                }
                if (StringUtils.isEmpty(inputContent)) {
                    toast("请输入工程名称");
                    return;
                }
                // The message from the server is shown either way. On success page 1 is reloaded
                // so the new project appears and allPrice is summed again.
                RequestServer.createProject(templateId, inputContent, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object object) {
                        super.onCallBack(isSuccess, msg, object);
                        toast(msg);
                        if (isSuccess) {
                            recyclerView.loadData(1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<TemplateInfoEntity> callBack) {
        // The request takes only templateId, so the page argument is ignored and the whole list
        // arrives in one reply.
        RequestServer.showProject(templateId, new SimpleHttpCallBack<List<TemplateInfoEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<TemplateInfoEntity> templateInfoEntities) {
                super.onCallBackEntity(isSuccess, msg, templateInfoEntities);
                if (isSuccess) {
                    // Reset before summing so a reload does not add onto the old total. For
                    // example, prices 10.5 and 20 give 30.5. On failure the previous total is
                    // kept.
                    allPrice = 0;
                    if (templateInfoEntities != null && templateInfoEntities.size() > 0) {
                        for (TemplateInfoEntity entity : templateInfoEntities) {
                            allPrice = allPrice + entity.getPrice();
                        }
                    }
                }
                // Called whether or not the request succeeded, so the list may be null here; the
                // page is always reported as 1.
                callBack.loadData(1, templateInfoEntities, true);
            }
        });

    }

    @Override
    public int getItemViewLayout(TemplateInfoEntity templateInfoEntity, int position, int viewType) {
        // The fixed footer row gets the price layout; every other row is a project.
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_price_count;
        }
        return R.layout.item_project;
    }

    @Override
    public void onRenderView(final TemplateInfoEntity obj, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            holder.setTextView(R.id.tv_all_price, NumberUtils.numberFormat(allPrice, "#.##"));
        } else {
            // The tv_price view is filled from the entity's content, not from its price.
            holder.setTextView(R.id.tv_title, obj.getProjectName());
            holder.setTextView(R.id.tv_price, obj.getContent());
            if (isEdit) {
                holder.setVisibility(R.id.tv_price, View.GONE);
                holder.setVisibility(R.id.img_next, View.GONE);
                holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_price, View.VISIBLE);
                holder.setVisibility(R.id.img_next, View.VISIBLE);
                holder.setVisibility(R.id.tv_delete, View.GONE);
            }
            // Row taps open the project's detail screen with its name and id, in edit mode as
            // well.
            holder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(EngineeringProjectActivity.class)
                            .putExtra("name", obj.getProjectName())
                            .putExtra("id", obj.getProjectId())
                            .startActivity();
                }
            });
            holder.onClick(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The project is deleted only after the user confirms the dialog.
                    DialogUtils.confirm(context, "删除工程", "确定删除此工程！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteProject(obj.getProjectId());
                        }
                    });
                }
            });
        }
    }

    /**
     * 删除
     */
    private void deleteProject(int id) {
        // On success page 1 is reloaded, which refreshes both the rows and the footer total.
        RequestServer.deleteProject(id, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                toast(msg);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }
}
