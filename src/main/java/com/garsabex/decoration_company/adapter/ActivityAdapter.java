/*
 * Lists activity packages in a RecyclerView, one row per entity showing its title and name.
 * Tapping a row's sign-up view opens ActivitySignupActivty with that package attached. The list is
 * held by reference, and a null list shows zero rows.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.ActivitySignupActivty;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CompanyActivityPackageEntity> list;
    public ActivityAdapter(Context context, List<CompanyActivityPackageEntity> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_adapter_activity,parent,false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder){
            ActivityViewHolder viewHolder= (ActivityViewHolder) holder;
            // The position indexes the same list that getItemCount measured, so the two must stay
            // in step when the list changes.
            viewHolder.setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    private class ActivityViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_advert_title;
        private TextView tv_advert_describe;
        private TextView tv_signup;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            tv_advert_title=itemView.findViewById(R.id.tv_advert_title);
            tv_advert_describe=itemView.findViewById(R.id.tv_advert_describe);
            tv_signup=itemView.findViewById(R.id.tv_signup);
        }

        public void setData(final CompanyActivityPackageEntity packageEntity) {
            // For a null entity nothing is set, so a recycled row keeps the texts and click
            // listener of the entity it showed before.
            if (packageEntity!=null){
                tv_advert_title.setText(packageEntity.getPackageTitle());
                tv_advert_describe.setText(packageEntity.getPackageName());
                // The listener is replaced on every bind and captures the final entity, so a tap
                // always opens the package this row currently shows.
                tv_signup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The entity travels under the key "activity_data", which the sign-up
                       // screen has to read with the same key.
                       AppUserInfo.jumpActivity(context, ActivitySignupActivty.class,new Intent().putExtra("activity_data",packageEntity==null?null:packageEntity));

                    }
                });

            }
        }
    }
}
