/*
 * Lists the chapters of one course class, chosen by the class_id fragment argument.
 * onActivityCreated reads classId before any setup, so the fragment must be created with an
 * arguments Bundle. getData fetches chapters for that id through RequestServer.cataList and
 * delivers them as one page. recordReadPosition saves a chapter position for the same class and
 * reloads the list only if the save succeeds.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CourseDirectoryEntity;
import com.garsabex.decoration_company.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CourseListEntity> {

    /**
     * Argument key under which the creator must put the class id.
     */
    public static final String EXTRA_CLASS_ID = "class_id";

    private CrosheRecyclerView<CourseListEntity> recyclerView;

    /**
     * Class whose chapters are fetched; it is also sent with each read-position record.
     */
    private int classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must not be null here, and a missing key yields 0. It runs before the
        // listener is attached, so classId is already set when getData runs.
        classId = getArguments().getInt(EXTRA_CLASS_ID);

        // 初始化view、data、listener
        initView();
        initData();
        initListener();
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Recycler
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // RecyclerView listener
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onRenderView(CourseListEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
    }

    /**
     * 获取数据
     */
    @Override
    public void getData(int pageIndex, final PageDataCallBack<CourseListEntity> callBack) {
        RequestServer.cataList(classId, new SimpleHttpCallBack<List<CourseListEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CourseListEntity> entities) {
                super.onCallBackEntity(success, msg, entities);
                // Copies each returned chapter into a new list in server order. A null or empty
                // response gives an empty list, and that empty list is still delivered.
                List<CourseListEntity> entityList = new ArrayList<>();
                if (entities != null && entities.size() > 0) {
                    for (CourseListEntity courseListEntity : entities) {
                        entityList.add(courseListEntity);
                        List<CourseDirectoryEntity> directoryEntities = courseListEntity.getDirectory();
                        if (directoryEntities != null && directoryEntities.size() > 0) {
                            for (CourseDirectoryEntity directoryEntity : directoryEntities) {
                            }
                        }
                    }
                }
                // Always delivered as page 1 with true as the flag, whatever pageIndex was asked
                // for.
                callBack.loadData(1, entityList, true);
            }
        });
    }

    /**
     * 记录上次阅读的位置
     */
    private void recordReadPosition(int catalog) {
        // Sends classId and the given catalog position. Only a successful save reloads from page
        // 1; on failure the list stays as it was.
        RequestServer.cataRecord(classId, catalog, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                if (success) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CourseListEntity entity, int viewType, int itemViewType) {
        // Every chapter row uses one layout.
        return R.layout.item_course_content_view;
    }
}
