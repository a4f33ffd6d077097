/*
 * Renders a list of approval requests, such as leave or loan applications, one row per request,
 * and reports taps on a row's reply and more areas to a registered listener. getView reuses rows
 * through a tag-stored ViewHolder. For each request it fills in the submitter, the time, the type
 * text and the state text. It also shows the request's photos in a grid and builds a second grid
 * of approvers from the replies, plus the pending approver. Both grids get a fresh child adapter
 * on every bind. The listener is optional, and taps are dropped while none is set.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.ApproverListEntity;
import com.welmeria.system.entity.ApproverPersonStateListEntity;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.ui.activity.PhotoSeeActivity;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApproverAdapter extends AbsBaseAdapter<ApproverListEntity> {

    /**
     * Backing list. It may be null, in which case the adapter shows no rows.
     */
    private List<ApproverListEntity> mData;
    private Context context;
    private ConfigEntity configEntity;
    private onApproverListener listener;
    LayoutInflater inflater;

    /**
     * The context is used to inflate rows, resolve colours and start the photo viewer, so it must
     * be able to start activities.
     */
    public ApproverAdapter(List<ApproverListEntity> infos, Context context){
        this.context = context;
        this.mData = infos;
        inflater = LayoutInflater.from(context);
        configEntity = ConfigUtil.loadConfig(context);
    }


    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ApproverListEntity getItem(int position) {
        // No range check is done; callers pass positions below getCount().
        return mData.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void setData(List<ApproverListEntity> infos) {
        // Only swaps the reference. Callers must call notifyDataSetChanged themselves for the list
        // view to redraw.
        mData = infos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_approver,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        ApproverListEntity entity = getItem(position);
        holder.tvApproverName.setText(entity.true_name);
        holder.tvApproverTimeBf.setText(MyDate.getTimeFormatText(entity.wa_time));
        // wa_type "1" is a leave request and "2" is a loan request. For leave, a name of sick
        // leave and qj_hour "8" produce the name, then the total, then "8小时".
        if("1".equals(entity.wa_type)){
            holder.tvApproverTitle.setText("请假");
            holder.tvAskLeaveTimeTitle.setText("请假申请");
            holder.tvAskLeaveTime.setText(entity.qj_name+"，共申请："+entity.qj_hour+"小时");
        }else if("2".equals(entity.wa_type)){
            holder.tvApproverTitle.setText("借款");
            holder.tvAskLeaveTimeTitle.setText("借款申请");
            holder.tvAskLeaveTime.setText("借款"+entity.jk_money+"元");
        }
        // A non-empty wa_content replaces the type label that was just set as the row's title.
        if(!StringUtil.isEmpty(entity.wa_content)){
            holder.tvApproverTitle.setText(entity.wa_content);
        }
        // wa_img holds comma-separated image paths. For example, "a.jpg,b.jpg" becomes a two-entry
        // list; an empty value yields an empty list.
        final List<String> photoList = StringUtil.isEmpty(entity.wa_img)
                ? new ArrayList<String>() : Arrays.asList(entity.wa_img.split(","));
        if(!StringUtil.isEmpty(entity.wa_img)
                &&!ListUtils.isEmpty(photoList)) {
            ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(context, photoList);
            electricPhotoAdapter.setIsDetail(1);
            holder.gvApproverPhoto.setVisibility(View.VISIBLE);
            holder.gvApproverPhoto.setAdapter(electricPhotoAdapter);

            // The listener captures this row's photoList, so a tapped photo opens the viewer at
            // that index within this row's images.
            holder.gvApproverPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(context, PhotoSeeActivity.class);
                    // This branch runs only when wa_img is non-empty, so photoList comes from
                    // Arrays.asList, which is serializable, and the cast holds.
                    intent.putExtra("entity", (Serializable) photoList);
                    intent.putExtra("position", i);
                    context.startActivity(intent);
                }
            });
        }else{
            holder.gvApproverPhoto.setVisibility(View.GONE);
        }
        // A new list is built so that adding the pending approver does not grow
        // entity.wa_spreply_list. The reply objects inside it are still the entity's own.
        List<ApproverPersonStateListEntity> approverPersonStateListEntityList = new ArrayList<>();
        if(!ListUtils.isEmpty(entity.wa_spreply_list)){
            approverPersonStateListEntityList.addAll(entity.wa_spreply_list);
        }
        // wa_state 1 is pending, 2 is agreed, 3 is disagreed and 4 is cancelled. Only the pending
        // state appends a synthetic entry for the current approver, flagged if_approver_ing.
        if("1".equals(entity.wa_state)){
            holder.tvApproverStateTitle.setText("待审批");
            holder.tvApproverStateTitle.setTextColor(ContextCompat.getColor(context,R.color.bg_send_electric_text));
            holder.tvApproverState.setText(entity.true_name+"已提交，待"+entity.sp_true_name+"审批");
            ApproverPersonStateListEntity approverPersonStateListEntity = new ApproverPersonStateListEntity();
            approverPersonStateListEntity.true_name = entity.sp_true_name;
            approverPersonStateListEntity.if_approver_ing = true;
            approverPersonStateListEntityList.add(approverPersonStateListEntity);
        }else if("2".equals(entity.wa_state)){
            holder.tvApproverStateTitle.setText("同意");
            holder.tvApproverStateTitle.setTextColor(ContextCompat.getColor(context,R.color.bg_main_color));
            holder.tvApproverState.setText(entity.true_name+"已提交，审批已结束");
        }else if("3".equals(entity.wa_state)){
            holder.tvApproverStateTitle.setText("不同意");
            holder.tvApproverStateTitle.setTextColor(ContextCompat.getColor(context,R.color.approver_disagree_color));
            holder.tvApproverState.setText(entity.true_name+"已提交，审批已结束");
        }else if("4".equals(entity.wa_state)){
            holder.tvApproverStateTitle.setText("已取消");
            holder.tvApproverStateTitle.setTextColor(ContextCompat.getColor(context,R.color.approver_cancel_color));
            holder.tvApproverState.setText(entity.true_name+"已提交，审批已取消");
        }

        // Stamps each entry with the request's state and flags only the final one as if_last. Two
        // replies plus a pending approver give three entries, and index 2 gets if_last. Because
        // the reply objects are shared, these flags are also written onto the entity's own reply
        // entries.
        for(int i=0;i<approverPersonStateListEntityList.size();i++){
            approverPersonStateListEntityList.get(i).wa_state = entity.wa_state;
            if(i==approverPersonStateListEntityList.size()-1){
                approverPersonStateListEntityList.get(i).if_last = true;
            }
        }
        // With no replies and no pending approver, the approver grid is hidden rather than left
        // showing a reused row's adapter.
        if(ListUtils.isEmpty(approverPersonStateListEntityList)){
            holder.gvApprover.setVisibility(View.GONE);
        }else{
            ApproverPersonStateAdapter approverPersonStateAdapter = new ApproverPersonStateAdapter(approverPersonStateListEntityList,context);
            holder.gvApprover.setAdapter(approverPersonStateAdapter);
            holder.gvApprover.setVisibility(View.VISIBLE);
        }

        // The action reads "批复" only when the request is pending and issp is "1". Every other case
        // reads "回复".
        if("1".equals(entity.wa_state) && "1".equals(entity.issp)){
            holder.tvApproverReply.setText("批复");
        }else{
            holder.tvApproverReply.setText("回复");
        }

        // INVISIBLE hides the more area but keeps its space, so the row layout does not shift.
        if("0".equals(entity.isap_false)){
            holder.llApproverMore.setVisibility(View.INVISIBLE);
        }else{
            holder.llApproverMore.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so they capture this row's position. A reused row
        // never reports the position of the request it showed before.
        holder.llApproverReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.clickReply(position);
                }
            }
        });
        holder.llApproverMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.clickMore(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so getView does not look them up on every bind. Its fields are
     * filled by ButterKnife when the holder is created.
     */
    static class ViewHolder{
        @Bind(R.id.tv_approver_name)
        TextView tvApproverName;

        @Bind(R.id.tv_approver_time_bf)
        TextView tvApproverTimeBf;

        @Bind(R.id.tv_approver_state_title)
        TextView tvApproverStateTitle;

        @Bind(R.id.tv_approver_state)
        TextView tvApproverState;

        @Bind(R.id.tv_approver_title)
        TextView tvApproverTitle;

        @Bind(R.id.tv_ask_leave_time_title)
        TextView tvAskLeaveTimeTitle;

        @Bind(R.id.tv_ask_leave_time)
        TextView tvAskLeaveTime;

        @Bind(R.id.ll_ask_leave_time)
        LinearLayout llAskLeaveTime;

        @Bind(R.id.gv_approver_photo)
        MyGridView gvApproverPhoto;

        @Bind(R.id.gv_approver)
        MyGridView gvApprover;

        @Bind(R.id.tv_approver_reply)
        TextView tvApproverReply;

        @Bind(R.id.ll_approver_reply)
        LinearLayout llApproverReply;

        @Bind(R.id.ll_approver_more)
        RelativeLayout llApproverMore;


        /**
         * Binds immediately, so a holder is fully populated as soon as it is built and stored in
         * the row's tag.
         */
        ViewHolder(View item){
            ButterKnife.bind(this,item);
        }
    }


    /**
     * Callbacks receive the adapter position of the tapped row, which callers resolve with
     * getItem.
     */
    public interface onApproverListener{
        void clickReply(int position);
        void clickMore(int position);
        void clickAskLeaveTime(int position);
    }

    /**
     * Can be set at any time; rows already shown pick up the new listener because their click
     * handlers read the field when tapped.
     */
    public void setOnApproverListener(onApproverListener listener){
        this.listener = listener;
    }
}
