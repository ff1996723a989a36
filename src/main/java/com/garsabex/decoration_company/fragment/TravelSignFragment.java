/*
 * Lists the user's outside-office sign-ins for one month, grouped by day, under a header with the
 * user's avatar, name and counts. currentDate holds the chosen month as "yyyy-MM". initData sets
 * it to the current month, and the month picker in onClick replaces it and reloads page 1. getData
 * sends that month to RequestServer.showMonthSignOutsideRecord, writes the day and month counts,
 * and flattens the records into a mixed list of day-header strings and SignEntity rows.
 * getItemViewLayout and onRenderView tell the two apart by type.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SignEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.view.CustomPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 外勤
 */
public class TravelSignFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<Object> {
    //本月外勤打卡次数
    private TextView tv_travel_month_nosign;
    //已经打过卡
    private TextView  tv_day_alr_sign;
    //时间
    private String currentDate;
    /**
     * Shows currentDate in its "yyyy-MM" form.
     */
    private TextView tv_travel_date;
    //名字
    private TextView tv_travel_name;
    //头像
    private CircleImageView cir_travel_head;
    /**
     * Typed as Object because items are either day-header Strings or SignEntity records.
     */
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_travel_sign, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_travel_date = getView(R.id.tv_travel_date);
        tv_travel_name = getView(R.id.tv_travel_name);
        tv_day_alr_sign = getView(R.id.tv_day_alr_sign);
        tv_travel_month_nosign = getView(R.id.tv_travel_month_nosign);
        cir_travel_head = getView(R.id.cir_travel_head);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // This "yyyy-MM" string is both shown and sent to the server as the month to load.
        currentDate = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy-MM");
        tv_travel_date.setText(currentDate);
        UserEntity user = AppUserInfo.getUser();
        // With no signed-in user the avatar and name keep their layout defaults.
        if (user != null) {
            ImageUtils.displayImage(cir_travel_head,user.getCompanyUserImgUrl(),R.mipmap.icon_headdefault_me);
            tv_travel_name.setText(user.getCompanyUserName());
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_travel_date).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_travel_date:
                // The picker offers year and month only. On selection the new month replaces
                // currentDate and page 1 is reloaded, so getData requests the new month.
                CustomPickerView.getInstance().showTime(context, "日期", TimePickerView.Type.YEAR_MONTH, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        currentDate = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM");
                        tv_travel_date.setText(currentDate);
                        recyclerView.loadData(1);
                    }
                });
                break;
        }
    }


    @Override
    public void getData(int page, PageDataCallBack<Object> callBack) {
        // The page number is ignored; the whole month comes back in one request.
        RequestServer.showMonthSignOutsideRecord(currentDate, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String msg, Object result) {
                super.onCallBack(b, msg, result);
                // On failure callBack is never called, so the list keeps its previous rows and
                // counts.
                if (b) {
                    // The result is re-parsed from its string form to reach daySignCount and
                    // monthSignList.
                    JSONObject jsonData = JSON.parseObject(result.toString());
                    //本日打卡
                    int daySignCount = jsonData.getIntValue("daySignCount");
                    List<SignEntity> monthSignList = JSON.parseArray(jsonData.getString("monthSignList"), SignEntity.class);
                    tv_day_alr_sign.setText("本日外勤打卡"+daySignCount+"次");
                    // The month count is the number of returned records, and 0 when the list is
                    // null or empty.
                    tv_travel_month_nosign.setText("本月外勤打卡"+(monthSignList!= null && monthSignList.size() > 0?monthSignList.size():0)+"次");
                    List<Object> datas = new ArrayList<>();
                    //同一天只显示一次
                    String tag="";
                    if (monthSignList != null && monthSignList.size() > 0) {
                        for (SignEntity signEntity : monthSignList) {
                            //1.日期
                            String signTime = signEntity.getSignTime();
                            // Takes the text from index 5 up to the first space, so "yyyy-MM-dd
                            // HH:mm:ss" gives "MM-dd". The sign time needs a space after index 5,
                            // or substring throws.
                            String day = signTime.substring(5, signTime.indexOf(" "));
                            if(!day.equals(tag)){
                                datas.add(day);
                                datas.add(signEntity);
                                tag=day;
                            }else{
                                datas.add(signEntity);
                            }
                        }
                    }
                    // Everything is delivered as page 1 and marked complete.
                    callBack.loadData(1, datas, true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object data, int position, int type) {
        // String items are the day headers built in getData.
        if (data instanceof String) {
            return R.layout.item_sign_day_time;
        }
        return R.layout.item_sign_content;
    }

    @Override
    public void onRenderView(Object data, int position, int type, CrosheViewHolder holder) {
        if (data instanceof String) {
            String  day= (String) data;
            // Splits the "MM-dd" header at the dash. The month goes through Integer.valueOf to
            // drop its leading zero, so "07" shows as "7月", while the day keeps its zero.
            String substring = day.substring(0, day.indexOf("-"));
            holder.setTextView(R.id.tv_day,day.substring(day.indexOf("-")+1,day.length()));
            holder.setTextView(R.id.tv_month,Integer.valueOf(substring)+"月");
             LinearLayout ll_sign_day = (LinearLayout) holder.getView(R.id.ll_sign_day);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
             // Every header except the one at position 0 gets a 10dp top margin to separate it
             // from the previous day's rows.
             layoutParams.setMargins(0,position!=0?DensityUtils.dip2px(10):0,0,0);
             ll_sign_day.setLayoutParams(layoutParams);
        }else{
            final SignEntity signEntity= (SignEntity) data;
            //时间
            holder.setTextView(R.id.tv_time,signEntity.getSignTime().substring(10, 16));
            //状态
            holder.setTextView(R.id.tv_sign,signEntity.getPlanLabelTypeStr());
            //地址
            holder.setTextView(R.id.tv_aoiname,signEntity.getSignDetailedAddress());
            holder.setTextView(R.id.tv_address,signEntity.getSignAddress());
            //备注
            holder.setTextView(R.id.tv_remarks,"备注："+signEntity.getSignRemark());
            // Visibility depends on getSignImg, while the picture itself is loaded from
            // getSignImgUrl.
            if (StringUtils.isEmpty(signEntity.getSignImg())) {
                holder.setVisibility(R.id.img_sign,View.GONE);
            }else{
                holder.setVisibility(R.id.img_sign,View.VISIBLE);
            }
            holder.displayImage(R.id.img_sign,signEntity.getSignImgUrl(),R.mipmap.logo);
            holder.onClick(R.id.img_sign, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the picture opens that record's image URL in the full-screen image
                    // viewer.
                    AIntent.startShowImage(context,((SignEntity)data).getSignImgUrl());
                }
            });
        }
    }
}
