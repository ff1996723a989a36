/*
 * Edits a list of space entries and returns it through EventBus. Each entry has a site type, a
 * summary, a second text field and uploaded image paths. The initial list comes from
 * EXTRA_SELECTED_DATA, and EXTRA_TYPE decides whether the address row appears. The header's right
 * button appends entries through a style picker. showSpaceView rebuilds every row from the list
 * after each change, and text watchers write edits straight into the entities. An image tile opens
 * the album, tagged with "spaceAction" and the row index. onDefaultEvent receives the result,
 * compresses the images and uploads them, and the returned paths are put ahead of that entry's
 * images before a redraw. Confirm requires a summary on every entry, then posts the list under
 * "SpaceDesignList".
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.SpaceDesignEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SelectSpaceDesignActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SELECTED_DATA = "selected_data";
    private LinearLayout ll_space_container;
    private int type;
    /**
     * The working list shared by the rows, the picker, image deletion and uploads. The row indices
     * passed around point into it, so they only hold until an entry is added or removed.
     */
    private List<SpaceDesignEntity> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_space_design);
        isEvent=true;
        // Defaults to 0 when the extra is absent, which hides the address row.
        type=getIntent().getIntExtra(EXTRA_TYPE,0);
        this.list.addAll((List<SpaceDesignEntity>) getIntent().getSerializableExtra(EXTRA_SELECTED_DATA));
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_space_container=getView(R.id.ll_space_container);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "空间设计", false);
        HeadUntils.setTextRight(this, "添加类型", false);
        // With an empty list the container stays empty until a type is added.
        if(list.size()>0){
            showSpaceView();
        }
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                CustomPickerView.getInstance().showStyle(context, 3, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String dictKeyName, String dictKey, int dictValue) {
                        // Each pick appends a new entity, even for a type already present, so
                        // duplicates are allowed. The new entity has no summary, so confirm stays
                        // blocked until one is typed in.
                        SpaceDesignEntity designEntity=new SpaceDesignEntity();
                        designEntity.setSiteTypeStr(dictKeyName);
                        designEntity.setSiteType(dictValue);
                        list.add(designEntity);
                        showSpaceView();
                    }
                });
                break;
            case R.id.btn_confirm:
                // An empty list passes this check and is still posted.
                if(this.list!=null&&this.list.size()>0){
                    for (SpaceDesignEntity entity: this.list) {
                        if(StringUtils.isEmpty(entity.getSummary())){
                            // The first entry without a summary stops the loop, and the toast
                            // names that entry's type.
                            toast("请输入"+entity.getSiteTypeStr()+"的空间说明");
                            return;
                        }
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("EXTRA_DO_ACTION","SpaceDesignDataAction");
                intent.putExtra("SpaceDesignList",(Serializable)list);
                EventBus.getDefault().post(intent);
                finish();
                break;
                default:
                    break;
        }
    }

    private void showSpaceView(){
        // A full rebuild: every change removes and re-inflates all rows, which also drops the old
        // text watchers along with their views.
        ll_space_container.removeAllViews();
        if(this.list.size()>0){
            for (int i = 0; i <list.size() ; i++) {
                final SpaceDesignEntity designEntity=list.get(i);
                View itemSpace=LayoutInflater.from(context).inflate(R.layout.item_space_view,null);
                TextView tv_space_name=itemSpace.findViewById(R.id.tv_space_name);
                EditText et_remarks=itemSpace.findViewById(R.id.et_remarks);
                EditText et_gaoqing_address=itemSpace.findViewById(R.id.et_gaoqing_address);
                FlexboxLayout flexbox_img=itemSpace.findViewById(R.id.flexbox_img);
                LinearLayout ll_gaoqing_address=itemSpace.findViewById(R.id.ll_gaoqing_address);

                // the address row is hidden for type 0
                ll_gaoqing_address.setVisibility(type==0?View.GONE:View.VISIBLE);

                // i is the row's index in list; showImgs and showUpload carry it into the album
                // request and the upload callback.
                showImgs(flexbox_img,designEntity.getImgList(),i);

                tv_space_name.setText(designEntity.getSiteTypeStr());
                // The text is restored before the watcher is attached, so filling in the field
                // does not write back to the entity.
                et_remarks.setText(designEntity.getSummary());
                et_remarks.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editable.toString();
                        // Cleared text is written back too, so confirm asks for the summary again.
                        designEntity.setSummary(content);
                    }
                });
                et_gaoqing_address.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editable.toString();
                        // Same for caseUrl: a cleared field clears it.
                        designEntity.setCaseUrl(content);
                    }
                });
                itemSpace.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the entry and then rebuilding renumbers the indices of the
                        // remaining rows.
                        list.remove(designEntity);
                        showSpaceView();
                    }
                });

                ll_space_container.addView(itemSpace);
            }
        }
    }

    /**
     * pathList is the entry's image list. Deleting from it and joining it back into img keeps the
     * two in step: for example, ["a","b","c"] without "b" stores "a,c".
     */
    private void showImgs(final FlexboxLayout flexbox_img,final List<String> pathList, final int index){
        flexbox_img.removeAllViews();
        if(pathList!=null&&pathList.size()>0){
            for (final String path: pathList) {
                View upload=LayoutInflater.from(context).inflate(R.layout.item_upload_img,null);
                ImageView img_upload=upload.findViewById(R.id.img_upload);
                // Stored paths are relative to the server, so MAIN_URL is put in front. icon_add
                // is the placeholder image.
                ImageUtils.displayImage(img_upload, ServerUrl.MAIN_URL+path,R.mipmap.icon_add);
                img_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pathList.remove(path);
                                list.get(index).setImg(StringUtils.join(pathList,","));
                                // Only this row's image strip is redrawn, not the whole list.
                                showImgs(flexbox_img,pathList,index);
                            }
                        });
                    }
                });
                flexbox_img.addView(upload);
            }
        }
        // The add tile is always appended last, even when the entry has no images.
        showUpload(flexbox_img,index);
    }

    private void showUpload(final FlexboxLayout flexboxLayout,final int index){
        final View upload=LayoutInflater.from(context).inflate(R.layout.item_upload_img,null);
        ImageView img_upload=upload.findViewById(R.id.img_upload);
        img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("EXTRA_DO_ACTION","spaceAction");
                intent.putExtra("currentIndex",index);
                // Allows up to 100 images per pick. The extras bundle carries the action and the
                // row index through the album, so the result can be routed back to the right
                // entry.
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(),100);
                AIntent.startAlbum(context, intent.getExtras());
            }
        });
        flexboxLayout.addView(upload);
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if("spaceAction".equals(action)){
            // The album result is a String[] of local paths.
            String[] imgs= (String[]) data.getSerializableExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Falls back to row 0 if the index is missing.
            int currentIndex=data.getIntExtra("currentIndex",0);
            File[] localFile=null;
            if(imgs!=null&&imgs.length>0){
                localFile=new File[imgs.length];
                for (int i = 0; i < imgs.length; i++) {
                    // Each picked image is replaced by the path of its compressed copy before
                    // upload.
                    String localPath=AppUserInfo.getCompressImgPath(imgs[i]);
                    localFile[i] = new File(localPath);
                }
            }
            uploadImg(localFile,currentIndex);
        }
    }

    private void uploadImg(File[] localFile,final int index) {
        // The progress indicator stays up until the callback, which hides it on both success and
        // failure.
        showProgress("上传图片……");
        RequestServer.showUploadFile(localFile, 3, new SimpleHttpCallBack<List<FileEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String note, List<FileEntity> data) {
                super.onCallBackEntity(success, note, data);
                hideProgress();
                if (success) {
                    List<String> backUrls = new ArrayList<>();
                    if (data != null && data.size() > 0) {
                        for (FileEntity entity: data) {
                            backUrls.add(entity.getFilePath());
                        }
                    }
                    // New paths come first, then the existing ones. For example, existing "x,y"
                    // plus an upload returning "z" gives "z,x,y".
                    backUrls.addAll(list.get(index).getImgList());
                    list.get(index).setImg(StringUtils.join(backUrls,","));
                    // The whole list is rebuilt, so the entry at index shows its new images.
                    showSpaceView();
                } else {
                    // On failure the server's note is shown and the entry's images stay as they
                    // were.
                    toast(note);
                }
            }
        });
    }
}
