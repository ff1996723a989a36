/*
 * Builds a three-column category picker inside a popup menu and posts the chosen category id over
 * EventBus. Column one is filled from the classifySelect request for the given type. Each later
 * column is built in memory from the children of the entry selected one column to its left, so no
 * further requests are made. Selection state lives in levelOneId, levelTwoId and levelThreeId,
 * which the three listeners share, and every change in a left column reloads the columns to its
 * right. Only a tap in column three closes the popup and posts a result.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LibraryManaParentEntity;
import com.garsabex.decoration_company.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypeView extends FrameLayout implements OnCrosheRecyclerDataListener<LibraryManaParentEntity> {

    /**
     * Passed unchanged to classifySelect to choose which category tree is loaded.
     */
    private int type;

    private CrosheRecyclerView<LibraryManaParentEntity> recyclerView_one;
    private CrosheRecyclerView<LibraryManaParentEntity> recyclerView_two;
    private CrosheRecyclerView<LibraryManaParentEntity> recyclerView_three;

    private Context context;

    /**
     * levelOneData holds the whole tree from the server; levelTwoData is the children list of the
     * level-one entry last matched, and column three reads from it.
     */
    private List<LibraryManaParentEntity> levelOneData;
    private List<LibraryManaParentEntity> levelTwoData;
    private int levelOneId;
    private int levelTwoId;
    /**
     * Starts as the constructor argument, so a previously chosen level-three entry is highlighted
     * when the popup opens; -1 stands for the "全部" row.
     */
    private int levelThreeId;

    private CroshePopupMenu croshePopupMenu;
    private String action_type;

    public TypeView(Context context, CroshePopupMenu croshePopupMenu, int type, int levelThreeId, String action_type) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.type = type;
        this.levelThreeId = levelThreeId;
        this.action_type = action_type;
        // Inflated without a parent and then attached with addView, so the layout's root becomes a
        // child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.type_view, null);
        recyclerView_one = view.findViewById(R.id.recyclerView_one);
        recyclerView_two = view.findViewById(R.id.recyclerView_two);
        recyclerView_three = view.findViewById(R.id.recyclerView_three);

        recyclerView_one.setOnCrosheRecyclerDataListener(this);
        // Auto-loading is turned off for columns two and three; in this class they are loaded
        // through loadData(1) once the column to their left has chosen an entry.
        recyclerView_two.setAutoLoad(false);
        recyclerView_two.setOnCrosheRecyclerDataListener(levelTwoOnCrosheRecyclerDataListener);
        recyclerView_three.setAutoLoad(false);
        recyclerView_three.setOnCrosheRecyclerDataListener(levelThreeOnCrosheRecyclerDataListener);
        addView(view);
    }

    @Override
    public void getData(int page, PageDataCallBack<LibraryManaParentEntity> callBack) {
        // Only column one needs a request; the page number is not passed on, so the full tree
        // arrives as page 1.
        RequestServer.classifySelect(type, new SimpleHttpCallBack<List<LibraryManaParentEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMessage, List<LibraryManaParentEntity> entity) {
                super.onCallBackEntity(success, hintMessage, entity);
                // On failure the load is ended with loadDone, and columns two and three keep
                // whatever they showed.
                if (success) {
                    levelOneData = entity;
                    if (entity != null && entity.size() > 0) {
                        // The first entry becomes the default selection. A null or empty list
                        // leaves levelOneId as it was.
                        levelOneId = entity.get(0).getId();
                    }
                    // Column two is reloaded before column one gets its data; its getData reads
                    // levelOneData and levelOneId, and both are set above.
                    recyclerView_two.loadData(1);
                    callBack.loadData(1,entity,true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(LibraryManaParentEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_type_name, obj.getName());
        TextView tv_type_name = (TextView) holder.getView(R.id.tv_type_name);
        // Only the row whose id equals levelOneId gets the white background; all others get the
        // default one.
        if (levelOneId == obj.getId()) {
            tv_type_name.setBackgroundColor(context.getColor(R.color.white));
        } else {
            tv_type_name.setBackgroundColor(context.getColor(R.color.colorDefaultBg));
        }
        holder.onClick(R.id.tv_type_name, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataChanged redraws column one so the highlight moves. Reloading column
                // two resets levelTwoId to the first child of the new entry, and that in turn
                // reloads column three.
                levelOneId = obj.getId();
                recyclerView_one.notifyDataChanged();
                recyclerView_two.loadData(1);
            }
        });
    }

    @Override
    public int getItemViewLayout(LibraryManaParentEntity obj, int position, int viewType) {
        return R.layout.item_type_level_one;
    }

    private OnCrosheRecyclerDataListener<LibraryManaParentEntity> levelTwoOnCrosheRecyclerDataListener = new OnCrosheRecyclerDataListener<LibraryManaParentEntity>() {
        @Override
        public void getData(int page, PageDataCallBack<LibraryManaParentEntity> callBack) {
            // Builds the list from memory out of the children of the level-one entry whose id
            // equals levelOneId. With no tree, or no matching id, the column gets an empty list.
            List<LibraryManaParentEntity> data = new ArrayList<>();
            if (levelOneData != null && levelOneData.size() > 0) {
                for (LibraryManaParentEntity entity : levelOneData) {
                    if (levelOneId == entity.getId()) {
                        levelTwoData = entity.getChildren();
                        data.addAll(levelTwoData);
                        // The first level-two entry becomes the default selection for this
                        // level-one entry.
                        if (levelTwoData.size() > 0) {
                            levelTwoId = levelTwoData.get(0).getId();
                        }
                        break;
                    }
                }
            }
            callBack.loadData(1, data, true);
            // Column three is reloaded every time, even when this column is empty, so it follows
            // the current levelTwoData and levelTwoId.
            recyclerView_three.loadData(1);
        }

        @Override
        public void onRenderView(LibraryManaParentEntity obj, int position, int viewType, CrosheViewHolder holder) {
            holder.setTextView(R.id.tv_type_name, obj.getName());
            TextView tv_type_name = (TextView) holder.getView(R.id.tv_type_name);
            if (levelTwoId == obj.getId()) {
                tv_type_name.setBackgroundColor(context.getColor(R.color.white));
            } else {
                tv_type_name.setBackgroundColor(context.getColor(R.color.colorDefaultBg));
            }
            holder.onClick(R.id.tv_type_name, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Changing the level-two selection keeps levelOneId and reloads only column
                    // three.
                    levelTwoId = obj.getId();
                    recyclerView_two.notifyDataChanged();
                    recyclerView_three.loadData(1);
                }
            });
        }

        @Override
        public int getItemViewLayout(LibraryManaParentEntity obj, int position, int viewType) {
            return R.layout.item_type_level_one;
        }
    };

    public static final String ACTION_TYPE = "type";

    private OnCrosheRecyclerDataListener<LibraryManaParentEntity> levelThreeOnCrosheRecyclerDataListener = new OnCrosheRecyclerDataListener<LibraryManaParentEntity>() {
        @Override
        public void getData(int page, PageDataCallBack<LibraryManaParentEntity> callBack) {
            // Column three puts a "全部" row with id -1 first, then the children of the level-two
            // entry whose id equals levelTwoId. For example, if that entry has children with ids
            // 31 and 32, the rows are -1, 31, 32.
            List<LibraryManaParentEntity> data = new ArrayList<>();
            // When levelTwoData is null or empty the column is empty, with no "全部" row either.
            if (levelTwoData != null && levelTwoData.size() > 0) {
                LibraryManaParentEntity entity = new LibraryManaParentEntity();
                entity.setName("全部");
                entity.setId(-1);
                data.add(entity);
                for (LibraryManaParentEntity entity2 : levelTwoData) {
                    if (levelTwoId == entity2.getId()) {
                        data.addAll(entity2.getChildren());
                        break;
                    }
                }
            }
            callBack.loadData(1, data, true);
        }

        @Override
        public void onRenderView(LibraryManaParentEntity obj, int position, int viewType, CrosheViewHolder holder) {
            holder.setTextView(R.id.tv_type_name, obj.getName());
            TextView tv_type_name = (TextView) holder.getView(R.id.tv_type_name);
            if (levelThreeId == obj.getId()) {
                tv_type_name.setBackgroundColor(context.getColor(R.color.white));
            } else {
                tv_type_name.setBackgroundColor(context.getColor(R.color.colorDefaultBg));
            }
            holder.onClick(R.id.tv_type_name, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    levelThreeId = obj.getId();
                    croshePopupMenu.close();
                    Intent intent = new Intent();
                    // The event name is "type_" plus action_type, so receivers can match on the
                    // action_type passed to the constructor.
                    intent.putExtra("EXTRA_DO_ACTION", "type_"+action_type);
                    // The "全部" row stands for the whole level-two entry: with levelTwoId 12,
                    // tapping it posts typeId 12, while tapping child 31 posts 31.
                    intent.putExtra("typeId", levelThreeId == -1 ? levelTwoId : levelThreeId);
                    EventBus.getDefault().post(intent);
                }
            });
        }

        @Override
        public int getItemViewLayout(LibraryManaParentEntity obj, int position, int viewType) {
            return R.layout.item_type_level_one;
        }
    };
}
