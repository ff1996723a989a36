/*
 * Shows floor-plan images in a RecyclerView and opens an image viewer when one is tapped. The
 * constructor copies every image URL into an array once. Each click passes the tapped URL together
 * with that array, so the viewer has the whole set.
 */
package com.garsabex.decoration_company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;

import java.util.List;

//户型图片列表
public class HouseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FileEntity> houseTypeImgs;
    /**
     * Built only in the constructor and stays null when the list is null or empty. Changes made to
     * the list later are not reflected here.
     */
    private String[] hxImg;

    public HouseTypeAdapter(Context context, List<FileEntity> houseTypeImgs) {
        this.context = context;
        this.houseTypeImgs = houseTypeImgs;
        // The guard skips building the array when there are no images, so no zero-length array is
        // made.
        if (houseTypeImgs != null && houseTypeImgs.size() > 0) {
            hxImg = new String[houseTypeImgs.size()];
            for (int i = 0; i < houseTypeImgs.size(); i++) {
                hxImg[i] = houseTypeImgs.get(i).getFilePathUrl();
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_house_type, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder holder1 = (ImageViewHolder) holder;
            ImageUtils.displayImage(holder1.img_path, houseTypeImgs.get(position).getFilePathUrl(), R.mipmap.logo);
            holder1.img_path.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped image's URL is passed along with every URL in hxImg, so the
                    // viewer can open on this image inside the full set.
                    AIntent.startShowImage(context, houseTypeImgs.get(position).getFilePathUrl(), hxImg);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also means the click handler never runs with hxImg
        // still null.
        return houseTypeImgs == null ? 0 : houseTypeImgs.size();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_path;

        public ImageViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
        }
    }

}
