/*
 * Shows a list of people fetched from the server, sorted by the first letter of each name's
 * pinyin, and returns the tapped entry to the calling screen. onCreate binds the views, sets up
 * the title bar and side-bar listener, and sends a GET tagged with action code 1. httpResponse
 * routes that code to hander, which parses the JSON and drops entries with an empty true_name. It
 * then gives each remaining entry a sort letter, sorts the list and installs a new adapter.
 * Tapping a row puts that entity in the "data" extra, sets RESULT_OK and closes the screen.
 */
package com.welmeria.system.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.SelectCcAdapter;
import com.welmeria.system.api.CommunicationListApi;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.PinyinComparator;
import com.welmeria.system.util.PinyinUtils;
import com.welmeria.system.util.StringUtil;

import java.util.Collections;
import java.util.List;

public class SelectApproverActivity extends BaseActivity {

    @Bind(R.id.lv_select_cc)
    ListView lvSelectCc;
    @Bind(R.id.rl_select_cc_num)
    RelativeLayout rlSelectCcNum;
    @Bind(R.id.tv_select_cc_num)
    TextView tvSelectCcNum;

    private SelectCcAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cc);
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("选择审批人");
        // The count row in the shared layout is hidden because a single tap here already ends the
        // screen.
        rlSelectCcNum.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void loadData() {

        // The action code 1 here must match the case in httpResponse, or the reply is never
        // handled.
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
        // If parsing yields no entries, nothing below runs and the list keeps its current adapter.
        List<CommunicationEntity> listTemp = JSON.parseArray(json, CommunicationEntity.class);
        if (!ListUtils.isEmpty(listTemp)) {
            List<CommunicationEntity> list = filledData(listTemp);
            Collections.sort(list, new PinyinComparator());

            adapter = new SelectCcAdapter(list, this);

            for (int i = 0; i < list.size(); i++) {
                // Every user_id starts unchecked in the adapter's check map; entries sharing a
                // user_id share one key.
                adapter.dataCheckMap.put(list.get(i).user_id, false);
            }
            lvSelectCc.setAdapter(adapter);
        }


    }

    /**
     * Changes the given list in place and returns that same list. It removes blank-name entries
     * and sets sortLetters on the rest.
     */
    private List<CommunicationEntity> filledData(List<CommunicationEntity> listTemp) {
        for (int i = 0; i < listTemp.size(); i++) {
            CommunicationEntity sortModel = listTemp.get(i);
            if (!StringUtil.isEmpty(sortModel.true_name)) {
                // A name whose pinyin starts with "zhang" gives "Z". A first character outside A–Z
                // after upper-casing falls through to "#".
                String sortString = PinyinUtils.getPingYin(sortModel.true_name).substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.sortLetters = sortString.toUpperCase();
                } else {
                    sortModel.sortLetters = "#";
                }
            } else {
                listTemp.remove(listTemp.get(i));
                // the next entry has moved into this index
                i--;
            }

        }
        return listTemp;
    }

    @OnItemClick(R.id.lv_select_cc)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && adapter.getCount() >= position) {
            Intent intent = new Intent();
            // The caller reads the chosen entity from the "data" extra when RESULT_OK comes back.
            intent.putExtra("data", adapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


}
