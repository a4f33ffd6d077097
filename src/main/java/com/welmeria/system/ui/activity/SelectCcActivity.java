/*
 * Shows the colleague list from the server as a multi-select, sorted by pinyin initial, and
 * returns the checked people to the caller. The list request fires in onCreate. Its response goes
 * through httpResponse to hander, which builds the adapter and seeds the adapter's dataCheckMap
 * with the user_ids from the "data" extra and the approval's wa_tocall. Row taps flip one entry in
 * that map and refresh the count label. Until the response arrives, adapter is null, so taps do
 * nothing and the confirm button closes the screen without setting a result.
 */
package com.welmeria.system.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.SelectCcAdapter;
import com.welmeria.system.api.CommunicationListApi;
import com.welmeria.system.entity.ApproverListEntity;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.PinyinComparator;
import com.welmeria.system.util.PinyinUtils;
import com.welmeria.system.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择抄送人：按拼音排序的同事列表，可多选；"data"为已选的人，"entity"为要添加抄送人的审批。
 * 点确定把选中的人放在"data"里返回，有"entity"时一并返回
 */
public class SelectCcActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView lvSelectCc;
    private TextView tvSelectCcNum;

    /**
     * Null until the first non-empty list response; onItemClick and onClick check it before use.
     */
    private SelectCcAdapter adapter;
    /**
     * Read only in hander to preselect rows; the returned list is rebuilt from dataCheckMap, not
     * from this field.
     */
    private List<CommunicationEntity> selectList;
    private ApproverListEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cc);
        // Either extra may be absent, leaving the field null; hander guards both before reading
        // them.
        selectList = (List<CommunicationEntity>) getIntent().getSerializableExtra("data");
        entity = (ApproverListEntity) getIntent().getSerializableExtra("entity");
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setRightTv();
        setLeftBackText("取消");
        setTitle("选择抄送人");
        tv_top_save.setText("确定");
        lvSelectCc = (ListView) findViewById(R.id.lv_select_cc);
        tvSelectCcNum = (TextView) findViewById(R.id.tv_select_cc_num);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        btn_top_save.setOnClickListener(this);
        lvSelectCc.setOnItemClickListener(this);
    }

    private void loadData() {
        // Action code 1 here must match the case in httpResponse that routes the reply to hander.
        httpGetRequest(CommunicationListApi.getCommunicationUrl(
                configEntity.ukey, configEntity.pwkey), 1);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            // Only action 1 is handled; any other code just passes through the base class.
            case 1:
                hander(json);
                break;
        }
    }

    private void hander(String json) {
        List<CommunicationEntity> listTemp = JSON.parseArray(json, CommunicationEntity.class);
        // An empty list leaves adapter null, so the screen stays blank and confirm returns no
        // result.
        if (!ListUtils.isEmpty(listTemp)) {
            // Must run before the sort: it removes entries with no true_name and sets sortLetters
            // on the rest, in place.
            List<CommunicationEntity> list = filledData(listTemp);
            Collections.sort(list, new PinyinComparator());

            adapter = new SelectCcAdapter(list, this);
            // 已选的人（"data"）和审批原有的抄送人（wa_tocall）默认勾选
            List<String> checkedIds = new ArrayList<>();
            if (!ListUtils.isEmpty(selectList)) {
                for (int i = 0; i < selectList.size(); i++) {
                    checkedIds.add(selectList.get(i).user_id);
                }
            }
            if (entity != null && !ListUtils.isEmpty(entity.wa_tocall)) {
                for (int i = 0; i < entity.wa_tocall.size(); i++) {
                    checkedIds.add(entity.wa_tocall.get(i).user_id);
                }
            }
            // Every shown user gets an explicit true or false. Preselected ids that are not in the
            // fetched list get no entry, so they drop out of the returned selection.
            for (int i = 0; i < list.size(); i++) {
                adapter.dataCheckMap.put(list.get(i).user_id, checkedIds.contains(list.get(i).user_id));
            }
            lvSelectCc.setAdapter(adapter);
            setNum();
        }
    }

    /**
     * Mutates and returns the same list. A name whose pinyin starts with "z" gets "Z". A name
     * whose first pinyin character is not a letter (for example a digit) gets "#".
     */
    private List<CommunicationEntity> filledData(List<CommunicationEntity> listTemp) {
        for (int i = 0; i < listTemp.size(); i++) {
            CommunicationEntity sortModel = listTemp.get(i);
            if (!StringUtil.isEmpty(sortModel.true_name)) {
                String sortString = PinyinUtils.getPingYin(sortModel.true_name).substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.sortLetters = sortString.toUpperCase();
                } else {
                    sortModel.sortLetters = "#";
                }
            } else {
                // After removal the next element shifts into slot i, and i-- makes the loop
                // examine it instead of skipping it.
                listTemp.remove(listTemp.get(i));
                i--;
            }
        }
        return listTemp;
    }

    /**
     * 勾选的人，按列表顺序
     */
    private List<CommunicationEntity> getCheckedList() {
        List<CommunicationEntity> list = new ArrayList<>();
        // Walks in adapter order, so the result follows the sorted list. A missing map key counts
        // as unchecked because Boolean.TRUE.equals(null) is false.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (Boolean.TRUE.equals(adapter.dataCheckMap.get(adapter.getItem(i).user_id))) {
                list.add(adapter.getItem(i));
            }
        }
        return list;
    }

    private void setNum() {
        // Recounts the whole list on each call, so the label always matches dataCheckMap.
        tvSelectCcNum.setText("已选择：" + getCheckedList().size() + "人");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps before the list has loaded and positions past the end.
        if (adapter != null && adapter.getCount() > position) {
            String userId = adapter.getItem(position).user_id;
            // An absent or false entry becomes true, and true becomes false.
            adapter.dataCheckMap.put(userId, !Boolean.TRUE.equals(adapter.dataCheckMap.get(userId)));
            adapter.notifyDataSetChanged();
            setNum();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_save:
                // 列表没加载出来时不返回结果，调用方原来选的人不变
                if (adapter != null) {
                    Intent intent = new Intent();
                    // getCheckedList returns an ArrayList, which is Serializable, so the cast
                    // holds.
                    intent.putExtra("data", (Serializable) getCheckedList());
                    if (entity != null) {
                        intent.putExtra("entity", entity);
                    }
                    setResult(Activity.RESULT_OK, intent);
                }
                // Runs whether or not a result was set; without setResult the caller sees
                // RESULT_CANCELED.
                finish();
                break;
        }
    }
}
