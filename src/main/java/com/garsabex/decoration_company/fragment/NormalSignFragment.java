/*
 * Shows the logged-in user's sign-in records for one month, with monthly counts and a timeline
 * grouped by day. The month is held as a yyyy-MM string. It starts at the current month and is
 * replaced through a year-month picker, which then reloads the list. getData fetches the whole
 * month in one request, updates the two count labels, and flattens the records into one mixed list
 * of day-header strings and SignEntity rows. getItemViewLayout and onRenderView tell the two kinds
 * apart with instanceof.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 考勤统计
 */
public class NormalSignFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<Object> {

    /**
     * The list holds Object items because day headers (String) and records (SignEntity) share a
     * single list.
     */
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;
    private TextView tv_date;
    private ImageView cir_head;
    private TextView tv_name;
    private TextView tv_month_alr_sign;
    private TextView tv_month_no_sign;

    /**
     * The month in yyyy-MM form that is sent with each request. initData sets it, and only the
     * picker changes it afterwards.
     */
    private String dates;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_sign, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<Object>) getView(R.id.recyclerView);
        tv_date = (TextView) getView(R.id.tv_date);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_month_alr_sign = (TextView) getView(R.id.tv_month_alr_sign);
        tv_month_no_sign = (TextView) getView(R.id.tv_month_no_sign);
        cir_head = (ImageView) getView(R.id.cir_head);
    }

    private void initData() {
        dates = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy-MM");
        tv_date.setText(dates);
        UserEntity loginUser = AppUserInfo.getUser();
        // Without a logged-in user, the avatar and name keep their layout defaults.
        if (loginUser != null) {
            ImageUtils.displayImage(cir_head, loginUser.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(loginUser.getCompanyUserName());
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // This fragment is the date row's click listener, and onClick handles the row.
        findViewById(R.id.ll_date).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_date) {
            // The picker offers year and month only. The chosen date is cut down to yyyy-MM,
            // shown, and the list is reloaded from page 1.
            CustomPickerView.getInstance().showTime(context, "日期", TimePickerView.Type.YEAR_MONTH, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dates = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM");
                    tv_date.setText(dates);
                    recyclerView.loadData(1);
                }
            });
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<Object> callBack) {
        // The page number is not sent. One request returns the whole month, and the result is
        // always delivered as page 1.
        RequestServer.showMonthSignRecord(dates, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                if (success) {
                    // data is parsed as a JSON object. getIntValue gives 0 for a count that is
                    // missing.
                    JSONObject jsonObject = JSON.parseObject(data.toString());

                    int isSignNum = jsonObject.getIntValue("isSignNum");
                    int noSignNum = jsonObject.getIntValue("noSignNum");
                    // Each count is wrapped in a font tag coloured from an app resource, and the
                    // string is rendered with Html.fromHtml.
                    String textImSign = "本月已签到<font color='" + context.getResources().getColor(R.color.colorPrimary) + "'>" + isSignNum + "</font>次";
                    String textNoSign = "本月未签到<font color='" + context.getResources().getColor(R.color.logout) + "'>" + noSignNum + "</font>次";
                    tv_month_alr_sign.setText(Html.fromHtml(textImSign));
                    tv_month_no_sign.setText(Html.fromHtml(textNoSign));

                    List<Object> resultList = new ArrayList<>();

                    //日期+签到详细
                    List<SignEntity> signEntityList = JSON.parseArray(jsonObject.getString("signList"), SignEntity.class);
                    // A null or empty signList still leads to a delivery, just of an empty list.
                    if (signEntityList != null && signEntityList.size() > 0) {
                        //记录上一条的日期
                        String currentTag = "";
                        // Records are walked in the order received, and currentTag remembers the
                        // previous record's day.
                        for (SignEntity signEntity : signEntityList) {
                            String signTime = signEntity.getSignTime();
                            // Takes the text from index 5 up to the first space. For a time of the
                            // form yyyy-MM-dd HH:mm:ss that is MM-dd, which serves as the
                            // day-header key.
                            String resultDate = signTime.substring(5, signTime.indexOf(" "));
                            //如果日期不同
                            if (!resultDate.equals(currentTag)) {
                                // Only adjacent records share a header. Records A and B on one day
                                // followed by C on the next give header, A, B, header, C, while a
                                // day that reappears later gets a new header.
                                resultList.add(resultDate);
                                resultList.add(signEntity);
                                currentTag = resultDate;
                            } else {
                                resultList.add(signEntity);
                            }
                        }
                    }

                    callBack.loadData(1, resultList, true);
                } else {
                    // On failure loadDone is called instead of loadData, so no items are
                    // delivered.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object obj, int position, int viewType) {
        // Strings are the day headers built in getData, and anything else is treated as a sign
        // record.
        if (obj instanceof String) {
            return R.layout.item_sign_day_time;
        } else {
            return R.layout.item_sign_content;
        }
    }

    @Override
    public void onRenderView(final Object obj, int position, int viewType, CrosheViewHolder helper) {
        if (obj instanceof String) {
            String timeStr = (String) obj;
            // Splits the MM-dd header at the dash. Integer.valueOf drops a leading zero, so month
            // 05 shows as 5月.
            String month = timeStr.substring(0, timeStr.indexOf("-"));
            String day = timeStr.substring(timeStr.indexOf("-") + 1, timeStr.length());
            helper.setTextView(R.id.tv_day, day);
            helper.setTextView(R.id.tv_month, Integer.valueOf(month)+"月");
            LinearLayout ll_sign_day = (LinearLayout) helper.getView(R.id.ll_sign_day);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every header except the one at position 0 gets a 10dp top margin, which separates
            // consecutive days.
            int top = position != 0 ? DensityUtils.dip2px(10f) : 0;
            layoutParams.setMargins(0, top, 0, 0);
            ll_sign_day.setLayoutParams(layoutParams);
        } else if (obj instanceof SignEntity) {

            SignEntity se = (SignEntity) obj;
            // For a yyyy-MM-dd HH:mm:ss time, characters 10 to 15 are the space plus HH:mm, so the
            // row shows the clock time.
            helper.setTextView(R.id.tv_time, se.getSignTime().substring(10, 16));
            helper.setTextView(R.id.tv_sign, se.getPlanLabelTypeStr());
            helper.setTextView(R.id.tv_aoiname, se.getSignDetailedAddress() + "(" + se.getSignTypeStr() + ")");
            helper.setTextView(R.id.tv_address, se.getSignAddress());
            helper.setTextView(R.id.tv_remarks, "备注：" + se.getSignRemark());

            // Visibility depends on getSignImg, while the displayed image and the tap use
            // getSignImgUrl.
            if (StringUtils.isEmpty(se.getSignImg())) {
                helper.setVisibility(R.id.img_sign, View.GONE);
            } else {
                helper.setVisibility(R.id.img_sign, View.VISIBLE);
            }

            helper.displayImage(R.id.img_sign, se.getSignImgUrl(), R.mipmap.logo);
            helper.onClick(R.id.img_sign, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the framework's image viewer on the record's image URL.
                    AIntent.startShowImage(context, ((SignEntity) obj).getSignImgUrl());
                }
            });
        }
    }
}
