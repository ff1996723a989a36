/*
 * Lists team members in a RecyclerView with a round avatar, a name, and a line of role text plus
 * years of work. A tap on the details area routes by the entity's target type. Types 24 to 27 open
 * one of four detail screens through AppUserInfo.jumpActivity. Any other type starts
 * WorkmanDetailsActivity directly.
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
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SoftmasterDetailActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SupervisorDetailActivity;
import com.garsabex.decoration_company.ui.tab4.PmDetailActivity;
import com.garsabex.decoration_company.ui.tab4.WorkmanDetailsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConstructionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WorkmEntity> list;

    public ConstructionAdapter(Context context, List<WorkmEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_team, parent, false);
        return new ConstructionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips binding for any other holder type, although only
        // ConstructionViewHolder is created here.
        if (holder instanceof ConstructionViewHolder) {
            ConstructionViewHolder viewHolder = (ConstructionViewHolder) holder;
            viewHolder.setData(list.get(position));

        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The layout holds both a square and a round image. Only the round one is used, and setData
     * toggles their visibility on every bind.
     */
    private class ConstructionViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cir_path;//圆形图标
        private ImageView img_path;//图片
        private TextView tv_name;//姓名
        private TextView tv_post;//岗位
        private LinearLayout ll_details;//详情入口

        public ConstructionViewHolder(View itemView) {
            super(itemView);
            cir_path = itemView.findViewById(R.id.cir_path);
            img_path = itemView.findViewById(R.id.img_path);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_post = itemView.findViewById(R.id.tv_post);
            ll_details = itemView.findViewById(R.id.ll_details);

        }

        public void setData(final WorkmEntity entity) {
            // A null entity leaves the row as it was last bound, including its click listener.
            if (entity != null) {
                // Both visibilities are set each time, so a recycled row always shows the round
                // avatar.
                img_path.setVisibility(View.GONE);
                cir_path.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(cir_path, entity.getWorkIconUrl(), R.mipmap.logo);
                tv_name.setText(entity.getWorkName());
                // The role text and work age are joined by a tab and followed by 年. For a role
                // text "X" and work age 5, the line reads "X\t5年".
                tv_post.setText(entity.getTargetTypeStr() + "\t" + entity.getWorkAge() + "年");
                // A new listener is set on each bind and captures this entity, so a recycled row
                // routes by its current data.
                ll_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 24, 25, 26 and 27 open the supervisor, soft-master, designer and
                        // project-manager detail screens. Each of these passes the entity's
                        // supervisionCode under the key "code".
                        if (entity.getTargetType() == 24) {
                            AppUserInfo.jumpActivity(context, SupervisorDetailActivity.class,new Intent().putExtra("code", entity.getSupervisionCode()));
                        } else if (entity.getTargetType() == 25) {
                            AppUserInfo.jumpActivity(context, SoftmasterDetailActivity.class,new Intent().putExtra("code", entity.getSupervisionCode()));
                        } else if (entity.getTargetType() == 26) {
                           AppUserInfo.jumpActivity(context, DesignerDetailsActivity.class,new Intent().putExtra("code", entity.getSupervisionCode()));
                        } else if (entity.getTargetType() == 27) {
                            AppUserInfo.jumpActivity(context, PmDetailActivity.class,new Intent().putExtra("code", entity.getSupervisionCode()));
                        } else {
                            Intent intent = new Intent(context, WorkmanDetailsActivity.class);
                            // The workman screen uses the key "workman_code" and the workmanCode
                            // field, not the "code" key used by the four branches above.
                            intent.putExtra("workman_code", entity.getWorkmanCode());
                            context.startActivity(intent);
                        }
                    }
                });


            }
        }
    }


}
