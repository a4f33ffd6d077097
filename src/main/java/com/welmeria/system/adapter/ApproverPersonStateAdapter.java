/*
 * Fills approval-progress list rows, one per ApproverPersonStateListEntity, with the approver's
 * name, content text, time and a state icon. Rows are recycled through a ViewHolder kept in each
 * row's tag. getView resets visibility on every bind, then picks the icon from if_last and
 * wa_state. setData replaces the list but does not notify the list view, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.ApproverPersonStateListEntity;

import java.util.List;

public class ApproverPersonStateAdapter extends AbsBaseAdapter<ApproverPersonStateListEntity> {

   private List<ApproverPersonStateListEntity> mData;
   LayoutInflater inflater;
   private Context context;

   public ApproverPersonStateAdapter(List<ApproverPersonStateListEntity> infos, Context context) {
      this.context = context;
      mData = infos;
      inflater = LayoutInflater.from(context);
   }

   @Override
   public int getCount() {
      // A null list counts as empty, so a list view requests no rows while mData is null.
      return mData == null ? 0 : mData.size();
   }

   @Override
   public ApproverPersonStateListEntity getItem(int position) {
      return mData.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public void setData(List<ApproverPersonStateListEntity> infos) {
      mData = infos;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      // A row is inflated only when no recycled view is offered. The holder stored in the tag
      // spares recycled rows from repeating the view lookups.
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.item_approver_person_state, null);
         holder = new ViewHolder(convertView);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      ApproverPersonStateListEntity entity = getItem(position);
      holder.tvApproverPersonStateName.setText(entity.true_name);
      holder.tvApproverPersonState.setText(entity.wr_content);
      holder.tvApproverPersonStateTime.setText(entity.wr_time);
      // Both views are made visible again on every bind. A recycled row may still be hidden from
      // an earlier pending entry.
      holder.tvApproverPersonStateTime.setVisibility(View.VISIBLE);
      holder.tvApproverPersonState.setVisibility(View.VISIBLE);
      // Only an entry flagged if_last gets a state-specific icon. Every other entry shows the
      // agree icon. Example: if_last true with wa_state "3" picks the disagree drawable, while
      // if_last false with wa_state "3" still shows agree.
      if (entity.if_last) {
         // State "1" hides the time and content views and overwrites the name text with the name,
         // a full-width colon and a pending label.
         if ("1".equals(entity.wa_state)) {
            holder.tvApproverPersonStateTime.setVisibility(View.GONE);
            holder.tvApproverPersonState.setVisibility(View.GONE);
            holder.imgApproverPersonState.setImageResource(R.drawable.bg_approver_person_ing);
            holder.tvApproverPersonStateName.setText(entity.true_name + "：" + "待审批");
         } else if ("2".equals(entity.wa_state)) {
            holder.imgApproverPersonState.setImageResource(R.drawable.bg_approver_person_agree);
         } else if ("3".equals(entity.wa_state)) {
            holder.imgApproverPersonState.setImageResource(R.drawable.bg_approver_person_disagree);
         } else if ("4".equals(entity.wa_state)) {
            holder.imgApproverPersonState.setImageResource(R.drawable.bg_approver_person_cancel);
         }
      }else {
         holder.imgApproverPersonState.setImageResource(R.drawable.bg_approver_person_agree);
      }
      return convertView;
   }

   static class ViewHolder {
      @Bind(R.id.img_approver_person_state)
      ImageView imgApproverPersonState;
      @Bind(R.id.tv_approver_person_state_name)
      TextView tvApproverPersonStateName;
      @Bind(R.id.tv_approver_person_state_time)
      TextView tvApproverPersonStateTime;
      @Bind(R.id.tv_approver_person_state)
      TextView tvApproverPersonState;

      ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }
}
