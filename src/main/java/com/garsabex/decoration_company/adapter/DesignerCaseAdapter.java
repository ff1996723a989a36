/*
 * Shows cases for the detail pages of designers, supervisors and soft-furnishing workers, each row
 * with a cover image, a name and the house area. A type code given to the constructor decides two
 * things: which name field fills the row, and which detail screen a tap opens and with what extra.
 * Each bind goes through CaseViewHolder.setCaseinfo, which holds on to the bound entity for its
 * click listener. Navigation goes through AppUserInfo.jumpActivity with an Intent that carries
 * only the extra.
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
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DesignerCaseEntity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanycaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab4.DesignCaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab4.SoftmastercaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab4.SupervisorcaseDetailsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.List;

//设计团队详情  监理详情 软装详情--案例
public class DesignerCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DesignerCaseEntity> list;
    /**
     * Expected values are 24, 25, 26, 1 and 27; setCaseinfo checks them the same way in its
     * display code and its click code.
     */
    private int type;

    public DesignerCaseAdapter(Context context, List<DesignerCaseEntity> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_supervisor_case, parent, false);
        return new CaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CaseViewHolder) {
            ((CaseViewHolder) holder).setCaseinfo(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class CaseViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_path;
        private TextView tv_house_describe;
        private TextView tv_name;
        private LinearLayout ll_item;

        public CaseViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            tv_house_describe = (TextView) view.findViewById(R.id.tv_house_describe);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }

        public void setCaseinfo(final DesignerCaseEntity caseEntity) {
            if (caseEntity != null) {
                ImageUtils.displayImage(img_path, caseEntity.getCoverImgUrl(), R.mipmap.logo);
                // Types 24 and 25 show getCaseName, while 26, 1 and 27 show getName. Any other
                // type leaves the name view as it is.
                if (type == 24) {
                    tv_name.setText(caseEntity.getCaseName());
                } else if (type == 25) {
                    tv_name.setText(caseEntity.getCaseName());
                } else if (type == 26) {
                    tv_name.setText(caseEntity.getName());
                } else if (type == 1 || type == 27) {
                    tv_name.setText(caseEntity.getName());
                }
                // The house area is formatted with the pattern "#.##", and "㎡" is appended after
                // formatting.
                tv_house_describe.setText(NumberUtils.numberFormat(caseEntity.getHouseArea(), "#.##") + "㎡");
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Types 24 and 25 pass the entity id under "supervisor_id", and 26, 1 and
                        // 27 pass the case code under "case_code". Any other type makes the tap do
                        // nothing.
                        if (type == 24) {
                            AppUserInfo.jumpActivity(context, SupervisorcaseDetailsActivity.class,
                                    new Intent().putExtra("supervisor_id", caseEntity.getId()));
                        } else if (type == 25) {
                            AppUserInfo.jumpActivity(context, SoftmastercaseDetailsActivity.class,
                                    new Intent().putExtra("supervisor_id", caseEntity.getId()));
                        } else if (type == 26) {
                            AppUserInfo.jumpActivity(context, DesignCaseDetailsActivity.class,
                                    new Intent().putExtra("case_code", caseEntity.getCaseCode()));    //设计图
                        } else if (type == 1 || type == 27) { //装修案例
                            AppUserInfo.jumpActivity(context, CompanycaseDetailsActivity.class,
                                    new Intent().putExtra("case_code", caseEntity.getCaseCode()));
                        }
                    }
                });
            }
        }
    }
}
