/*
 * Lists the user's saved companies page by page with pull-to-refresh, and removes a favourite
 * after a long-press confirmation. Every onResume resets the adapter and pager and reloads page 1,
 * so the list is rebuilt whenever the screen comes back. A confirmed removal sends a delete
 * request, and that reply removes the row at the stored index from mData locally instead of
 * reloading. Tapping a row opens CompanyActivity for its site_id.
 */
package com.welmeria.system.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.CollectAdapter;
import com.welmeria.system.api.CollectApi;
import com.welmeria.system.api.SendElectricApi;
import com.welmeria.system.entity.MainPriceEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CollectActivity extends AbsLoadMoreActivity<ListView, MainPriceEntity> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Confirmation dialog built on the first long press and reused after that.
     */
    private Dialog delDialog;

    /**
     * Row index from the last long press. Both the delete request and the local removal read it,
     * so it must stay the same between them.
     */
    private int index;

    private PullToRefreshListView mPullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("我的收藏");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.collect_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        mPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
    }

    private void setAdapter() {
        // Dropping mData and resetting the pager to 1 keeps a resumed screen from appending onto
        // the old list.
        mData = null;
        mPager.setPage(1);
        mAdapter = new CollectAdapter(null, this);
        mPullToRefreshListView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return mPullToRefreshListView;
    }

    /**
     * Requests the pager's current page; the reply comes back tagged API_GET_COLLECT.
     */
    @Override
    protected void loadData() {
        // 10 items per page
        httpGetRequest(SendElectricApi.getCollectUrl(configEntity.ukey, configEntity.pwkey, mPager.getPage() + "", 10 + ""), CollectApi.API_GET_COLLECT);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case CollectApi.API_GET_DEL_COLLECT:
                // The delete reply only removes the row locally. The bounds check keeps a stale
                // index from throwing if the list changed in between.
                if (!ListUtils.isEmpty(mData) && index < mData.size()) {

                    mData.remove(index);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case CollectApi.API_GET_COLLECT:
                quotationHander(json);
                break;
            default:
                break;
        }
    }

    private void quotationHander(String json) {
        long start = System.currentTimeMillis();
        List<MainPriceEntity> collectList = JSON.parseArray(json, MainPriceEntity.class);
        // There is no clearData here, so pages build up through appendData.
        appendData(collectList, start);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null && mAdapter.getCount() >= position - 1) {
            Intent intent = new Intent(this, CompanyActivity.class);
            intent.putExtra("site_id", mAdapter.getItem(position - 1).site_id);
            startActivity(intent);
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The offset of one maps list position 1 to mData index 0.
        index = position - 1;
        if (delDialog == null) {
            // The listener reads index when the button is pressed, so the reused dialog always
            // acts on the latest long-pressed row.
            delDialog = ToastUtil.showPromptDialog(this, "确定取消收藏?", new ToastUtil.DialogListener() {
                @Override
                public void OnDialogClick() {
                    if (!ListUtils.isEmpty(mData) && index < mData.size()) {
                        httpGetRequest(CollectApi.getCollectUrl(configEntity.ukey, configEntity.pwkey, mData.get(index).site_id), CollectApi.API_GET_DEL_COLLECT);
                    }
                    delDialog.dismiss();
                    showDialog();
                }
            });
        }
        delDialog.show();
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from leaking once the
        // activity is gone.
        if (delDialog != null) {
            this.delDialog.dismiss();
            this.delDialog = null;
        }
        super.onDestroy();
    }
}
