/*
 * Shows a list of photo strings in cells a quarter of the usable screen width tall. isDetail
 * decides how each string is read. At 0 it is a local file path, or the "no_image" marker for a
 * default image. Otherwise it is a remote name loaded through ImageLoader. setData and setIsDetail
 * only store their values, so already drawn rows change only when rebound.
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
import com.welmeria.system.util.AsynImageUtil;
import com.welmeria.system.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class ElectricPhotoAdapter extends BaseAdapter {

   private Context ctx;
   private LayoutInflater inflater;
   private List<String> photoList;
   private double width;
   /**
    * 0 means the strings are local paths; any other value means remote image names.
    */
   private int isDetail = 0;
   private ImageLoader imageLoader = ImageLoader.getInstance();

   public ElectricPhotoAdapter(Context context, List<String> list) {
      ctx = context;
      inflater = LayoutInflater.from(context);
      photoList = list;
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      width = dm.widthPixels;
   }

   @Override
   public int getCount() {
      return photoList == null ? 0 : photoList.size();
   }

   @Override
   public String getItem(int position) {

      return photoList.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   public void setData(List<String> infos) {
      photoList = infos;
   }

   public List<String> getData() {
      return photoList;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      if (convertView == null) {
         convertView = inflater.inflate(R.layout.item_electric_photo_list, null);
         holder = new ViewHolder(convertView);
         RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.imgElectricPhoto.getLayoutParams();
         // The int cast applies to the difference before the division by 4. Example: width 1080
         // and a dip2px result of 120 give 960 / 4 = 240 pixels.
         param.height = (int) (width - ScreenUtil.dip2px(ctx, 40)) / 4;
         param.addRule(RelativeLayout.CENTER_HORIZONTAL);
         holder.imgElectricPhoto.setLayoutParams(param);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      String photo = getItem(position);
      if (isDetail == 0){
         // The "no_image" entry shows the bundled default image instead of reading a file.
         if ("no_image".equals(photo)){
            holder.imgElectricPhoto.setImageResource(R.drawable.img_electric_default);
         }else{
            holder.imgElectricPhoto.setImageDrawable(Drawable.createFromPath(new File(photo).getAbsolutePath()));
         }
      }else {
         // The remote URL is the fixed prefix followed by the photo string. The bg_send_no_img
         // drawable is passed through the AsynImageUtil options.
         imageLoader.displayImage("http://images.example/" + photo, holder.imgElectricPhoto, AsynImageUtil.getImageOptions(R.drawable.bg_send_no_img), null);
      }
      return convertView;
   }

   /**
    * Should be set before rows are drawn. Rows already on screen keep their old mode until the
    * list view rebinds them.
    */
   public void setIsDetail(int isDetail){
      this.isDetail = isDetail;
   }

   static class ViewHolder {

      @Bind(R.id.img_electric_photo)
      ImageView imgElectricPhoto;

      ViewHolder(View v) {
         ButterKnife.bind(this, v);
      }
   }
}
