/*
 * Shows one house-measuring job, loaded by room id, as a list: a fixed top card with the customer,
 * measuring time, layout, area, notes and three header image groups, followed by one row per room
 * space that can be marked normal or defective and can carry defect texts and photos. Each edit is
 * saved at once. Text fields save when they lose focus, the time saves when it is picked, a status
 * saves when it is tapped, and images save when the album result comes back through
 * onDefaultEvent. The album action string tells onDefaultEvent which group or space the images
 * belong to. Per-space state is held in several maps keyed by the record id string. The header
 * menu can call the customer or submit the job, and a successful submit closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.MeasureHouseDetailsEntity;
import com.garsabex.decoration_company.entity.RoomDetailsEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the data source of its own recycler list: getData supplies the rows, getItemViewLayout
 * picks each layout, and onRenderView binds the views and listeners, with one fixed top view ahead
 * of the space rows.
 */
public class MeasureHouseDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<RoomDetailsEntity> {
    /**
     * Intent extra holding the room id; when it is missing, roomId falls back to 0.
     */
    public static final String EXTRA_ROOM_ID = "room_id";


    /**
     * Prefix for per-space album picks. It is joined with "%" and the record id, so onDefaultEvent
     * can split it and learn which space the photos belong to.
     */
    private static final String EXTRA_RECORD_ACTION = "record_action";
    /**
     * Album action names for the three header image groups. setImgFile compares the returned
     * action with these by exact equality, so they carry no "%" part.
     */
    private static final String EXTRA_OPEN_ALBUM_HUXING_ACTION = "huxingAction";//户型图
    private static final String EXTRA_OPEN_ALBUM_PLAN_ACTION = "planAction";//平面图
    private static final String EXTRA_OPEN_ALBUM_SKETCH_ACTION = "sketchAction";//手绘图


    private CrosheRecyclerView<RoomDetailsEntity> recyclerView;

    /**
     * Result of the last successful load. It stays null until getData succeeds, and while it is
     * null the top view binds only its listeners.
     */
    private MeasureHouseDetailsEntity entity;
    private int roomId;

    //正常还是有误
    private int measureType = 0;//0是正常   1是有误
    /**
     * Keyed by recordId string. This holds the normal/defect state of that room.
     */
    private Map<String, Integer> mapType = new HashMap<>();


    /**
     * Display lists of URLs and local paths for the three header groups. Each is refilled from the
     * server URLs on render and extended with album paths, and is always passed whole to
     * ShowSelectedLocalImg.
     */
    private List<String> huxingList = new ArrayList<>();
    private List<String> planList = new ArrayList<>();
    private List<String> sketchList = new ArrayList<>();

    /**
     * Containers for the header groups, assigned only when the top view renders; setImgFile draws
     * into them.
     */
    private FlexboxLayout flexbox_huxing;
    private FlexboxLayout flexbox_plan;
    private FlexboxLayout flexbox_sketch;


