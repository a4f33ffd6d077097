/*
 * Shows a directory of colleagues. onCreateView builds the list and an empty adapter, then
 * loadData requests the directory using the stored ukey and pwkey. The reply arrives in
 * httpResponse under API_GET_COMMUNICATION_LIST and goes to hander. hander parses the JSON and
 * filledData drops entries without a name and tags each remaining one with a pinyin initial
 * letter. The list is then sorted with PinyinComparator and handed to the adapter. The adapter's
 * letter headers depend on entries with the same initial sitting next to each other, and tapping a
 * row that has a mobile number opens the dialer.
 */
package com.welmeria.system.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.AbsBaseAdapter;
import com.welmeria.system.api.CommunicationListApi;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.ui.activity.AttendanceActivity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.PinyinComparator;
import com.welmeria.system.util.PinyinUtils;
import com.welmeria.system.util.StringUtil;

import java.util.Collections;
import java.util.List;

/**
 * 通讯录：同事按姓名拼音排序，显示姓名、职称和手机号，点一行拨号
 */
public class CommunicationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View mView;
    private ListView lv_communication;
    /**
     * Created empty in onCreateView, so the list shows nothing until hander supplies data.
     */
    private CommunicationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_communication, null);
        lv_communication = (ListView) mView.findViewById(R.id.lv_communication);
        lv_communication.setOnItemClickListener(this);
        adapter = new CommunicationAdapter(getActivity());
        lv_communication.setAdapter(adapter);
        // 通讯录页不用顶部栏右侧按钮（日志、审批页会重新设置）
        if (getActivity() instanceof AttendanceActivity) {
            ((AttendanceActivity) getActivity()).btn_top_save.setVisibility(View.GONE);
        }
        // The request is sent once each time the view is created; nothing here retries it.
        loadData();
        return mView;
    }

    private void loadData() {
        // The action constant passed here is the value httpResponse switches on to route the reply
        // to hander.
        httpGetRequest(CommunicationListApi.getCommunicationUrl(configEntity.ukey, configEntity.pwkey),
                CommunicationListApi.API_GET_COMMUNICATION_LIST);
    }

    @Override
    protected void httpResponse(String resultResult, int action) {
        // The base class handles the reply first, before it is routed by action.
        super.httpResponse(resultResult, action);
        switch (action) {
            case CommunicationListApi.API_GET_COMMUNICATION_LIST:
                hander(resultResult);
                break;
        }
    }

    private void hander(String json) {
        // If parseArray yields null or an empty list, the adapter keeps whatever it already had
        // and is not refreshed.
        List<CommunicationEntity> listTemp = JSON.parseArray(json, CommunicationEntity.class);
        if (!ListUtils.isEmpty(listTemp)) {
            List<CommunicationEntity> list = filledData(listTemp);
            // Sorting must come after filledData, because the adapter's header logic reads the
            // sortLetters set there.
            Collections.sort(list, new PinyinComparator());
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 按姓名拼音首字母设置sortLetters，不是A-Z的为"#"；没有姓名的去掉
     */
    private List<CommunicationEntity> filledData(List<CommunicationEntity> listTemp) {
        // The list is edited in place and returned, so the argument and the result are the same
        // object.
        for (int i = 0; i < listTemp.size(); i++) {
            CommunicationEntity sortModel = listTemp.get(i);
            if (!StringUtil.isEmpty(sortModel.true_name)) {
                // Only the first character of the pinyin is used. A pinyin starting with "z" gives
                // "Z", while a digit or symbol fails the [A-Z] test and becomes "#".
                String sortString = PinyinUtils.getPingYin(sortModel.true_name).substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.sortLetters = sortString;
                } else {
                    sortModel.sortLetters = "#";
                }
            } else {
                // Removing an entry shifts later ones down by one, so i steps back to check the
                // element now at the same index. For example, removing index 2 of 5 means the old
                // index 3 is checked next as index 2.
                listTemp.remove(i);
                i--;
            }
        }
        return listTemp;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This ListView has no header, so position indexes the adapter's data directly.
        CommunicationEntity entity = adapter.getItem(position);
        // 跳转到拨号界面，由用户自己拨打
        if (getActivity() != null && !StringUtil.isEmpty(entity.mobile)) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed, unlike ACTION_CALL.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.mobile));
            startActivity(intent);
        }
    }

    /**
     * 通讯录行：同一首字母的第一行上面显示字母
     */
    static class CommunicationAdapter extends AbsBaseAdapter<CommunicationEntity> {

        /**
         * Stored by setData as given. It is null until then, which getCount reports as 0 rows.
         */
        private List<CommunicationEntity> mData;
        private LayoutInflater inflater;

        CommunicationAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void setData(List<CommunicationEntity> infos) {
            mData = infos;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public CommunicationEntity getItem(int position) {
            // Only reached after setData, since getCount returns 0 while mData is null.
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated, and its views are cached in a ViewHolder tag,
            // only when no old row is offered.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_communication, null);
                holder = new ViewHolder();
                holder.tv_communication_letter = (TextView) convertView.findViewById(R.id.tv_communication_letter);
                holder.tv_communication_name = (TextView) convertView.findViewById(R.id.tv_communication_name);
                holder.tv_communication_zhicheng = (TextView) convertView.findViewById(R.id.tv_communication_zhicheng);
                holder.tv_communication_mobile = (TextView) convertView.findViewById(R.id.tv_communication_mobile);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CommunicationEntity entity = getItem(position);
            // A letter shows when this row's sortLetters differs from the previous row's. Sorted
            // letters A, A, B show it on rows 0 and 2 only. The else branch must hide it, because
            // a recycled row may still show a letter from earlier use.
            if (position == 0 || !entity.sortLetters.equals(mData.get(position - 1).sortLetters)) {
                holder.tv_communication_letter.setVisibility(View.VISIBLE);
                holder.tv_communication_letter.setText(entity.sortLetters);
            } else {
                holder.tv_communication_letter.setVisibility(View.GONE);
            }
            holder.tv_communication_name.setText(entity.true_name);
            holder.tv_communication_zhicheng.setText(entity.zhicheng);
            holder.tv_communication_mobile.setText(entity.mobile);
            return convertView;
        }

        /**
         * Caches the four TextViews so that findViewById runs once per inflated row, not on every
         * bind.
         */
        private class ViewHolder {
            TextView tv_communication_letter;
            TextView tv_communication_name;
            TextView tv_communication_zhicheng;
            TextView tv_communication_mobile;
        }
    }
}
