/*
 * A multi-select picker for company staff, showing workmen and supervisors together in a
 * three-column grid. Earlier selections arrive as a serialized list in the intent. list holds the
 * selected entities, and codes holds the identifying code of each one, which decides the
 * checkmarks. Tapping a tile adds or removes the entry in both collections and re-renders. The
 * select button posts an Intent carrying the selection on the EventBus and closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//施工团队选择页面
public class ConstructionTeamActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WorkmEntity> {
    /**
     * Extra key under which the caller passes the staff already selected.
     */
    public static final String EXTRA_SELECT_CONSTRUCTION = "select_construction";

    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;
    private Button btn_select;
    /**
     * The selected entities, which are what gets sent back.
     */
    private List<WorkmEntity> list = new ArrayList<>();
    /**
     * Holds the identifying code of each selected entity. It is used for membership checks when
     * rendering and toggling.
     */
    private List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_team);
        if (getIntent().getExtras() != null) {
            list.addAll((List<WorkmEntity>) getIntent().getSerializableExtra(EXTRA_SELECT_CONSTRUCTION));
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        btn_select = getView(R.id.btn_select);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工团队", false);
        if (list != null && list.size() > 0) {
            for (WorkmEntity entity : list) {
                // Target types 24 to 27 are identified by their supervision code; every other type
                // is identified by its workman code.
                if (entity.getTargetType() == 24 || entity.getTargetType() == 25 || entity.getTargetType() == 26|| entity.getTargetType()==27) {
                    codes.add(entity.getSupervisionCode());
                } else {
                    codes.add(entity.getWorkmanCode());
                }
            }
        }
    }

    private void initListener() {
        // The activity is the click listener, and onClick handles the select button.
        btn_select.setOnClickListener(this);
        // Three tiles per row, with 15dp spacing given to the item decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(15f), DensityUtils.dip2px(15f)));
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_select) {
            // With nothing selected, a toast is shown and the screen stays open.
            if (list.size() == 0) {
                toast("请选择");
                return;
            }
            Intent intent = new Intent();
            // The receiver recognises this event by the EXTRA_DO_ACTION value and reads the
            // selection from "teamData".
            intent.putExtra("EXTRA_DO_ACTION", "constructionTeamAction");
            intent.putExtra("teamData", (Serializable) list);
            EventBus.getDefault().post(intent);
            finish();

        }
    }

    @Override
    public void getData(int page, PageDataCallBack<WorkmEntity> callBack) {
        // Each page merges workmen and then supervisors into one list. On failure or a null entity
        // the load is ended with loadDone.
        RequestServer.showCompanyStaffList(page, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ConstructionMasterEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success) {
                    List<WorkmEntity> workmEntityList = new ArrayList<>();
                    if (entity != null) {
                        // Workmen come first and supervisors after them, so one page mixes both
                        // kinds.
                        workmEntityList.addAll(entity.getWorkman());
                        workmEntityList.addAll(entity.getSupervisions());
                        callBack.loadData(page, workmEntityList);
                        return;
                    }

                }
                callBack.loadDone();

            }
        });
    }

    @Override
    public void onRenderView(WorkmEntity item, int position, int itemViewType, CrosheViewHolder viewHolder) {
        viewHolder.displayCornerImgage(R.id.img_designer_photo, item.getWorkIconUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        viewHolder.setTextView(R.id.tv_designer_name, item.getWorkName());
        viewHolder.setTextView(R.id.tv_designer_situation, item.getTargetTypeStr() + " " + item.getWorkAge() + "年");

        // The button label is rebuilt on every row render with the current selection size. For
        // example, with 2 selected it reads "选择\t\t(2)".
        btn_select.setText("选择" + "\t\t" + "(" + list.size() + ")");
        // A tile counts as selected if either of its codes is in codes.
        if (codes.contains(item.getWorkmanCode()) || codes.contains(item.getSupervisionCode())) {
            viewHolder.setVisibility(R.id.img_selected, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.img_selected, View.GONE);
        }

        viewHolder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codes.contains(item.getWorkmanCode()) || codes.contains(item.getSupervisionCode())) {
                    // Which code is removed depends on the type label: "施工师傅" uses the workman
                    // code, and any other label uses the supervision code.
                    if ("施工师傅".equals(item.getTargetTypeStr())) {
                        codes.remove(item.getWorkmanCode());
                        remove(item.getWorkmanCode());
                    } else {
                        codes.remove(item.getSupervisionCode());
                        remove(item.getSupervisionCode());
                    }
                } else {
                    if ("施工师傅".equals(item.getTargetTypeStr())) {
                        // Adding follows the same label rule for codes, and the entity itself is
                        // appended to list.
                        codes.add(item.getWorkmanCode());
                    } else {
                        codes.add(item.getSupervisionCode());
                    }
                    list.add(item);
                }
                // Re-renders the grid so the checkmarks and the count on the button reflect the
                // change.
                recyclerView.notifyDataChanged();
            }
        });
    }

    /**
     * Removes every entity in list whose workman or supervision code equals the given code, so
     * duplicate entries go too. The iterator's remove avoids a concurrent-modification error
     * during the loop.
     */
    private void remove(String code) {
        if (list != null && list.size() > 0) {
            Iterator<WorkmEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                WorkmEntity workmEntity = iterator.next();
                if (code.equals(workmEntity.getWorkmanCode()) || code.equals(workmEntity.getSupervisionCode())) {
                    iterator.remove();
                }
            }
        }

    }

    @Override
    public int getItemViewLayout(WorkmEntity item, int position, int viewType) {
        // Every tile uses the same layout.
        return R.layout.item_case_person;
    }
}
