/*
 * Walks through a check's list of acceptance options one row at a time, collecting a result,
 * remarks and uploaded photos for each. It then hands the whole list to
 * AcceptanceComplateActivity. getData loads the options for fromCheckId into the shared list
 * field, and the row click handlers edit those entities in place. currentIndex marks the single
 * row whose input panel is open, and confirming a row moves it to the next one. Album picks carry
 * the row position in their action string, come back through onDefaultEvent, and are uploaded; the
 * returned paths are then added to that row's entity. A "finishUpPage" event closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AcceptanceResultEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 验收项
 */
public class AcceptanceProjectActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<AcceptanceResultEntity> {

    private CrosheRecyclerView<AcceptanceResultEntity> recyclerView;

    /**
     * fromCheckId selects which option list is loaded. The other check extras are only forwarded
     * to the completion screen.
     */
    public static final String EXTRA_FROM_CHECK_ID = "from_check_id";
    private int fromCheckId;

    public static final String EXTRA_CHECK_ID = "check_id";
    private int checkId;
    public static final String EXTRA_CHECK_NAME = "check_name";
    private String checkName;
    public static final String EXTRA_CHECK_TIME = "time";
    private String checkTime;
    public static final String EXTRA_CHECK_ADDRESS = "address";
    private String address;

    /**
     * Replaced by getData, edited by the row handlers and the upload callback, and serialized as
     * the "data" extra when finishing.
     */
    private List<AcceptanceResultEntity> list = new ArrayList<>();

    public static final String EXTRA_SITE_CODE = "site_code";
    private String siteCode;

    /**
     * Starts at 0, so the first row opens. After the last row is confirmed it equals dataSize, no
     * position matches, and every row collapses.
     */
    private int currentIndex; // 当前验收
    /**
     * Used as the total in the "(n/total)" button label.
     */
    private int dataSize; // 总数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_project);

        fromCheckId = getIntent().getIntExtra(EXTRA_FROM_CHECK_ID, 0);

