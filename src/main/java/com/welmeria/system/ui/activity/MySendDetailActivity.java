/*
 * Shows one published electricity-price item in two tabs, project details and participating
 * companies, each a fragment placed in the same container. onCreate reads the item id from the
 * "pt_id" extra, sets up both tab headers with their underlines hidden, then requests the detail.
 * When the reply parses to a non-null ElectricDetailEntity, the first tab is built. Tab clicks go
 * through onClick to setTabSelection, which hides the existing fragments and rebuilds the chosen
 * one with the parsed entity as its argument.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.api.SendElectricApi;
import com.welmeria.system.entity.ElectricDetailEntity;
import com.welmeria.system.ui.fragment.PriceCompanyFragment;
import com.welmeria.system.ui.fragment.PriceDetailFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 我的发布详情
 */
public class MySendDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private View tab_1;
	private View tab_2;
	private TextView tab_main_text_1;
	private TextView tab_main_text_2;
	private View line_1;
	private View line_2;
	private PriceDetailFragment priceDetailFragment;
	private PriceCompanyFragment priceCompanyFragment;
	private String[] mTextviewArray = { "项目详情", "已参加公司" };
	/**
	 * Index of the tab last selected; onClick uses it to skip a rebuild when the visible tab is
	 * tapped again.
	 */
	private int position = 0;
	private FragmentManager fm;
	private ElectricDetailEntity entity;
	private String pt_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		setContentView(R.layout.activity_my_send_detail);

		pt_id = getIntent().getStringExtra("pt_id");

		initView();
		initListener();
		setData();

		// Must be set before setTabSelection runs; in this class that happens only from the detail
		// reply or a tab click.
		fm = getSupportFragmentManager();

		showDialog();
		getData();
	}

	private void initView() {
		initTopView();
		setLeftBackButton();
		setTitle("用电发布");
		tab_1 = findViewById(R.id.ic_price_1);
		tab_main_text_1 = (TextView) tab_1.findViewById(R.id.textview);
		line_1 = tab_1.findViewById(R.id.lineview);
		tab_2 = findViewById(R.id.ic_price_2);
		tab_main_text_2 = (TextView) tab_2.findViewById(R.id.textview);
		line_2 = tab_2.findViewById(R.id.lineview);
	}

	private void setData() {
		tab_main_text_1.setText(mTextviewArray[0]);
		tab_main_text_2.setText(mTextviewArray[1]);
		clearSelection();
	}

	private void clearSelection() {
		line_1.setVisibility(View.GONE);
		line_2.setVisibility(View.GONE);
	}

	@Override
	public void initListener() {
		super.initListener();
		initSideBarListener();

		tab_1.setOnClickListener(this);
		tab_2.setOnClickListener(this);
	}

	private void getData() {
		String ukey = configEntity.ukey;
		String pwkey = configEntity.pwkey;
		httpGetRequest(SendElectricApi.getPriceDetailUrl(ukey, pwkey, pt_id), SendElectricApi.API_GET_PRICE_DETAIL_LIST);
	}

	@Override
	public void httpResponse(String json, int requestCode) {
		super.httpResponse(json, requestCode);
		switch (requestCode) {
		case SendElectricApi.API_GET_PRICE_DETAIL_LIST:
			hander(json);
			break;
		}
	}

	private void hander(String json) {
		entity = JSON.parseObject(json, ElectricDetailEntity.class);
		if (entity != null) {
			// The first tab opens only after the detail has parsed; a null result leaves the
			// content area empty.
			setTabSelection(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_price_1:
			if (position != 0) {
				setTabSelection(0);
				position = 0;
			}
			break;
		case R.id.ic_price_2:
			if (position != 1) {
				setTabSelection(1);
				position = 1;
			}
			break;
		}
	}

	private void setTabSelection(int index) {
		if (index != 3) {
			clearSelection();
		}
		// One transaction hides every existing fragment, removes the old instance of the chosen
		// tab and adds a new one, so all of these changes apply together on commit.
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction);
		Bundle bundle = new Bundle();
		// Each rebuild gets the current entity under "data". Example: with tab 0 shown, tapping
		// tab 1 hides the detail fragment and adds a new company fragment; tapping tab 0 again
		// removes the old detail fragment and adds a new one, while the company fragment stays
		// hidden.
		bundle.putSerializable("data", entity);

		switch (index) {
		case 0:
			line_1.setVisibility(View.VISIBLE);
			if (priceDetailFragment != null) {
				removeFragment(transaction, priceDetailFragment);
			}
			priceDetailFragment = null;
			priceDetailFragment = new PriceDetailFragment();
			priceDetailFragment.setArguments(bundle);
			transaction.add(R.id.tabcontent, priceDetailFragment);
			break;
		case 1:
			line_2.setVisibility(View.VISIBLE);
			if (priceCompanyFragment != null) {
				removeFragment(transaction, priceCompanyFragment);
			}
			priceCompanyFragment = null;
			priceCompanyFragment = new PriceCompanyFragment();
			priceCompanyFragment.setArguments(bundle);
			transaction.add(R.id.tabcontent, priceCompanyFragment);
			break;
		}
		transaction.commit();
	}

	public void removeFragment(FragmentTransaction transaction,
			Fragment fragment) {
		transaction.remove(fragment);
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (priceDetailFragment != null) {
			transaction.hide(priceDetailFragment);
		}

		if (priceCompanyFragment != null) {
			transaction.hide(priceCompanyFragment);
		}
	}

	public IWXAPI msgApi;
}
