/*
 * Fills a two-column play grid from EZPlayListEntity items, each cell showing an image loaded by
 * URL and a name. Screen width is read once in the constructor and sizes each cell image when it
 * is first inflated. There is no data until setData is called, and setData does not notify the
 * view itself.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.EZPlayListEntity;
import com.welmeria.system.util.AsynImageUtil;
import com.welmeria.system.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EZPlayListAdapter extends AbsBaseAdapter<EZPlayListEntity> {


   private List<EZPlayListEntity> mData;
   LayoutInflater inflater;
   /**
    * Screen width in pixels, read from the display metrics at construction.
    */
   int width;// 屏幕宽度
   private Context context;
   private ImageLoader imageLoader = ImageLoader.getInstance();

   public EZPlayListAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      width = dm.widthPixels;
   }

   @Override
   public int getCount() {
      return mData == null ? 0 : mData.size();
   }

   @Override
   public void setData(List<EZPlayListEntity> infos) {
      mData = infos;
   }

   @Override
   public EZPlayListEntity getItem(int position) {
      return mData.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      if (convertView == null) {
         convertView = inflater.inflate(R.layout.item_play_grid_list, null);
         holder = new ViewHolder(convertView);
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgPlay.getLayoutParams();
         // The steps run left to right in integer arithmetic. Example: width 1080 and a dip2px
         // result of 57 give (1080 - 57) / 2 = 511, then 511 * 341 / 510 = 341 pixels. The cast
         // needs a RelativeLayout parent.
         params.height = (width - ScreenUtil.dip2px(context, 19)) / 2 * 341 / 510;
         holder.imgPlay.setLayoutParams(params);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      EZPlayListEntity e = getItem(position);
      holder.tvMarketPrice.setText(e.zb_name);
      // The image URL is the fixed prefix plus zb_img. The loader shows the bg_play_no_img
      // drawable through the options from AsynImageUtil.
      imageLoader.displayImage("http://images.example/" + e.zb_img, holder.imgPlay, AsynImageUtil.getImageOptions(R.drawable.bg_play_no_img), null);

      return convertView;
   }

   static class ViewHolder {
      @Bind(R.id.img_play)
      ImageView imgPlay;
      @Bind(R.id.tv_market_price)
      TextView tvMarketPrice;

      ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }
}