        checkTime = getIntent().getStringExtra(EXTRA_CHECK_TIME);
        checkId = getIntent().getIntExtra(EXTRA_CHECK_ID, 0);
        checkName = getIntent().getStringExtra(EXTRA_CHECK_NAME);
        address = getIntent().getStringExtra(EXTRA_CHECK_ADDRESS);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);

        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(AcceptanceProjectActivity.this, "验收", false);
        HeadUntils.setTextRight(AcceptanceProjectActivity.this, "完成", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

        // 完成
        HeadUntils.ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the list as edited so far, which includes rows never confirmed that are
                // still in state 0.
                getActivity(AcceptanceComplateActivity.class).putExtra("data", (Serializable) list)
                        .putExtra(EXTRA_CHECK_ID, checkId).putExtra(EXTRA_CHECK_TIME, checkTime)
                        .putExtra(EXTRA_CHECK_NAME, checkName).putExtra(EXTRA_CHECK_ADDRESS, address)
                        .putExtra(EXTRA_SITE_CODE, siteCode).startActivity();
            }
        });
    }

    // 验收项目列表
    @Override
    public void getData(int pageNumber, PageDataCallBack<AcceptanceResultEntity> pageDataCallBack) {
        // pageNumber is not used. The whole option list is requested at once and delivered as page
        // 1 with a true flag.
        RequestServer.showCheckOptionList(fromCheckId, new SimpleHttpCallBack<List<AcceptanceResultEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultMsg, List<AcceptanceResultEntity> result) {
                super.onCallBackEntity(isSuccess, resultMsg, result);
                // On failure, list and dataSize keep their earlier values.
                if (isSuccess) {
                    list = result;
                    dataSize = result.size();
                }

                pageDataCallBack.loadData(1, result, true);
            }
        });
    }

    @Override
    public void onRenderView(AcceptanceResultEntity entity, int position, int itemViewType, CrosheViewHolder holder) {
        // Numbering is 1-based, e.g. position 0 with name "X" shows "1、X".
        holder.setTextView(R.id.tv_item_title, (position + 1) + "、" + entity.getOptionName());
        holder.setTextView(R.id.tv_acceptance_standard, "验收标准：" + entity.getOptionContent());
        TextView tv_state = holder.getView(R.id.tv_state);
        tv_state.setText(entity.getOptionStateStr());
        if (entity.getOptionState() == 0) {
            tv_state.setTextColor(getResourceColor(R.color.textColor3));
        } else if (entity.getOptionState() == 1) {
            tv_state.setTextColor(Color.parseColor("#33C79E"));
        } else if (entity.getOptionState() == 2) {
            tv_state.setTextColor(getResourceColor(R.color.logout));
        }

        LinearLayout ll_result = holder.getView(R.id.ll_result);

        // Only the current row shows its input panel, and the state label is hidden there; every
        // other row shows just the label.
        if (position == currentIndex) {
            ll_result.setVisibility(View.VISIBLE);
        } else {
            ll_result.setVisibility(View.GONE);
        }
        if (ll_result.getVisibility() == View.VISIBLE) {
            tv_state.setVisibility(View.GONE);
        } else {
            tv_state.setVisibility(View.VISIBLE);
        }

        // 备注
        EditText et_remarks = holder.getView(R.id.et_remarks);
        et_remarks.setText(entity.getRemake());

        // 打开相册
        holder.onClick(R.id.tv_open_album, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setRemake(et_remarks.getText().toString());
                Bundle bundle = new Bundle();
                // Position is appended to the action, e.g. row 3 sends "oepnAlbum3", so the result
                // can be routed back to this row.
                bundle.putString("EXTRA_DO_ACTION", "oepnAlbum" + position);
                AIntent.startAlbum(context, bundle);
            }
        });

        FlexboxLayout flexbox_img = holder.getView(R.id.flexbox_img);
        UploadUtils.ShowSelectedImgiSDelete(context, flexbox_img, entity.getShowImgs());

        // 状态 0待验收 1合格 2不合格
        TextView tv_qualified = holder.getView(R.id.tv_qualified);
        TextView tv_unqualified = holder.getView(R.id.tv_unqualified);
        // States 0 and 1 use the same backgrounds and only state 2 switches them. Any other value
        // keeps whatever backgrounds the reused view had.
        switch (entity.getOptionState()) {
            case 0:
                tv_qualified.setBackground(getDrawable(R.drawable.measure_normal_bg));
                tv_unqualified.setBackground(getDrawable(R.drawable.measure_default_bg));
                break;
            case 1:
                tv_qualified.setBackground(getDrawable(R.drawable.measure_normal_bg));
                tv_unqualified.setBackground(getDrawable(R.drawable.measure_default_bg));

                break;
            case 2:
                tv_qualified.setBackground(getDrawable(R.drawable.measure_default_bg));
                tv_unqualified.setBackground(getDrawable(R.drawable.measure_defect_bg));

                break;
        }

        Button btn_next = holder.getView(R.id.btn_next);
        // e.g. position 2 of 5 reads "确定(3/5)".
        btn_next.setText("确定(" + (position + 1) + "/" + dataSize + ")");

        // 下一项
        holder.onClick(R.id.btn_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 默认合格
                if (entity.getOptionState() == 0) {
                    // Only an untouched row is promoted; a row already marked 2 keeps that state.
                    entity.setOptionState(1);
                    entity.setOptionStateStr("合格");
                }
                // Remarks are copied on confirm and before every redraw of this row (state taps,
                // album), since a redraw refills the field from the entity.
                entity.setRemake(et_remarks.getText().toString());
                btn_next.setText("确定(" + (position + 1) + "/" + dataSize + ")");
                // The redraw then opens the next row. Confirming the last row sets the index past
                // the end and closes all panels.
                currentIndex = position + 1;

                recyclerView.notifyDataChanged();
            }
        });

        // 合格
        holder.onClick(R.id.tv_qualified, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setOptionState(1);
                entity.setOptionStateStr("合格");
                entity.setRemake(et_remarks.getText().toString());
                recyclerView.notifyDataChanged();
            }
        });

        // 不合格
        holder.onClick(R.id.tv_unqualified, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setOptionState(2);
                entity.setOptionStateStr("不合格");
                entity.setRemake(et_remarks.getText().toString());
                recyclerView.notifyDataChanged();
            }
        });
    }

    // oepnAlbum 接收图片
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // action 为 "oepnAlbum" 加上列表下标
        if (action != null && action.startsWith("oepnAlbum")) {
            // Everything after the prefix is parsed as the row index, e.g. "oepnAlbum3" gives 3.
            int index = Integer.valueOf(action.substring("oepnAlbum".length()));
            String[] images = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            upload(images, index);
        }
    }

    // 图片上传
    private void upload(String[] imgPath, int index) {
        // files stays null when nothing was picked and is still passed to the upload request.
        File[] files = null;
        if (imgPath != null && imgPath.length > 0) {
            files = new File[imgPath.length];
            for (int i = 0; i < imgPath.length; i++) {
                files[i] = new File(imgPath[i]);
            }
        }

        // The progress dialog is hidden at the start of the callback, for both success and
        // failure.
        showProgress("上传图片……");
        RequestServer.showUploadFile(files, 2, new SimpleHttpCallBack<List<FileEntity>>() {

            @Override
            public void onCallBackEntity(boolean isSuccess, String resultMsg, List<FileEntity> result) {
                super.onCallBackEntity(isSuccess, resultMsg, result);
                hideProgress();
                if (isSuccess) {
                    AcceptanceResultEntity acceptanceResultEntity = list.get(index);
                    List<String> showImgs = acceptanceResultEntity.getShowImgs();
                    // A non-empty existing list is appended to. Otherwise a new list of the
                    // returned paths is set, and only when the upload returned at least one file.
                    if (showImgs != null && showImgs.size() > 0) {
                        if (result != null && result.size() > 0) {
                            for (FileEntity fileEntity : result) {
                                showImgs.add(fileEntity.getFilePath());
                            }
                        }
                    } else {
                        if (result != null && result.size() > 0) {
                            List<String> filePaths = new ArrayList<>();
                            for (FileEntity fileEntity : result) {
                                filePaths.add(fileEntity.getFilePath());
                            }
                            acceptanceResultEntity.setShowImgs(filePaths);
                        }
                    }
                    // Redraws the list so the row shows its new images.
                    recyclerView.notifyDataChanged();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        if ("finishUpPage".equals(action)) {
            finish();
        }
    }

    @Override
    public int getItemViewLayout(AcceptanceResultEntity entity, int position, int itemViewType) {
        return R.layout.item_acceptance_project_view;
    }
}
