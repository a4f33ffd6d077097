/*
 * Lists carbon-copy recipient names, one String per item_journal_cc_detail row. The row's single
 * TextView is cached in a ViewHolder held in the tag. getView sets the text straight from getItem,
 * and setData replaces the list reference without notifying.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.util.ListUtils;

import java.util.List;

/**
 * 抄送范围 适配器：每行一个抄送同事的姓名
 */
public class JournalCcDetailAdapter extends AbsBaseAdapter<String> {

    private List<String> mData;
    private LayoutInflater inflater;

    public JournalCcDetailAdapter(List<String> mData, Context context) {
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setData(List<String> infos) {
        this.mData = infos;
    }

    @Override
    public String getItem(int position) {
        // Gives null when ListUtils reports the list empty. A non-empty list is indexed directly.
        return ListUtils.isEmpty(mData) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything derived from the name.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_journal_cc_detail, null);
            holder = new ViewHolder();
            holder.tv_journal_cc_name = (TextView) convertView.findViewById(R.id.tv_journal_cc_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is shown unchanged, so a duplicate name simply yields two identical rows.
        holder.tv_journal_cc_name.setText(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        TextView tv_journal_cc_name;
    }
}