    /**
     * Server image entities per record id. They are passed to modifyImgList as that record's
     * existing images when its photo list is uploaded.
     */
    private Map<String, List<FileEntity>> map = new HashMap<>();
    /**
     * Scratch holder for the image entities of the row currently being rendered.
     */
    private List<FileEntity> measureImg;
    /**
     * Path list per record id, shown by showImgs and sent whole on upload. Once a record has an
     * entry, re-renders keep it and do not rebuild it from server data.
     */
    private Map<String, List<String>> mapList = new ArrayMap<>();
    /**
     * Photo container per record id. It is replaced on every render, so showImgs always draws into
     * the row view currently bound.
     */
    private Map<String, FlexboxLayout> mapLayout = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_house_details);
        isEvent = true;
        // Read before the views are built, because every upload and the load request use it.
        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        // Views are looked up first because initListener attaches to recyclerView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }


    private void initData() {
        HeadUntils.setHeadAndBack(this, "上门丈量", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
    }

    private void initListener() {
        // One fixed top view is reserved; onRenderView receives it with the FinalTopView type and
        // draws the header card there.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Relies on initData having already set up the right header button through HeadUntils.
        HeadUntils.ll_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right header button opens a popup menu anchored to itself.
            case R.id.ll_right:
                CroshePopupMenu.newInstance(context)
                        .addItem("联系业主", R.mipmap.icon_contact, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                // entity is only set after the first successful load, so nothing
                                // happens before the data has arrived.
                                if (entity != null) {
                                    PhoneUtils.callPhone(context, entity.getCustomerPhone());
                                }
                            }
                        })
                        .addItem("提交确认", R.mipmap.icon_confirm, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                confirm();
                            }
                        }).showAnchorRight(v);
                break;
        }


    }

    @Override
    public void getData(int i, final PageDataCallBack<RoomDetailsEntity> pageDataCallBack) {
        // Loads the whole job in one request whatever the page index is. On failure or a null body
        // an empty, finished page is reported.
        RequestServer.showSendRoomDetails(roomId, new SimpleHttpCallBack<MeasureHouseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, MeasureHouseDetailsEntity listEntities) {
                super.onCallBackEntity(success, msg, listEntities);
                if (success && listEntities != null) {
                    entity = listEntities;
                    // entity is assigned before loadData, so the top view sees the loaded data
                    // when it renders. The final true marks this single page as the last one.
                    pageDataCallBack.loadData(1, entity.getRoomDetails(), true);
                } else {
                    pageDataCallBack.loadData(1, new ArrayList<RoomDetailsEntity>(), true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(RoomDetailsEntity data, int index, int viewType) {
        // The fixed top view uses the header card layout; every other row uses the space layout.
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_measure_house_top;
        }
        return R.layout.item_measure_house;
    }

    @Override
    public void onRenderView(final RoomDetailsEntity data, final int position, int viewType, CrosheViewHolder viewHolder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            final TextView tv_time = (TextView) viewHolder.getView(R.id.tv_time);
            if (entity != null) {
                DispatchEntity dispatchEntity = entity.getSendInfo();
                if (dispatchEntity != null) {
                    viewHolder.setTextView(R.id.tv_address, dispatchEntity.getAddress());
                    viewHolder.setTextView(R.id.tv_sex, dispatchEntity.getCustomerSexStr());
                    // The area is shown with a square-metre unit appended to the raw value.
                    viewHolder.setTextView(R.id.tv_acreage, dispatchEntity.getArea() + "㎡");
                    viewHolder.setTextView(R.id.tv_village_name, dispatchEntity.getCommunity());
                    viewHolder.setTextView(R.id.tv_cust_user, dispatchEntity.getCustomerUserName());
                    viewHolder.setTextView(R.id.tv_build_house, dispatchEntity.getStoriedBuilding());
                }
                //上次保存的数据保留
                tv_time.setText(entity.getRoomTime());
                viewHolder.setTextView(R.id.et_huxing, entity.getDoorModel());
                // The practical area is written only when non-empty, so an empty value leaves the
                // layout's default in place.
                if (StringUtils.isNotEmpty(entity.getPracticalArea())) {
                    viewHolder.setTextView(R.id.et_area, entity.getPracticalArea());
                }
                viewHolder.setTextView(R.id.et_need_event, entity.getAnnouncements());
                viewHolder.setTextView(R.id.et_remarks, entity.getNote());


                final TextView tv_execute_count = (TextView) viewHolder.getView(R.id.tv_execute_count);//执行数量
                // Draws up to two executor avatars and writes the total count.
                showZHR((LinearLayout) viewHolder.getView(R.id.ll_selected_execute), entity.getNameList(), tv_execute_count);
                //界面来初始化
                flexbox_huxing = viewHolder.getView(R.id.flexbox_huxing);
                List<FileEntity> doorModelImgFiles = entity.getDoorModelImg();

                // Each header group is rebuilt from the server only when the server has images.
                // Clearing first keeps the URLs from doubling on each re-render; when the server
                // has none, the list keeps whatever it held.
                if (doorModelImgFiles != null && doorModelImgFiles.size() > 0) {
                    huxingList.clear();
                    for (FileEntity fileEntity : doorModelImgFiles) {
                        huxingList.add(fileEntity.getFilePathUrl());
                    }
                    UploadUtils.ShowSelectedLocalImg(context, flexbox_huxing, huxingList);
                }
                flexbox_plan = viewHolder.getView(R.id.flexbox_plan);
                List<FileEntity> planImgFiles = entity.getPlaneImg();
                if (planImgFiles != null && planImgFiles.size() > 0) {
                    planList.clear();
                    for (FileEntity fileEntity : planImgFiles) {
                        planList.add(fileEntity.getFilePathUrl());
                    }
                    UploadUtils.ShowSelectedLocalImg(context, flexbox_plan, planList);
                }
                flexbox_sketch = viewHolder.getView(R.id.flexbox_sketch);
                List<FileEntity> effectImgFiles = entity.getEffectImg();

                if (effectImgFiles != null && effectImgFiles.size() > 0) {
                    sketchList.clear();
                    for (FileEntity fileEntity : effectImgFiles) {
                        sketchList.add(fileEntity.getFilePathUrl());
                    }
                    UploadUtils.ShowSelectedLocalImg(context, flexbox_sketch, sketchList);
                }


                viewHolder.onClick(R.id.ll_execute_lookall, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看全部执行人
                        getActivity(LookallActivity.class).putExtra("title", "执行人").putExtra("data", (Serializable) entity.getNameList()).putExtra("is_delete", false).startActivity();
                    }
                });
            }

            //定义所有点击事件
            viewHolder.onClick(R.id.ll_measure_time, new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击时间
                    // After a date is picked it is formatted as year.month.day with dots and sent
                    // alone as roomTime, since uploadInfo drops the empty and null arguments.
                    CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy.MM.dd"));
                            //选择好时间直接上传
                            uploadInfo(roomId, tv_time.getText().toString(), "", "", "", null, null, null, "");
                        }
                    });
                }
            });

            viewHolder.onClick(R.id.ll_huxing_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) { //点击进入相册添加
                    openAlbum(EXTRA_OPEN_ALBUM_HUXING_ACTION);
                }
            });


            viewHolder.onClick(R.id.ll_plan_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) { //点击进入相册添加
                    openAlbum(EXTRA_OPEN_ALBUM_PLAN_ACTION);
                }
            });
            viewHolder.onClick(R.id.ll_sketch_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) { //点击进入相册添加
                    openAlbum(EXTRA_OPEN_ALBUM_SKETCH_ACTION);
                }
            });


            // Each header text field saves only its own value when it loses focus. The empty
            // strings in the other slots keep those keys out of the request, and a field cleared
            // to empty sends nothing for itself either.
            final EditText et_huxing = viewHolder.getView(R.id.et_huxing);
            et_huxing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        uploadInfo(roomId, "", et_huxing.getText().toString(), "", "", null, null, null, "");
                    }
                }
            });


            // Saves the practical area alone when focus leaves the field.
            final EditText et_area = viewHolder.getView(R.id.et_area);
            et_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        uploadInfo(roomId, "", "", et_area.getText().toString(), "", null, null, null, "");
                    }
                }
            });

            // Saves the announcements text alone when focus leaves the field.
            final EditText et_need_event = viewHolder.getView(R.id.et_need_event);
            et_need_event.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        uploadInfo(roomId, "", "", "", et_need_event.getText().toString(), null, null, null, "");
                    }
                }
            });

            // Saves the note alone when focus leaves the field.
            final EditText et_remarks = viewHolder.getView(R.id.et_remarks);
            et_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        uploadInfo(roomId, "", "", "", "", null, null, null, et_remarks.getText().toString());
                    }
                }
            });

        } else {
            //其他的就是空间列表
            final TextView tv_confirm = viewHolder.getView(R.id.tv_confirm);
            final TextView tv_normal = viewHolder.getView(R.id.tv_normal);
            final TextView tv_defect = viewHolder.getView(R.id.tv_defect);
            final ImageView img_direction = viewHolder.getView(R.id.img_direction);
            final LinearLayout ll_confirm_function = viewHolder.getView(R.id.ll_confirm_function);
            final LinearLayout llEditItem = viewHolder.getView(R.id.ll_edit_item);
            final LinearLayout ll_defect_info = viewHolder.getView(R.id.ll_defect_info);
            final LinearLayout ll_add_img = viewHolder.getView(R.id.ll_add_img);
            final EditText et_defect1 = viewHolder.getView(R.id.et_defect1);
            final EditText et_defect2 = viewHolder.getView(R.id.et_defect2);
            final FlexboxLayout flexbox_img = viewHolder.getView(R.id.flexbox_img);
            // Defect and advice texts are prefilled from the loaded record on each render.
            et_defect1.setText(data.getDefects());
            et_defect2.setText(data.getAdvice());
            // The title numbers the row as its position plus one, joined to the space name.
            viewHolder.setTextView(R.id.tv_title, (position + 1) + "、" + data.getScreenName());
            // With a null normalType no status label is set; 0 shows normal and any other value
            // shows defect.
            if (data.getNormalType() != null) {
                if (data.getNormalType() == 0) {
                    tv_confirm.setText("正常");
                } else {
                    tv_confirm.setText("缺陷");
                }
            }
            //进入布局的收起布局
            llEditItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击真正的布局的展开方向
                    if (ll_confirm_function.getVisibility() == View.GONE) {
                        img_direction.setRotation(90);
                        ll_confirm_function.setVisibility(View.VISIBLE);
                    } else {
                        img_direction.setRotation(270);
                        ll_confirm_function.setVisibility(View.GONE);
                    }
                    if (data.getNormalType() != null) {
                        if (data.getNormalType() == 0) {
                            tv_normal.setBackground(getDrawable(R.drawable.measure_normal_bg));
                            tv_defect.setBackground(getDrawable(R.drawable.measure_default_bg));
                            ll_defect_info.setVisibility(View.GONE);
                            measureType = 0;
                        } else {
                            tv_normal.setBackground(getDrawable(R.drawable.measure_default_bg));
                            tv_defect.setBackground(getDrawable(R.drawable.measure_defect_bg));
                            ll_defect_info.setVisibility(View.VISIBLE);
                            measureType = 1;
                        }
                    }
                }
            });
            // Marks the space normal: it hides the defect panel, records the choice in mapType so
            // later photo uploads reuse it, and uploads the status with no texts or images.
            tv_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_normal.setBackground(getDrawable(R.drawable.measure_normal_bg));
                    tv_defect.setBackground(getDrawable(R.drawable.measure_default_bg));
                    ll_defect_info.setVisibility(View.GONE);
                    measureType = 0;
                    mapType.put(String.valueOf(data.getRecordId()), measureType);
                    uploadInfo(roomId, String.valueOf(data.getRecordId()), measureType, "", "", null);
                }
            });
            // Marks the space defective, shows the defect panel and uploads status 1. The choice
            // is recorded in mapType exactly as for normal.
            tv_defect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_normal.setBackground(getDrawable(R.drawable.measure_default_bg));
                    tv_defect.setBackground(getDrawable(R.drawable.measure_defect_bg));
                    ll_defect_info.setVisibility(View.VISIBLE);
                    measureType = 1;
                    mapType.put(String.valueOf(data.getRecordId()), measureType);
                    uploadInfo(roomId, String.valueOf(data.getRecordId()), measureType, "", "", null);
                }
            });


            // Defect texts are saved with normalType 1 because these fields sit in the defect
            // panel; each field sends only its own text.
            et_defect1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        uploadInfo(roomId, String.valueOf(data.getRecordId()), 1, et_defect1.getText().toString(), "", null);
                    }
                }
            });

            et_defect2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        uploadInfo(roomId, String.valueOf(data.getRecordId()), 1, "", et_defect2.getText().toString(), null);
                    }
                }
            });

            // The album action carries this record id; for example, record 42 gives
            // "record_action%42", which onDefaultEvent splits back into prefix and id.
            ll_add_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击到上传图片
                    Intent it = new Intent();
                    it.putExtra("EXTRA_DO_ACTION", EXTRA_RECORD_ACTION + "%" + data.getRecordId());
                    AIntent.startAlbum(context, it.getExtras());
                }
            });
            measureImg = data.getMeasureImg();
            // Keyed by the record id string, the same key that onDefaultEvent gets from splitting
            // the action.
            map.put(String.valueOf(data.getRecordId()), measureImg);
            // Refreshed each render, so later redraws go into the currently bound row view.
            mapLayout.put(String.valueOf(data.getRecordId()), flexbox_img);
            // The server status is stored only when no local choice exists, so a tap made in this
            // session wins over reloaded data.
            if (data.getNormalType() != null && !mapType.containsKey(String.valueOf(data.getRecordId()))) {
                mapType.put(String.valueOf(data.getRecordId()), data.getNormalType());
            }
            if (!mapList.containsKey(String.valueOf(data.getRecordId())) && measureImg != null && measureImg.size() > 0) {
                List<String> imgPathUrl = new ArrayList<>();
                for (FileEntity fileEntity : measureImg) {
                    imgPathUrl.add(fileEntity.getFilePathUrl());
                }
                // The list is only built when this record has none yet, so paths added locally
                // are kept across renders.
                mapList.put(String.valueOf(data.getRecordId()), imgPathUrl);
            }
            // Redraws this space's photos from mapList on every bind.
            showImgs(String.valueOf(data.getRecordId()));
        }
    }


    //打开相册
    private void openAlbum(String action) {
        // The action travels through the album and comes back in onDefaultEvent, where it decides
        // which group gets the images.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DO_ACTION", action);
        AIntent.startAlbum(context, bundle);
    }

    private int getMeasureType(String recordId) {
        // A room never marked counts as normal, whatever another room was last set to.
        Integer type = mapType.get(recordId);
        return type != null ? type : 0;
    }


    /**
     * Shows progress until the reply arrives and toasts the server message either way. Only on
     * success does the screen close.
     */
    private void confirm() { //点击提交房源
        showProgress("提交……");
        RequestServer.houseSubmitConfirmation(roomId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object attach) {
                super.onCallBack(success, msg, attach);
                hideProgress();
                toast(msg);
                if (success) {
                    finish();
                }
            }
        });

    }

    /**
     * Builds the form map for header fields. roomId is always sent, each text only when non-empty,
     * and each file array only when non-null and non-empty. For example, passing "120" as area and
     * empties elsewhere sends just roomId and practicalArea.
     */
    private void uploadInfo(int roomId, String measureTime, String huxing, String area, String event, File[] huxingFiles, File[] planFiles, File[] sketchFiles, String remarks) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("roomId", roomId);
        if (StringUtils.isNotEmpty(measureTime)) {
            maps.put("roomTime", measureTime);
        }
        if (StringUtils.isNotEmpty(huxing)) {
            maps.put("doorModel", huxing);
        }
        if (StringUtils.isNotEmpty(area)) {
            maps.put("practicalArea", area);
        }
        if (StringUtils.isNotEmpty(event)) {
            maps.put("announcements", event);
        }
        if (StringUtils.isNotEmpty(remarks)) {
            maps.put("note", remarks);
        }
        if (huxingFiles != null && huxingFiles.length > 0) {
            maps.put("doorModelImg", huxingFiles);
        }
        if (planFiles != null && planFiles.length > 0) {
            maps.put("planeImg", planFiles);
        }
        if (sketchFiles != null && sketchFiles.length > 0) {
            maps.put("effectImg", sketchFiles);
        }

        // On success nothing is refreshed, since the screen already shows the edited value; only a
        // failure is reported, through a toast.
        RequestServer.uploadRoomInfo(maps, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object attach) {
                super.onCallBack(success, msg, attach);
                if (!success) {
                    toast(msg);
                }
            }
        });
    }


    /**
     * Always sends roomId, recordId and normalType, while defect texts are added only when
     * non-empty. Images are added whenever a list is given; an emptied list sends "[]", so the
     * last photo can be deleted.
     */
    private void uploadInfo(int roomId, String recordId, int normalType, String defect1, String defect2, List<String> measureImgFiles) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("roomId", roomId);
        maps.put("recordId", recordId);
        maps.put("normalType", normalType);
        if (StringUtils.isNotEmpty(defect1)) {
            maps.put("defects", defect1);
        }
        if (StringUtils.isNotEmpty(defect2)) {
            maps.put("advice", defect2);
        }
        if (measureImgFiles != null) {
            // Passes the whole current path list together with this record's server image entities
            // from map, under the two given keys.
            AppUserInfo.modifyImgList(maps, "measureImgFileJson", "measureImg", measureImgFiles, map.get(recordId));
        }
        RequestServer.uploadRoomInfo(maps, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object attach) {
                super.onCallBack(success, msg, attach);
                if (!success) {
                    toast(msg);
                }
            }
        });
    }


    /**
     * Clears the container and writes the count. It returns once the index passes 1, so at most
     * two avatars are drawn; five users show a count of 5 with two avatars, and a null or empty
     * list shows 0.
     */
    private void showZHR(LinearLayout ll, List<DepartmentUserEntity> entity, TextView tv_execute_count) {
        ll.removeAllViews();
        tv_execute_count.setText("0人执行");
        if (entity != null && entity.size() > 0) {
            tv_execute_count.setText(entity.size() + "人执行");
            for (int i = 0; i < entity.size(); i++) {
                if (i > 1) {
                    return;
                }
                DepartmentUserEntity mEntity = entity.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = view.findViewById(R.id.cir_head);
                TextView tv_name = view.findViewById(R.id.tv_name);
                ImageUtils.displayImage(cir_head, mEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(mEntity.getCompanyUserName());
                ll.addView(view);

            }
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent obj) {
        super.onDefaultEvent(action, obj);
        // Reads the selected image paths from the album result before routing them by action.
        String[] imagesPath = obj.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
        // For a per-space action, index 0 is the prefix and index 1 the record id; header actions
        // contain no "%" and stay whole.
        String[] crosheInfo = action.split("%");
        if (EXTRA_RECORD_ACTION.equals(crosheInfo[0])) {//属于房间的图片上传的
            // A non-empty existing list is extended in place, so it stays the same object that
            // showImgs' delete handlers hold. Otherwise a new list is stored. Either way the whole
            // list is uploaded, with the status taken from mapType.
            if (mapList != null && mapList.size() > 0) {
                List<String> compareList = mapList.get(crosheInfo[1]);
                if (compareList != null && compareList.size() > 0) {
                    compareList.addAll(Arrays.asList(imagesPath));
                    uploadInfo(roomId, crosheInfo[1], getMeasureType(crosheInfo[1]), "", "", compareList);
                } else {
                    List<String> mList = new ArrayList<>();
                    mList.addAll(Arrays.asList(imagesPath));
                    mapList.put(crosheInfo[1], mList);
                    uploadInfo(roomId, crosheInfo[1], getMeasureType(crosheInfo[1]), "", "", mList);
                }
            } else {
                List<String> mList = new ArrayList<>();
                mList.addAll(Arrays.asList(imagesPath));
                mapList.put(crosheInfo[1], mList);
                uploadInfo(roomId, crosheInfo[1], getMeasureType(crosheInfo[1]), "", "", mList);
            }
            // Redraws the space's photos from the updated list.
            showImgs(crosheInfo[1]);
        } else {
            // Any action without the record prefix is treated as a header image group.
            setImgFile(imagesPath, action);
        }
    }

    /**
     * Clears the container and inflates one tile per path. Tapping a tile asks for confirmation,
     * removes that path from the shared list, uploads the remaining list (empty if it was the last
     * photo) and redraws.
     */
    private void showImgs(final String recordId) {
        final FlexboxLayout flexboxLayout = mapLayout.get(recordId);
        flexboxLayout.removeAllViews();
        final List<String> mList = mapList.get(recordId);//同一个地址
        if (mList != null && mList.size() > 0) {
            for (final String path : mList
            ) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_upload = (ImageView) view.findViewById(R.id.img_upload);
                ImageUtils.displayImage(img_upload, path, R.mipmap.logo);
                img_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击删除图片
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // mList is the same object stored in mapList, so the removal is
                                // already visible there; the put keeps the mapping in place.
                                mList.remove(path);
                                uploadInfo(roomId, recordId, getMeasureType(recordId), "", "", mList);
                                mapList.put(recordId, mList);
                                showImgs(recordId);
                            }
                        });
                    }
                });
                FlexboxLayout.LayoutParams llParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // 10dp margins on the left, top and bottom and none on the right space the tiles
                // apart in the flexbox.
                llParams.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(llParams);
                flexboxLayout.addView(view);
            }
        }
    }

    /**
     * Turns each path into a File, appends the paths to that group's display list and redraws the
     * group. It uploads only the newly picked files under that group's key. A null or empty array
     * does nothing, and an unknown action builds the files but uploads none.
     */
    private void setImgFile(String[] imagesPath, String action) {
        if (imagesPath != null && imagesPath.length > 0) {
            File[] resImgFile = new File[imagesPath.length];
            for (int i = 0; i < imagesPath.length; i++) {
                File file = new File(imagesPath[i]);
                resImgFile[i] = file;
            }
            if (EXTRA_OPEN_ALBUM_HUXING_ACTION.equals(action)) {//户型图
                huxingList.addAll(Arrays.asList(imagesPath));
                UploadUtils.ShowSelectedLocalImg(context, flexbox_huxing, huxingList);
                uploadInfo(roomId, "", "", "", "", resImgFile, null, null, "");
            } else if (EXTRA_OPEN_ALBUM_PLAN_ACTION.equals(action)) {//平面图
                planList.addAll(Arrays.asList(imagesPath));
                UploadUtils.ShowSelectedLocalImg(context, flexbox_plan, planList);
                uploadInfo(roomId, "", "", "", "", null, resImgFile, null, "");
            } else if (EXTRA_OPEN_ALBUM_SKETCH_ACTION.equals(action)) {//手绘图
                sketchList.addAll(Arrays.asList(imagesPath));
                UploadUtils.ShowSelectedLocalImg(context, flexbox_sketch, sketchList);
                uploadInfo(roomId, "", "", "", "", null, null, resImgFile, "");
            }
        }
    }
}
