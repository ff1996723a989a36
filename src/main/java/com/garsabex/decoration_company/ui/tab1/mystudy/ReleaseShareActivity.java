/*
 * Lets the user create a new work share or edit an existing one, with a title, body text and at
 * least one image, and then submit it as a draft or as published. When an ArticleEntity arrives in
 * the launch intent, its fields fill the form and its images are loaded into both image lists.
 * Album picks delivered through onDefaultEvent are added to pathList only. The two buttons go
 * through addShare, which checks the form and then calls update or add depending on whether an
 * entity was passed. On success it posts "refreshShareAction" and closes.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 发布分享
 */
public class ReleaseShareActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the ArticleEntity to edit; when it is absent, entity stays null and the
     * screen creates a new share.
     */
    public static final String EXTRA_SHARE_DATA="data";
    private EditText et_title;
    private EditText et_content;
    private FlexboxLayout flexbox_img;

    /**
     * pathList holds every image shown in the grid, both existing server URLs and newly picked
     * album paths. serverList gets only the images that came with the edited entity, so the two
     * lists differ by the files picked on this screen.
     */
    private List<String> pathList=new ArrayList<>();
    private List<String> serverList=new ArrayList<>();

    private ArticleEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_share);
        isEvent=true;
        // A null result here is what later makes addShare call addWorkShare instead of
        // updateWorkShare.
        entity=(ArticleEntity) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_title=getView(R.id.et_title);
        et_content=getView(R.id.et_content);
        flexbox_img=getView(R.id.flexbox_img);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "发布分享",false);
        if(entity!=null){
            et_title.setText(entity.getTitle());
            et_content.setText(entity.getContent());

            String images = entity.getImages();
            // The image string is comma separated; splitting "a.jpg,b.jpg" gives two entries, and
            // each becomes a full URL in both lists.
            if(StringUtils.isNotEmpty(images)){
                String[] fileList = images.split(",");
                if(fileList!=null&&fileList.length>0){
                    for (String str : fileList){
                        // Entries already starting with MAIN_URL are kept as they are, so they do
                        // not get a doubled prefix; any other entry, such as "img/a.jpg", becomes
                        // MAIN_URL + "img/a.jpg".
                        if(str.startsWith(ServerUrl.MAIN_URL)){
                            serverList.add(str);
                            pathList.add(str);
                        }else {
                            serverList.add(ServerUrl.MAIN_URL+str);
                            pathList.add(ServerUrl.MAIN_URL+str);
                        }
                    }
                }
            }
        }

        // Runs even with an empty list, so a new share still shows the image grid.
        UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);

    }

    private void initListener() {
        findViewById(R.id.btn_save_draft).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_save_draft:
                // Type 0 saves a draft and type 1 publishes; the value is passed straight to the
                // request.
                addShare(0);
                break;
            case R.id.btn_confirm:
                addShare(1);
                break;
        }
        
    }

    /**
     * 保存分享信息
     */
    private void addShare(int type) {

        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        if(StringUtils.isEmpty(title)){
            toast("请输入标题");
            return;
        }

        if(StringUtils.isEmpty(content)){
            toast("请输入分享内容");
            return;
        }

        // At least one image is required, counting both the entity's existing images and newly
        // picked ones.
        if(pathList.size()==0){
            toast("请上传图片");
            return;
        }

        showProgress("加载中……");

        // On either outcome the callback hides the progress dialog and shows the server message.
        // On success it posts "refreshShareAction", which WorkShareDetailActivity.onEvent handles
        // by reloading the detail, and then closes this screen.
        SimpleHttpCallBack callBack=new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if(isSuccess){
                    EventBus.getDefault().post("refreshShareAction");
                    finish();
                }
            }
        };

        if(entity!=null){
            // Editing sends the full current list and the original server list together, along
            // with the entity id converted to int.
            RequestServer.updateWorkShare(NumberUtils.formatToInt(entity.getId()),title,content,type,pathList,serverList,callBack);
        }else {
            RequestServer.addWorkShare(title,pathList,content,type,callBack);
        }
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Each album result is appended, so repeated picks build up and the same path can appear
        // twice. The grid is redrawn from the whole list.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] imgs = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(imgs));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }
}
