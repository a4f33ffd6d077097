/*
 * Lists attendance counts, one row per CommunicationEntity, with the name, work count and time
 * texts. It also implements SectionIndexer from each entry's sortLetters, so a fast-scroll index
 * can map between letters and rows. updateListView swaps the list and redraws, unlike the
 * constructor, which only stores it.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.util.ScreenUtil;

import java.util.List;

public class AttendanceCountAdapter extends BaseAdapter implements SectionIndexer {

   private List<CommunicationEntity> mData;
   LayoutInflater inflater;
   private Context ctx;

   public AttendanceCountAdapter(List<CommunicationEntity> infos, Context context) {
      mData = infos;
      inflater = LayoutInflater.from(context);
      ctx = context;
   }

   @Override
   public int getCount() {
      return mData == null ? 0 : mData.size();
   }

   @Override
   public CommunicationEntity getItem(int position) {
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
         convertView = inflater.inflate(R.layout.item_attendance_count, null);
         holder = new ViewHolder(convertView);
         // The cast requires the name view's parent in item_attendance_count to be a
         // RelativeLayout. The height is changed on the view's own LayoutParams object, and only
         // when a row is first inflated, so recycled rows keep it.
         RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.tvAttendanceCountName.getLayoutParams();
         param.height = ScreenUtil.dip2px(ctx, 55);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      CommunicationEntity entity = getItem(position);
      holder.tvAttendanceCountName.setText(entity.true_name);
      holder.tvAttendanceCountNum.setText(entity.work_list_count);
      holder.tvAttendanceCountTime.setText(entity.time);
      return convertView;
   }

   @Override
   public int getSectionForPosition(int position) {
      // Returns the character code of the first sort letter as the section. Example: sortLetters
      // "B..." gives 66. sortLetters must be non-empty here and in getPositionForSection.
      return mData.get(position).sortLetters.charAt(0);
   }


   @Override
   public int getPositionForSection(int section) {
      // Scans from the top and returns the first row whose upper-cased first sort letter equals
      // the section code. Example: section 67 matches the first entry starting with 'c' or 'C'.
      // Returns -1 when no row matches, including on an empty list.
      for (int i = 0; i < getCount(); i++) {
         String sortStr = mData.get(i).sortLetters;
         char firstChar = sortStr.toUpperCase().charAt(0);
         if (firstChar == section) {
            return i;
         }
      }
      return -1;
   }

   @Override
   public Object[] getSections() {
      return null;
   }

   /**
    * Replaces the whole list and calls notifyDataSetChanged so the list view redraws at once.
    */
   public void updateListView(List<CommunicationEntity> list){
      mData = list;
      notifyDataSetChanged();
   }

   static class ViewHolder {
      @Bind(R.id.tv_attendance_count_name)
      TextView tvAttendanceCountName;
      @Bind(R.id.tv_attendance_count_num)
      TextView tvAttendanceCountNum;
      @Bind(R.id.tv_attendance_count_time)
      TextView tvAttendanceCountTime;

      ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }
}
