/*
 * Lists the decoration requests shown under the home page title, each card showing the community,
 * address, house details, style, budget, release time and demand type. Each bind goes through
 * HomeRenovaViewHolder.setData, which fills the text fields with fixed Chinese labels and attaches
 * a listener to the whole card. A tap opens ConstructionDetailActivity with the request's demand
 * code.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DecoraRequEntity;
import com.garsabex.decoration_company.ui.tab1.ConstructionDetailActivity;

import java.util.List;

//首页标题下装修需求信息
public class HomeRenovaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DecoraRequEntity> list;


    public HomeRenovaAdapter(Context context, List<DecoraRequEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_renovation, parent, false);
        return new HomeRenovaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HomeRenovaViewHolder) {
            ((HomeRenovaViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Private, because only this adapter creates or binds it.
     */
    private class HomeRenovaViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_case_name;
        private TextView tv_case_address;
        private TextView tv_case_remark;
        private TextView tv_case_content;
        private TextView tv_budget;
        private TextView tv_case_time;
        private TextView tv_type;
        private CardView card_detail;

        public HomeRenovaViewHolder(View itemView) {
            super(itemView);
            tv_case_name = (TextView) itemView.findViewById(R.id.tv_case_name);
            tv_case_address = (TextView) itemView.findViewById(R.id.tv_case_address);
            tv_case_remark = (TextView) itemView.findViewById(R.id.tv_case_remark);
            tv_case_content = (TextView) itemView.findViewById(R.id.tv_case_content);
            tv_budget = (TextView) itemView.findViewById(R.id.tv_budget);
            tv_case_time = (TextView) itemView.findViewById(R.id.tv_case_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            card_detail = (CardView) itemView.findViewById(R.id.card_detail);
        }

        /**
         * A null entity is skipped entirely, so the row keeps its previous text and listener.
         */
        public void setData(final DecoraRequEntity decoraRequEntity) {
            if (decoraRequEntity != null) {
                tv_case_name.setText(decoraRequEntity.getVillageName());
                tv_case_address.setText(decoraRequEntity.getAddress());
                tv_case_remark.setText(decoraRequEntity.getHouseDetail());
                tv_case_content.setText("装修风格：" + decoraRequEntity.getDecorationStyleStr());
                // Double.valueOf converts the fee before it is formatted with "#.##". The result
                // is shown in units of ten thousand yuan (万元). If the fee cannot be converted,
                // this line throws while the row is being bound.
                tv_budget.setText("预算：" + NumberUtils.numberFormat(Double.valueOf(decoraRequEntity.getBudgetFee()), "#.##") + "万元");
                // The getter name is spelled "Timne" in the entity and must be called exactly as
                // written.
                tv_case_time.setText("发布时间：" + decoraRequEntity.getReleaseTimne());
                tv_type.setText(decoraRequEntity.getDemandTypeStr());
                card_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The demand code is passed under "demand_code" and started directly from
                        // the adapter's context.
                        Intent intent = new Intent(context, ConstructionDetailActivity.class);
                        intent.putExtra("demand_code", decoraRequEntity.getDemandCode());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
