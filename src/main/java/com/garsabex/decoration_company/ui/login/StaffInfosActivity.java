/*
 * Shows one staff member's profile and, when allowed, lets the viewer change the member's job or
 * mark them as having left. onCreate reads a mode flag from the intent that decides both which of
 * two record types the passed user is cast to and whether the edit and resign buttons appear.
 * initData then fills the same views from whichever record is present. The edit button is a
 * two-step toggle tracked by isSave: the first tap unlocks the job picker, the second sends the
 * chosen job code. A successful job or resignation request closes the screen and announces the
 * change as a string on EventBus, and a "finishAction" string arriving on EventBus closes it too.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StaffInfosActivity extends CrosheBaseSlidingActivity {

    /**
     * 0：显示修改和离职按钮，1：不显示
     */
    public final static String EXTRA_GONE_BUTTON = "gone_button";
    public final static String EXTRA_USER_INFO = "user_info";

    private CircleImageView img_header;
    private ImageView img_director, img_department;
    private TextView tv_user_name, tv_user_sex, tv_user_phone, tv_director, tv_department_name, tv_jinji_phone, tv_sign, tv_jinji_name;
    private Button btn_edit, btn_resign;
    private LinearLayout ll_director, ll_department;
    /**
     * Record passed in mode 0; departmentUserEntity is the one passed in any other mode, and
     * onCreate sets only one of the two.
     */
    private HelpEntity entity;
    private DepartmentUserEntity departmentUserEntity;
    /**
     * companyCode comes from the logged-in user, companyUserCode from the displayed record, and
     * jobCode only from the job picker, so it stays null unless a job was chosen.
     */
    private String companyCode, jobCode, companyUserCode;
    private List<CompanyDepartmentEntity> dept;
    /**
     * True while the screen is in edit mode; the edit button reads it to choose between entering
     * edit mode and saving.
     */
    private boolean isSave;

    private int goneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_infos);
        // Any value other than 0 hides the buttons and expects a DepartmentUserEntity instead of a
        // HelpEntity, so the caller must match the extra's type to the flag or the cast throws.
        goneButton = getIntent().getIntExtra(EXTRA_GONE_BUTTON, 0);
        if (goneButton == 0) {
            entity = (HelpEntity) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        } else {
            departmentUserEntity = (DepartmentUserEntity) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        }
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_header = (CircleImageView) getView(R.id.img_header);
        img_director = (ImageView) getView(R.id.img_director);
        img_department = (ImageView) getView(R.id.img_department);
        tv_user_name = (TextView) getView(R.id.tv_user_name);
        tv_user_sex = (TextView) getView(R.id.tv_user_sex);
        tv_user_phone = (TextView) getView(R.id.tv_user_phone);
        tv_director = (TextView) getView(R.id.tv_director);
        tv_department_name = (TextView) getView(R.id.tv_department_name);
        tv_jinji_phone = (TextView) getView(R.id.tv_jinji_phone);
        tv_sign = (TextView) getView(R.id.tv_sign);
        tv_jinji_name = (TextView) getView(R.id.tv_jinji_name);
        btn_edit = (Button) getView(R.id.btn_edit);
        btn_resign = (Button) getView(R.id.btn_resign);
        ll_director = (LinearLayout) getView(R.id.ll_director);
        ll_department = (LinearLayout) getView(R.id.ll_department);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "员工信息", false);
        // The company code stays null when no user is logged in or the user has no company info;
        // dimission sends it unchanged.
        UserEntity user = AppUserInfo.getUser();
        if (user != null) {
            CompanyInfoEntity companyInfo = user.getCompanyInfo();
            if (companyInfo != null) {
                companyCode = companyInfo.getCompanyCode();
            }
        }
        btn_edit.setVisibility(goneButton == 0 ? View.VISIBLE : View.GONE);
        btn_resign.setVisibility(goneButton == 0 ? View.VISIBLE : View.GONE);
        // The screen starts locked: the job row is disabled and its arrow hidden until the edit
        // button is tapped.
        isEdit(false);
        if (entity != null) {
            companyUserCode = entity.getCompanyUserCode();
            dept = entity.getDept();
            ImageUtils.displayImage(img_header, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_user_name.setText(entity.getCompanyUserName());
            // Sex code 0 shows "男"; any other value shows "女".
            tv_user_sex.setText(entity.getCompanyUserSex() == 0 ? "男" : "女");
            tv_user_phone.setText(entity.getCompanyUserPhone());
            tv_director.setText(entity.getJobName());
            tv_jinji_name.setText(entity.getEmergencyUser());
            tv_jinji_phone.setText(entity.getEmergencyContact());
            tv_sign.setText(entity.getCompanyUserIntroduce());

            // The department path shows at most three names joined by "-". One to three entries
            // are joined in order, while longer lists keep the first two and the last, so A, B, C,
            // D, E reads "A-B-E". A null or empty list leaves the text as the layout set it.
            if (entity.getDept() != null && entity.getDept().size() > 0) {
                String departmentText = "";
                if (entity.getDept().size() == 1) {
                    departmentText = entity.getDept().get(0).getDepartmentName();
                } else if (entity.getDept().size() == 2) {
                    departmentText = entity.getDept().get(0).getDepartmentName() + "-" + entity.getDept().get(1).getDepartmentName();
                } else if (entity.getDept().size() == 3) {
                    departmentText = entity.getDept().get(0).getDepartmentName() + "-" + entity.getDept().get(1).getDepartmentName() + "-" + entity.getDept().get(2).getDepartmentName();
                } else if (entity.getDept().size() > 3) {
                    departmentText = entity.getDept().get(0).getDepartmentName() + "-" + entity.getDept().get(1).getDepartmentName() + "-" + entity.getDept().get(entity.getDept().size() - 1).getDepartmentName();
                }
                tv_department_name.setText(departmentText);
            }
        }
        // Same filling as above for the other record type; both blocks are checked, but onCreate
        // sets only one record, so only one runs.
        if (departmentUserEntity != null) {
            companyUserCode = departmentUserEntity.getCompanyUserCode();
            dept = departmentUserEntity.getDept();
            ImageUtils.displayImage(img_header, departmentUserEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_user_name.setText(departmentUserEntity.getCompanyUserName());
            tv_user_sex.setText(departmentUserEntity.getCompanyUserSex() == 0 ? "男" : "女");
            tv_user_phone.setText(departmentUserEntity.getCompanyUserPhone());
            tv_director.setText(departmentUserEntity.getJobName());
            tv_jinji_name.setText(departmentUserEntity.getEmergencyUser());
            tv_jinji_phone.setText(departmentUserEntity.getEmergencyContact());
            tv_sign.setText(departmentUserEntity.getCompanyUserIntroduce());

            if (departmentUserEntity.getDept() != null && departmentUserEntity.getDept().size() > 0) {
                String departmentText = "";
                if (departmentUserEntity.getDept().size() == 1) {
                    departmentText = departmentUserEntity.getDept().get(0).getDepartmentName();
                } else if (departmentUserEntity.getDept().size() == 2) {
                    departmentText = departmentUserEntity.getDept().get(0).getDepartmentName() + "-" + departmentUserEntity.getDept().get(1).getDepartmentName();
                } else if (departmentUserEntity.getDept().size() == 3) {
                    departmentText = departmentUserEntity.getDept().get(0).getDepartmentName() + "-" + departmentUserEntity.getDept().get(1).getDepartmentName() + "-" + departmentUserEntity.getDept().get(2).getDepartmentName();
                } else if (departmentUserEntity.getDept().size() > 3) {
                    departmentText = departmentUserEntity.getDept().get(0).getDepartmentName() + "-" + departmentUserEntity.getDept().get(1).getDepartmentName() + "-" + departmentUserEntity.getDept().get(departmentUserEntity.getDept().size() - 1).getDepartmentName();
                }
                tv_department_name.setText(departmentText);
            }
        }

    }

    private void initListener() {
        btn_edit.setOnClickListener(this);
        btn_resign.setOnClickListener(this);
        ll_director.setOnClickListener(this);
        ll_department.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_edit:
                // The first tap switches to edit mode and relabels the button; the second clears
                // isSave and saves. The label is not switched back here, since a successful save
                // closes the screen.
                if (!isSave) {
                    isSave = true;
                    btn_edit.setText("保存");
                    isEdit(true);
                } else {
                    isSave = false;
                    saveJob();
                }
                break;
            case R.id.btn_resign:
                dimission();
                break;
            // The picker opens only in edit mode, and outside it isEdit also disables the row. The
            // picker's first value is shown as the job name and its second is kept as the job code
            // to send.
            case R.id.ll_director:
                if (isSave) {
                    CustomPickerView.getInstance().showJobs(context, new onStyleSelectedListener() {
                        @Override
                        public void onResult(String str1, String str2, int index) {
                            tv_director.setText(str1);
                            jobCode = str2;
                        }
                    });
                }
                break;
            // The department row opens BelongDepartmentActivity with the user's code in every
            // mode, whether editing or not.
            case R.id.ll_department:
                getActivity(BelongDepartmentActivity.class)
                        .putExtra("user_code", companyUserCode)
                        .startActivity();
                break;
        }
    }

    /**
     * Sends the displayed user's code and the picked job code to the server and always toasts the
     * server's message. On success it closes the screen and posts "jobAction" on EventBus. On
     * failure it sets isSave back to true, so the next tap on the edit button tries again while
     * the picker stays usable.
     */
    private void saveJob() {
        showProgress("修改岗位……");
        RequestServer.updateUserJob(companyUserCode, jobCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object result) {
                super.onCallBack(isSuccess, message, result);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    // finish() only schedules closing, so the post on the next line still runs.
                    finish();
                    EventBus.getDefault().post("jobAction");
                } else {
                    isSave = true;
                }
            }
        });
    }

    /**
     * Asks the server to mark this user as resigned from the company, always toasting the returned
     * message. Only on success does the screen close and post "dimissionAction" on EventBus; a
     * failure leaves everything as it was.
     */
    private void dimission() {
        showProgress("设置离职……");
        RequestServer.quitUser(companyCode, companyUserCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object result) {
                super.onCallBack(isSuccess, message, result);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("dimissionAction");
                }
            }
        });
    }

    /**
     * Locks or unlocks the job row, with the arrow icon's visibility and the row's enabled state
     * following the flag together.
     */
    private void isEdit(boolean isEdit) {
        img_director.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ll_director.setEnabled(isEdit);
    }

    /**
     * Receives string events from EventBus; only "finishAction" has an effect, closing this
     * screen, and any other string is ignored.
     */
    @Subscribe
    public void onEvent(String action) {
        if ("finishAction".equals(action)) {
            finish();
        }
    }
}
