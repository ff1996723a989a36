// Stand-in for the Croshe base framework's CrosheViewHolder: a row of a CrosheRecyclerView, with
// fluent setters on the row's views by id.
package com.croshe.android.base.views.control;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.ImageUtils;

public class CrosheViewHolder extends RecyclerView.ViewHolder {

    public CrosheViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public <V extends View> V findViewById(int id) {
        return getView(id);
    }

    public View getItemView() {
        return itemView;
    }

    public CrosheViewHolder setTextView(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /** Numbers and other values are shown as text (an int is never a string resource here). */
    public CrosheViewHolder setTextView(int id, Object value) {
        return setTextView(id, value == null ? null : String.valueOf(value));
    }

    public CrosheViewHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public CrosheViewHolder onClick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public CrosheViewHolder displayImage(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
        return this;
    }

    public CrosheViewHolder displayImage(int id, String url) {
        ImageUtils.displayImage((ImageView) getView(id), url);
        return this;
    }

    public CrosheViewHolder displayImage(int id, String url, int defaultRes) {
        ImageUtils.displayImage((ImageView) getView(id), url, defaultRes);
        return this;
    }

    public CrosheViewHolder displayCornerImgage(int id, String url, int radius, int defaultRes) {
        ImageUtils.glideCornerImage((ImageView) getView(id), url, radius, defaultRes);
        return this;
    }
}
