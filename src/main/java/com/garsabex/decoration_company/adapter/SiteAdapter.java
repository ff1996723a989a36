/*
 * Shows a construction site card with a photo, the community name and the address. Tapping the
 * card opens ConSiteDetailActivity with the site's code. However long the list is, getItemCount
 * limits the view to one row, so only the first site is ever bound.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.ConSiteDetailActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.List;

//工地列表
public class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SiteEntity> list;

    public SiteAdapter(Context context, List<SiteEntity> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_site, parent, false);
        return new SiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SiteViewHolder) {
            ((SiteViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        //只显示一条
        return list == null || list.isEmpty() ? 0 : 1;
    }


    public class SiteViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_path;
        private TextView tv_title;
        private TextView tv_address;
        private CardView cv_detail;

        public SiteViewHolder(View itemView) {
            super(itemView);
            img_path = (ImageView) itemView.findViewById(R.id.img_path);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            cv_detail = (CardView) itemView.findViewById(R.id.cv_detail);
        }

        /**
         * A null entity leaves the card unfilled and without a listener.
         */
        public void setData(final SiteEntity casebaseEntity) {
            if (casebaseEntity != null) {
                ImageUtils.displayImage(img_path, casebaseEntity.getSiteImgUrl(), R.mipmap.logo);
                tv_title.setText(casebaseEntity.getCommunity());
                tv_address.setText(casebaseEntity.getAddress());
                cv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The site code is passed under "site_code" through
                        // AppUserInfo.jumpActivity.
                        AppUserInfo.jumpActivity(context, ConSiteDetailActivity.class,
                                new Intent().putExtra("site_code", casebaseEntity.getSiteCode()));
                    }
                });
            }
        }
    }
}
