/*
 * Runs a note-taking popup where the user enters a title and content, sets a public/private switch
 * and picks images, then confirm sends everything through RequestServer.addNotes. Picked images
 * come back as Intents on the default EventBus, so the view registers in the constructor and
 * unregisters when detached. Image paths build up in pathList and are redrawn into the flexbox
 * after each pick. The popup closes on the delete icon or after a successful submit.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.ToastUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 记笔记弹框
 */
public class TakeNotesView extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    private CroshePopupMenu croshePopupMenu;
    private Switch switch_private;
    private TextView tv_private_type;
    private FlexboxLayout flexbox_img;
    /**
     * Privacy flag sent with the note: 0 when the switch is checked, 1 when unchecked; Java's
     * default 0 holds until the switch first changes.
     */
    private int isPrive;
    private EditText et_note_title;
    private EditText et_note_content;
    private ImageView img_delete;
    /**
     * Local paths of every picked image, appended to on each album result and passed as is to
     * addNotes.
     */
    private List<String> pathList = new ArrayList<>();
    private int targetId;
    private int noteType;

    public TakeNotesView(Context context, CroshePopupMenu croshePopupMenu, int noteType, int targetId) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.noteType = noteType;
        this.targetId = targetId;
        // The isRegistered check stops a second register call for the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LayoutInflater.from(context).inflate(R.layout.item_take_note_view, this);
        img_delete = findViewById(R.id.img_delete);
        et_note_title = findViewById(R.id.et_note_title);
        et_note_content = findViewById(R.id.et_note_content);
        tv_private_type = findViewById(R.id.tv_private_type);
        flexbox_img = findViewById(R.id.flexbox_img);

        switch_private = findViewById(R.id.switch_private);
        UploadUtils.openAlbumShowImg(context,flexbox_img);
        img_delete.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        switch_private.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            isPrive = 0;
            tv_private_type.setText("公开");
        } else {
            isPrive = 1;
            tv_private_type.setText("私密");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                croshePopupMenu.close();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    /**
     * 创建笔记
     */
    private void confirm() {
        String title = et_note_title.getText().toString();
        String contentss = et_note_content.getText().toString();
        // StringUtils.isEmpty is true only for null or zero length, so a title or content made
        // only of spaces passes these checks.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请输入标题");
            return;
        }
        if (StringUtils.isEmpty(contentss)){
            ToastUtils.showToastLong(context, "请输入内容");
            return;
        }

        // The progress dialog shown here is hidden in the callback whatever the outcome.
        AIntent.doShowProgress("提交笔记……");
        RequestServer.addNotes(targetId, title, contentss, pathList, isPrive, noteType, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object jsonObject) {
                super.onCallBack(isSuccess, message, jsonObject);
                AIntent.doHideProgress();
                ToastUtils.showToastLong(TakeNotesView.this.context, message);
                // Only a successful submit closes the popup; on failure the entered text and
                // images stay so the user can retry.
                if (isSuccess) {
                    TakeNotesView.this.croshePopupMenu.close();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(Intent data) {
        String nowActivity = data.getStringExtra("EXTRA_DO_ACTION");
        // Every Intent posted on the bus arrives here, so only those tagged with the album
        // activity's simple name are treated as image picks.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(nowActivity)) {// 相册选图返回
            String[] filePaths = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New paths are appended rather than replacing the list, so earlier picks stay and the
            // whole list is redrawn; picking the same image twice lists it twice.
            pathList.addAll(Arrays.asList(filePaths));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in the constructor, so after this runs the view gets no more
        // album results even if it is attached again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
