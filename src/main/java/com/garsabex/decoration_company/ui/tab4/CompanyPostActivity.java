/*
 * Lists the company's staff in one role, with add, view, edit, delete, publish and withdraw
 * actions for each person. The role is designer, supervisor or soft-furnishing, chosen by the int
 * extra under EXTRA_POST_NAME. postId, read once in onCreate, drives the title, the add, edit and
 * details screens, the list request and the release-check kind; type 0 also shows the header add
 * button. getData loads pages from showSupervisionList and onRenderView binds each WorkmEntity.
 * Row actions go through releaseUser, comfirm and delete, which reload page 1 on success, as does
 * a "refreshListAction" string event.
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
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignerDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SoftmasterDetailActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SupervisorDetailActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CompanyPostActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WorkmEntity> {
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;
    private int postId;//24监理师 25软装 26设计师
    private int type;//==0公司的

    /**
     * Taken from the logged-in user's company info in initData; stays null when either is missing,
     * and is then sent as null to findReleaseNum.
     */
    private String companyCity;

    /**
     * This key carries the int postId read in onCreate; a missing extra gives 0.
     */
    public static final String EXTRA_POST_NAME = "post_name";
    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_post);
        // isEvent is a base-class flag set to true here; the @Subscribe onEvent handler below
        // expects String events to reach this activity.
        isEvent = true;
        postId = getIntent().getIntExtra(EXTRA_POST_NAME, 0);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<WorkmEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        // Any postId other than 24, 25 or 26, including the default 0, leaves the title unset by
        // this method.
        if (postId == 26) {
            HeadUntils.setHeadAndBack(this, "设计师", false);
        } else if (postId == 24) {
            HeadUntils.setHeadAndBack(this, "监理师", false);
        } else if (postId == 25) {
            HeadUntils.setHeadAndBack(this, "软装师", false);
        }
        if (type == 0) {
            HeadUntils.setTextRight(this, "添加", false);
        }
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null) {
            CompanyInfoEntity companyInfoEntity = userEntity.getCompanyInfo();
            if (companyInfoEntity != null) {
                companyCity = companyInfoEntity.getCompanyCity();
            }
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // The header add action is bound only for type 0, matching the button set up in initData.
        if (type == 0) {
            HeadUntils.ll_right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            // postId 26 opens AddDesignerActivity with no extras; 24 and 25 share
            // AddSupervisorOrSoftActivity, which tells them apart by posId.
            if (postId == 26) {
                getActivity(AddDesignerActivity.class).startActivity();
            } else if (postId == 24 || postId == 25) {
                getActivity(AddSupervisorOrSoftActivity.class).putExtra("posId", postId).startActivity();
            }
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<WorkmEntity> callBack) {
        // Both the page and postId go to the server, and the people are read from the response's
        // supervision list. Unlike the case screen, loadData is skipped when the request fails or
        // models is null.
        RequestServer.showSupervisionList(page, postId, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ConstructionMasterEntity models) {
                super.onCallBackEntity(isSuccess, msg, models);
                if (isSuccess) {
                    if (models != null) {
                        callBack.loadData(page, models.getSupervisionList());
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(WorkmEntity workmEntity, int position, int viewType) {
        return R.layout.item_post;
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayCornerImgage(R.id.img_designer_photo, obj.getWorkIconUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name, obj.getWorkName());
        holder.setTextView(R.id.tv_designer_situation, "行业年限：" + obj.getWorkAge() + "年");
        holder.setTextView(R.id.tv_goodat, "擅长：" + obj.getSpecialty());
        holder.setTextView(R.id.tv_pay, "工酬：" + obj.getHourlyWage());
        // ll_modify is shown on every row whatever the type, unlike CompanyCaseActivity, which
        // shows it only for type 0.
        holder.setVisibility(R.id.ll_modify, View.VISIBLE);
        TextView tv_release_user = (TextView) holder.getView(R.id.tv_release_user);
        // isUp 0 means not published, so the label offers publishing; any other value offers
        // withdrawing. The click handler below uses the same test.
        if (obj.getIsUp() == 0) {
            tv_release_user.setText("发布我惠装");
        } else {
            tv_release_user.setText("下架我惠装");
        }
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each role opens its own details screen, always keyed by the supervision code
                // under "code"; other postId values open nothing.
                if (postId == 26) {
                    getActivity(DesignerDetailsActivity.class).putExtra("code", obj.getSupervisionCode()).startActivity();
                } else if (postId == 24) {
                    getActivity(SupervisorDetailActivity.class).putExtra("code", obj.getSupervisionCode()).startActivity();
                } else if (postId == 25) {
                    getActivity(SoftmasterDetailActivity.class).putExtra("code", obj.getSupervisionCode()).startActivity();
                }
            }
        });
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postId == 26) {
                    // Editing passes the whole row entity under "data"; 24 and 25 also pass posId
                    // so the shared screen knows the role.
                    getActivity(AddDesignerActivity.class).putExtra("data", obj).startActivity();
                } else if (postId == 24 || postId == 25) {
                    getActivity(AddSupervisorOrSoftActivity.class).putExtra("posId", postId).putExtra("data", obj).startActivity();
                }
            }
        });
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts at once by supervision code, with no confirmation dialog.
                delete(obj.getSupervisionCode());
            }
        });
        holder.onClick(R.id.tv_release_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.getIsUp() == 0) {
                    // Publishing passes both codes with isUp 1 through releaseUser's
                    // findReleaseNum request; withdrawing below sends isUp 0 straight to comfirm
                    // without showing progress.
                    releaseUser(obj.getCompanyUserCode(), obj.getSupervisionCode(), 1);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("companyUserCode", obj.getCompanyUserCode());
                    map.put("supervisionCode", obj.getSupervisionCode());
                    map.put("isUp", 0);
                    comfirm(map);
                }
            }
        });
    }

    //发布我惠装
    private void releaseUser(final String companyUserCode, final String supervisionCode, final int isUp) {
        showProgress("发布我惠装……");
        // The kind argument is 2 for postId 24 and 4 for every other value, so a designer list
        // (26) and a soft-furnishing list (25) both send 4.
        RequestServer.findReleaseNum(companyCity, postId == 24 ? 2 : 4, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                if (isSuccess) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("companyUserCode", companyUserCode);
                    map.put("supervisionCode", supervisionCode);
                    map.put("isUp", isUp);
                    comfirm(map);
                } else {
                    // On failure the progress is hidden and the server message is shown in a
                    // confirm dialog. Confirming still submits the same map; unlike the case
                    // screen, no separate dismiss listener is supplied here.
                    hideProgress();
                    DialogUtils.confirm(context, "温馨提示", msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("companyUserCode", companyUserCode);
                            map.put("supervisionCode", supervisionCode);
                            map.put("isUp", isUp);
                            comfirm(map);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by publish and withdraw. It posts the codes and isUp to addCompanySupervision, always
     * hides progress and toasts the message, and reloads page 1 on success so the labels reflect
     * the new isUp.
     */
    private void comfirm(Map<String, Object> map) {
        RequestServer.addCompanySupervision(map, new SimpleHttpCallBack() {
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

    //    删除设计师
    private void delete(String instruragerCode) {
        // The parameter receives the row's supervision code from onRenderView. Progress is hidden
        // and the message toasted whatever the outcome; the list reloads only on success.
        showProgress("删除……");
        RequestServer.deleteDesigner(instruragerCode, new SimpleHttpCallBack() {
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

    @Subscribe
    public void onEvent(String msg) {
        // Only this exact string reloads from page 1; any other String event is ignored.
        if ("refreshListAction".equals(msg)) {
            recyclerView.loadData(1);
        }
    }
}
