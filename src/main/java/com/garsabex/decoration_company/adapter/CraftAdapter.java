/*
 * Lists craft entries in a RecyclerView, one row per CraftEntity showing its title, content text
 * and cover image. The list is held by reference, and a null list shows no rows. Each bind goes
 * through the holder's setData.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CraftEntity;

import java.util.List;

public class CraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CraftEntity> list;

    public CraftAdapter(Context context, List<CraftEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_craft, parent, false);
        return new CraftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only CraftViewHolder is created in onCreateViewHolder, so this check always passes for
        // rows from this adapter.
        if (holder instanceof CraftViewHolder) {
            CraftViewHolder viewHolder = (CraftViewHolder) holder;
            viewHolder.setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class CraftViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private TextView tv_describe;//内容
        private ImageView img_path;//图片
        private TextView tv_design;


        /**
         * Only the title, text and image views are looked up here.
         */
        public CraftViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            img_path = itemView.findViewById(R.id.img_path);

        }

        /**
         * For a null entity, the recycled row keeps whatever title, text and image it showed
         * before.
         */
        public void setData(CraftEntity entity) {
            if (entity != null) {
                tv_title.setText(entity.getTitle());
                tv_describe.setText(entity.getContent());
                // The cover URL is loaded with R.mipmap.logo passed as the fallback image.
                ImageUtils.displayImage(img_path, entity.getCoverUrl(), R.mipmap.logo);
            }
        }

    }
}
