/*
 * Lets the user pick one replacement approver from the colleague list, sorted by pinyin initial.
 * The list request fires in onCreate, and hander builds the adapter with the approvers in
 * entity.wa_spcall shown as checked. Those checks only mark who the approvers are now: a tap does
 * not toggle them but returns that one person at once. Leaving with back sets no result.
 */
package com.welmeria.system.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
 * 修改审批人：按拼音排序的同事列表，现在的审批人（wa_spcall）已勾选；点一人，把他放在"data"列表里、
 * 连同"entity"返回
 */
public class UpdateApproverActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvUpdateApprover;

    private SelectCcAdapter adapter;
    /**
     * May be null if the extra is missing; then no row is checked and a null "entity" goes back
     * with the result.
     */
    private ApproverListEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_approver);
        entity = (ApproverListEntity) getIntent().getSerializableExtra("entity");
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("修改审批人");
        lvUpdateApprover = (ListView) findViewById(R.id.lv_update_approver);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        lvUpdateApprover.setOnItemClickListener(this);
    }

    private void loadData() {
        httpGetRequest(CommunicationListApi.getCommunicationUrl(
                configEntity.ukey, configEntity.pwkey), 1);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case 1:
                hander(json);
                break;
        }
    }

    private void hander(String json) {
        List<CommunicationEntity> listTemp = JSON.parseArray(json, CommunicationEntity.class);
        // An empty list leaves adapter null, so onItemClick ignores every tap.
        if (!ListUtils.isEmpty(listTemp)) {
            List<CommunicationEntity> list = filledData(listTemp);
            Collections.sort(list, new PinyinComparator());

            adapter = new SelectCcAdapter(list, this);
            // 现在的审批人打勾
            List<String> approverIds = new ArrayList<>();
            if (entity != null && !ListUtils.isEmpty(entity.wa_spcall)) {
                for (int i = 0; i < entity.wa_spcall.size(); i++) {
                    approverIds.add(entity.wa_spcall.get(i).user_id);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                // Each shown user gets an explicit true or false; taps never change these entries.
                adapter.dataCheckMap.put(list.get(i).user_id, approverIds.contains(list.get(i).user_id));
            }
            lvUpdateApprover.setAdapter(adapter);
        }
    }

    /**
     * Same in-place fill as in the cc picker. For [A, nameless, B], i = 1 removes the nameless
     * entry, B shifts to slot 1, and i-- makes the loop look at slot 1 again.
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
                listTemp.remove(listTemp.get(i));
                i--;
            }
        }
        return listTemp;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps before the list has loaded and positions past the end.
        if (adapter != null && adapter.getCount() > position) {
            List<CommunicationEntity> list = new ArrayList<>();
            // Returned as a one-element list under "data", the same extra name and list type the
            // cc picker returns.
            list.add(adapter.getItem(position));
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) list);
            intent.putExtra("entity", entity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
