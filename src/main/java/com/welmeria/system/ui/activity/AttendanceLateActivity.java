/*
 * Shows the staff who were late, from a list passed in as the "listTemp" extra; no request is made
 * here. An inner adapter binds each AttendanceLateEntity to a row with name, zhicheng, mobile and
 * sign-in time. Rows are reused through a ViewHolder stored as the row tag. setData runs after
 * initView so the ListView exists.
 */
package com.welmeria.system.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.adapter.AbsBaseAdapter;
import com.welmeria.system.entity.AttendanceLateEntity;

import java.util.List;

/**
 * 今天迟到的人员：AttendanceActivity的迟到对话框点"查看详情"进入，列表由它传来（"listTemp"）
 */
public class AttendanceLateActivity extends BaseActivity {

    private ListView lv_attendance_late;
    private List<AttendanceLateEntity> listTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_late);
        // Unchecked cast of the serialized list; a missing extra gives null, which the adapter
        // treats as zero rows.
        listTemp = (List<AttendanceLateEntity>) getIntent().getSerializableExtra("listTemp");
        initView();
        initListener();
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("迟到人员");
        lv_attendance_late = (ListView) findViewById(R.id.lv_attendance_late);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        AttendanceLateAdapter adapter = new AttendanceLateAdapter(this);
        // The adapter keeps this list reference itself; nothing is copied.
        adapter.setData(listTemp);
        lv_attendance_late.setAdapter(adapter);
    }

    /**
     * 迟到人员行：姓名、职称、手机号、签到时间
     */
    static class AttendanceLateAdapter extends AbsBaseAdapter<AttendanceLateEntity> {

        /**
         * Null until setData; getCount guards it, so the ListView only asks for positions below
         * the count.
         */
        private List<AttendanceLateEntity> mData;
        private LayoutInflater inflater;

        AttendanceLateAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void setData(List<AttendanceLateEntity> infos) {
            // Stores the reference without notifying the view. Here it is set before the adapter
            // reaches the ListView, so the first layout already sees it.
            mData = infos;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public AttendanceLateEntity getItem(int position) {
            // No bounds or null check; it relies on the ListView asking only for positions below
            // getCount.
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the id, since the entries carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already has its ViewHolder in the tag, so findViewById runs only once
            // per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_attendance_late, null);
                holder = new ViewHolder();
                holder.tv_attendance_late_name = (TextView) convertView.findViewById(R.id.tv_attendance_late_name);
                holder.tv_attendance_late_zhicheng = (TextView) convertView.findViewById(R.id.tv_attendance_late_zhicheng);
                holder.tv_attendance_late_mobile = (TextView) convertView.findViewById(R.id.tv_attendance_late_mobile);
                holder.tv_attendance_late_time = (TextView) convertView.findViewById(R.id.tv_attendance_late_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AttendanceLateEntity entity = getItem(position);
            holder.tv_attendance_late_name.setText(entity.true_name);
            holder.tv_attendance_late_zhicheng.setText(entity.zhicheng);
            holder.tv_attendance_late_mobile.setText(entity.mobile);
            // The sign-in time gets a fixed label in front; for example, work_time "09:12" shows
            // as "签到时间:09:12".
            holder.tv_attendance_late_time.setText("签到时间:" + entity.work_time);
            return convertView;
        }

        /**
         * Holds the four TextViews of one row so rebinding avoids repeated lookups.
         */
        private class ViewHolder {
            TextView tv_attendance_late_name;
            TextView tv_attendance_late_zhicheng;
            TextView tv_attendance_late_mobile;
            TextView tv_attendance_late_time;
        }
    }
}
