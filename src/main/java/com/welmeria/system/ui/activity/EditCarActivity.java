/*
 * Adds or edits a car record. When a CarEntity arrives as the "data" extra, the form is filled
 * from it and titled for editing; otherwise it starts empty as an add form. Tapping save checks
 * the three trimmed inputs in order and sends them by POST. On the API_SAVE_CAR reply the screen
 * shows a toast and closes.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeria.system.R;
import com.welmeria.system.api.CarApi;
import com.welmeria.system.entity.CarEntity;
import com.welmeria.system.util.StringUtil;

import java.util.HashMap;

public class EditCarActivity extends BaseActivity {

    @Bind(R.id.et_edit_car_num)
    EditText etEditCarNum;
    @Bind(R.id.et_edit_car_haoma)
    EditText etEditCarHaoma;
    @Bind(R.id.et_edit_car_gps)
    EditText etEditCarGps;
    @Bind(R.id.btn_save_edit_car)
    Button btnSaveEditCar;

    private CarEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        // Null when the extra is missing; the choice between add mode and edit mode is made once,
        // here.
        entity = (CarEntity) getIntent().getSerializableExtra("data");
        if (entity == null) {
            setTitle("添加车辆");
        } else {
            setTitle("编辑车辆");
            btnSaveEditCar.setText("修改并保存");
            // Field mapping: gps_name fills the brand/model box, gps_num the plate box and
            // gps_address the GPS device box, and save sends them back under the same keys.
            etEditCarNum.setText(entity.gps_name);
            etEditCarHaoma.setText(entity.gps_num);
            etEditCarGps.setText(entity.gps_address);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    @OnClick(R.id.btn_save_edit_car)
    public void onViewClicked() {
        // Checks run in the order brand/model, plate, GPS. The first empty field, counted after
        // trimming so that spaces alone count as empty, shows a toast and stops the save, so at
        // most one prompt appears per tap.
        String numStrRe = etEditCarNum.getText().toString().trim();
        if (StringUtil.isEmpty(numStrRe)) {
            Toast.makeText(this, "请先输入车辆品牌型号", Toast.LENGTH_SHORT).show();
            return;
        }
        String haomaStrRe = etEditCarHaoma.getText().toString().trim();
        if (StringUtil.isEmpty(haomaStrRe)) {
            Toast.makeText(this, "请先输入车辆牌照", Toast.LENGTH_SHORT).show();
            return;
        }
        String gpsStrRe = etEditCarGps.getText().toString().trim();
        if (StringUtil.isEmpty(gpsStrRe)) {
            Toast.makeText(this, "请先输入车辆GPS设备", Toast.LENGTH_SHORT).show();
            return;
        }
        save(numStrRe, haomaStrRe, gpsStrRe);
    }

    /**
     * The checked, trimmed values arrive here and are sent with the car's id; the reply comes back
     * as CarApi.API_SAVE_CAR.
     */
    private void save(String num, String haoma, String gps) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("id", entity.id);
        params.put("gps_name", num);
        params.put("gps_num", haoma);
        params.put("gps_address", gps);
        httpPostRequest(CarApi.getSaveCarUrl(), params, CarApi.API_SAVE_CAR);
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            case CarApi.API_SAVE_CAR:
                // Any reply under this code is treated as success: the toast shows and finish
                // closes the screen, returning to whatever opened it.
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }
}
