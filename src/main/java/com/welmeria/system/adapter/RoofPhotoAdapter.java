/*
 * Shows a list of photo strings as image cells in item_roof_photo_list, with each cell's height
 * set from the screen width. When isDetail is 0, an entry is either a local file path, which is
 * drawn directly, or the marker "no_image", which shows a default drawable. Any other isDetail
 * value loads the entry through the shared ImageLoader as a path appended to a fixed host. setData
 * and setIsDetail change what the next getView pass shows.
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

import com.welmeria.system.R;
import com.welmeria.system.util.AsynImageUtil;
import com.welmeria.system.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class RoofPhotoAdapter extends BaseAdapter {

	LayoutInflater inflater;	
	private Context ctx;
	private List<String> photoList;
    /**
     * Screen width in pixels, read once in the constructor and used to size each cell.
     */
    private double width;
    private int isDetail=0;//不是查看详情的图片
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public RoofPhotoAdapter(Context ctx, List<String> photoList){
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.photoList = photoList;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        width = dm.widthPixels;
	}
	
	@Override
	public int getCount() {
		return photoList==null ? 0:photoList.size();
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
     * Replaces the list without calling notifyDataSetChanged, so the caller must call it for the
     * grid to redraw.
     */
    public void setData(List<String> infos) {
        this.photoList = infos;
    }

    public List<String> getData() {
        return photoList;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_roof_photo_list, null);
			holder = new ViewHolder();
			holder.img_roof_photo = (ImageView) convertView.findViewById(R.id.img_roof_photo);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.img_roof_photo.getLayoutParams();
            // The int cast applies before the division, so the division is on integers: e.g. a
            // 1080-pixel screen where dip2px gives 120 yields (1080 - 120) / 4 = 240 pixels. The
            // height is set only when a row is first inflated, and recycled rows keep it.
            param.height = (int) (width - ScreenUtil.dip2px(ctx, 40)) / 4;
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.img_roof_photo.setLayoutParams(param);
            convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		
		String photo = getItem(position);
        if(isDetail==0){
            if("no_image".equals(photo)){
                holder.img_roof_photo.setImageResource(R.drawable.img_electric_default);
            }else{
                // Drawable.createFromPath returns null when the file cannot be decoded, which
                // leaves the cell empty.
                holder.img_roof_photo.setImageDrawable(Drawable.createFromPath(new File(photo).getAbsolutePath()));
            }
        }else{
            imageLoader.displayImage("http://img.example/" + photo, holder.img_roof_photo, AsynImageUtil.getImageOptions(R.drawable.bg_send_no_img), null);
        }
		return convertView;
	}
	
	private class ViewHolder {
		ImageView img_roof_photo;
	}

    public void setIsDetail(int isDetail){
        this.isDetail = isDetail;
    }
	
}
