/*
 * Shows a company's price entries in a list. onCreateView reads an ElectricDetailEntity from the
 * arguments, inflates and binds the layout, and then hands the entity's opay data to a
 * PriceCompanyAdapter on the bound ListView.
 */
package com.welmeria.system.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.adapter.PriceCompanyAdapter;
import com.welmeria.system.entity.ElectricDetailEntity;

public class PriceCompanyFragment extends BaseFragment {

    private ElectricDetailEntity entity;
    private View mView;
    @Bind(R.id.lv_price_company) ListView lvPriceCompany;
    private PriceCompanyAdapter adapter;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The creator must put the entity into the arguments under the key "data" before the
        // fragment is shown.
        entity = (ElectricDetailEntity) getArguments().getSerializable("data");
        mView = inflater.inflate(R.layout.fragment_price_company, null);
        ButterKnife.bind(this, mView);
        // setData runs after bind because it needs lvPriceCompany, which bind sets.
        setData();
        return mView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A new adapter is built on each view creation, so a recreated view gets a fresh adapter
     * filled with the same entity data.
     */
    private void setData() {
        adapter = new PriceCompanyAdapter(getActivity());
        adapter.setData(entity.opay);
        lvPriceCompany.setAdapter(adapter);
    }
}
