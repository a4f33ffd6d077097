/*
 * Shows the user's point total and four menu rows. onCreateView inflates the layout, binds views,
 * and then requests the points, in that order, so tvMypoint is set before any response is handled.
 * The response comes back through httpResponse, which uses the request code to send it to handler.
 * handler parses the JSON and shows the points. Row clicks open other activities, and the quit row
 * asks for confirmation before logging out.
 */
package com.welmeria.system.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.api.LoginApi;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.entity.UserEntity;
import com.welmeria.system.ui.activity.CollectActivity;
import com.welmeria.system.ui.activity.JobActivity;
import com.welmeria.system.ui.activity.LoginActivity;
import com.welmeria.system.ui.activity.SendInfoActivity;
import com.welmeria.system.util.AppManager;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ToastUtil;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    private View mView;
    @Bind(R.id.tv_my_point) TextView tvMypoint;

    /**
     * Tags the points request so httpResponse can tell this reply apart from others that arrive
     * through the same callback.
     */
    private static final int REQUEST_GET_POINT = 0x002;
    private Dialog quitDialog;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_my, container, false);
        initView();
        getMyData();
        return mView;
    }

    private void initView() {
        initTopView(mView);
        setLeftBackButtonVissible(false);
        setTitle("我的");
        ButterKnife.bind(this, mView);
    }

    private void getMyData() {
        // The credentials come from configEntity inherited from BaseFragment, so they must be
        // loaded before onCreateView runs.
        httpGetRequest(LoginApi.getPointUrl(configEntity.ukey, configEntity.pwkey), REQUEST_GET_POINT);
    }

    @Override public void httpResponse(String response, int action) {
        super.httpResponse(response, action);
        switch (action) {
            case REQUEST_GET_POINT:
                handler(response);
                break;
        }
    }

    /**
     * For example, a parsed point value of 120 is shown as "120分", with the unit character
     * appended by string concatenation.
     */
    private void handler(String response) {
        UserEntity userEntity = JSON.parseObject(response, UserEntity.class);
        tvMypoint.setText(userEntity.point + "分");
    }

    @OnClick({ R.id.rl_my_send, R.id.rl_my_collect, R.id.rl_my_job, R.id.rl_my_quit }) public void onViewClicked(View view) {
        Activity activity = getActivity();
        // A detached fragment has no context to build intents with, so clicks are ignored in that
        // state.
        if (activity == null)
            return;
        switch (view.getId()) {
            case R.id.rl_my_send:
                Intent sendInfoIntent = new Intent(getActivity(), SendInfoActivity.class);
                sendInfoIntent.putExtra("isMy", "0");
                startActivity(sendInfoIntent);
                break;
            case R.id.rl_my_collect:
                Intent collectIntent = new Intent(getActivity(), CollectActivity.class);
                startActivity(collectIntent);
                break;
            case R.id.rl_my_job:
                Intent jobIntent = new Intent(getActivity(), JobActivity.class);
                startActivity(jobIntent);
                break;
            case R.id.rl_my_quit:
                // The dialog is built once and reused on later clicks, so the listener below is
                // attached only the first time.
                if (quitDialog == null) {
                    quitDialog = ToastUtil.showPromptDialog(getActivity(), "确定退出登录?", new ToastUtil.DialogListener() {
                        @Override public void OnDialogClick() {
                            quitDialog.dismiss();
                            // Reloads the config from storage instead of using the inherited
                            // field, then clears isLogin and saves it, so the logged-out state
                            // persists.
                            ConfigEntity configEntity = ConfigUtil.loadConfig(getActivity());
                            configEntity.isLogin = false;
                            ConfigUtil.saveConfig(getActivity(), configEntity);
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                            // Finishes the main activity so the user is left on the login screen;
                            // nothing is finished if AppManager has no main activity registered.
                            Activity activity = AppManager.getInstance().getMainActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    });
                }
                quitDialog.show();
                break;
        }
    }

    @Override public void onDestroy() {
        // Dismisses and drops the cached dialog so it does not outlive the fragment; a new
        // instance builds its own on first quit click.
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        }
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tvMypoint through the binder.
        ButterKnife.unbind(this);
    }
}
