/*
 * Shows local image files, one path per cell, with each cell's height set to a quarter of the
 * screen width after subtracting 52 dp. Rows are inflated once, sized when they are created and
 * reused through a tagged ViewHolder. Each bind decodes the file at the given path into a
 * Drawable.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.util.ScreenUtil;

import java.io.File;
import java.util.List;

/**
 * 注册图片 adppter
 */

public class RegisterImgAdapter extends BaseAdapter {

    private List<String> photoList;

    private LayoutInflater inflater;
    private Context ctx;
    /**
     * The screen width in pixels, read once in the constructor, so a later change of width is not
     * picked up.
     */
    private double width;

    public RegisterImgAdapter(Context ctx, List<String> photoList) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.photoList = photoList;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        width = (dm.widthPixels);
    }

    @Override
    public int getCount() {
        return null == photoList ? 0 : photoList.size();
    }

    @Override
    public String getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置数据
     */
    public void setData(List<String> infos) {
        this.photoList = infos;
    }

    /**
     * 获取数据列表
     */
    public List<String> getData() {
        return photoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_register_photo_list, null);
            holder = new ViewHolder(convertView);
            // The height is set only when a row is first inflated, because reused rows already
            // carry it.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.imgRegisterPhoto.getLayoutParams();
            // The cast applies to the difference before the integer division. With a width of 1080
            // and dip2px returning 156, (1080 - 156) / 4 = 231 px, and any remainder is dropped.
            param.height = (int) (width - ScreenUtil.dip2px(ctx, 52)) / 4;
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.imgRegisterPhoto.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String photo = getItem(position);
        // Drawable.createFromPath returns null for a path it cannot decode, which leaves the image
        // empty.
        holder.imgRegisterPhoto.setImageDrawable(Drawable.createFromPath(new File(photo).getAbsolutePath()));
        return convertView;
    }

    /**
     * 内部类，一个实现复用的list
     */
    static class ViewHolder {
        @Bind(R.id.img_register_photo)
        ImageView imgRegisterPhoto;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
