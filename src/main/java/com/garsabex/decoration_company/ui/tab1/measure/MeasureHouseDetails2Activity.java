/*
 * Shows one door-to-door measurement record, selected by the room id in the intent, as a list: one
 * fixed header row with the customer, the house, the executors and the plan images, then one row
 * per measured item. getData fetches the whole record at once and stores it in entity before
 * passing the items to the list; the header branch of onRenderView reads that field. Tapping an
 * item row opens its confirmation panel. The open row is tracked in recordId, and the whole list
 * is redrawn so that every row recomputes its panel state from that id.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.MeasureHouseDetailsEntity;
import com.garsabex.decoration_company.entity.RoomDetailsEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 上门丈量详情
 */
public class MeasureHouseDetails2Activity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<RoomDetailsEntity> {

    /**
     * Intent key for the measurement record; a missing extra falls back to 0.
     */
    public static final String EXTRA_ROOM_ID = "room_id";

    private int roomId;

    /**
     * Its data and row rendering come from this activity through OnCrosheRecyclerDataListener.
     */
    private CrosheRecyclerView<RoomDetailsEntity> recyclerView;


    /**
     * Set in getData's callback before loadData is called, so the header can read it while
     * rendering. While it is null the header is left unfilled.
     */
    private MeasureHouseDetailsEntity entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_house_details2);
        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "上门丈量", false);
    }

    private void initListener() {
        // Reserves one top row, which getItemViewLayout and onRenderView recognise by the
        // FinalTopView type.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<RoomDetailsEntity> callBack) {
        // The whole record is fetched in one request regardless of pageIndex, and it is always
        // reported as page 1. On failure or a null entity, an empty, finished page is reported.
        RequestServer.showSendRoomDetails(roomId, new SimpleHttpCallBack<MeasureHouseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean result, String message, MeasureHouseDetailsEntity measureHouseDetailsEntity) {
                super.onCallBackEntity(result, message, measureHouseDetailsEntity);
                if (result && measureHouseDetailsEntity != null) {
                    entity = measureHouseDetailsEntity;
                    List<RoomDetailsEntity> roomDetailsEntityList = measureHouseDetailsEntity.getRoomDetails();
                    callBack.loadData(1, roomDetailsEntityList ,true);
                } else {
                    callBack.loadData(1, new ArrayList<RoomDetailsEntity>(), true);
                }
            }
        });

    }

    @Override
    public int getItemViewLayout(RoomDetailsEntity itemData, int viewType, int dataType) {
        // The layout choice checks dataType, while onRenderView checks viewType for the same
        // header case.
        if (dataType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_measure_house_top2;
        }
        return R.layout.item_measure_house_details2;
    }

    /**
     * Record id of the row whose confirmation panel was last opened; it is -1 before any tap.
     */
    private int recordId = -1;

    @Override
    public void onRenderView(RoomDetailsEntity itemData, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            if (entity != null) {
                LinearLayout ll_selected_execute = holder.getView(R.id.ll_selected_execute);
                TextView tv_execute_count = holder.getView(R.id.tv_execute_count);
                List<DepartmentUserEntity> nameList = entity.getNameList();
                // Fills the executor area, which shows the full count but at most two avatars.
                showzxr(nameList, ll_selected_execute, tv_execute_count);

                DispatchEntity sendInfo = entity.getSendInfo();
                if (sendInfo != null) {
                    holder.setTextView(R.id.tv_cust_user, sendInfo.getCustomerUserName());
                    holder.setTextView(R.id.tv_sex, sendInfo.getCustomerSexStr());
                    holder.setTextView(R.id.tv_village_name, sendInfo.getCommunity());
                    holder.setTextView(R.id.tv_address, sendInfo.getAddress());
                    holder.setTextView(R.id.tv_build_house, sendInfo.getStoriedBuilding());
                    // The area gets a ㎡ suffix. The other header texts are copied as they are, and
                    // each of the three image groups is rendered into its own flexbox.
                    holder.setTextView(R.id.tv_acreage, sendInfo.getArea() + "㎡");
                }
                holder.setTextView(R.id.tv_time, entity.getRoomTime());
                holder.setTextView(R.id.tv_huxing, entity.getDoorModel());
                holder.setTextView(R.id.tv_area, entity.getPracticalArea());
                holder.setTextView(R.id.tv_need_event, entity.getAnnouncements());
                holder.setTextView(R.id.tv_remarks, entity.getNote());
                FlexboxLayout flexbox_huxing = holder.getView(R.id.flexbox_huxing);
                UploadUtils.showFileImgs(context, flexbox_huxing, entity.getDoorModelImg());
                FlexboxLayout flexbox_plan = holder.getView(R.id.flexbox_plan);
                UploadUtils.showFileImgs(context, flexbox_plan, entity.getPlaneImg());
                FlexboxLayout flexbox_sketch = holder.getView(R.id.flexbox_sketch);
                UploadUtils.showFileImgs(context, flexbox_sketch, entity.getEffectImg());
            }
        } else {
            // Items are numbered from position + 1; for example, position 2 gives a title starting
            // with "3、".
            holder.setTextView(R.id.tv_title, (position + 1) + "、" + itemData.getScreenName());
            // A normal type of 0 shows 正常 and any other non-null value shows 缺陷; when it is null
            // the label is not set.
            if (itemData.getNormalType() != null) {
                if (itemData.getNormalType() == 0) {
                    holder.setTextView(R.id.tv_confirm, "正常");
                } else {
                    holder.setTextView(R.id.tv_confirm, "缺陷");
                }
            }

            TextView tv_normal = holder.getView(R.id.tv_normal);
            TextView tv_defect = holder.getView(R.id.tv_defect);
            LinearLayout ll_confirm_function = holder.getView(R.id.ll_confirm_function);
            // For the open row, the normal and defect chips take the matching highlight. The
            // defect details and advice appear only when the type is not 0.
            if (recordId == itemData.getRecordId()) {
                ll_confirm_function.setVisibility(View.VISIBLE);
                if (itemData.getNormalType() != null) {
                    if (itemData.getNormalType() == 0) {
                        holder.setVisibility(R.id.ll_defect_info, View.GONE);
                        tv_normal.setBackground(getDrawable(R.drawable.measure_normal_bg));
                        tv_defect.setBackground(getDrawable(R.drawable.measure_default_bg));
                    } else {
                        holder.setVisibility(R.id.ll_defect_info, View.VISIBLE);
                        tv_normal.setBackground(getDrawable(R.drawable.measure_default_bg));
                        tv_defect.setBackground(getDrawable(R.drawable.measure_defect_bg));
                        holder.setTextView(R.id.tv_defect1, itemData.getDefects());
                        holder.setTextView(R.id.tv_defect2, itemData.getAdvice());
                    }
                }

            } else {
                // Closed rows reset both panels, because row views are reused by the list and
                // could otherwise keep another row's open state.
                ll_confirm_function.setVisibility(View.GONE);
                holder.setVisibility(R.id.ll_defect_info, View.GONE);
            }
            FlexboxLayout flexbox_img = holder.getView(R.id.flexbox_img);
            showImgs(flexbox_img, itemData.getMeasureImg());
            holder.onClick(R.id.ll_edit_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an open row hides its panel directly. Tapping a closed row stores
                    // its record id and redraws the list, so the previously open row is rendered
                    // closed.
                    if (ll_confirm_function.getVisibility() == View.VISIBLE) {
                        ll_confirm_function.setVisibility(View.GONE);
                    } else {
                        recordId = itemData.getRecordId();
                        recyclerView.notifyDataChanged();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the image strip. Every URL is collected into list_url, and each thumbnail opens the
     * viewer at its own URL with the whole list. Example: with three images, tapping the second
     * shows that image with all three available. The array is built at click time, after the loop
     * has finished, so it always holds every URL.
     */
    private void showImgs(FlexboxLayout flexbox_img, List<FileEntity> measureImg) {
        flexbox_img.removeAllViews();
        if (measureImg != null && measureImg.size() > 0) {
            List<String> list_url = new ArrayList<>();
            for (FileEntity fileEntity : measureImg) {
                list_url.add(fileEntity.getFilePathUrl());
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_upload = view.findViewById(R.id.img_upload);
                ImageUtils.displayImage(img_upload, fileEntity.getFilePathUrl(), R.mipmap.logo);
                img_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] imgUrls = list_url.toArray(new String[list_url.size()]);
                        AIntent.startShowImage(context, fileEntity.getFilePathUrl(), imgUrls);
                    }
                });
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // 10dp margins on the left, top and bottom and none on the right space the
                // thumbnails apart inside the flexbox.
                params.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(params);
                flexbox_img.addView(view);
            }
        }
    }

    /**
     * The count is first reset to "0人执行", so a null or empty list shows zero. Otherwise it shows
     * the full size, but only indices 0 and 1 get avatars. Example: 5 executors show "5人执行" with
     * two avatars.
     */
    private void showzxr(List<DepartmentUserEntity> list, LinearLayout ll_item_and_child, TextView executepeople) {
        // Cleared first so that each header render replaces the avatars instead of adding to them.
        ll_item_and_child.removeAllViews();
        executepeople.setText("0人执行");
        if (list != null && list.size() > 0) {
            executepeople.setText(list.size() + "人执行");
            for (int i = 0; i < list.size(); i++) {
                //最多显示两个
                if (i > 1) {
                    return;
                }
                DepartmentUserEntity departmentUserEntity = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = view.findViewById(R.id.cir_head);
                TextView tv_name = view.findViewById(R.id.tv_name);
                String companyUserImgUrl = departmentUserEntity.getCompanyUserImgUrl();
                ImageUtils.displayImage(cir_head, companyUserImgUrl, R.mipmap.icon_headdefault_me);
                tv_name.setText(departmentUserEntity.getCompanyUserName());
                ll_item_and_child.addView(view);
            }

        }
    }
}
