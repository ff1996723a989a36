/*
 * Shows one note and lets the user add images, change its visibility and save it. The note id
 * comes from the intent; showDetail fetches the note and bindData fills the views and rebuilds
 * pathList from the note's images. btn_modify acts by its label: the first tap switches it to "保存"
 * and shows the image strip for picking, and the next tap calls save. save sends the title,
 * content, pathList, imageList and notesStart, then reloads the detail on success. Images picked
 * in the album arrive through onDefaultEvent and are appended to pathList, and the switch rewrites
 * notesStart.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.NoteEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的笔记详情
 */
public class MyNoteDetailActivity extends CrosheBaseSlidingActivity implements CompoundButton.OnCheckedChangeListener {

    public static final String NOTE_ID = "note_id";
    private LinearLayout ll_bottom;
    private LinearLayout ll_guide;
    private TextView tv_note_title;
    private TextView tv_note_content;
    private TextView tv_private_type;
    private TextView tv_user_name;
    private TextView tv_date;
    private TextView tv_guide_content;
    private FlexboxLayout flexbox_img;
    private Switch switch_private;
    private CircleImageView cir_head;
    private Button btn_modify;

    /**
     * imageList holds the loaded note's server images and stays null until the first load.
     * pathList holds the shown image paths: server URLs plus newly picked ones. Both are sent on
     * save.
     */
    private List<FileEntity> imageList;
    private List<String> pathList = new ArrayList<>();
    /**
     * Set from the server in bindData, changed by the switch, and sent as-is by save.
     */
    private int notesStart; //笔记权限(0:公开、1：私密)
    private int noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note_detail);

        // Reads as 0 if the caller passed no id.
        noteId = getIntent().getIntExtra(NOTE_ID, 0);

        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_bottom = (LinearLayout) getView(R.id.ll_bottom);
        ll_guide = (LinearLayout) getView(R.id.ll_guide);
        tv_note_title = (TextView) getView(R.id.tv_note_title);
        tv_note_content = (TextView) getView(R.id.tv_note_content);
        tv_private_type = (TextView) getView(R.id.tv_private_type);
        tv_user_name = (TextView) getView(R.id.tv_user_name);
        tv_date = (TextView) getView(R.id.tv_date);
        tv_guide_content = (TextView) getView(R.id.tv_guide_content);
        flexbox_img = (FlexboxLayout) getView(R.id.flexbox_img);
        switch_private = (Switch) getView(R.id.switch_private);
        cir_head = (CircleImageView) getView(R.id.cir_head);
        btn_modify = (Button) getView(R.id.btn_modify);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "详情", false);
        showDetail();
    }

    private void initListener() {
        btn_modify.setOnClickListener(this);
        switch_private.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_modify) {
            // Edit mode is held only in the button's label. Any label other than "修改笔记" makes a
            // tap save the note.
            if (btn_modify.getText().toString().equals("修改笔记")) {
                btn_modify.setText("保存");
                // In edit mode the switch appears only for a private note (notesStart 1).
                switch_private.setVisibility(notesStart == 1 ? View.VISIBLE : View.GONE);
                // Redraws the image strip from pathList in its selectable form.
                UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
            } else {
                save();
            }
        }
    }

    /**
     * 保存
     */
    private void save() {
        // The progress dialog stays until the callback hides it, whether or not the save
        // succeeded.
        showProgress("提交中……");
        String title = tv_note_title.getText().toString();
        String content = tv_note_content.getText().toString();
        // Unchanged server images go in imageList; pathList carries both old URLs and new picks.
        RequestServer.updateNotes(noteId, title, content, pathList, imageList, notesStart, new SimpleHttpCallBack<NoteEntity>() {
            @Override
            public void onCallBack(boolean success, String message, Object t) {
                super.onCallBack(success, message, t);
                hideProgress();
                toast(message);
                // On success the note is fetched again, so the screen shows the server's copy and
                // pathList is rebuilt from it.
                if(success)
                    showDetail();
            }
        });
    }

    /**
     * 详情
     */
    private void showDetail() {
        RequestServer.notesDetails(noteId, new SimpleHttpCallBack<NoteEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, NoteEntity noteEntity) {
                super.onCallBackEntity(success, message, noteEntity);
                // On failure or an empty body, the views keep whatever they showed before.
                if (success && noteEntity != null) {
                    bindData(noteEntity);
                }
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param noteEntity
     */
    private void bindData(NoteEntity noteEntity) {
        notesStart = noteEntity.getNotesStart();
        tv_note_title.setText(noteEntity.getTitle());
        tv_note_content.setText(noteEntity.getContent());
        tv_private_type.setText(noteEntity.getNotesStartStr());
        // Checked means public. The listener is already registered when the fetch returns, so a
        // state change here calls onCheckedChanged, which sets the same notesStart and overwrites
        // the label with "公开" or "私密".
        switch_private.setChecked(notesStart == 0);
        // The switch stays hidden until edit mode reveals it.
        switch_private.setVisibility(View.GONE);
        imageList = noteEntity.getImageList();
        // Cleared before refilling, so repeated loads do not duplicate paths.
        pathList.clear();
        if (imageList != null && imageList.size() > 0) {
            for (FileEntity fileEntity : imageList) {
                pathList.add(fileEntity.getFilePathUrl());
            }
        }
        UploadUtils.showFileImgs(context, flexbox_img, noteEntity.getImageList());
        // The guide section is shown only for public notes.
        ll_guide.setVisibility(notesStart == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking gives notesStart 0 (public) and unchecking gives 1 (private); only the local
        // state changes until save.
        if (isChecked) {
            //公开
            notesStart = 0;
            tv_private_type.setText("公开");
        } else {
            //私密
            notesStart = 1;
            tv_private_type.setText("私密");
        }
    }

    @Override
    public void onDefaultEvent(String name, Intent intent) {
        super.onDefaultEvent(name, intent);
        // Only album results are handled; other event names go only to the base class.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(name)) {
            String[] selectedImgs = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Picks are appended, so images from several album trips add up until the next
            // successful save reloads the list.
            pathList.addAll(Arrays.asList(selectedImgs));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }
}
