/*
 * Shows contacts (CommunicationEntity) for selection in item_select_cc rows, grouped by
 * sortLetters. getView shows the letter header only on the first row of each run of equal letters,
 * so each letter appears once only when the list is already sorted by sortLetters. Checked state
 * lives in the public dataCheckMap, keyed by user_id. The adapter only reads that map and never
 * writes to it.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.CommunicationEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人列表：按拼音首字母分组，每组第一行显示字母；勾选状态存在dataCheckMap（键为user_id）
 */
public class SelectCcAdapter extends AbsBaseAdapter<CommunicationEntity> {

    private List<CommunicationEntity> mData;
    LayoutInflater inflater;
    /**
     * 勾选状态，键为user_id
     */
    public Map<String, Boolean> dataCheckMap = new HashMap<>();

    public SelectCcAdapter(List<CommunicationEntity> infos, Context context) {
        mData = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CommunicationEntity getItem(int position) {
        // No null check; for a null list, getCount returns zero first.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setData(List<CommunicationEntity> infos) {
        mData = infos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_cc, null);
            holder = new ViewHolder();
            holder.tvSelectCcLetter = (TextView) convertView.findViewById(R.id.tv_select_cc_letter);
            holder.cbSelectCc = (CheckBox) convertView.findViewById(R.id.cb_select_cc);
            holder.tvSelectCcName = (TextView) convertView.findViewById(R.id.tv_select_cc_name);
            holder.tvSelectCcZhicheng = (TextView) convertView.findViewById(R.id.tv_select_cc_zhicheng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunicationEntity entity = getItem(position);
        // 每个字母组的第一行显示字母
        if (position == 0 || !entity.sortLetters.equals(getItem(position - 1).sortLetters)) {
            holder.tvSelectCcLetter.setVisibility(View.VISIBLE);
            holder.tvSelectCcLetter.setText(entity.sortLetters);
        } else {
            // GONE must be set explicitly because a recycled row may have been a header row.
            holder.tvSelectCcLetter.setVisibility(View.GONE);
        }
        holder.tvSelectCcName.setText(entity.true_name);
        holder.tvSelectCcZhicheng.setText(entity.zhicheng);
        // Boolean.TRUE.equals turns a missing entry into false and avoids an unboxing
        // NullPointerException. The checkbox is set on every bind because recycled rows keep their
        // old checked state.
        holder.cbSelectCc.setChecked(Boolean.TRUE.equals(dataCheckMap.get(entity.user_id)));
        return convertView;
    }

    private class ViewHolder {
        TextView tvSelectCcLetter;
        CheckBox cbSelectCc;
        TextView tvSelectCcName;
        TextView tvSelectCcZhicheng;
    }
}
