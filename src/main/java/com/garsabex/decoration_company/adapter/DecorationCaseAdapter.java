/*
 * Shows similar decoration cases in a RecyclerView, one card per entry with a cover image and a
 * description, and opens the case detail screen when a card is tapped. onCreateViewHolder inflates
 * a row and caches its views in CaseViewHolder, and onBindViewHolder fills those views from the
 * list entry at the given position. The list is kept by reference and not copied, so a caller that
 * changes it must notify the adapter itself.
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
import com.garsabex.decoration_company.entity.SimilarCaseEntity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanycaseDetailsActivity;

import java.util.List;

//装修案例列表
public class DecorationCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows, so no bind ever reads from it.
     */
    private List<SimilarCaseEntity> similarCase;

    public DecorationCaseAdapter(Context context, List<SimilarCaseEntity> similarCase) {
        this.context = context;
        this.similarCase = similarCase;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_decoration_case, parent, false);
        return new CaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CaseViewHolder) {
            CaseViewHolder caseViewHolder = (CaseViewHolder) holder;
            // Image, text and click listener are set again on every bind because a recycled holder
            // still carries the previous row's values.
            ImageUtils.displayImage(caseViewHolder.img_path, similarCase.get(position).getCoverImgUrl());
            caseViewHolder.tv_describe.setText(similarCase.get(position).getCaseDescribe());
            caseViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is looked up at click time from the bound position, and its case
                    // code travels under the key "case_code".
                    context.startActivity(new Intent(context, CompanycaseDetailsActivity.class).putExtra("case_code", similarCase.get(position).getCaseCode()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return similarCase == null ? 0 : similarCase.size();
    }


    public class CaseViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_path;
        private TextView tv_describe;
        private LinearLayout ll_item;

        /**
         * Looks up the row's views once per inflation, so binding does not repeat findViewById.
         */
        public CaseViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        }
    }
}
