/*
 * Shows one signed contract's details, loaded by the contract id passed in the intent, and lets
 * the user attach an extra contract image or submit the contract for review. showDetails requests
 * the details and, on success, fills four areas in turn: the main fields, the submitter, the audit
 * results and the copy recipients. The bottom button serves two flows. When its label reads 提交审核
 * it calls audit. Otherwise it opens a one-image album picker whose result returns through
 * onDefaultEvent; uploadData then sends the file and uploadImg links the returned path to the
 * contract. Both flows call showDetails again on success, so the screen shows the new state.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CopyEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.ScapplyUserInfoEntity;
import com.garsabex.decoration_company.entity.SignCOntractCopyListEntity;
import com.garsabex.decoration_company.entity.SignContractAuditUserListEntity;
import com.garsabex.decoration_company.entity.SignContractDetailsEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 合同详情
 */
public class ManagementContractDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Bound once in initView and written by setData and startPerson after each successful details
     * load.
     */
    private TextView tv_username, tv_status, tv_time, tv_contract_code, tv_owner_name, tv_owner_phone, tv_address,
            tv_house_area, tv_style, tv_all_price, tv_setmeal, tv_start_time, tv_complate_time, tv_price,
            tv_designer_name, tv_sign_name, tv_name_letter, tv_user_name, tv_assign_time;

    /**
     * Shows the additional contract image; tapping it opens the full image from
     * additionalContractUrl.
     */
    private ImageView img_copy;

    private CircleImageView cir_head;

    /**
     * ll_audit_result and ll_assign_container are cleared and rebuilt on every successful load, so
     * repeated refreshes do not stack rows.
     */
    private LinearLayout ll_copy, ll_assign_container, ll_audit_result, ll_bottom;

    private TextView tv_assign_count;

    private Button btn_upload;

    /**
     * Intent keys read in onCreate; a missing extra falls back to 0.
     */
    public static final String EXTRA_CONTRACT_ID = "contract_id";
    public static final String EXTRA_TARGET_TYPE = "type";

    /**
     * Sent with every request on this screen: the details fetch, the audit submission and the
     * attachment link.
     */
    private int contractId;

    /**
     * Only the value 0 lets the submit-for-review label appear, and only together with contract
     * state "4" and an existing additional contract.
     */
    private int type;
    /**
     * Taken from the last successful details response; it stays null until the first load
     * finishes.
     */
    private String additionalContractUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_contract_details);
        contractId = getIntent().getIntExtra(EXTRA_CONTRACT_ID, 0);
        type = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        // Views must be bound before initData, because showDetails' callback writes to them, and
        // before initListener, which attaches to btn_upload and img_copy.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        tv_username = getView(R.id.tv_username);
        tv_status = getView(R.id.tv_status);
        tv_time = getView(R.id.tv_time);
        tv_contract_code = getView(R.id.tv_contract_code);
        tv_owner_name = getView(R.id.tv_owner_name);
        tv_owner_phone = getView(R.id.tv_owner_phone);
        tv_address = getView(R.id.tv_address);
        tv_house_area = getView(R.id.tv_house_area);
        tv_all_price = getView(R.id.tv_all_price);
        tv_setmeal = getView(R.id.tv_setmeal);
        tv_start_time = getView(R.id.tv_start_time);
        tv_complate_time = getView(R.id.tv_complate_time);
        tv_price = getView(R.id.tv_price);
        tv_designer_name = getView(R.id.tv_designer_name);
        tv_sign_name = getView(R.id.tv_sign_name);
        tv_name_letter = getView(R.id.tv_name_letter);
        tv_user_name = getView(R.id.tv_user_name);
        tv_assign_time = getView(R.id.tv_assign_time);
        tv_style = getView(R.id.tv_style);
        tv_assign_count = getView(R.id.tv_assign_count);
        ll_audit_result = getView(R.id.ll_audit_result);
        ll_bottom = getView(R.id.ll_bottom);
        ll_copy = getView(R.id.ll_copy);
        ll_assign_container = getView(R.id.ll_assign_container);
        cir_head = getView(R.id.cir_head);
        img_copy = getView(R.id.img_copy);
        btn_upload = getView(R.id.btn_upload);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "合同详情", false);
        showDetails();
    }

    private void initListener() {
        // The activity itself is the listener, so both clicks arrive in onClick below.
        btn_upload.setOnClickListener(this);
        img_copy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_upload:
                // Branches on the visible label rather than on contract data; setData sets this
                // label only when a submission is allowed, and any other label leads to the image
                // upload.
                if (btn_upload.getText().toString().equals("提交审核")) {
                    //签单提交
                    audit();
                } else {
                    Intent intent = new Intent();
                    // This action name is the one onDefaultEvent matches. The selection limit of 1
                    // is why that handler reads a single image path.
                    intent.putExtra("EXTRA_DO_ACTION", "uploadOri");
                    intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                    AIntent.startAlbum(context, intent.getExtras());
                }
                break;
            case R.id.img_copy:
                // Uses the URL stored by the most recent setData call.
                AIntent.startShowImage(context, additionalContractUrl);
                break;

        }
    }

    /**
     * 提交审核
     */
    private void audit() {
        // The progress dialog is hidden and the server message toasted whatever the outcome; only
        // a successful submission reloads the details.
        showProgress("提交合同审核……");
        RequestServer.sendAudit(contractId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String message, Object entity) {
                super.onCallBack(result, message, entity);
                hideProgress();
                toast(message);
                if (result) {
                    showDetails();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void showDetails() {
        // On failure only the progress dialog is hidden, with no toast, and the previous content
        // stays on screen.
        showProgress("获取数据……");
        RequestServer.applyContractDetails(contractId, new SimpleHttpCallBack<SignContractDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean result, String message, SignContractDetailsEntity signContractDetailsEntity) {
                super.onCallBackEntity(result, message, signContractDetailsEntity);
                hideProgress();
                if (result) {
                    // Each of the four fill methods checks the entity for null, so a successful
                    // response with no entity leaves the screen unchanged.
                    setData(signContractDetailsEntity);
                    startPerson(signContractDetailsEntity);
                    setShenpiData(signContractDetailsEntity);
                    setChaosongData(signContractDetailsEntity);
                }

            }
        });
    }

    /**
     * 声明数据回显
     *
     * @param entity
     */
    private void setData(SignContractDetailsEntity entity) {
        if (entity != null) {
            additionalContractUrl = entity.getAdditionalContractUrl();
            tv_status.setText(entity.getContractStateStr());
            ScapplyUserInfoEntity audit_result = entity.getApplyUserInfo();
            if (audit_result != null) {
                String companyUserImgUrl = audit_result.getCompanyUserImgUrl();
                ImageUtils.displayImage(cir_head, companyUserImgUrl, R.mipmap.icon_headdefault_me);
                tv_username.setText(audit_result.getCompanyUserName());
            }
            // Example: with an additional contract, type 0 and state "4", the image panel and the
            // submit bar both show. With an additional contract and any other type or state, the
            // bottom bar is hidden. With no additional contract, the bottom bar shows for
            // uploading and the image panel is hidden.
            if (StringUtils.isNotEmpty(entity.getAdditionalContract())) {
                ll_copy.setVisibility(View.VISIBLE);
                // R.mipmap.logo is passed as the default image for the copy thumbnail.
                ImageUtils.displayImage(img_copy, entity.getAdditionalContractUrl(), R.mipmap.logo);
                if (type == 0 && entity.getContractState().equals("4")) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    btn_upload.setText("提交审核");
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
                ll_copy.setVisibility(View.GONE);
            }
            // The remaining fields are copied straight from the entity; the two prices are
            // formatted with the "#.##" pattern and suffixed with 元.
            tv_contract_code.setText(entity.getContractCode());
            tv_time.setText(entity.getCreateTime());
            tv_owner_name.setText(entity.getOwnerName());
            tv_owner_phone.setText(entity.getOwnerPhone());
            tv_address.setText(entity.getContractAddress());
            tv_house_area.setText(entity.getBuildingArea() + "㎡");
            tv_style.setText(entity.getScreenName());
            tv_all_price.setText(NumberUtils.numberFormat(entity.getDecorateTotalPrice(), "#.##") + "元");
            tv_setmeal.setText(entity.getPackageName());
            tv_start_time.setText(entity.getStartTime());
            tv_complate_time.setText(entity.getCompleteTime());
            tv_price.setText(NumberUtils.numberFormat(entity.getContractPrice(), "#.##") + "元");
            tv_designer_name.setText(entity.getDesignerName());
            tv_sign_name.setText(entity.getSignerName());
        }

    }

    /**
     * 提交人
     *
     * @param entity
     */
    private void startPerson(SignContractDetailsEntity entity) {
        // Uses the same applyUserInfo as the header in setData, but adds its creation time for the
        // submitter section.
        if (entity != null) {
            ScapplyUserInfoEntity applyUserInfo = entity.getApplyUserInfo();
            if (applyUserInfo != null) {
                tv_user_name.setText(applyUserInfo.getCompanyUserName());
                tv_assign_time.setText(applyUserInfo.getCreationTime());
            }
        }

    }

    /**
     * 审批结果
     *
     * @param entity
     */
    private void setShenpiData(SignContractDetailsEntity entity) {
        if (entity == null) return;
        // Cleared first so each reload replaces the audit rows instead of appending to them.
        ll_audit_result.removeAllViews();
        List<SignContractAuditUserListEntity> auditUserList = entity.getAuditUserList();
        if (auditUserList != null && auditUserList.size() > 0) {
            for (SignContractAuditUserListEntity auditUserListEntity : auditUserList) {
                // Inflating with a null parent means the item root's layout_* attributes are not
                // applied against ll_audit_result.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_audit_result, null);
                TextView tv_result = itemView.findViewById(R.id.tv_result);
                TextView tv_result_state = itemView.findViewById(R.id.tv_result_state);
                // This local view belongs to the inflated item and shadows the activity's
                // tv_assign_time field; the page's submitter time is not touched here.
                TextView tv_assign_time = itemView.findViewById(R.id.tv_assign_time);
                TextView tv_result_content = itemView.findViewById(R.id.tv_result_content);
                tv_result.setText(auditUserListEntity.getCompanyUserName());
                // The audit state label is shown in parentheses after the auditor's name.
                tv_result_state.setText("(" + auditUserListEntity.getAuditStateStr() + ")");
                tv_assign_time.setText(auditUserListEntity.getAuditTime());
                tv_result_content.setText(auditUserListEntity.getAuditContent());
                ll_audit_result.addView(itemView);
            }
        }
    }

    /**
     * 抄送人
     *
     * @param entity
     */
    private void setChaosongData(SignContractDetailsEntity entity) {
        if (entity == null) return;
        // The container is emptied before any early return, so a reload with no copy list leaves
        // no stale avatars; the count label keeps its previous text in that case.
        ll_assign_container.removeAllViews();
        SignCOntractCopyListEntity copyListEntity = entity.getCopyList();
        if (copyListEntity != null) {
            List<CopyEntity> copyUserList = copyListEntity.getCopyUserList();
            if (copyUserList == null) return;
            // The count uses the full list size even though at most five avatars are drawn.
            // Example: 8 recipients show "8人抄送" with five avatars.
            tv_assign_count.setText(copyUserList.size() + "人抄送");
            if (copyUserList != null && copyUserList.size() > 0) {
                for (int i = 0; i < copyUserList.size(); i++) {
                    // Returns once index 5 is reached, so only indices 0 to 4 are rendered.
                    if (i > 4) return;
                    CopyEntity copyEntity = copyUserList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                    // Local view inside the item layout; it shadows the header's cir_head field.
                    ImageView cir_head = view.findViewById(R.id.cir_head);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    LinearLayout ll_item = view.findViewById(R.id.ll_item);
                    String companyUserImgUrl = copyEntity.getCompanyUserImgUrl();
                    ImageUtils.displayImage(cir_head, companyUserImgUrl, R.mipmap.icon_headdefault_me);
                    tv_name.setText(copyEntity.getCompanyUserName());
                    ll_assign_container.addView(view);
                }
            }
        }

    }

    @Override
    public void onDefaultEvent(String actionName, Intent intent) {
        super.onDefaultEvent(actionName, intent);

        // The name is the one set as EXTRA_DO_ACTION when the album was opened. With a limit of
        // one image, the single-image result path is read.
        if ("uploadOri".equalsIgnoreCase(actionName)) {
            String imgPath = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            uploadData(imgPath);
        }
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadData(String path) {
        // The upload call takes an array, so the one chosen file is wrapped in a one-element
        // array.
        File[] files = {new File(path)};
        showProgress("上传文件中……");
        // Here the progress dialog is hidden only on failure. On success it stays up while
        // uploadImg runs, and that method's callback hides it.
        RequestServer.showUploadFile(files, 4, new SimpleHttpCallBack<List<FileEntity>>() {
            @Override
            public void onCallBackEntity(boolean result, String message, List<FileEntity> list) {
                super.onCallBackEntity(result, message, list);
                if (result) {
                    if (list != null && list.size() > 0) {
                        // Only the first returned file is used, and its getFilePath value, not a
                        // URL field, is what uploadAdditional receives.
                        String filePath = list.get(0).getFilePath();
                        uploadImg(filePath);
                    }
                } else {
                    hideProgress();
                    toast(message);
                }
            }
        });
    }

    /**
     * 上传附加图
     *
     * @param path
     */
    private void uploadImg(String path) {

        // Links the uploaded path to contractId. It then hides the progress dialog left open by
        // uploadData, toasts the server message and reloads the details on success.
        RequestServer.uploadAdditional(contractId, path, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String message, Object entity) {
                super.onCallBack(result, message, entity);
                hideProgress();
                toast(message);
                if (result) {
                    showDetails();
                }
            }
        });
    }
}
