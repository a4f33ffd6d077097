/*
 * Shows one row per FireEntity with the device name and a state drawn from sb_value: warning,
 * normal or device error. Each state sets the row background, icon, text and text colour together,
 * so a recycled row keeps nothing from its last use. The smoke flag only changes the warning
 * wording.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.FireEntity;

import java.util.List;

public class FireAdapter extends AbsBaseAdapter<FireEntity> {

   private List<FireEntity> mData;
   LayoutInflater inflater;
   private Context context;
   /**
    * When true, the warning row uses the smoke-warning text instead of the fire-warning text.
    */
   private boolean smoke;// 是否为烟雾

   public FireAdapter(List<FireEntity> infos, Context context) {
      this.context = context;
      mData = infos;
      inflater = LayoutInflater.from(context);
   }

   @Override
   public int getCount() {
      return mData == null ? 0 : mData.size();
   }

   @Override
   public FireEntity getItem(int position) {
      return mData.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public void setData(List<FireEntity> infos) {
      mData = infos;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      if (convertView == null) {
         convertView = inflater.inflate(R.layout.item_fire, null);
         holder = new ViewHolder(convertView);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      FireEntity entity = getItem(position);
      holder.llFireName.setText(entity.sb_name);
      // "1" selects the warning look in red. Its text depends on the smoke flag.
      if ("1".equals(entity.sb_value)) {
         holder.llFire.setBackgroundResource(R.drawable.bg_fire_on);
         holder.ivFireState.setBackgroundResource(R.drawable.img_fire_on);
         if (smoke) {
            holder.tvFireState.setText("烟雾预警");
         } else {
            holder.tvFireState.setText("火灾预警");
         }
         holder.tvFireState.setTextColor(Color.parseColor("#f42121"));
      } else if ("0".equals(entity.sb_value)) {
         holder.llFire.setBackgroundResource(R.drawable.bg_fire_off);
         holder.ivFireState.setBackgroundResource(R.drawable.img_fire_off);
         holder.tvFireState.setText("一切正常");
         holder.tvFireState.setTextColor(Color.parseColor("#01ad2d"));
      } else {
         holder.llFire.setBackgroundResource(R.drawable.bg_fire_error);
         holder.ivFireState.setBackgroundResource(R.drawable.img_fire_error);
         holder.tvFireState.setText("设备异常");
         holder.tvFireState.setTextColor(Color.parseColor("#ef9902"));
      }
      return convertView;
   }

   /**
    * Applies to rows bound after the call. Call notifyDataSetChanged to restyle rows already
    * shown.
    */
   public void setSmoke(boolean smoke) {
      this.smoke = smoke;
   }

   static class ViewHolder {
      @Bind(R.id.ll_fire_name)
      TextView llFireName;
      @Bind(R.id.iv_fire_state)
      ImageView ivFireState;
      @Bind(R.id.tv_fire_state)
      TextView tvFireState;
      @Bind(R.id.ll_fire)
      RelativeLayout llFire;

      ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }
}
