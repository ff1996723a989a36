/*
 * Lists team members with an avatar, a name and years of work, and sends a tap to one of three
 * detail screens chosen by the type given to the constructor. Each bind goes through
 * TeamViewHolder.setData, which fills the row and attaches a listener that holds on to the bound
 * entity. Type 0 opens DesignerDetailsActivity, type 1 SupervisorDetailActivity and type 2
 * SoftmasterDetailActivity. Every one of them gets the entity's supervision code under the key
 * "code".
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

import java.util.List;

//设计团队
public class DesignTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WorkmEntity> list;
    /**
     * Fixed for the adapter's lifetime; it picks the detail screen for every row and is never
     * changed after construction.
     */
    private int type;

    public DesignTeamAdapter(Context context, List<WorkmEntity> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_team, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // setData skips a null element, so such a row keeps whatever the holder last showed.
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
        private TextView tv_name;
        private TextView tv_post;
        private LinearLayout ll_details;

        public TeamViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_post = (TextView) view.findViewById(R.id.tv_post);
            ll_details = (LinearLayout) view.findViewById(R.id.ll_details);
        }

        public void setData(final WorkmEntity supervisionEntity) {
            if (supervisionEntity != null) {
                // Uses R.mipmap.logo as the fallback image for the avatar.
                ImageUtils.displayImage(img_path, supervisionEntity.getWorkIconUrl(), R.mipmap.logo);
                tv_name.setText(supervisionEntity.getWorkName());
                // The work age gets "年" appended, so an age of 5 shows as "5年".
                tv_post.setText(supervisionEntity.getWorkAge() + "年");

                // The listener holds the entity passed in and not a position, so a tap always
                // refers to the data this holder was last bound with.
                ll_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any type other than 0, 1 or 2 matches no branch, so the tap does
                        // nothing.
                        if (type == 0) {
                            Intent intent = new Intent(context, DesignerDetailsActivity.class);
                            intent.putExtra("code", supervisionEntity.getSupervisionCode());
                            context.startActivity(intent);
                        } else if (type == 1) {
                            Intent intent = new Intent(context, SupervisorDetailActivity.class);
                            intent.putExtra("code", supervisionEntity.getSupervisionCode());
                            context.startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(context, SoftmasterDetailActivity.class);
                            intent.putExtra("code", supervisionEntity.getSupervisionCode());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
