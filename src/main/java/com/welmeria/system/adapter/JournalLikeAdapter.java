/*
 * Shows who liked a journal entry by binding each JournalListEntity's true_name into an
 * item_journal_like cell. The cell's view is cached in a ViewHolder held in the tag. Unlike the
 * sibling adapters, the constructor takes the context first. setData only swaps the list
 * reference.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.JournalListEntity;
import com.welmeria.system.util.ListUtils;

import java.util.List;

/**
 * 日志详情里点赞的人：每格一个头像和姓名
 */
public class JournalLikeAdapter extends AbsBaseAdapter<JournalListEntity> {

    private List<JournalListEntity> mData;
    private LayoutInflater inflater;

    public JournalLikeAdapter(Context context, List<JournalListEntity> mData) {
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setData(List<JournalListEntity> infos) {
        this.mData = infos;
    }

    @Override
    public JournalListEntity getItem(int position) {
        // ListUtils decides emptiness, and a non-empty list is indexed directly.
        return ListUtils.isEmpty(mData) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_journal_like, null);
            holder = new ViewHolder();
            holder.tv_journal_like_name = (TextView) convertView.findViewById(R.id.tv_journal_like_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only true_name is read. getItem gives null only for an empty list, where no rows are
        // requested.
        holder.tv_journal_like_name.setText(getItem(position).true_name);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_journal_like_name;
    }
}
