/*
 * Lists recommended company team members using the same adapter_team layout as the design team
 * list. In this list the square image is hidden and the avatar goes into a circular image view.
 * Each bind goes through TeamViewHolder.setData, which fills the name and years in the trade. A
 * tap always opens DesignerDetailsActivity with the member's supervision code.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignerDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

//公司团队推荐类型
public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WorkmEntity> list;

    public TeamAdapter(Context context, List<WorkmEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_team, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TeamViewHolder) {
            ((TeamViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_path;
        /**
         * Both image views come from the shared layout; only this one is shown in this list.
         */
        private CircleImageView cir_path;
        private TextView tv_name;
        private TextView tv_post;
        private LinearLayout ll_details;

        public TeamViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            cir_path = (CircleImageView) view.findViewById(R.id.cir_path);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_post = (TextView) view.findViewById(R.id.tv_post);
            ll_details = (LinearLayout) view.findViewById(R.id.ll_details);
        }

        public void setData(final WorkmEntity designerEntity) {
            // Visibility is switched before the null check, so every bound row shows the circular
            // avatar even when its entity is null.
            img_path.setVisibility(View.GONE);
            cir_path.setVisibility(View.VISIBLE);
            if (designerEntity != null) {
                ImageUtils.displayImage(cir_path, designerEntity.getWorkIconUrl(), R.mipmap.logo);
                tv_name.setText(designerEntity.getWorkName());
                // The label prefix is added before the age and "年" after it, so an age of 8 reads
                // "行业年限8年".
                tv_post.setText("行业年限" + designerEntity.getWorkAge() + "年");
                ll_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DesignerDetailsActivity.class);
                        // The code is passed under the key "code", the same key the design team
                        // list uses for this screen.
                        intent.putExtra("code", designerEntity.getSupervisionCode());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
