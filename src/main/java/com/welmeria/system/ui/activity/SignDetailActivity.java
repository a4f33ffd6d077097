/*
 * Shows the details of one sign-in record passed in the "entity" extra. onCreate binds the views
 * and reads the record, then sets up the title bar and side-bar listener. setData then fills in
 * the name, time, address and title text. A comma-separated image list, when non-empty, feeds a
 * photo grid, and tapping a photo opens PhotoSeeActivity at that position. A comma-separated
 * copy-to list is counted for display, and tapping its row passes the raw name string on to
 * JournalCcDetailActivity.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeria.system.R;
import com.welmeria.system.adapter.ElectricPhotoAdapter;
import com.welmeria.system.entity.SignListEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignDetailActivity extends BaseActivity {

    @Bind(R.id.tv_sign_detail_name)
    TextView tvSignDetailName;
    @Bind(R.id.tv_sign_detail_time)
    TextView tvSignDetailTime;
    @Bind(R.id.tv_sign_detail_cc)
    TextView tvSignDetailCc;
    @Bind(R.id.tv_sign_time)
    TextView tvSignTime;
    @Bind(R.id.tv_sign_title)
    TextView tvSignTitle;
    @Bind(R.id.tv_sign_img)
    TextView tvSignImg;
    @Bind(R.id.gv_sign)
    MyGridView gvSign;
    @Bind(R.id.tv_sign_addr)
    TextView tvSignAddr;
    private SignListEntity entity;
    /**
     * Holds the names from work_oldtocall_name split on commas; only the count is shown.
     */
    private String[] cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail);
        ButterKnife.bind(this);
        entity = (SignListEntity) this.getIntent().getSerializableExtra("entity");
        initView();
        initListener();
        // setData runs last, after ButterKnife.bind has filled the view fields it writes to.
        setData();
    }


    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("签到");
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        if (entity != null) {
            tvSignDetailName.setText(entity.true_name);//姓名
            tvSignDetailTime.setText(MyDate.getTimeFormatText(entity.work_time));//时间
            tvSignTime.setText("签到时间:" + entity.work_time);
            tvSignAddr.setText(entity.work_address);
            // Falls back to the fixed title when there is no content; a later check hides this
            // fallback title if images are shown.
            if (StringUtil.isEmpty(entity.work_content)) {
                tvSignTitle.setText("签到");
            } else {
                tvSignTitle.setText(entity.work_content);
            }
            // A null or empty work_img becomes an empty list, so the grid is hidden and never
            // handed an adapter.
            final List<String> electricList = StringUtil.isEmpty(entity.work_img)
                    ? new ArrayList<String>() : Arrays.asList(entity.work_img.split(","));//图片集合显示
            // Both checks are needed for input such as ",": work_img is non-empty, but split drops
            // the trailing empty strings and yields an empty list, so the grid stays hidden.
            if (!StringUtil.isEmpty(entity.work_img) && !ListUtils.isEmpty(electricList)) {
                tvSignImg.setVisibility(View.VISIBLE);
                ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(this, electricList);
                electricPhotoAdapter.setIsDetail(1);
                gvSign.setVisibility(View.VISIBLE);
                gvSign.setAdapter(electricPhotoAdapter);
                // When images are present and there is no content, the fallback title set above is
                // hidden, so only the photos show.
                if (StringUtil.isEmpty(entity.work_content)) {
                    tvSignTitle.setVisibility(View.GONE);
                }
                gvSign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SignDetailActivity.this, PhotoSeeActivity.class);
                        // Both list kinds built above implement Serializable, which this cast
                        // relies on. The viewer receives the whole list plus the tapped index.
                        intent.putExtra("entity", (Serializable) electricList);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            } else {
                gvSign.setVisibility(View.GONE);
                tvSignImg.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(entity.work_oldtocall_name)) {
                // split drops trailing empty entries, so "a,b," counts as 2 colleagues and "a,b,c"
                // as 3.
                cc = entity.work_oldtocall_name.split(",");
                tvSignDetailCc.setText("抄送范围:" + cc.length + "个同事");
            }
        }
    }

    @OnClick(R.id.ll_sign_detail_cc)
    public void onViewClicked() {
        // Does nothing when there are no copy-to names; otherwise the unsplit comma-separated
        // string is passed under "entityList".
        if (!StringUtil.isEmpty(entity.work_oldtocall_name)) {
            Intent intent = new Intent(this, JournalCcDetailActivity.class);
            intent.putExtra("entityList", entity.work_oldtocall_name);
            startActivity(intent);
        }
    }
}
