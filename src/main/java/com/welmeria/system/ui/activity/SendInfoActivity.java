/*
 * Shows a pageable, pull-to-refresh list of roof entries, plus two rows whose target screens
 * depend on the "isMy" extra. onCreate reads that extra, binds views, registers listeners and
 * builds the adapter. It then calls loadData, which requests the current mPager page at 10 items
 * per page. httpResponse sends API_GET_ROOF replies to handleRoofList, which switches the heading
 * on or off and passes the parsed page to appendData. The list comes from findViewById and reaches
 * the base class through getRefreshView. Tapping a row opens the detail screen for that entry.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.RoofAdapter;
import com.welmeria.system.api.RoofApi;
import com.welmeria.system.entity.RoofEntity;
import com.welmeria.system.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SendInfoActivity extends AbsLoadMoreActivity<ListView, RoofEntity> implements  AdapterView.OnItemClickListener{

    @Bind(R.id.tv_send_info_title)
    TextView tvSendInfoTitle;
    @Bind(R.id.tv_roof)
    TextView tvRoof;
    @Bind(R.id.rl_roof)
    RelativeLayout rlRoof;

    private PullToRefreshListView lv_roof;

    /**
     * Only the exact string "1" selects the first branch in initView and onViewClicked. Any other
     * value, including null from a missing key, selects the second.
     */
    private String isMy = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_info);
        ButterKnife.bind(this);

        // Must be read before initView, because the heading text depends on it.
        isMy = getIntent().getExtras().getString("isMy");

        initView();
        initListener();
        setAdapter();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("发布信息");
        ButterKnife.bind(this);
        if ("1".equals(isMy)) {
            tvSendInfoTitle.setText("选择要发布的信息用途");
        } else {
            tvSendInfoTitle.setText("选择已发布的信息");
        }

        // lv_roof has to be assigned here, before initListener registers listeners on it and
        // setAdapter uses it.
        lv_roof = (PullToRefreshListView) findViewById(R.id.lv_roof);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        lv_roof.setOnItemClickListener(this);
        lv_roof.setOnRefreshListener(this);
        lv_roof.setScrollingWhileRefreshingEnabled(true);
    }

    private void setAdapter() {
        // The adapter is given false for isMy whatever extra this screen received.
        mAdapter = new RoofAdapter(this);
        ((RoofAdapter) mAdapter).setIsMy(false);
        lv_roof.getRefreshableView().setAdapter(mAdapter);
    }

    @OnClick({R.id.rl_send_electric, R.id.rl_send_roof})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_send_electric:
                // When isMy is "1", each row opens a creation screen. Otherwise the electric row
                // opens MySendActivity and the roof row opens RoofListActivity with "from" set to
                // "my".
                if ("1".equals(isMy)){
                    intent = new Intent(SendInfoActivity.this, SendElectricActivity.class);
                }else {
                    intent = new Intent(SendInfoActivity.this, MySendActivity.class);
                }

                startActivity(intent);
                break;
            case R.id.rl_send_roof:
                if ("1".equals(isMy)) {
                    intent = new Intent(SendInfoActivity.this, SendRoofActivity.class);
                } else {
                    intent = new Intent(SendInfoActivity.this, RoofListActivity.class);
                    intent.putExtra("from", "my");
                }

                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list puts its header at position 0, so tapping the first entry gives
        // position 1, which maps to mData index 0.
        gotoRoofDetail(position - 1);
    }

    public void gotoRoofDetail(int position) {
        // The null check only guards null elements stored in mData.
        RoofEntity roofEntity = mData.get(position);
        if (roofEntity != null) {
            Intent intent = new Intent(this, RoofDetailActivity.class);
            intent.putExtra("roof", roofEntity);
            startActivity(intent);
        }
    }

    @Override
    public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return lv_roof;
    }

    @Override
    protected void loadData() {
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // The page number comes from mPager; the page size is fixed at 10.
        String page = mPager.getPage() + "";
        String pageSize = 10 + "";
        httpGetRequest(RoofApi.getRoofUrl(ukey, pwkey, page, pageSize), RoofApi.API_GET_ROOF);
    }

    @Override
    protected void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case RoofApi.API_GET_ROOF:
                handleRoofList(json);
                break;
        }
    }

    private void handleRoofList(String json) {
        // The start time is passed on so appendData gets it together with the page.
        long start = System.currentTimeMillis();
        List<RoofEntity> roofList = JSON.parseArray(json, RoofEntity.class);
        // The 屋顶信息 heading is hidden only when this page is empty and nothing is shown yet;
        // otherwise it is visible.
        if (ListUtils.isEmpty(roofList) && mAdapter != null && mAdapter.getCount() == 0) {
            tvRoof.setVisibility(View.GONE);
        } else {
            tvRoof.setVisibility(View.VISIBLE);
        }
        // appendData receives the parsed page even when it is empty.
        appendData(roofList, start);
    }
}
