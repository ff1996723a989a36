/*
 * Collects a leave request and submits it with RequestServer.applyAskForLeave. The user picks a
 * leave type and start and end times from CustomPickerView dialogs, and picking an end time fills
 * in the day count. Approvers and CC recipients are chosen in AddPersonal2Activity. On each
 * resume, ApplyUtils is given the display containers and the two code lists. On a successful
 * submit, and again when the activity is destroyed, the cached "shenpiKey" and "chaosongKey"
 * entries are cleared.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*
 * 请假申请
 */
public class LeaveActivity extends CrosheBaseSlidingActivity {

	private TextView tv_leave;// 请假事项
	private TextView tv_open_time;// 开始时间
	private TextView tv_close_time;// 结束时间
	private TextView tv_add_apply1;// 添加审批人
	private TextView tv_add_apply2;// 添加抄送人
	private EditText et_days;// 时长（天）
	private EditText et_reason;// 请假事由
	private LinearLayout ll_selected_container;// 已选审批人容器
	private LinearLayout ll_selected_chaosong;// 已选抄送人容器

	/**
	 * These lists are handed to ApplyUtils in onResume and joined with commas at submit; no other
	 * code here adds to them, so an empty list is sent as an empty string.
	 */
	private List<String> shenpiCodeList = new ArrayList<>();;// 审批人编码
	private List<String> chaosongCodeList = new ArrayList<>();;// 抄送人编码
	/**
	 * Holds the picker's zero-based position, not the code the listener also returns, and is sent
	 * unchanged; it stays 0 until a type is picked, but apply refuses to submit while the type
	 * label is empty.
	 */
	private int leaveType;// 请假类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave);
		// initView must run before initListener and onResume, since both use the fields it
		// assigns.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		tv_leave = getView(R.id.tv_leave);
		tv_open_time = getView(R.id.tv_open_time);
		tv_close_time = getView(R.id.tv_close_time);
		tv_add_apply1 = getView(R.id.tv_add_apply1);
		tv_add_apply2 = getView(R.id.tv_add_apply2);
		et_days = getView(R.id.et_days);
		et_reason = getView(R.id.et_reason);
		ll_selected_container = getView(R.id.ll_selected_container);
		ll_selected_chaosong = getView(R.id.ll_selected_chaosong);
	}

	private void initData() {
		HeadUntils.setHeadAndBack(this, "请假申请", false);
	}

	private void initListener() {
		findViewById(R.id.ll_open_time).setOnClickListener(this);
		findViewById(R.id.ll_close_time).setOnClickListener(this);
		findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
		findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
		findViewById(R.id.ll_look_chaosong).setOnClickListener(this);
		findViewById(R.id.ll_add_chaosong).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		// Each of these rows routes to onClick below, because the activity itself is passed as the
		// click listener.
		findViewById(R.id.ll_leave).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.ll_leave:
			// The keyboard is closed first so the picker dialog is not hidden behind the soft
			// keyboard of the day-count or reason field.
			SoftkeyboardUtils.closeKeyboard(this);
			CustomPickerView.getInstance().showEnmu(context, "LeaveTypeEnum", new onStyleSelectedListener() {

				@Override
				public void onResult(String name, String code, int position) {
					tv_leave.setText(name);
					leaveType = position;
				}
			});
			break;
		case R.id.ll_open_time:
			SoftkeyboardUtils.closeKeyboard(this);
			showTime(tv_open_time);
			break;
		case R.id.ll_close_time:
			SoftkeyboardUtils.closeKeyboard(this);
			showTime(tv_close_time);
			break;
		case R.id.ll_look_shenpi:
			getActivity(LookallActivity.class).putExtra("title", "审批人").startActivity();
			break;
		case R.id.ll_add_shenpi:
			// The "type" extra tells AddPersonal2Activity which list is being filled: 0 here for
			// approvers, 1 below for CC recipients.
			getActivity(AddPersonal2Activity.class).putExtra("type", 0).startActivity();
			break;
		case R.id.ll_look_chaosong:
			getActivity(LookallActivity.class).putExtra("title", "抄送人").startActivity();
			break;
		case R.id.ll_add_chaosong:
			getActivity(AddPersonal2Activity.class).putExtra("type", 1).startActivity();
			break;
		case R.id.btn_confirm:
			apply();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 申请请假
	 */
	private void apply() {
		// The fields are checked in screen order, and only the first empty one is reported; the
		// day count is sent as the typed text without numeric parsing here.
		String openTime = tv_open_time.getText().toString();// 开始时间
		String closeTime = tv_close_time.getText().toString();// 结束时间
		String days = et_days.getText().toString();// 时长（天）
		String reason = et_reason.getText().toString();// 请假事由

		if (StringUtils.isEmpty(tv_leave.getText().toString())) {
			toast("请选择请假事项");
			return;
		}
		if (StringUtils.isEmpty(openTime)) {
			toast("请选择开始时间");
			return;
		}
		if (StringUtils.isEmpty(closeTime)) {
			toast("请选择结束时间");
			return;
		}
		if (StringUtils.isEmpty(days)) {
			toast("请输入时长（天）");
			return;
		}
		if (StringUtils.isEmpty(reason)) {
			toast("请输入请假事由说明");
			return;
		}

		showProgress("提交……");

		// Both person lists are joined with commas, e.g. ["a1","b2"] becomes "a1,b2".
		RequestServer.applyAskForLeave(leaveType, openTime, closeTime, days, reason,
				StringUtils.join(shenpiCodeList, ","), StringUtils.join(chaosongCodeList, ","),
				new SimpleHttpCallBack() {
					@Override
					public void onCallBack(boolean isSuccess, final String message, Object data) {
						super.onCallBack(isSuccess, message, data);
						hideProgress();
						toast(message);
						if (isSuccess) {
							// The cached selections are cleared only on success, so a failed
							// submit keeps the chosen people for a retry; onDestroy clears them
							// anyway.
							finish();

							// 清除掉当前缓存的审批人和抄送人
							SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
							SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
						}
					}
				});
	}

	/**
	 * 选择时间
	 * 
	 * @param time
	 *            开始时间、结束时间
	 */
	private void showTime(final TextView time) {
		CustomPickerView.getInstance().showTime(context, "时间", TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The range is checked only when the start is picked after an end already exists.
				// Example: end 09:00 and a new start of 10:00 on the same day gives a positive
				// difference, so the toast shows and the start label stays unchanged.
				if (StringUtils.isNotEmpty(tv_close_time.getText().toString()) && time == tv_open_time) {
					// 如果选择框为结束时间，不进行比较
					Date closeTime = SelfDateTimeUtils.strToDateLong(tv_close_time.getText().toString(),
							"yyyy-MM-dd HH:mm");
					// 如果开始时间大于结束时间，进行提示，并不能进行选择
					if (date.getTime() - closeTime.getTime() > 0) {
						toast("开始时间不能大于结束时间");
						return;
					}
				}

				// Formatting with the same "yyyy-MM-dd HH:mm" pattern that strToDateLong uses lets
				// the label text be parsed back later; seconds are dropped.
				time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm"));

				String openTime = tv_open_time.getText().toString(); // 开始时间
				// The duration is derived only when the end time is picked, so changing the start
				// afterwards leaves the old day count in place.
				if (time == tv_close_time) {
					// 选择结束时间时自动算出时长
					String closeTime = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm");
					if (StringUtils.isNotEmpty(openTime) && StringUtils.isNotEmpty(closeTime)) {
						String days = SelfDateTimeUtils.subDayHours(
								SelfDateTimeUtils.strToDateLong(openTime, "yyyy-MM-dd HH:mm"),
								SelfDateTimeUtils.strToDateLong(closeTime, "yyyy-MM-dd HH:mm"));
						// The computed value overwrites anything already typed into the day-count
						// field.
						et_days.setText(days);
					}

				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on first display and again on every return from another screen, such as
		// AddPersonal2Activity, so the selected-person rows are redrawn each time.
		ApplyUtils.showShenpi(context, ll_selected_container, tv_add_apply1, shenpiCodeList, 0);
		ApplyUtils.showChaosong(context, ll_selected_chaosong, tv_add_apply2, chaosongCodeList);
	}

	@Override
	protected void onDestroy() {
		// The caches are cleared here too, so a request that was left without submitting does not
		// carry its selections into the next form.
		super.onDestroy();

		// 清除掉当前缓存的审批人和抄送人
		SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
		SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
	}
}
