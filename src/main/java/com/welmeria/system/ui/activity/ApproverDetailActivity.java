/*
 * Shows one approval request, passed in as a serialized ApproverListEntity extra, and lets the
 * user act on it. onCreate reads that entity, builds the list header that holds the request
 * details, then fills it in setData; replies are paged into the pull-to-refresh list through
 * loadData, httpResponse action 1 and handleList. Agreeing, disagreeing, cancelling and changing
 * approvers or cc recipients send HTTP requests tagged with actions 2, 3 and 4, whose results and
 * failures come back through httpResponse and httpError. Selection screens return through
 * onActivityResult, keyed by the two request codes, and the isClick and isCancelClick flags hold
 * back repeat submissions until a response or error arrives.
 */
package com.welmeria.system.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.ApproverPersonStateAdapter;
import com.welmeria.system.adapter.ElectricPhotoAdapter;
import com.welmeria.system.adapter.ReplyAdapter;
import com.welmeria.system.api.ApproverApi;
import com.welmeria.system.api.ReplyApi;
import com.welmeria.system.entity.ApproverListEntity;
import com.welmeria.system.entity.ApproverPersonStateListEntity;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.entity.ReplyEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.wibget.MyGridView;
import com.welmeria.system.wibget.ReplyPopWindow;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the paging base with ListView rows of ReplyEntity; it also serves as its own click
 * listener for the reply and more buttons, and initListener registers it as the list's refresh
 * listener.
 */
