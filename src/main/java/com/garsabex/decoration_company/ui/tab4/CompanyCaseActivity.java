/*
 * Lists the company's decoration cases in a paged, pull-to-refresh list, and lets the user add,
 * open, edit, delete, publish and withdraw each case. onCreate reads the type extra, then runs
 * initView, initData and initListener in that order. The list calls getData for each page and
 * calls getItemViewLayout and onRenderView for each row. Row buttons lead to releaseUser, comfirm
 * and deleteCase, which send requests through RequestServer and reload page 1 when the server
 * reports success. companyCity is taken from the logged-in user's company info and is then used by
 * releaseUser's request.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanycaseDetailsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {
    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;
    /**
     * Stays null when no user or no company info is stored, and in that case it is passed to
     * findReleaseNum as null.
     */
    private String companyCity;
    /**
     * Intent extra key read in onCreate; when the extra is missing, type falls back to 0.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Only type 0 gets the header add action and the visible ll_modify area on each row.
     */
    private int type;//==0公司的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_case);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // initView must run before initListener, because initListener registers this activity on
        // recyclerView; initData also sets up the header before initListener binds
        // HeadUntils.ll_right.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyCaseEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "公司装修案例", false);
        // The right-hand header action appears only for type 0, which matches the click binding in
        // initListener.
        if (type == 0) {
            HeadUntils.setTextRight(this, "添加案例", false);
        }
        // Both lookups are null-checked, so a missing user or missing company info just leaves
        // companyCity unset.
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null) {
            CompanyInfoEntity companyInfoEntity = userEntity.getCompanyInfo();
            if (companyInfoEntity != null) {
                companyCity = companyInfoEntity.getCompanyCity();
            }
        }
    }

    private void initListener() {
        if (type == 0) {
            HeadUntils.ll_right.setOnClickListener(this);
        }
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; this override then reacts only to the header's right area,
        // opening ReleaseCaseActivity with no extras, unlike the edit path in onRenderView.
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            getActivity(ReleaseCaseActivity.class).startActivity();
        }
    }


    @Override
    public void getData(int page, final PageDataCallBack<CompanyCaseEntity> callBack) {
        // The requested page goes to the server and is passed back to loadData; models is handed
        // over whether or not isSuccess is true.
        RequestServer.companyCase(page, new SimpleHttpCallBack<List<CompanyCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<CompanyCaseEntity> models) {
                super.onCallBackEntity(isSuccess, msg, models);
                callBack.loadData(page, models);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity companyCaseEntity, int position, int viewType) {
        // Every case row uses the same layout, so position and viewType do not affect the result.
        return R.layout.adapter_supervisor_case;
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_name, obj.getName());
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);
        // The #.## pattern keeps at most two decimals and drops trailing zeros, so an area of 90.0
        // shows as 90㎡.
        holder.setTextView(R.id.tv_house_describe, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");
        // type is fixed for the life of the activity, so only the visible case is set; for other
        // types the layout's own visibility stands.
        if (type == 0) {
            holder.setVisibility(R.id.ll_modify, View.VISIBLE);
        }
        TextView tv_release_user = (TextView) holder.getView(R.id.tv_release_user);
        // isUp 0 means not yet published, so the label offers publishing; any other value offers
        // withdrawing. The click handler below branches on the same test.
        if (obj.getIsUp() == 0) {
            tv_release_user.setText("发布我惠装");
        } else {
            tv_release_user.setText("下架我惠装");
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CompanycaseDetailsActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();
            }
        });
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing reuses ReleaseCaseActivity and passes the case_code plus type 1; the
                // header add action passes neither.
                getActivity(ReleaseCaseActivity.class).putExtra("case_code", obj.getCaseCode()).putExtra("type", 1).startActivity();
            }
        });
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts at once, with no confirmation dialog.
                deleteCase(obj.getCaseCode());
            }
        });
        holder.onClick(R.id.tv_release_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing (isUp 0 to 1) goes through releaseUser's findReleaseNum request
                // first; withdrawing sends isUp 0 straight to comfirm without showing progress.
                if (obj.getIsUp() == 0) {
                    releaseUser(obj.getCaseCode(), 1);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("caseCode", obj.getCaseCode());
                    map.put("isUp", 0);
                    comfirm(map);
                }
            }
        });
    }

    //发布我惠装
    private void releaseUser(final String caseCode, final int isUp) {
        // The progress stays open until the failure branch or comfirm's callback hides it.
        showProgress("发布我惠装……");
        // Called with companyCity and kind 0 (CompanyPostActivity passes 2 or 4). Only the success
        // flag and message are used; data is ignored.
        RequestServer.findReleaseNum(companyCity, 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                if (isSuccess) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("caseCode", caseCode);
                    map.put("isUp", isUp);
                    comfirm(map);
                } else {
                    hideProgress();
                    DialogUtils.confirm(context, "温馨提示", msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("caseCode", caseCode);
                            map.put("isUp", isUp);
                            comfirm(map);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by publish and withdraw. It posts caseCode and isUp to addCaseCompany, hides
     * progress, toasts the server message in every case, and reloads from page 1 on success so the
     * row labels pick up the new isUp.
     */
    private void comfirm(Map<String, Object> map) {
        RequestServer.addCaseCompany(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    //    删除案例
    private void deleteCase(String caseCode) {
        // The progress is hidden in the callback whatever the outcome; the list reloads only on
        // success.
        showProgress("删除……");
        RequestServer.deleteCaseCompany(caseCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

}
