/*
 * Lists the user's notes of one type in a paged pull-to-refresh recycler. The activity is its own
 * data listener. The recycler calls getData for each page, which asks the server for notes of the
 * type given in the intent. onRenderView binds each note to item_my_note_view, and tapping a row
 * opens the detail screen with that note's id.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.NoteEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 我的笔记
 */
public class MyNoteActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<NoteEntity> {

    /**
     * Intent key for the note type. It reads as 0 when missing.
     */
    public static final String EXTRA_TARGET_TYPE = "type";
    private int noteType; //笔记类型  0是文学  1是视频
    private CrosheSwipeRefreshRecyclerView<NoteEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note);

        noteType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<NoteEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "我的笔记", false);
    }

    private void initListener() {
        // Registering this activity makes the recycler call back into getData, onRenderView and
        // getItemViewLayout.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * 获取数据源
     *
     * @param page
     * @param callBack
     */
    @Override
    public void getData(final int page, final PageDataCallBack<NoteEntity> callBack) {
        // The requested page and the intent's type are both sent, so each page holds notes of a
        // single type.
        RequestServer.notesList(page, noteType, new SimpleHttpCallBack<List<NoteEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<NoteEntity> noteEntities) {
                super.onCallBackEntity(success, message, noteEntities);
                // The page number the recycler asked for is passed back with the result. This call
                // runs whether or not the request succeeded, with whatever list the callback
                // delivered.
                callBack.loadData(page, noteEntities);
            }
        });
    }

    /**
     * 渲染列表
     *
     * @param obj
     * @param position
     * @param layoutResId
     * @param holder
     */
    @Override
    public void onRenderView(final NoteEntity obj, int position, int layoutResId, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_note_title, obj.getTitle());
        holder.setTextView(R.id.tv_content, obj.getContent());
        holder.setTextView(R.id.tv_date, obj.getCreateTime());
        // notesStart 0 shows the public icon; any other value shows the private one.
        holder.displayImage(R.id.img_type, obj.getNotesStart() == 0 ? R.mipmap.icon_mynote_public : R.mipmap.icon_mynote_private);
        TextView tv_private_type = (TextView) holder.getView(R.id.tv_private_type);
        tv_private_type.setText(obj.getNotesStartStr());
        // Public notes get a fixed green label; all others use the theme's grey text colour.
        tv_private_type.setTextColor(obj.getNotesStart() == 0 ? Color.parseColor("#17C295") : getColor(R.color.textColor9));
        // Counts characters of the content, so "abc" shows "字数3字".
        holder.setTextView(R.id.tv_word_count, "字数" + obj.getContent().length() + "字");
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with this row's note id under
                // MyNoteDetailActivity.NOTE_ID.
                getActivity(MyNoteDetailActivity.class).putExtra(MyNoteDetailActivity.NOTE_ID, obj.getNotesId()).startActivity();
            }
        });
    }

    /**
     * item布局
     *
     * @param o
     * @param position
     * @param status
     * @return
     */
    @Override
    public int getItemViewLayout(NoteEntity o, int position, int status) {
        // Every row uses the same layout, whatever its position or status.
        return R.layout.item_my_note_view;
    }
}
