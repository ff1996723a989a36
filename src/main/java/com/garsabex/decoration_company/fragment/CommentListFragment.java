/*
 * Lists the comments for one class id in pages and lets the user post a new one. classId comes
 * from the fragment arguments in onActivityCreated and is set before the recycler view gets this
 * fragment as its data source, because getData sends it with every page request. Tapping send
 * posts the typed text under the same id; on success the input is cleared and the list is reloaded
 * from page 1.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;

import java.util.List;

public class CommentListFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CouserCommentEntity> {
    public static final String EXTRA_CLASS_ID = "class_id";

    private CrosheRecyclerView<CouserCommentEntity> recyclerView;
    private EditText et_content;
    private TextView tv_send;
    private int classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //获取传递过来的数据
        Bundle bundle=getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing argument requests comments
        // for id 0.
        classId=bundle.getInt(EXTRA_CLASS_ID);

        // initView runs first because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        et_content = getView(R.id.et_content);
        tv_send = getView(R.id.tv_send);
    }

    private void initData() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initListener() {
        // The fragment itself is the click listener; onClick below routes by view id.
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send://上传评论
                uploadComment();
                break;

        }
    }

    /*上传评论*/
    private void uploadComment() {
        // The progress dialog is shown before the request and hidden in the callback whether or
        // not it succeeded; the server message is toasted either way.
        showProgress("提价评价……");
        String content = et_content.getText().toString();
        RequestServer.addComment(classId, 0, content, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean httpSuccess, String msg, Object data) {
                super.onCallBack(httpSuccess, msg, data);
                hideProgress();
                toast(msg);
                if (httpSuccess) {
                    et_content.setText("");
                    // Reloading from page 1 rebuilds the list from the server instead of keeping
                    // the pages already shown.
                    recyclerView.loadData(1);

                }
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<CouserCommentEntity> callBack) {
        RequestServer.classComments(page, classId, 0, new SimpleHttpCallBack<List<CouserCommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean httpSuccess, String msg, List<CouserCommentEntity> data) {
                super.onCallBackEntity(httpSuccess, msg, data);
                // The page is handed back as received, whatever httpSuccess is.
                callBack.loadData(page, data);
            }
        });
    }

    @Override
    public int getItemViewLayout(CouserCommentEntity obj, int pos, int viewType) {
        return R.layout.item_class_study_comment;
    }

    @Override
    public void onRenderView(final CouserCommentEntity obj, int pos, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getIconUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_user_name, obj.getName());
        holder.setTextView(R.id.tv_comment_time, obj.getCreateTime());
        holder.setTextView(R.id.tv_comment_content, obj.getContent());
    }
}
