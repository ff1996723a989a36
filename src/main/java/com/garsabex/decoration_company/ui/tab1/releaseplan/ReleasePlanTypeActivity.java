/*
 * Edits one KPI plan-type entry: a name, three counts, an explanation text and a list of uploaded
 * photos. The entry may arrive in the intent to prefill the form; otherwise the form starts empty
 * with only an upload tile. Photos come back from the album as an event, are uploaded, and the
 * returned FileEntity list grows pathList, which ShowSelectedImg redraws. The explanation is
 * edited in ExplainActivity and comes back through onDefaultEvent. On confirm the entry is
 * validated and posted over EventBus with its index, and the screen closes.
 */
package com.garsabex.decoration_company.ui.tab1.releaseplan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.PlanTypeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ReleasePlanTypeActivity extends CrosheBaseSlidingActivity {
    /**
     * The key string is not the same as the constant's name, so senders must use the constant
     * itself and not a literal.
     */
    public static final String PLAN_TYPE_DATA = "play_type";
    public static final String EXTRA_INDEX = "index";
    public static final String SELECT_PATH_ACTION = "select_img";
    private FlexboxLayout flexbox_path;

    private PlanTypeEntity planTypeEntity;
    private String explain;
    private EditText et_type_name,et_bi_count,et_yu_count,et_ti_count;

    private List<FileEntity> pathList = new ArrayList<>();//选择路径集合
    private int index;//第index项
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_plan_type);
        isEvent=true;
        planTypeEntity=(PlanTypeEntity) getIntent().getSerializableExtra(PLAN_TYPE_DATA);
        // -1 when the caller supplied no index; it is passed back unchanged in the posted result
        // so the receiver can tell which entry was edited.
        index=getIntent().getIntExtra(EXTRA_INDEX,-1);
        initView();
        initData();
        initListener();
    }
    private void initView(){
        flexbox_path = (FlexboxLayout) getView(R.id.flexbox_path);// 照片
        et_ti_count=(EditText) getView(R.id.et_ti_count);
        et_yu_count=(EditText) getView(R.id.et_yu_count);
        et_bi_count=(EditText) getView(R.id.et_bi_count);
        et_type_name=(EditText) getView(R.id.et_type_name);

    }
    private void initData(){
        HeadUntils.setHeadAndBack(this, "添加计划KPI", false);
        HeadUntils.setTextRight(this,"完成",false);
        // Edit mode fills every field from the passed entity; the explanation is kept only in a
        // field because no input shows it on this screen.
        if (planTypeEntity!=null){
            //填充数据
            et_type_name.setText(planTypeEntity.getName());
            et_bi_count.setText(planTypeEntity.getNeed());
            et_yu_count.setText(planTypeEntity.getPredict());
            et_ti_count.setText(planTypeEntity.getPromote());

            explain=planTypeEntity.getExplain();

            List<FileEntity> fileEntities=planTypeEntity.getFiles();
            if (fileEntities!=null && fileEntities.size()>0){
                pathList.addAll(fileEntities);
            }
            // ShowSelectedImg draws one tile per file and then the upload tile, while the
            // new-entry branch below adds just the upload tile.
            ShowSelectedImg();

        }else{
            showDefaultImg();
        }

    }


    /**
     * Adds the tile that opens the album. The extras carry EXTRA_DO_ACTION set to
     * SELECT_PATH_ACTION, and onDefaultEvent uses that same action to recognise the chosen paths.
     */
    private void showDefaultImg() {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        itemView.findViewById(R.id.img_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("EXTRA_DO_ACTION",SELECT_PATH_ACTION);
                AIntent.startAlbum(context,intent.getExtras());
            }
        });
        FlexboxLayout.LayoutParams lp = new  FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10dp on the left, top and bottom and none on the right, so tiles in a row are 10dp
        // apart.
        lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10)); //设置item间距
        itemView.setLayoutParams(lp);
        flexbox_path.addView(itemView);
    }
    private void initListener(){
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_plan_explain).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_plan_explain:
                // Type 2 is sent along with the current explanation; onDefaultEvent accepts an
                // "explainAction" reply only when it carries type 2.
                getActivity(ExplainActivity.class).putExtra("type",2).putExtra("page_title","KPI计划说明").putExtra("explain",explain).startActivity();
                break;
            case R.id.ll_right:
                confirm();
                break;
        }
    }

    /**
     * 完成
     */
    private void confirm() {

        String type_name=et_type_name.getText().toString();
        String bi_count=et_bi_count.getText().toString();
        String yu_count=et_yu_count.getText().toString();
        String ti_Count=et_ti_count.getText().toString();

        // Checks run in a fixed order: the first empty value shows its toast and stops.
        // StringUtils.isEmpty is true for both null and "", so explain must have been set through
        // the explanation screen.
        if (StringUtils.isEmpty(type_name)){
            toast("请输入类型名称");
            return;
        }
        if (StringUtils.isEmpty(bi_count)){
            toast("请输入目标数量");
            return;
        }
        if (StringUtils.isEmpty(yu_count)){
            toast("请输入预测数量");
            return;
        }

        if (StringUtils.isEmpty(ti_Count)){
            toast("请输入提升目标");
            return;
        }

        if (StringUtils.isEmpty(explain)){
            toast("请输入计划说明");
            return;
        }

        // With no entity passed in, a new one is made; otherwise the entity received from the
        // intent is changed in place.
        if (planTypeEntity==null)
        planTypeEntity=new PlanTypeEntity();

        planTypeEntity.setName(type_name);
        planTypeEntity.setNeed(bi_count);
        planTypeEntity.setPredict(yu_count);
        planTypeEntity.setPromote(ti_Count);
        planTypeEntity.setExplain(explain);
        // pathList itself is handed to the entity, not a copy of it.
        planTypeEntity.setFiles(pathList);


        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "kpiAction");
        intent.putExtra(EXTRA_INDEX,index);
        intent.putExtra("data",planTypeEntity);
        // The result goes out over EventBus instead of setResult; receivers pick it out by the
        // "kpiAction" action and read "index" and "data".
        EventBus.getDefault().post(intent);

        finish();
    }

    private void uploadImg(String[] paths) {
        showProgress("上传……");
        // An empty selection leaves files null, and null is what gets passed to the upload call.
        File[] files = null;
        if(paths.length > 0){
            files = new File[paths.length];
            for (int i = 0;i < paths.length;i++) {
                files[i] = new File(paths[i]);
            }
        }
        RequestServer.showUploadFile(files, 0, new SimpleHttpCallBack<List<FileEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String message, List<FileEntity> data) {
                super.onCallBackEntity(success, message, data);
                hideProgress();
                // On failure the progress is hidden and pathList stays unchanged. The message is
                // shown as a toast.
                if(success) {
                    // Uploaded files are added after any existing ones, and the tiles are redrawn
                    // in that order.
                    pathList.addAll(data);
                    ShowSelectedImg();
                } else {
                    toast(message);
                }
            }
        });
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (SELECT_PATH_ACTION.equals(action)){
            uploadImg(intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name()));
        }else if("explainAction".equals(action)){
            int type=intent.getIntExtra("type",0);
            // Only type 2 changes the explanation; replies with any other type are ignored.
            switch (type){
                case 2:
                    explain=intent.getStringExtra("explain");
                    break;
            }
        }
    }

    /**
     * 展示所选择图片
     */
    private void ShowSelectedImg() {
        // The flexbox is rebuilt from scratch on each call, so it always holds pathList.size() + 1
        // children; for example, two files give three tiles.
        flexbox_path.removeAllViews();
        if(pathList != null && pathList.size() > 0){
            for (final FileEntity path : pathList) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.img_upload);
                ImageUtils.displayImage(imageView,path.getFilePathUrl(), R.mipmap.logo);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // List.remove drops the first element equal to path, so if two
                                // entries are equal only the first one is removed.
                                pathList.remove(path);
                                ShowSelectedImg();
                            }
                        });
                    }
                });
                FlexboxLayout.LayoutParams lp = new  FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10)); //设置item间距
                itemView.setLayoutParams(lp);
                flexbox_path.addView(itemView);
            }
        }
        // The upload tile is always added last, so it stays after the photos.
        showDefaultImg();
    }
}
