/*
 * Lists the company's package templates and lets the user pick one with its select icon. The
 * confirm button then closes the screen and posts templateId and templateName over EventBus with
 * action "templateAction". New templates can be added in two ways: from a trailing "add package"
 * row, or from a dialog shown when a successful load returns nothing. Both lead to
 * addTemplateName, which creates the template via RequestServer.createTemplate and then reloads.
 * The header's right button toggles isEdit; in edit mode the bottom bar and the trailing row are
 * hidden, and each row offers delete instead of selection. The selection lives only in templateId
 * and templateName, which are matched against each row's id while rendering.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.TemplateEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择套餐
 * */
public class SelectPackageActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<TemplateEntity> {

    private CrosheSwipeRefreshRecyclerView<TemplateEntity> recyclerView;
    private LinearLayout ll_bottom;

    private boolean isEdit;
    /**
     * Id of the chosen template. It stays 0 until a select icon is tapped and returns to 0 when
     * that template is deleted. Confirm posts it as it stands, together with templateName.
     */
    private int templateId;
    private String templateName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        ll_bottom=getView(R.id.ll_bottom);
        recyclerView=getView(R.id.recyclerView);
        // Reserves one extra row after the data, rendered with the FinalBottomView type as the
        // "add package" entry; edit mode sets the count to 0 to drop it.
        recyclerView.setBottomFinalCount(1);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, "选择套餐", false);
        HeadUntils.setTextRight(this, "编辑", false);
    }

    /**
     * Called from getData only when a successful load yields a null or empty list.
     */
    private void showAddPackageAlert(){
        recyclerView.setAutoLoad(false);
        View dialView = LayoutInflater.from(context).inflate(R.layout.item_nodata, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialView);
        final AlertDialog show = builder.show();
        // The dialog can be closed only through its two buttons, not with the back key or a touch
        // outside it.
        show.setCancelable(false);
        show.setCanceledOnTouchOutside(false);

        dialView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.cancel();
            }
        });

        dialView.findViewById(R.id.tv_add_package).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first so the name prompt does not open on top of it.
                show.cancel();

                addTemplateName();
            }
        });
    }

    private void addTemplateName(){
        DialogUtils.prompt(context, "添加套餐", "请输入套餐名称", new DialogUtils.OnPromptCallBack() {
            @Override
            public void promptResult(boolean isConfirm, String message) {
                // Confirming an empty name shows a toast and stops; cancelling does nothing.
                if (isConfirm && StringUtils.isEmpty(message)) {
                    toast("请输入模板名称");
                    return;
                }
                if (isConfirm) {
                    addPackageName(message);
                }
            }
        });
    }

    private void addPackageName(String message){
        // Unlike delete, no message is toasted here; only success reloads page 1 so the new
        // template appears.
        RequestServer.createTemplate(message, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object callBackEntity) {
                super.onCallBack(isSuccess, message, callBackEntity);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    private void initListener(){
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:{
                // Closes the screen and posts whatever selection is currently held; nothing else
                // is checked before sending.
                finish();

                //传递数据
                Intent template=new Intent();
                template.putExtra("EXTRA_DO_ACTION","templateAction");
                template.putExtra("templateId",templateId);
                template.putExtra("templateName",templateName);
                EventBus.getDefault().post(template);
                break;
            }
            case R.id.ll_right:{
                if(!isEdit){
                    isEdit=true;
                    HeadUntils.setTextRight(this, "保存", false);
                    ll_bottom.setVisibility(View.GONE);
                    // Entering edit mode removes both the bottom bar and the trailing add row, and
                    // leaving it restores both. The redraw then switches each row between its
                    // select icon and delete action.
                    recyclerView.setBottomFinalCount(0);
                    recyclerView.notifyDataChanged();
                }else {
                    isEdit=false;
                    HeadUntils.setTextRight(this, "编辑", false);
                    ll_bottom.setVisibility(View.VISIBLE);
                    recyclerView.setBottomFinalCount(1);
                    recyclerView.notifyDataChanged();
                }
                break;
            }
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<TemplateEntity> callBack) {
        RequestServer.showTemplate(new SimpleHttpCallBack<List<TemplateEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<TemplateEntity> callBackEntity) {
                super.onCallBackEntity(isSuccess, message, callBackEntity);
                // An empty result opens the add-package dialog, but the result is still passed to
                // the list afterwards.
                if (isSuccess) {
                    if (null == callBackEntity || callBackEntity.size() == 0) {
                        showAddPackageAlert();
                    }
                }
                // The whole list comes from one request, so it is always reported as page 1,
                // whatever page was asked for.
                callBack.loadData(1, callBackEntity, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(TemplateEntity entity, int index, int viewType) {

        // The trailing row reserved by setBottomFinalCount arrives with the FinalBottomView type
        // and gets the add-package layout; every other row uses the template layout.
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_add_package;
        }
        return R.layout.item_template;
    }

    @Override
    public void onRenderView(final TemplateEntity obj, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            // For the trailing row obj is not read; tapping anywhere on it opens the name prompt.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addTemplateName();
                }
            });
        } else {
            holder.setTextView(R.id.tv_template, obj.getTemplateName());
            if(isEdit){
                holder.setVisibility(R.id.img_select,View.GONE);
                holder.setVisibility(R.id.tv_delete,View.VISIBLE);
            }else {
                holder.setVisibility(R.id.img_select,View.VISIBLE);
                holder.setVisibility(R.id.tv_delete,View.GONE);
            }
            // Selection is matched by template id rather than position, so it stays correct after
            // a reload as long as that template still exists.
            if (templateId == obj.getTemplateId()) {
                holder.displayImage(R.id.img_select, R.mipmap.icon_select);
            } else {
                holder.displayImage(R.id.img_select, R.mipmap.icon_unselect);
            }
            holder.onClick(R.id.img_select, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the icon only records the choice and redraws the rows; nothing is
                    // sent until the confirm button is pressed.
                    templateId = obj.getTemplateId();
                    templateName=obj.getTemplateName();
                    recyclerView.notifyDataChanged();
                }
            });
            holder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside edit mode a row tap opens TemplateProjectActivity, with the template
                    // name as "title" and its id as "id". In edit mode the tap is ignored.
                    if (!isEdit) {
                        getActivity(TemplateProjectActivity.class)
                                .putExtra("title", obj.getTemplateName())
                                .putExtra("id", obj.getTemplateId())
                                .startActivity();
                    }
                }
            });
            holder.onClick(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.confirm(context, "删除套餐", "确定删除套餐！",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request is sent only after the user confirms in the
                            // dialog.
                            delete(obj.getTemplateId());
                        }
                    });
                }
            });
        }
    }

    /**
     * The parameter shadows the field; the current selection is cleared only when it is the
     * deleted template.
     */
    private void delete(final int templateId) {
        RequestServer.deleteTemplate(templateId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object callBackEntity) {
                super.onCallBack(isSuccess, message, callBackEntity);
                // The server message is toasted in both outcomes; the selection is reset and the
                // list reloaded only on success.
                toast(message);
                if (isSuccess) {
                    if (SelectPackageActivity.this.templateId == templateId) {
                        SelectPackageActivity.this.templateId = 0;
                        templateName = null;
                    }
                    recyclerView.loadData(1);
                }
            }
        });
    }
}
