/*
 * Shows award images in a RecyclerView and opens an image viewer when one is tapped. The
 * constructor copies every file URL into seeList once. This lets the viewer page through all the
 * images, starting at the tapped one.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;

import java.util.List;

/**
 * 获奖情况
 */

public class AwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FileEntity> list;
    /**
     * Stays null when the list is null or empty. It is built only in the constructor, so later
     * edits to the list are not reflected in it.
     */
    private String[] seeList;

    public AwardAdapter(Context context, List<FileEntity> list) {
        this.context = context;
        this.list = list;
        if (list != null && list.size() > 0) {
            seeList = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                seeList[i] = list.get(i).getFilePathUrl();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载视图
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_awards, parent, false);
        //绑定视图
        return new AwardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AwardsViewHolder) {
            AwardsViewHolder awardsViewHolder = (AwardsViewHolder) holder;
            // Loads the row's URL, with R.mipmap.logo passed as the fallback image.
            ImageUtils.displayImage(awardsViewHolder.img_path, list.get(position).getFilePathUrl(), R.mipmap.logo);
            awardsViewHolder.img_path.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time: tapping row 2 opens seeList[2], with
                    // the whole array available to page through.
                    if (seeList != null && seeList.length > 0)
                        AIntent.startShowImage(context, seeList[position], seeList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class AwardsViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_path;//图片

        public AwardsViewHolder(View itemView) {
            super(itemView);

            img_path = itemView.findViewById(R.id.img_path);
        }
    }
}