public class ApproverDetailActivity extends AbsLoadMoreActivity<ListView,ReplyEntity> implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a cc
     * selection from an approver selection.
     */
    private static final int CODE_SELECT_CC = 2017;
    private static final int CODE_SELECT_APPROVER = 2018;
    @Bind(R.id.tv_approver_detail_name)
    TextView tvApproverDetailName;
    @Bind(R.id.tv_approver_detail_time_bf)
    TextView tvApproverDetailTimeBf;
    @Bind(R.id.tv_approver_detail_state_title)
    TextView tvApproverDetailStateTitle;
    @Bind(R.id.tv_approver_detail_cc)
    TextView tvApproverDetailCc;
    @Bind(R.id.tv_approver_detail_state)
    TextView tvApproverDetailState;
    @Bind(R.id.tv_approver_detail_title)
    TextView tvApproverDetailTitle;
    @Bind(R.id.tv_ask_leave_time_title)
    TextView tvAskLeaveTimeTitle;
    @Bind(R.id.tv_ask_leave_time)
    TextView tvAskLeaveTime;
    @Bind(R.id.gv_approver_detail_photo)
    MyGridView gvApproverDetailPhoto;
    @Bind(R.id.gv_approver_detail)
    MyGridView gvApproverDetail;
    @Bind(R.id.tv_approver_reply_list)
    TextView tvApproverReplyList;
    @Bind(R.id.tv_approver_no_reply)
    LinearLayout tvApproverNoReply;

    /**
     * The approval record from the launching intent; setData, loadData and the click handlers read
     * it, and it is the value forwarded to the detail, reply and edit screens.
     */
    private ApproverListEntity entity;
    private LinearLayout ll_approver_detail_reply;
    private TextView tv_approver_reply;
    private RelativeLayout ll_approver_more;
    private ReplyPopWindow mReplyPopWindow;
    /**
     * Set when agree or disagree is sent from the dialog and cleared by response action 2 or by
     * httpError, so a second tap cannot post another reply in the meantime.
     */
    private boolean isClick;
    private boolean isCancelClick;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Created on the first qualifying reply tap and reused afterwards; onDestroy dismisses it and
     * drops the reference.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approver_detail);
        // The entity extra must be present, because setData dereferences it right away.
        entity = (ApproverListEntity) getIntent().getSerializableExtra("entity");
        // The order matters: initView binds the header fields and finds the list, initListener
        // registers listeners on those views, and setData writes into them.
        initView();
        initListener();
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("审批");
        ll_approver_detail_reply = (LinearLayout) findViewById(R.id.ll_approver_detail_reply);
        tv_approver_reply = (TextView) findViewById(R.id.tv_approver_reply);
        ll_approver_more = (RelativeLayout) findViewById(R.id.ll_approver_more);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.main_list);
        // The header is inflated with a null parent and then added to the ListView, so the request
        // details scroll together with the replies.
        View topView = View.inflate(this, R.layout.approver_detail_list_header, null);

        mPullToRefreshListView.getRefreshableView().addHeaderView(topView);
        // Binding against topView rather than the activity is what resolves the @Bind ids, since
        // those ids live in this header.
        ButterKnife.bind(this, topView);
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        ll_approver_detail_reply.setOnClickListener(this);
        ll_approver_more.setOnClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        // Lets the user keep scrolling the list while a refresh is running.
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
    }

    private void setData() {
        // The button reads 批复 only when the request is pending (wa_state "1") and issp is "1";
        // every other combination gets 回复. onClick makes its own, separate check before offering
        // the agree and disagree choices.
        if ("1".equals(entity.wa_state) && "1".equals(entity.issp)) {
            tv_approver_reply.setText("批复");
        } else {
            tv_approver_reply.setText("回复");
        }
        if ("0".equals(entity.isap_false)) {
            // INVISIBLE rather than GONE keeps the more button's space in the layout when
            // isap_false is "0".
            ll_approver_more.setVisibility(View.INVISIBLE);
        } else {
            ll_approver_more.setVisibility(View.VISIBLE);
        }

        tvApproverDetailName.setText(entity.true_name);
        tvApproverDetailTimeBf.setText(MyDate.getTimeFormatText(entity.wa_time));
        // wa_type "1" and "2" set fixed labels; any other type leaves these texts as the layout
        // defines them.
        if ("1".equals(entity.wa_type)) {
            tvApproverDetailTitle.setText("请假");
            tvAskLeaveTimeTitle.setText("请假申请");
            tvAskLeaveTime.setText(entity.qj_name + "，共申请：" + entity.qj_hour + "小时");
        } else if ("2".equals(entity.wa_type)) {
            tvApproverDetailTitle.setText("借款");
            tvAskLeaveTimeTitle.setText("借款申请");
            tvAskLeaveTime.setText("借款" + entity.jk_money + "元");
        }
        // A non-empty wa_content replaces the title just set from wa_type, so the type label
        // remains only when there is no content.
        if (!StringUtil.isEmpty(entity.wa_content)) {
            tvApproverDetailTitle.setText(entity.wa_content);
        }
        // wa_img holds comma-separated image entries; split drops trailing empty strings, so
        // "a,b," gives two entries and "," gives none, which the next check treats as no photos.
        final List<String> photoList = StringUtil.isEmpty(entity.wa_img)
                ? new ArrayList<String>() : Arrays.asList(entity.wa_img.split(","));
        if (StringUtil.isEmpty(entity.wa_img) || ListUtils.isEmpty(photoList)) {
            gvApproverDetailPhoto.setVisibility(View.GONE);
        } else {
            ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(this, photoList);
            electricPhotoAdapter.setIsDetail(1);
            gvApproverDetailPhoto.setVisibility(View.VISIBLE);
            gvApproverDetailPhoto.setAdapter(electricPhotoAdapter);
            gvApproverDetailPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ApproverDetailActivity.this, PhotoSeeActivity.class);
                    // Both ArrayList and the list from Arrays.asList are Serializable, so this
                    // cast holds for either branch above.
                    intent.putExtra("entity", (Serializable) photoList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
        // Builds the approver chain for the grid: past replies from wa_spreply_list come first,
        // followed by one extra entry for the current approver when the request is pending.
        List<ApproverPersonStateListEntity> approverPersonStateListEntityList = new ArrayList<>();
        if (!ListUtils.isEmpty(entity.wa_spreply_list)) {
            approverPersonStateListEntityList.addAll(entity.wa_spreply_list);
        }
        if ("1".equals(entity.wa_state)) {
            tvApproverDetailStateTitle.setText("待审批");
            tvApproverDetailStateTitle.setTextColor(ContextCompat.getColor(this, R.color.bg_send_electric_text));
            tvApproverDetailState.setText(entity.true_name + "已提交，待" + entity.sp_true_name + "审批");
            // The pending entry carries only a name and if_approver_ing; its wa_state and if_last
            // are filled by the loop below, like those of any other entry.
            ApproverPersonStateListEntity approverPersonStateListEntity = new ApproverPersonStateListEntity();
            approverPersonStateListEntity.true_name = entity.sp_true_name;
            approverPersonStateListEntity.if_approver_ing = true;

            approverPersonStateListEntityList.add(approverPersonStateListEntity);
        } else if ("2".equals(entity.wa_state)) {
            tvApproverDetailStateTitle.setText("同意");
            tvApproverDetailStateTitle.setTextColor(ContextCompat.getColor(this, R.color.bg_main_color));
            tvApproverDetailState.setText(entity.true_name + "已提交，审批已结束");
        } else if ("3".equals(entity.wa_state)) {
            tvApproverDetailStateTitle.setText("不同意");
            tvApproverDetailStateTitle.setTextColor(ContextCompat.getColor(this, R.color.approver_disagree_color));
            tvApproverDetailState.setText(entity.true_name + "已提交，审批已结束");
        } else if ("4".equals(entity.wa_state)) {
            tvApproverDetailStateTitle.setText("已取消");
            tvApproverDetailStateTitle.setTextColor(ContextCompat.getColor(this, R.color.approver_cancel_color));
            tvApproverDetailState.setText(entity.true_name + "已提交，审批已取消");
        }
        // Every entry gets the request's wa_state, and only the final one gets if_last. For
        // example, two past replies plus the pending entry make three items, and index 2 is
        // marked.
        for (int i = 0; i < approverPersonStateListEntityList.size(); i++) {
            approverPersonStateListEntityList.get(i).wa_state=entity.wa_state;
            if (i==approverPersonStateListEntityList.size()-1) {
                approverPersonStateListEntityList.get(i).if_last=true;
            }
        }
        if (ListUtils.isEmpty(approverPersonStateListEntityList)) {
            gvApproverDetail.setVisibility(View.GONE);
        } else {
            ApproverPersonStateAdapter approverPersonStateAdapter = new ApproverPersonStateAdapter(approverPersonStateListEntityList, this);
            gvApproverDetail.setAdapter(approverPersonStateAdapter);
            gvApproverDetail.setVisibility(View.VISIBLE);
        }

        // Without a cc list, the cc text keeps its layout default.
        if (!ListUtils.isEmpty(entity.wa_tocall)) {
            tvApproverDetailCc.setText("抄送范围:" + entity.wa_tocall.size() + "个同事");
        }
        // Replies are fetched only when reply_count is not "0"; a null count also passes this
        // test. Otherwise the no-reply view stays visible and no request is made here.
        if (!"0".equals(entity.reply_count)) {
            tvApproverReplyList.setText("回复(" + entity.reply_count + ")");
            tvApproverNoReply.setVisibility(View.GONE);
            loadData();
        }
        // The list adapter starts with null data; pages returned through handleList are added to
        // it via appendData.
        mAdapter = new ReplyAdapter(null,this);
        mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // The page number comes from the base class pager, the page size is fixed at 10, and
        // action 1 routes the response to handleList.
        String page = mPager.getPage() + "";
        String pageSize = 10 + "";
        String id = entity.wa_id;
        httpGetRequest(ApproverApi.getReplyListUrl(ukey, pwkey, page, pageSize, id), 1);
    }


    private void handleList(String json) {
        // The start time is taken before parsing and handed to appendData together with the parsed
        // rows.
        long start = System.currentTimeMillis();
        List<ReplyEntity> listData = JSON.parseArray(json,ReplyEntity.class);
        appendData(listData,start);

    }

    @Override
    protected PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return mPullToRefreshListView;
    }

    @OnClick({R.id.ll_ask_leave_time, R.id.ll_approver_detail_cc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ask_leave_time:
                Intent intent1;
                // Only wa_type "2" opens the loan detail; type "1" and any other value open the
                // leave detail.
                if ("2".equals(entity.wa_type)) {
                    intent1 = new Intent(this, AskLoanDetailActivity.class);
                } else {
                    intent1 = new Intent(this, AskLeaveDetailActivity.class);
                }
                intent1.putExtra("entity",entity);
                startActivity(intent1);
                break;
            case R.id.ll_approver_detail_cc:
                if (!ListUtils.isEmpty(entity.wa_tocall)) {
                    // Names are joined with a trailing comma, so recipients A and B are sent as
                    // "A,B,". Without a cc list the tap does nothing.
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < entity.wa_tocall.size(); i++) {
                        stringBuffer.append(entity.wa_tocall.get(i).true_name).append(",");
                    }
                    Intent intent = new Intent(this, JournalCcDetailActivity.class);
                    intent.putExtra("entityList",stringBuffer.toString());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_approver_detail_reply:
                // The choice dialog appears only for a pending request whose sp_true_name equals
                // configEntity.true_name; anyone else goes straight to the reply screen.
                if ("1".equals(entity.wa_state) && configEntity.true_name.equals(entity.sp_true_name)) {
                    if (dialog == null) {
                        dialog = ToastUtil.showReplyDialog(this, new ToastUtil.DialogClickListener() {
                            @Override
                            public void OnDialogClick(View view) {
                                // While an agree or disagree post is in flight, every dialog tap
                                // is ignored, including the plain reply option.
                                if (isClick) {
                                    return;
                                }
                                switch (view.getId()) {
                                    case R.id.tv_reply_agree:
                                        isClick = true;
                                        reply(entity, true);
                                        break;
                                    case R.id.tv_reply_disagree:
                                        isClick = true;
                                        reply(entity, false);
                                        break;
                                    case R.id.tv_reply:
                                        // The reply option closes the dialog before leaving and
                                        // does not set isClick.
                                        dialog.dismiss();
                                        Intent intent2 = new Intent(ApproverDetailActivity.this, ApproverReplyActivity.class);
                                        intent2.putExtra("entity",entity);
                                        startActivity(intent2);
                                        break;
                                }
                            }
                        });
                    }
                    dialog.show();

                } else {
                    Intent intent = new Intent(this, ApproverReplyActivity.class);
                    intent.putExtra("entity",entity);
                    startActivity(intent);
                }
                break;
            case R.id.ll_approver_more:
                // A new popup is built on each tap; showAtLocation uses tvApproverDetailName only
                // to reach the window, and the listener and initData are applied after the popup
                // is shown.
                mReplyPopWindow = new ReplyPopWindow(this);
                mReplyPopWindow.showAtLocation(tvApproverDetailName,
                        Gravity.BOTTOM, 0, 0);
                mReplyPopWindow.setClickListener(new ReplyPopWindow.OnReplyListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ll_reply_pop_approver:
                                Intent intent = new Intent(ApproverDetailActivity.this, UpdateApproverActivity.class);
                                intent.putExtra("entity",entity);
                                startActivityForResult(intent, CODE_SELECT_APPROVER);
                                break;
                            case R.id.ll_reply_pop_cc:
                                Intent intent1 = new Intent(ApproverDetailActivity.this, SelectCcActivity.class);
                                intent1.putExtra("entity",entity);
                                startActivityForResult(intent1, CODE_SELECT_CC);
                                break;
                            case R.id.ll_reply_pop_cancel:
                                // The cancel POST is skipped while isCancelClick is set. This
                                // handler sets it; httpResponse action 3 and httpError clear it.
                                if (!isCancelClick) {
                                    isCancelClick = true;
                                    httpPostRequest(ApproverApi.getApproverCancelUrl(), getCancelRequestParams(entity), 3);
                                }
                                break;
                            case R.id.ll_reply_pop_approver_again:
                                // The request is passed as "data"; id "2" is added only for loan
                                // requests, so other types reach AskLeaveActivity without an id.
                                Intent intent4 = new Intent(ApproverDetailActivity.this, AskLeaveActivity.class);
                                intent4.putExtra("data", entity);
                                if ("2".equals(entity.wa_type)) {
                                    intent4.putExtra("id", "2");
                                }
                                startActivity(intent4);
                                break;
                        }
                    }
                });
                // The initData flags depend on state and ownership: a pending request of one's own
                // gives (false, true), a pending request of someone else's gives (false, false),
                // and any other state gives (true, true).
                if ("1".equals(entity.wa_state)) {
                    if (entity.user_id.equals(configEntity.user_id)) {
                        mReplyPopWindow.initData(false, true);
                    } else {
                        mReplyPopWindow.initData(false,false);
                    }
                } else {
                    mReplyPopWindow.initData(true, true);
                }
                break;
        }
    }

    private void reply(ApproverListEntity entity, boolean isAgree) {
        // Action 2 tells httpResponse to clear isClick and close the dialog.
        httpPostRequest(ReplyApi.getReplyAgreeUrl(), getRequestParams(entity, isAgree), 2);
    }

    private HashMap<String, String> getRequestParams(ApproverListEntity approverListEntity, boolean isAgree) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ukey", configEntity.ukey);
        hashMap.put("pwkey", configEntity.pwkey);
        hashMap.put("wr_type_id", approverListEntity.wa_id);
        // wr_issp "2" for agree and "3" for disagree match the wa_state values that setData shows
        // as 同意 and 不同意.
        if (isAgree) {
            hashMap.put("wr_issp", "2");
        } else {
            hashMap.put("wr_issp", "3");
        }
        hashMap.put("wr_type", "6");
        return hashMap;
    }

    /**
     * Cancelling sends only the session keys and the request id; action 3 in httpResponse reports
     * the result and clears isCancelClick.
     */
    private HashMap<String, String> getCancelRequestParams(ApproverListEntity entity) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ukey", configEntity.ukey);
        hashMap.put("pwkey", configEntity.pwkey);
        hashMap.put("wa_id", entity.wa_id);
        return hashMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<CommunicationEntity> selectListTemp;
        // This local entity shadows the field and holds the record sent back by the selection
        // screen, which is the one the update request uses.
        ApproverListEntity entity;
        switch (requestCode) {
            case CODE_SELECT_CC:
                if (data != null) {
                    selectListTemp = (List<CommunicationEntity>) data
                            .getSerializableExtra("data");
                    if (!ListUtils.isEmpty(selectListTemp)) {
                        entity= (ApproverListEntity) data.getSerializableExtra("entity");
                        // A non-empty cc selection is sent without being compared to the current
                        // recipients.
                        updateApprover(entity,selectListTemp,false);
                    }
                }
                break;
            case CODE_SELECT_APPROVER:
                if (data != null) {
                    selectListTemp = (List<CommunicationEntity>) data
                            .getSerializableExtra("data");
                    if (!ListUtils.isEmpty(selectListTemp)) {
                        entity= (ApproverListEntity) data.getSerializableExtra("entity");
                        // An approver change is sent only when isAdd becomes true. For a non-empty
                        // wa_spcall that happens when the sizes differ, or when a selected user
                        // matches no entry of it. If wa_spcall is empty, every selection is sent.
                        boolean isAdd=ListUtils.isEmpty(entity.wa_spcall);
                        if (!ListUtils.isEmpty(entity.wa_spcall)){
                            // Example: with wa_spcall users [1, 2], choosing [2, 1] finds both and
                            // sends nothing, while choosing [1, 3] fails to find 3 and sends. The
                            // match is checked in one direction only, which equal sizes make
                            // sufficient when the selected user ids are distinct.
                            if (selectListTemp.size()==entity.wa_spcall.size()){
                                for (int i = 0; i < selectListTemp.size(); i++) {
                                    CommunicationEntity entity1 = selectListTemp.get(i);
                                    isAdd=true;
                                    for (int j = 0; j <entity. wa_spcall.size(); j++) {
                                        CommunicationEntity entity2 = entity.wa_spcall.get(j);
                                        if (entity2.user_id.equals(entity1.user_id)){
                                            isAdd=false;
                                            break;
                                        }
                                    }
                                    if (isAdd){
                                        break;
                                    }
                                }
                            }else {
                                isAdd=true;
                            }

                        }
                        if (isAdd) {
                            updateApprover(entity, selectListTemp, true);
                        }
                    }
                }
                break;
        }
        // The base class still receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateApprover(ApproverListEntity entity,List<CommunicationEntity> selectListTemp,boolean isApprover) {
        // Action 4 covers both cc and approver updates, so httpResponse shows the same toast for
        // either.
        httpPostRequest(ApproverApi.getUpdateApproverUrl(), getUpdateApproverRequestParams(entity,selectListTemp,isApprover), 4);

    }

    private HashMap<String, String> getUpdateApproverRequestParams(ApproverListEntity entity, List<CommunicationEntity> selectListTemp,boolean isApprover) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ukey", configEntity.ukey);
        hashMap.put("pwkey", configEntity.pwkey);
        hashMap.put("wa_id", entity.wa_id);
        // type "1" marks an approver change and type "2" a cc change.
        if (isApprover) {
            hashMap.put("type", "1");
        }else {
            hashMap.put("type", "2");
        }
        StringBuffer selectBuff = new StringBuffer("");
        if (!ListUtils.isEmpty(selectListTemp)) {

            // User ids are joined with a trailing comma, so ids 7 and 9 give "7,9,"; an empty or
            // null list sends an empty string.
            for (int i = 0; i < selectListTemp.size(); i++) {
                selectBuff.append(selectListTemp.get(i).user_id).append(",");
            }
        }
        hashMap.put("call", selectBuff.toString());
        return hashMap;
    }

    @Override
    public void httpResponse(String result, int action) {
        // The base class sees the response first; the action number then selects the follow-up
        // chosen by whoever sent the request.
        super.httpResponse(result, action);
        switch (action) {
            case 1:
                handleList(result);
                break;
            case 2:
                // Clearing isClick re-enables the dialog buttons; the dialog is closed only if it
                // is still showing.
                isClick = false;
                Toast.makeText(this, "批复成功", Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 3:
                isCancelClick = false;
                Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, "添加抄送人成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void httpError(FieldErrors error, int action) {
        // Any failed request clears both flags, whatever its action, so the reply dialog and the
        // cancel option accept taps again.
        isClick=false;
        isCancelClick=false;
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity;
        // nulling the field means a later tap would build a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
