/*
 * Lets the user pick company cases in one of two modes chosen by an intent flag. In multi mode,
 * tapping rows toggles them in `list` and `caseCodes`, which are kept in step. The header confirm
 * button then sends the collected cases. In single mode there is no confirm button, and tapping a
 * row sends its case code at once. Both paths go through `setData`, which posts an `Intent` on the
 * EventBus and finishes the activity.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisplayCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {

    /**
     * Intent extra key for a serializable `List<CompanyCaseEntity>` of cases already chosen.
     */
    public static final String EXTRA_CASE_DATA = "case_data";
    /**
     * Intent extra key for the boolean mode flag; when it is missing the screen runs in multi
     * mode.
     */
    public static final String EXTRA_IS_SINGLE = "is_single";

    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;

    /**
     * Chosen case entities; every `setData` call sends this list.
     */
    private List<CompanyCaseEntity> list = new ArrayList<>();
    /**
     * Case codes of the entries in `list`, used for the checked test when rows are rendered.
     */
    private List<String> caseCodes = new ArrayList<>();

    private boolean isSingle; //true为单选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_case);

        isSingle = getIntent().getBooleanExtra(EXTRA_IS_SINGLE, false);

        // Unlike the discount picker, this tests the extra itself, so a missing extra leaves
        // `list` empty.
        if (getIntent().getSerializableExtra(EXTRA_CASE_DATA) != null) {
            list.addAll((List<CompanyCaseEntity>) getIntent().getSerializableExtra(EXTRA_CASE_DATA));
        }

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyCaseEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择公司案例", false);
        // Only multi mode gets the confirm button, and the listener below is attached only in that
        // mode too.
        if (!isSingle)
            HeadUntils.setTextRight(this, "确认", false);

        // Seeds `caseCodes` from the cases passed in.
        if (list != null && list.size() > 0) {
            for (CompanyCaseEntity entity : list) {
                caseCodes.add(entity.getCaseCode());
            }
        }
    }

    private void initListener() {
        if (!isSingle)
            HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.ll_right) {
            // An empty multi selection is refused with a toast.
            if (list.size() == 0) {
                toast("请选择案例");
                return;
            }
            // The multi-select confirm passes an empty `companyCaseCode`; the chosen cases travel
            // in the `caseCodes` extra.
            setData("");
        }
    }

    /**
     * Posts the current `list` plus the given code, tagged "case_action", to EventBus subscribers,
     * then closes the screen.
     */
    public void setData(String companyCaseCode) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "case_action");
        intent.putExtra("caseCodes", (Serializable) list);
        intent.putExtra("companyCaseCode", companyCaseCode);
        EventBus.getDefault().post(intent);
        finish();
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CompanyCaseEntity> callBack) {
        // The requested page number is forwarded, so this list pages from the server.
        RequestServer.companyCase(page, new SimpleHttpCallBack<List<CompanyCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String s, List<CompanyCaseEntity> list) {
                super.onCallBackEntity(b, s, list);

                callBack.loadData(page, list);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity companyCaseEntity, int i, int i1) {
        return R.layout.item_display_case_view;
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int i, int i1, final CrosheViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getName() + "\t\t" + obj.getDecorationStyle());
        // For example, room 3 and hall 2 give "3室2厅", followed by the area formatted with the
        // "#.##" pattern and "㎡".
        holder.setTextView(R.id.tv_house_describe, obj.getRoom() + "室" + obj.getHall() + "厅" + "\t\t" + NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In single mode a tap returns straight away with the tapped case code, and the
                // toggle lists are left untouched.
                if (isSingle) {
                    setData(obj.getCaseCode());
                } else {
                    // Multi mode toggle: a chosen case is removed by code from both lists, and
                    // otherwise it is appended to both.
                    if (caseCodes.contains(obj.getCaseCode())) {
                        holder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);
                        caseCodes.remove(obj.getCaseCode());
                        remove(obj.getCaseCode());
                    } else {
                        holder.displayImage(R.id.img_select, R.mipmap.icon_select);
                        caseCodes.add(obj.getCaseCode());
                        list.add(obj);
                    }
                }
            }
        });

        // Refreshes the check icon from `caseCodes` on each bind, so recycled rows stay correct.
        if (caseCodes.contains(obj.getCaseCode())) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);
        }
    }

    /**
     * Removes every entity whose case code matches, using the iterator for removal inside the
     * loop.
     */
    private void remove(String caseCode) {
        if (list != null && list.size() > 0) {
            Iterator<CompanyCaseEntity> it = list.iterator();
            while (it.hasNext()) {
                if (caseCode.equals(it.next().getCaseCode())) {
                    it.remove();
                }
            }
        }
    }
}
