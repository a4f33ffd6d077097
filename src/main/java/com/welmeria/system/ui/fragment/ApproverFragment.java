/*
 * Shows a paged list of approval entries and lets the user act on them. loadData and loadDownData
 * request the first or next page, and httpResponse parses the JSON and hands it to
 * appendUpDownData, which replaces or extends mData. Row buttons from ApproverAdapter open a reply
 * dialog or a popup menu. Their choices post a reply, a cancel or an approver or cc change, or
 * open other screens. The flags isClick and isCancelClick block repeat submissions until the
 * matching response or an error resets them. Selections from the cc and approver picker screens
 * come back through onActivityResult and are sent as updates.
 */
package com.welmeria.system.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.ApproverAdapter;
import com.welmeria.system.api.ApproverApi;
import com.welmeria.system.api.ReplyApi;
import com.welmeria.system.entity.ApproverListEntity;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.ui.activity.ApproverDetailActivity;
import com.welmeria.system.ui.activity.ApproverReplyActivity;
import com.welmeria.system.ui.activity.AskLeaveActivity;
import com.welmeria.system.ui.activity.AttendanceActivity;
import com.welmeria.system.ui.activity.BaseActivity;
import com.welmeria.system.ui.activity.JobActivity;
import com.welmeria.system.ui.activity.MyApproverDetailActivity;
import com.welmeria.system.ui.activity.SelectCcActivity;
import com.welmeria.system.ui.activity.SendApproverActivity;
import com.welmeria.system.ui.activity.UpdateApproverActivity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.wibget.ReplyPopWindow;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**审批主fragment*/
public class ApproverFragment extends AbsLoadMoreFragment<ListView, ApproverListEntity> implements
        AdapterView.OnItemClickListener, View.OnClickListener, ApproverAdapter.onApproverListener {

    /**
     * Last parsed page, kept only to pass to appendUpDownData.
     */
    private List<ApproverListEntity> listData;
    private PullToRefreshListView lv_sign;
    private View mView;
    /**
     * Row the reply dialog acts on. The dialog is built once and its listener reads this field at
     * click time, so a reused dialog acts on the row chosen last.
     */
    private ApproverListEntity replyEntity;
    /**
     * True while a reply request is pending; reset by the reply response or by httpError.
     */
    private boolean isClick;
    /**
     * Built on first use, reused afterwards, and dismissed and released in onDestroy.
     */
    private Dialog dialog;
    /**
     * True while a cancel request is pending; reset by the cancel response or by httpError.
     */
    private boolean isCancelClick;
    /**
     * Row the popup menu acts on, set each time the menu is opened.
     */
    private ApproverListEntity moreEntity;
    private ReplyPopWindow mReplyPopWindow;
    private List<CommunicationEntity> selectList = new ArrayList<>();
    /**
     * Read from the fragment arguments and sent with every list request.
     */
    private String id;

    /**
     * Request codes for the picker screens, matched in onActivityResult.
     */
    private static final int CODE_SELECT_CC = 2017;
    private static final int CODE_SELECT_APPROVER = 2018;
    //刷新第一页时为true,加载下一页时为false；由响应的请求id定
    private boolean isUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners come first, because setData attaches the adapter to lv_sign. The
        // arguments must hold an "id" string.
        initView(inflater);
        initListener();
        id = getArguments().getString("id");
        setData();
        return mView;
    }

    private void initView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_my_sign, null);
        lv_sign = (PullToRefreshListView) mView.findViewById(R.id.lv_sign);

        // Only inside AttendanceActivity is the host's top-right button turned into an add button;
        // onClick then opens SendApproverActivity from it.
        if (getActivity() instanceof AttendanceActivity) {
            ((BaseActivity)getActivity()).setRightButton(R.drawable.bg_add_journal);
        }
    }

    private void initListener() {
        // The cast picks the OnRefreshListener2 overload, so pull-down and pull-up reach separate
        // callbacks instead of one onRefresh.
        lv_sign.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
        lv_sign.setScrollingWhileRefreshingEnabled(true);
        lv_sign.setOnItemClickListener(this);

        if (getActivity() instanceof AttendanceActivity) {
            ((BaseActivity)getActivity()).btn_top_save.setOnClickListener(this);
        }
    }

    private void setData() {
        if (getActivity() != null) {
            // The adapter starts with no rows; the first list response fills it through
            // appendUpDownData.
            mAdapter = new ApproverAdapter(null, getActivity());
            ((ApproverAdapter)mAdapter).setOnApproverListener(this);
            lv_sign.getRefreshableView().setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        // Reloads the first page on every resume inside JobActivity or MyApproverDetailActivity,
        // and inside AttendanceActivity only when that activity's position field is 4. This lets
        // changes made on other screens show up when the user returns.
        super.onResume();
        if (getActivity() != null) {
            if (getActivity() instanceof AttendanceActivity) {
                if (((AttendanceActivity)getActivity()).position == 4) {
                    loadData();
                }
            }
            else if (getActivity() instanceof JobActivity || getActivity() instanceof MyApproverDetailActivity) {
                loadData();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before indexing mData: position 1 opens
        // mData.get(0).
        if (getActivity() != null && !ListUtils.isEmpty(mData) && position <= mData.size()) {
            Intent intent = new Intent(getActivity(), ApproverDetailActivity.class);
            intent.putExtra("entity", mData.get(position - 1));
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return lv_sign;
    }

    @Override
    protected void loadData() {
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // Request id 1 marks the response as a first-page refresh, so appendUpDownData replaces
        // the list instead of appending to it. The page size of 10 is shared with loadDownData.
        httpGetRequest(ApproverApi.getApproverListUrl(ukey, pwkey, "1", 10 + "", id), 1);
    }

    @Override
    protected void loadDownData() {
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // mPager holds the next page to request. After a refresh it is 2, and each later append
        // raises it by one. Request id 5 marks the response as a next page.
        httpGetRequest(ApproverApi.getApproverListUrl(ukey, pwkey, mPager.getPage() + "", 10 + "", id), 5);
    }

    private void handleList(String json) {
        // The start time is taken after the response has arrived, so the 500 ms minimum in
        // appendUpDownData counts from here rather than from the request.
        long start = System.currentTimeMillis();
        listData = JSON.parseArray(json, ApproverListEntity.class);
        // 刷新第一页时先清空，第一页为空时不留下已处理的行
        if (isUp) clearData();
        // isUp was set by httpResponse just before this call and selects replace or append.
        appendUpDownData(listData, start, isUp);
    }

    @Override
    public void onClick(View v) {
        // Only the top button is handled; other views that reach this listener do nothing.
        switch (v.getId()) {
            case R.id.btn_top_save:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SendApproverActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void clickAskLeaveTime(int position) {
    }

    @Override
    public void clickReply(final int position) {
        // Here the adapter position indexes mData without a shift. The approve dialog is shown
        // only when the entry's wa_state is "1" and its sp_true_name equals the logged-in user's
        // true name; otherwise the reply screen opens directly.
        if (getActivity() != null && !ListUtils.isEmpty(mData) && position <= mData.size()) {
            replyEntity = mData.get(position);
            if ("1".equals(replyEntity.wa_state) && configEntity.true_name.equals(replyEntity.sp_true_name)) {
                if (dialog == null) {
                    dialog = ToastUtil.showReplyDialog(getActivity(), new ToastUtil.DialogClickListener() {

                        @Override
                        public void OnDialogClick(View v) {
                            // While a reply request is pending, every dialog button is ignored,
                            // including the reply option.
                            if (!isClick) {
                                switch (v.getId()) {
                                    case R.id.tv_reply_agree:
                                        isClick = true;
                                        reply(replyEntity, true);
                                        break;
                                    case R.id.tv_reply_disagree:
                                        isClick = true;
                                        reply(replyEntity, false);
                                        break;
                                    case R.id.tv_reply:
                                        // Only the reply option closes the dialog here; after
                                        // agree or disagree it stays open until the success
                                        // response dismisses it.
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ApproverReplyActivity.class);
                                        intent.putExtra("entity", replyEntity);
                                        getActivity().startActivity(intent);
                                        break;
                                }
                            }
                        }
                    });
                }
                dialog.show();
            }
            else {
                Intent intent = new Intent(getActivity(), ApproverReplyActivity.class);
                intent.putExtra("entity", replyEntity);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void clickMore(int position) {
        if (getActivity() != null && !ListUtils.isEmpty(mData) && position <= mData.size()) {
            moreEntity = mData.get(position);
            // A new popup is built on each call. Its items act on moreEntity, so they use the row
            // that opened it.
            mReplyPopWindow = new ReplyPopWindow(getActivity());
            mReplyPopWindow.showAtLocation(lv_sign, Gravity.BOTTOM, 0, 0);
            mReplyPopWindow.setClickListener(new ReplyPopWindow.OnReplyListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ll_reply_pop_cancel:
                            // A cancel is sent once until its response or an error clears the
                            // flag.
                            if (!isCancelClick) {
                                isCancelClick = true;
                                httpPostRequest(ApproverApi.getApproverCancelUrl(), getCancelRequestParams(moreEntity), 3);
                            }
                            break;
                        case R.id.ll_reply_pop_cc:
                            Intent intent = new Intent(getActivity(), SelectCcActivity.class);
                            intent.putExtra("entity", moreEntity);
                            startActivityForResult(intent, CODE_SELECT_CC);
                            break;
                        case R.id.ll_reply_pop_approver_again:
                            Intent intent1 = new Intent(getActivity(), AskLeaveActivity.class);
                            intent1.putExtra("data",moreEntity);
                            // Entries whose wa_type is "2" also pass an "id" extra of "2" to
                            // AskLeaveActivity.
                            if ("2".equals(moreEntity.wa_type)){
                                intent1.putExtra("id", "2");
                            }
                            startActivity(intent1);
                            break;
                        case R.id.ll_reply_pop_approver:
                            Intent intent2 = new Intent(getActivity(), UpdateApproverActivity.class);
                            intent2.putExtra("entity", moreEntity);
                            startActivityForResult(intent2, CODE_SELECT_APPROVER);
                            break;
                    }
                }
            });
            // With wa_state "1", the entry's creator gets initData(false, true) and everyone else
            // (false, false); any other state gives (true, true).
            if ("1".equals(moreEntity.wa_state)) {
                if (moreEntity.user_id.equals(configEntity.user_id)){
                    //设置true代表能重新提交
                    mReplyPopWindow.initData(false, true);
                }
                else {
                    mReplyPopWindow.initData(false, false);
                }
            }
            else {
                mReplyPopWindow.initData(true, true);
            }
        }
    }

    /**
     * 批复
     * @param agree true批复同意
     * */
    private void reply(ApproverListEntity entity, boolean agree) {
        httpPostRequest(ReplyApi.getReplyAgreeUrl(), getRequestParams(entity, agree), 2);
    }

    /**批复请求参数ukey	pwkey	wr_type_id	wr_issp	wr_type*/
    private HashMap<String, String> getRequestParams(ApproverListEntity entity, boolean agree) {
        // wr_issp is "2" for agree and "3" for disagree; wr_type is always "6".
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("wr_type_id", entity.wa_id);
        if (agree) {
            params.put("wr_issp", "2");
        }
        else {
            params.put("wr_issp", "3");
        }
        params.put("wr_type", "6");
        return params;
    }

    private HashMap<String, String> getCancelRequestParams(ApproverListEntity entity) {
        // A cancel needs only the login keys and the entry's wa_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("wa_id", entity.wa_id);
        return params;
    }

    /**
     * The request ids are: 1 for the list's first page, 5 for its next page, 2 for a reply, 3 for
     * a cancel, and 4 for an approver or cc change.
     */
    @Override
    public void httpResponse(String response, int action) {
        // isUp is set before handleList because handleList and appendUpDownData read it. Actions 2
        // and 3 also clear their pending flags so the buttons work again.
        super.httpResponse(response, action);
        switch (action) {
            case 1:
            case 5:
                isUp = action == 1;
                handleList(response);
                break;
            case 2:
                isClick = false;
                Toast.makeText(getActivity(), "批复成功", Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 3:
                isCancelClick = false;
                Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(getActivity(), "修改人员成功", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    protected void httpError(FieldErrors fieldErrors, int action) {
        // Both flags are cleared whatever the action, so after any failed request the user can
        // submit again.
        isClick = false;
        isCancelClick = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CODE_SELECT_CC:
                // Any non-empty cc selection is sent as a change, with type "2".
                if (data != null) {
                    List<CommunicationEntity> selectListTemp = (List<CommunicationEntity>) data.getSerializableExtra("data");
                    if (!ListUtils.isEmpty(selectListTemp)) {
                        ApproverListEntity entity = (ApproverListEntity)data.getSerializableExtra("entity");
                        updateApprover(entity, selectListTemp, false);
                    }
                }
                break;
            case CODE_SELECT_APPROVER:
                if (data != null) {
                    List<CommunicationEntity> selectListTemp = (List<CommunicationEntity>) data.getSerializableExtra("data");
                    if (!ListUtils.isEmpty(selectListTemp)) {
                        ApproverListEntity entity = (ApproverListEntity)data.getSerializableExtra("entity");
                        // If the entry had no approvers before, any selection is a change and is
                        // sent.
                        boolean isAdd = ListUtils.isEmpty(entity.wa_spcall);
                        if (!ListUtils.isEmpty(entity.wa_spcall)) {
                            // Example: stored approvers A and B with selection B and A: both ids
                            // are found, isAdd ends false and nothing is sent. Selection A and C:
                            // C is not found, so the change is sent. A selection of a different
                            // size is always sent.
                            if (selectListTemp.size() == entity.wa_spcall.size()) {//判断选择联系人是否发生改变
                                for (int i = 0; i < selectListTemp.size(); i++) {
                                    CommunicationEntity entity1 = selectListTemp.get(i);
                                    // A selected user counts as a change only when no stored
                                    // approver has the same id.
                                    isAdd = true;
                                    for (int j = 0; j < entity.wa_spcall.size(); j++) {
                                        CommunicationEntity entity2 = entity.wa_spcall.get(j);
                                        if (entity2.user_id.equals(entity1.user_id)) {//id相等，说明此人未变
                                            isAdd = false;
                                            break;
                                        }
                                    }
                                    if (isAdd) {
                                        break;
                                    }
                                }
                            }
                            else {//判断选择联系人是否发生改变
                                isAdd = true;
                            }
                        }
                        if (isAdd) {
                            updateApprover(entity, selectListTemp, true);
                        }
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**修改审批中审批人或抄送人员*/
    private void updateApprover(ApproverListEntity entity, List<CommunicationEntity> selectListTemp, boolean isApprover) {
        httpPostRequest(ApproverApi.getUpdateApproverUrl(), getUpdateApproverRequestParams(entity, selectListTemp, isApprover), 4);
    }

    /**
     * type is "1" for approvers and "2" for cc. call joins the selected user ids with commas, so
     * ids 7 and 9 give "7,9", and an empty selection gives "".
     */
    private HashMap<String, String> getUpdateApproverRequestParams(ApproverListEntity entity, List<CommunicationEntity> selectListTemp, boolean isApprover) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("wa_id", entity.wa_id);
        if (isApprover) {
            params.put("type", "1");
        }
        else {
            params.put("type", "2");
        }
        StringBuffer cc = new StringBuffer("");
        if (!ListUtils.isEmpty(selectListTemp)) {
            for (int i =0; i < selectListTemp.size(); i++) {
                cc.append(selectListTemp.get(i).user_id).append(",");
            }
            // The last character is removed only when something was appended, so the trailing
            // comma goes and an empty buffer is left as it is.
            if (!StringUtil.isEmpty(cc.toString())) {
                cc.deleteCharAt(cc.length() - 1);
            }
        }
        params.put("call", cc.toString());
        return params;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from staying after the fragment is destroyed.
        // Setting the field to null makes the next clickReply build a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
