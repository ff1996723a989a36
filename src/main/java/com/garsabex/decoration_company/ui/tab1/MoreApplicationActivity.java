/*
 * Lets the user browse every function category and pick which functions appear on the home page,
 * then submit that selection. The current selection is fetched into benchList first, and only
 * after that is the main grid loaded, so getData can flag functions that are already chosen. The
 * main grid is one flat list that mixes MoreAppEntity headers with WorkbenchEntity tiles. The
 * synthetic header with classify id -1 hosts a nested grid that shows benchList itself. Both grids
 * read and change the shared benchList and isEditState, and every change reloads the main grid so
 * the flags and the nested grid are rebuilt.
 */
package com.garsabex.decoration_company.ui.tab1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.MoreAppEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.WorkbenchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：更多应用界面
 */
public class MoreApplicationActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {

    /**
     * Main four-column grid; its items are typed Object because category headers and function
     * tiles share one list.
     */
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;
    /**
     * Reassigned each time a header row is rendered, so it refers to the nested grid in whichever
     * header holder was bound last.
     */
    private CrosheRecyclerView<WorkbenchEntity> recyclerView_longUse;

    //是否为编辑状态
    private boolean isEditState = false;
    /**
     * Functions chosen for the home page, in display order, and null until a fetch succeeds. Edits
     * add or remove entries in place, and confirm submits the codes in this order.
     */
    private List<WorkbenchEntity> benchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_application);
        initView();
        initData();
        // The data listener is attached here, after the selection request has been sent; the list
        // is first loaded only from that request's callback.
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "功能应用", false);
        HeadUntils.setTextRight(this, "首页功能", false);
        getConsoleFunction();
        // Four columns; the span lookup below makes header rows fill the whole width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

        recyclerView.setLayoutManager(gridLayoutManager);
        // Automatic loading is turned off here; the first loadData call comes from
        // getConsoleFunction's callback.
        recyclerView.setAutoLoad(false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes all 4 spans, so each category starts on its own row; a tile takes
                // 1, giving four tiles per row.
                if (recyclerView.getData().get(position) instanceof MoreAppEntity)
                    return 4;
                return 1;
            }
        });
    }

    //获取常用功能
    private void getConsoleFunction() {
        // With no user or no company the request is skipped, and loadData is never called from
        // here.
        UserEntity loginUser = AppUserInfo.getUser();
        if (loginUser != null) {
            CompanyInfoEntity companyInfo = loginUser.getCompanyInfo();
            if (companyInfo != null) {
                RequestServer.getMyStaging(companyInfo.getCompanyCode(), new SimpleHttpCallBack<List<WorkbenchEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean b, String s, List<WorkbenchEntity> bench) {
                        super.onCallBackEntity(b, s, bench);
                        if (b) {
                            if (bench != null && bench.size() > 0) {
                                for (WorkbenchEntity consoleFunction : bench) {
                                    // Every fetched entry is flagged as a home-page function
                                    // before the list is stored.
                                    consoleFunction.setLong(true);
                                }
                                //去除最后一项
                                bench.remove(bench.size() - 1);
                            }
                            // Stored even when null or empty; if the request fails, benchList
                            // keeps its previous value.
                            benchList = bench;
                        }
                        // Reloads after success and failure alike, so the categories still appear
                        // when there is no selection.
                        recyclerView.loadData(1);
                    }
                });
            }
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // The header's right button toggles edit mode through onClick below.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            // Entering edit mode only redraws, so the badges switch to add and cancel icons.
            // Leaving it submits the selection, and the label reverts before the request result is
            // known.
            if (!isEditState) {
                isEditState = true;
                HeadUntils.setTextRight(this, "完成", false);
                recyclerView.notifyDataChanged();
            } else {
                isEditState = false;
                HeadUntils.setTextRight(this, "首页功能", false);
                confirm();
            }
        }
    }

    //编辑完成，确认
    private void confirm() {
        showProgress("提交中……");
        // Function codes in benchList order; an empty list is sent when nothing is chosen.
        List<String> list = new ArrayList<>();
        if (benchList != null && benchList.size() > 0) {
            for (WorkbenchEntity workbenchEntity : benchList) {
                list.add(workbenchEntity.getFunctionCode());
            }
        }

        RequestServer.customHomeBtn(list, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object o) {
                super.onCallBack(b, s, o);
                // The progress indicator is hidden and the server message shown whether or not the
                // request worked.
                hideProgress();
                toast(s);
                if (b) {
                    // On success, subscribers to this string event are told to refresh and the
                    // screen closes. On failure it stays open, already out of edit mode.
                    EventBus.getDefault().post("refresh_beach");
                    finish();
                }
            }
        });
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<Object> pageDataCallBack) {
        // pageIndex is ignored; all categories come back in one response and are delivered as page
        // 1.
        RequestServer.showMoreAapplications(new SimpleHttpCallBack<List<MoreAppEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<MoreAppEntity> moreAppEntities) {
                super.onCallBackEntity(b, message, moreAppEntities);
                if (b) {
                    //添加常用应用
                    List<Object> list = new ArrayList<>();
                    // With no categories the list stays empty, so not even the -1 header appears.
                    if (moreAppEntities.size() > 0) {
                        MoreAppEntity moreAppEntity = new MoreAppEntity();
                        moreAppEntity.setClassifyName("首页应用功能");
                        // Id -1 marks this synthetic header; onRenderView checks it to show the
                        // nested selection grid and the edit tip.
                        moreAppEntity.setClassifyId(-1);
                        //首页应用功能
                        list.add(moreAppEntity);

                        // Example: benchList holds function ids 3 and 7, and one category has
                        // functions 3 and 5. The rows become header -1, the category header, tile
                        // 3 flagged added, then tile 5.
                        for (MoreAppEntity appEntity : moreAppEntities) {
                            list.add(appEntity);
                            List<WorkbenchEntity> function = appEntity.getFunction();
                            if (function != null && function.size() > 0) {
                                for (WorkbenchEntity workbenchEntity : function) {
                                    list.add(workbenchEntity);
                                    //判断该功能是否是已经有的平台常用功能
                                    if (benchList != null && benchList.size() > 0) {
                                        for (WorkbenchEntity consoleFunction : benchList) {
                                            // Matching is by function id, so a tile counts as
                                            // added even when benchList holds a different object
                                            // for that function.
                                            if (consoleFunction.getFunctionId() == workbenchEntity.getFunctionId()) {
                                                workbenchEntity.setAdded(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    pageDataCallBack.loadData(1, list, true);

                } else {
                    // On failure no rows are delivered.
                    pageDataCallBack.loadDone();
                }
            }
        });
    }


    @Override
    public int getItemViewLayout(Object o, int i, int i1) {
        // Headers use the title layout, which contains the nested grid; every other row uses the
        // tile layout.
        if (o instanceof MoreAppEntity) {
            return R.layout.item_more_app;
        }
        return R.layout.item_more_app_content;
    }

    @Override
    public void onRenderView(Object o, int i, int i1, CrosheViewHolder crosheViewHolder) {
        if (o instanceof MoreAppEntity) {
            MoreAppEntity moreAppEntity = (MoreAppEntity) o;
            crosheViewHolder.setTextView(R.id.tv_key, moreAppEntity.getClassifyName());
            // The edit tip shows only on the -1 header, and only while editing.
            if (moreAppEntity.getClassifyId() == -1 && isEditState) {
                crosheViewHolder.setVisibility(R.id.tv_key_tip, View.VISIBLE);
            } else {
                crosheViewHolder.setVisibility(R.id.tv_key_tip, View.GONE);
            }

            recyclerView_longUse = crosheViewHolder.getView(R.id.recyclerView_longUse);
            if (moreAppEntity.getClassifyId() == -1) {
                recyclerView_longUse.setVisibility(View.VISIBLE);
                // The selected functions are laid out five per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);

                recyclerView_longUse.setLayoutManager(gridLayoutManager);
                recyclerView_longUse.loadData(1);
                // With nothing selected the nested grid is hidden; otherwise a data listener is
                // attached that serves benchList.
                if (benchList != null && benchList.size() > 0)
                    showConsoleFunction();
                else {
                    recyclerView_longUse.setVisibility(View.GONE);
                }
            } else {
                // Other category headers share the layout but never show the nested grid.
                recyclerView_longUse.setVisibility(View.GONE);
            }
        } else if (o instanceof WorkbenchEntity) {
            WorkbenchEntity workbenchEntity = (WorkbenchEntity) o;
            crosheViewHolder.displayImage(R.id.img_item, workbenchEntity.getFunctionIconUrl(), R.mipmap.logo);
            crosheViewHolder.setTextView(R.id.tv_item, workbenchEntity.getFunctionName());
            TextView tv_unread = (TextView) crosheViewHolder.getView(R.id.tv_unread);

            // While editing, the badge becomes an add or cancel button depending on isAdded.
            // Otherwise it shows the backlog count and is hidden when the count is zero.
            if (isEditState) {
                tv_unread.setVisibility(View.VISIBLE);
                tv_unread.setText("");
                if (workbenchEntity.isAdded()) {
                    tv_unread.setBackgroundResource(R.mipmap.icon_cancel_add);
                } else {
                    tv_unread.setBackgroundResource(R.mipmap.icon_add_function);
                }
            } else {
                tv_unread.setText(String.valueOf(workbenchEntity.getAmountBacklog()));
                if (workbenchEntity.getAmountBacklog() == 0) {
                    tv_unread.setVisibility(View.GONE);
                } else {
                    tv_unread.setVisibility(View.VISIBLE);
                }
            }

            crosheViewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is disabled in edit mode, so taps there only edit.
                    if (!isEditState) {
                        AppUserInfo.click(context, workbenchEntity.getAndroidPath(), workbenchEntity.getFunctionName());
                    }
                }
            });
            tv_unread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击事件，加入与取消
                    if (isEditState) {
                        // Removal matches by function id through remove; adding appends this
                        // tile's own object.
                        if (workbenchEntity.isAdded()) {
                            remove(workbenchEntity);
                        } else {
                            if (benchList == null) {
                                benchList = new ArrayList<>();
                            }
                            // At 9 entries any further add is refused and nothing reloads.
                            if (benchList.size() == 9) {
                                toast("最多添加9个应用");
                                return;
                            }
                            benchList.add(workbenchEntity);
                        }
                        // A full reload re-runs getData, which derives the added flags again and
                        // rebuilds the nested grid from benchList.
                        recyclerView.loadData(1);
                    }
                }
            });
        }
    }

    //从已添加应用列表中去除
    private void remove(final WorkbenchEntity workbenchEntity) {
        if (benchList != null && benchList.size() > 0) {
            Iterator<WorkbenchEntity> iterator = benchList.iterator();
            while (iterator.hasNext()) {
                // Only the first entry with a matching id is removed.
                if (iterator.next().getFunctionId() == workbenchEntity.getFunctionId()) {
                    iterator.remove();
                    recyclerView.loadData(1);
                    break;
                }
            }
        }
    }

    //展示首页应用功能
    private void showConsoleFunction() {
        recyclerView_longUse.setOnCrosheRecyclerDataListener(new OnCrosheRecyclerDataListener<WorkbenchEntity>() {
            @Override
            public void getData(int i, PageDataCallBack<WorkbenchEntity> pageDataCallBack) {
                // Serves benchList itself, so the nested grid shows exactly the current selection
                // in its order.
                pageDataCallBack.loadData(1, benchList, true);
            }

            @Override
            public void onRenderView(final WorkbenchEntity workbenchEntity, final int position, int i1, CrosheViewHolder crosheViewHolder) {
                crosheViewHolder.displayImage(R.id.img_item, workbenchEntity.getFunctionIconUrl(), R.mipmap.logo);
                crosheViewHolder.setTextView(R.id.tv_item, workbenchEntity.getFunctionName());

                TextView tv_unread = (TextView) crosheViewHolder.getView(R.id.tv_unread);
                if (isEditState) {
                    tv_unread.setVisibility(View.VISIBLE);
                    tv_unread.setText("");
                    // Every tile here is a selected function, so in edit mode its badge is always
                    // the cancel icon.
                    tv_unread.setBackgroundResource(R.mipmap.icon_cancel_add);
                }

                tv_unread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditState) {
                            return;
                        }
                        // Removes by the rendered position, which lines up with benchList because
                        // this grid shows that list directly.
                        benchList.remove(position);
                        // The main grid is reloaded so the category tiles and this nested grid
                        // both reflect the removal.
                        recyclerView.loadData(1);
                    }
                });
                crosheViewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditState) {
                            AppUserInfo.click(context, workbenchEntity.getAndroidPath(), workbenchEntity.getFunctionName());
                        }
                    }
                });
            }

            @Override
            public int getItemViewLayout(WorkbenchEntity workbenchEntity, int i, int i1) {
                return R.layout.item_more_app_content;
            }
        });
    }

}
