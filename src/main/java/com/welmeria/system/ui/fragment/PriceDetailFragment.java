/*
 * Shows one read-only record of type ElectricDetailEntity, passed in the fragment arguments under
 * "data". onCreateView reads the entity and inflates the layout. initView then finds every
 * TextView and the image grid, and setData copies the entity fields into them; this order matters
 * because setData uses the views initView found. The winner company and price fall back to "暂无"
 * when empty. The image section is either hidden or filled from a comma-separated list of names.
 * Nothing is fetched or edited here.
 */
package com.welmeria.system.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.adapter.ElectricPhotoAdapter;
import com.welmeria.system.entity.ElectricDetailEntity;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.util.Arrays;

/**
 * 项目详情：显示参数 "data" 中 ElectricDetailEntity 的用电发布信息
 */
public class PriceDetailFragment extends BaseFragment {

    /**
     * Assigned once from the arguments. The fragment must be created with a serializable "data"
     * entry of this type.
     */
    private ElectricDetailEntity entity;
    private View mView;
    private TextView tv_price_detail_no, tv_price_detail_start, tv_price_detail_end, tv_price_detail_year;
    private TextView tv_price_detail_y1, tv_price_detail_y2, tv_price_detail_y3, tv_price_detail_y4;
    private TextView tv_price_detail_content, tv_price_detail_explain;
    private TextView tv_price_detail_zb_company, tv_price_detail_zb_price;
    private TextView tv_price_detail_img;
    private MyGridView gv_price_detail_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before setData runs, because setData reads the entity's fields directly.
        entity = (ElectricDetailEntity) getArguments().getSerializable("data");
        mView = inflater.inflate(R.layout.fragment_price_detail, null);
        initView();
        setData();
        return mView;
    }

    /**
     * Every view lookup happens here, once, so setData can assume all fields are bound.
     */
    private void initView() {
        tv_price_detail_no = (TextView) mView.findViewById(R.id.tv_price_detail_no);
        tv_price_detail_start = (TextView) mView.findViewById(R.id.tv_price_detail_start);
        tv_price_detail_end = (TextView) mView.findViewById(R.id.tv_price_detail_end);
        tv_price_detail_year = (TextView) mView.findViewById(R.id.tv_price_detail_year);
        tv_price_detail_y1 = (TextView) mView.findViewById(R.id.tv_price_detail_y1);
        tv_price_detail_y2 = (TextView) mView.findViewById(R.id.tv_price_detail_y2);
        tv_price_detail_y3 = (TextView) mView.findViewById(R.id.tv_price_detail_y3);
        tv_price_detail_y4 = (TextView) mView.findViewById(R.id.tv_price_detail_y4);
        tv_price_detail_content = (TextView) mView.findViewById(R.id.tv_price_detail_content);
        tv_price_detail_explain = (TextView) mView.findViewById(R.id.tv_price_detail_explain);
        tv_price_detail_zb_company = (TextView) mView.findViewById(R.id.tv_price_detail_zb_company);
        tv_price_detail_zb_price = (TextView) mView.findViewById(R.id.tv_price_detail_zb_price);
        tv_price_detail_img = (TextView) mView.findViewById(R.id.tv_price_detail_img);
        gv_price_detail_img = (MyGridView) mView.findViewById(R.id.gv_price_detail_img);
    }

    private void setData() {
        // These fields are shown exactly as they arrive, with no formatting or fallback.
        tv_price_detail_no.setText(entity.pt_no);
        tv_price_detail_start.setText(entity.pt_start);
        tv_price_detail_end.setText(entity.pt_end);
        tv_price_detail_year.setText(entity.pt_year);
        tv_price_detail_y1.setText(entity.pt_y1);
        tv_price_detail_y2.setText(entity.pt_y2);
        tv_price_detail_y3.setText(entity.pt_y3);
        tv_price_detail_y4.setText(entity.pt_y4);
        tv_price_detail_content.setText(entity.pt_content);
        tv_price_detail_explain.setText(entity.explain);
        // 还没有中标时显示"暂无"；中标公司与已参加公司一样显示为 "#编号"
        if (StringUtil.isEmpty(entity.zb_user_no)) {
            tv_price_detail_zb_company.setText("暂无");
        } else {
            // A winner number of "12" is shown as "#12".
            tv_price_detail_zb_company.setText("#" + entity.zb_user_no);
        }
        // An empty price shows "暂无", the same as an empty company.
        if (StringUtil.isEmpty(entity.zb_price)) {
            tv_price_detail_zb_price.setText("暂无");
        } else {
            tv_price_detail_zb_price.setText(entity.zb_price);
        }
        // pt_img 为逗号分隔的图片名，如 "a.jpg,b.jpg"，从图片服务器加载
        if (StringUtil.isEmpty(entity.pt_img)) {
            // Hiding both the label and the grid removes the whole image section when there are no
            // image names.
            tv_price_detail_img.setVisibility(View.GONE);
            gv_price_detail_img.setVisibility(View.GONE);
        } else {
            // Splitting "a.jpg,b.jpg" gives two names and one grid cell for each. A single name
            // with no comma gives one cell. Arrays.asList returns a fixed-size list backed by the
            // split array.
            ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(getActivity(), Arrays.asList(entity.pt_img.split(",")));
            // The adapter is configured before setAdapter, so the grid uses this setting from its
            // first layout.
            electricPhotoAdapter.setIsDetail(1);
            gv_price_detail_img.setAdapter(electricPhotoAdapter);
        }
    }
}
