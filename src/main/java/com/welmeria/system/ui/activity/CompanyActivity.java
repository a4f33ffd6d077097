/*
 * Shows one company site's details, fetched by site_id, and lets the user toggle the site as a
 * favourite or phone it. onCreate binds the views, then loadData issues a GET whose reply reaches
 * httpResponse under API_GET_COMPANY and fills the screen through handler, which also sets
 * isCollect from the server's favorite flag. Each collect click sends the same request, and its
 * reply flips isCollect along with the icon and label. The phone row uses the number kept in
 * entity, and on newer Android versions it checks the call permission first.
 */
package com.welmeria.system.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.api.CollectApi;
import com.welmeria.system.api.SendElectricApi;
import com.welmeria.system.entity.CompanyEntity;
import com.welmeria.system.util.Arith;
import com.welmeria.system.util.StringUtil;

/**
 * 公司详情
 */
public class CompanyActivity extends BaseActivity {

    @Bind(R.id.img_collection)
    ImageView imgCollection;
    @Bind(R.id.tv_collection)
    TextView tvCollection;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_company_num)
    TextView tvCompanyNum;
    @Bind(R.id.tv_company_money)
    TextView tvCompanyMoney;
    @Bind(R.id.tv_company_electric)
    TextView tvCompanyElectric;
    @Bind(R.id.tv_company_price)
    TextView tvCompanyPrice;
    @Bind(R.id.tv_company_time)
    TextView tvCompanyTime;
    @Bind(R.id.tv_company_addr)
    TextView tvCompanyAddr;

    /**
     * Read from the "site_id" intent extra and null when that extra is missing; it is sent
     * unchanged in both the details request and the collect request.
     */
    private String site_id;
    private CompanyEntity entity;
    /**
     * Mirrors whether the site is currently a favourite; httpResponse does not read the collect
     * reply, so the toast and label it shows follow only this flag.
     */
    private boolean isCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        site_id = getIntent().getStringExtra("site_id");
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("公司详情");
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void loadData() {
        httpGetRequest(SendElectricApi.getCompanyUrl(configEntity.ukey, configEntity.pwkey,
                site_id), SendElectricApi.API_GET_COMPANY);

    }

    @Override
    public void httpResponse(String json, int action) {
        // The base class handles the reply first; the switch then dispatches on the action code
        // that was passed to httpGetRequest.
        super.httpResponse(json, action);
        switch (action) {
            case SendElectricApi.API_GET_COMPANY:
                handler(json);
                break;
            case CollectApi.API_GET_COLLECT:
                // Flips the state: true becomes false with the un-collected icon and the "收藏"
                // label, and false becomes true with the collected icon and the "取消收藏" label.
                if (isCollect) {
                    isCollect = false;
                    Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    imgCollection.setBackgroundResource(R.drawable.bg_un_collection);
                    tvCollection.setText("收藏");
                } else {
                    isCollect = true;
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                    imgCollection.setBackgroundResource(R.drawable.bg_collection);
                    tvCollection.setText("取消收藏");
                }
                break;
        }
    }

    /**
     * Fills the views from the parsed reply; when parsing gives null, nothing on screen changes
     * and entity stays null, which keeps the phone row inactive.
     */
    private void handler(String json) {
        entity = JSON.parseObject(json, CompanyEntity.class);
        if (entity != null) {
            tvPhone.setText(entity.phone);
            tvCompanyNum.setText(entity.site_no);
            // Units are appended to the raw strings; for example, a site_regp of "50" shows as
            // "50万元".
            tvCompanyMoney.setText(entity.site_regp + "万元");
            tvCompanyElectric.setText(entity.site_surplus + "万kwh");
            // An empty discount shows "0元/度"; otherwise the value is parsed as a double and passed
            // with 100 and scale 3 to Arith.div, and the result is shown with "元/度".
            if (StringUtil.isEmpty(entity.site_discount)) {
                tvCompanyPrice.setText("0元/度");
            } else {
                tvCompanyPrice.setText(Arith.div(Double.parseDouble(entity.site_discount), 100, 3)
                        + "元/度");
            }
            tvCompanyTime.setText(entity.site_regtime);
            tvCompanyAddr.setText(entity.site_content);

            // Only the exact string "1" counts as a favourite; null or any other value leaves
            // isCollect false.
            if ("1".equals(entity.favorite)) {
                isCollect = true;
                imgCollection.setBackgroundResource(R.drawable.bg_collection);
                tvCollection.setText("取消收藏");
            } else {
                isCollect = false;
                imgCollection.setBackgroundResource(R.drawable.bg_un_collection);
                tvCollection.setText("收藏");
            }
        }
    }

    @OnClick({R.id.ll_collection, R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collection:
                httpGetRequest(CollectApi.getCollectUrl(configEntity.ukey, configEntity.pwkey,
                        site_id), CollectApi.API_GET_COLLECT);
                break;
            case R.id.ll_phone:
                // Does nothing until details have loaded with a non-empty phone number.
                if (entity != null && !StringUtil.isEmpty(entity.phone)) {
                    //判断版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 the call is placed at once if CALL_PHONE is granted;
                        // otherwise it is asked for, and placed once the user grants it.
                        int hasPermission = checkSelfPermission(Manifest.
                                permission.CALL_PHONE);
                        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                            callPhone(entity.phone);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } else {
                        callPhone(entity.phone);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the first result is a grant; a denial or an empty result array places no
        // call, and the request code is not examined.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(entity.phone);
        }
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialler, which is why CALL_PHONE is needed;
     * for example, "12345" becomes the URI "tel:12345".
     */
    private void callPhone(String phone) {
        if (!StringUtil.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
