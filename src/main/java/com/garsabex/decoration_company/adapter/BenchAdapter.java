/*
 * Shows workbench functions as tiles, each with an icon and a name from its WorkbenchEntity. A tap
 * does not pick a screen here. It hands the entity's Android path and function name to
 * AppUserInfo.click, which decides what to open.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WorkbenchEntity;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.List;

public class BenchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<WorkbenchEntity> list;

    public BenchAdapter(Context context, List<WorkbenchEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.adapter_bench,parent,false);
        return new BenchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BenchViewHolder.
        BenchViewHolder viewHolder= (BenchViewHolder) holder;
        // Final so the click listener below can capture this row's entity.
        final WorkbenchEntity workbenchEntity = list.get(position);
        // The icon URL is loaded with R.mipmap.logo passed as the fallback image.
        ImageUtils.displayImage(viewHolder.img_home_item1,workbenchEntity.getFunctionIconUrl(),R.mipmap.logo);
        viewHolder.tv_home_item1.setText(workbenchEntity.getFunctionName());
        viewHolder.ll_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come straight from the entity, so the path string must be in
                // whatever form AppUserInfo.click expects.
                AppUserInfo.click(context,workbenchEntity.getAndroidPath(),workbenchEntity.getFunctionName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return list == null ? 0 : list.size() ;
    }
    private class BenchViewHolder extends RecyclerView.ViewHolder {
        private ImageView  img_home_item1;
        private TextView  tv_home_item1;
        private LinearLayout ll_item1;

        public BenchViewHolder(View itemView) {
            super(itemView);
            tv_home_item1=itemView.findViewById(R.id.tv_home_item1);
            img_home_item1=itemView.findViewById(R.id.img_home_item1);
            ll_item1=itemView.findViewById(R.id.ll_item1);
        }
    }
}
