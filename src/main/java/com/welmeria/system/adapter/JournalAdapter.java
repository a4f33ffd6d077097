/*
 * Renders journal entries as list rows, one entity per position, reusing inflated rows through a
 * ViewHolder stored as the view's tag. getView fills the name, the formatted time, three text
 * blocks and section titles that depend on the type. It shows a photo grid when log_img holds
 * comma-separated paths and opens PhotoSeeActivity on a tap. Like state comes from likeMap keyed
 * by log_id and the count from the entity's like list. Taps on the like area go out by row index
 * to the listener set with setOnLikeClick.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.JournalListEntity;
import com.welmeria.system.ui.activity.PhotoSeeActivity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class JournalAdapter extends AbsBaseAdapter<JournalListEntity> {

    private List<JournalListEntity> mData;
    LayoutInflater inflater;
    private Context context;

    private OnLikeClickListener likeClickListener;

    /**
     * Read in getView for each shown entity's log_id and unboxed directly, so it needs an entry
     * for every log_id in the data; true selects the liked drawable.
     */
    public HashMap<String, Boolean> likeMap = new HashMap<String, Boolean>();

    public JournalAdapter(List<JournalListEntity> mEntries, Context context) {
        this.context = context;
        this.mData = mEntries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no row is requested while the data is null.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public JournalListEntity getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void setData(List<JournalListEntity> infos) {
        this.mData = infos;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_journal,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final JournalListEntity entity = getItem(i);
        holder.tvJournalName.setText(entity.true_name);
        holder.tvJournalTime.setText(MyDate.getTimeFormatText(entity.log_time));
        holder.tvJournalToday.setText(entity.log_content1);
        holder.tvJournalTomorrow.setText(entity.log_content2);
        holder.tvJournalWork.setText(entity.log_content3);
        // An unknown or null log_type leaves both titles empty, which also clears titles left on a
        // reused row; "1".equals(...) keeps a null type from throwing.
        String today = "";
        String tomorrow = "";
        //日志类型（1：日志 2：周志 3：月志）
        if ("1".equals(entity.log_type)) {
            today = "今日工作总结";
            tomorrow = "明日工作计划";
        } else if ("2".equals(entity.log_type)) {
            today = "本周工作总结";
            tomorrow = "下周工作计划";
        } else if ("3".equals(entity.log_type)) {
            today = "本月工作总结";
            tomorrow = "下月工作计划";
        }
        holder.tvJournalTodayTitle.setText(today);
        holder.tvJournalTomorrowTitle.setText(tomorrow);
        //图片列表
        final List<String> electricList = StringUtil.isEmpty(entity.log_img) ? null : Arrays.asList(entity.log_img.split(","));
        if (!StringUtil.isEmpty(entity.log_img) && !ListUtils.isEmpty(electricList)) {
            holder.tvJournaImg.setVisibility(View.VISIBLE);
            // A new photo adapter is created on every bind, so a recycled row does not show the
            // previous entry's photos.
            ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(context, electricList);
            electricPhotoAdapter.setIsDetail(1);
            holder.gvJourna.setVisibility(View.VISIBLE);
            holder.gvJourna.setAdapter(electricPhotoAdapter);
            holder.gvJourna.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //点击进入相册
                    Intent intent = new Intent(context, PhotoSeeActivity.class);
                    // The extras "entity" and "position" carry the full path list and the tapped
                    // grid index.
                    intent.putExtra("entity", (Serializable) electricList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        } else {
            // The label and the grid are hidden together when there are no paths, so a reused row
            // does not keep an old grid.
            holder.gvJourna.setVisibility(View.GONE);
            holder.tvJournaImg.setVisibility(View.GONE);
        }
        // The listener is attached only if one was registered before this row was bound. Each bind
        // replaces it with one that reports the current position i.
        if (likeClickListener != null) {
            holder.rlJournalLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeClickListener.like(i);
                }
            });
        }
        if (likeMap.get(entity.log_id)) {
            holder.imgJournalLike.setImageResource(R.drawable.bg_journal_like);
        } else {
            holder.imgJournalLike.setImageResource(R.drawable.bg_journal_un_like);
        }
        // An empty like list shows the word 赞 instead of a number; three likes show "3".
        if (ListUtils.isEmpty(entity.like)) {
            holder.tvJournalLike.setText("赞");
        } else {
            holder.tvJournalLike.setText("" + entity.like.size());
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.ll_journal_person)
        LinearLayout llJournalPerson;
        @Bind(R.id.tv_journal_name)
        TextView tvJournalName;
        @Bind(R.id.tv_journal_time)
        TextView tvJournalTime;
        @Bind(R.id.tv_journal_today)
        TextView tvJournalToday;
        @Bind(R.id.tv_journal_tomorrow)
        TextView tvJournalTomorrow;
        @Bind(R.id.tv_journal_work)
        TextView tvJournalWork;
        @Bind(R.id.tv_journal_today_title)
        TextView tvJournalTodayTitle;
        @Bind(R.id.tv_journal_tomorrow_title)
        TextView tvJournalTomorrowTitle;
        @Bind(R.id.tv_journa_img)
        TextView tvJournaImg;
        @Bind(R.id.gv_journa)
        MyGridView gvJourna;
        @Bind(R.id.rl_journal_like)
        RelativeLayout rlJournalLike;
        @Bind(R.id.tv_journal_like)
        TextView tvJournalLike;
        @Bind(R.id.img_journal_like)
        ImageView imgJournalLike;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnLikeClick(OnLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    public interface OnLikeClickListener {
        void like(int index);
    }
}
