/*
 * Shows one journal entry passed in the intent under "entity", and lets the user like or unlike
 * it. onCreate binds the views, reads the entry and calls setData, which fills the texts, chooses
 * section titles by log_type, shows the attached image grid and sets up the like grid. A click on
 * the like area posts a request; httpResponse routes the result by action code to likeHander,
 * which edits the entry's like list in memory and redraws through the adapter and setLike. The cc
 * area opens a separate screen with the raw comma-separated name list.
 */
package com.welmeria.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeria.system.R;
import com.welmeria.system.adapter.ElectricPhotoAdapter;
import com.welmeria.system.adapter.JournalLikeAdapter;
import com.welmeria.system.api.JournalApi;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.entity.JournalListEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.wibget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 日志详情
 */
public class JournalDetailActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; every field is null before that call.
     */
    @Bind(R.id.tv_journal_detail_name)
    TextView tvJournalDetailName;
    @Bind(R.id.tv_journal_detail_time)
    TextView tvJournalDetailTime;
    @Bind(R.id.tv_journal_detail_cc)
    TextView tvJournalDetailCc;
    @Bind(R.id.tv_journal_detail_today)
    TextView tvJournalDetailToday;
    @Bind(R.id.tv_journa_detaill_tomorrow)
    TextView tvJournaDetaillTomorrow;
    @Bind(R.id.tv_journal_detail_work)
    TextView tvJournalDetailWork;
    @Bind(R.id.gv_sign)
    MyGridView gvSign;
    @Bind(R.id.tv_journal_detail_today_title)
    TextView tvJournalDetailTodayTitle;
    @Bind(R.id.tv_journal_detail_tomorrow_title)
    TextView tvJournalDetailTomorrowTitle;
    @Bind(R.id.tv_sign_img)
    TextView tvSignImg;
    @Bind(R.id.tv_journal_like)
    TextView tvJournalLike;
    @Bind(R.id.img_journal_like)
    ImageView imgJournalLike;
    @Bind(R.id.tv_approver_like_list)
    TextView tvApproverLikeList;
    @Bind(R.id.gv_like)
    MyGridView gvLike;
    @Bind(R.id.ll_approver_no_like)
    LinearLayout llApproverNoLike;

    /**
     * Null when the intent has no "entity" extra; setData then does nothing and onViewClicked
     * ignores clicks.
     */
    private JournalListEntity entity;
    /**
     * Shows entity.like; likeHander hands it the list again after each change, because that list
     * may have been replaced.
     */
    private JournalLikeAdapter adapter;
    /**
     * Used only for its length in the cc label.
     */
    private String[] cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_detail);
        // Must run after setContentView so the ids exist, and before setData, which writes to the
        // bound views.
        ButterKnife.bind(this);
        entity = (JournalListEntity) getIntent().getSerializableExtra("entity");
        initView();
        initListener();
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("日志");

    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        if (entity != null) {
            tvJournalDetailName.setText(entity.true_name);
            tvJournalDetailTime.setText(entity.log_time);
            tvJournalDetailToday.setText(entity.log_content1);
            tvJournaDetaillTomorrow.setText(entity.log_content2);
            tvJournalDetailWork.setText(entity.log_content3);
            // split drops trailing empty strings: "A,B,C" gives 3 and the label "抄送范围:3个同事", while
            // "A,," gives 1. With an empty value the label keeps its layout text.
            if (!StringUtil.isEmpty(entity.log_oldtocall_name)) {
                cc = entity.log_oldtocall_name.split(",");
                tvJournalDetailCc.setText("抄送范围:" + cc.length + "个同事");
            }

            String today = "";
            String tomorrow = "";

            // log_type "1", "2" and "3" select day, week and month titles; any other value, null
            // included, leaves both titles blank.
            if ("1".equals(entity.log_type)) {
                today = "今日工作总结";
                tomorrow = "明日工作计划";
            } else if ("2".equals(entity.log_type)) {
                today = "本周工作总结";
                tomorrow = "下周工作计划";
            } else if ("3".equals(entity.log_type)) {
                today = "本月工作总结";
                tomorrow = "下月工作计划";
            }

            tvJournalDetailTodayTitle.setText(today);
            tvJournalDetailTomorrowTitle.setText(tomorrow);

            // A list from Arrays.asList is fixed-size but Serializable, so the same list can be
            // passed on to PhotoSeeActivity below.
            final List<String> electricList = StringUtil.isEmpty(entity.log_img)
                    ? new ArrayList<String>() : Arrays.asList(entity.log_img.split(","));
            // A non-empty log_img can still give an empty list: "," splits into nothing, so the
            // grid and its label are hidden.
            if (!StringUtil.isEmpty(entity.log_img) && !ListUtils.isEmpty(electricList)) {
                tvSignImg.setVisibility(View.VISIBLE);
                ElectricPhotoAdapter electricPhotoAdapter = new ElectricPhotoAdapter(JournalDetailActivity.this, electricList);
                electricPhotoAdapter.setIsDetail(1);
                gvSign.setVisibility(View.VISIBLE);
                gvSign.setAdapter(electricPhotoAdapter);
                gvSign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(JournalDetailActivity.this, PhotoSeeActivity.class);
                        // The whole image list and the tapped index go to the viewer, so it can
                        // open on the tapped image.
                        intent.putExtra("entity", (Serializable) electricList);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            } else {
                gvSign.setVisibility(View.GONE);
                tvSignImg.setVisibility(View.GONE);
            }

            // setLike reads entity.like directly; the adapter below receives the same list, which
            // may be null when no one has liked the entry.
            setLike();
            adapter = new JournalLikeAdapter(JournalDetailActivity.this, entity.like);
            gvLike.setAdapter(adapter);
        }
    }

    /**
     * @desc 设置点赞
     */
    private void setLike() {
        // Null or empty shows the bare label and the no-like placeholder; a list of 2 gives "赞(2)"
        // and hides the placeholder.
        if (ListUtils.isEmpty(entity.like)) {
            tvApproverLikeList.setText("赞");
            llApproverNoLike.setVisibility(View.VISIBLE);
        } else {
            tvApproverLikeList.setText("赞(" + entity.like.size() + ")");
            llApproverNoLike.setVisibility(View.GONE);
        }

        // Only "1" shows the liked icon; "0", null or any other value shows the unliked one.
        if ("1".equals(entity.islike)) {
            imgJournalLike.setImageResource(R.drawable.bg_journal_like);
        } else {
            imgJournalLike.setImageResource(R.drawable.bg_journal_un_like);
        }
    }


    @OnClick({R.id.ll_journal_detail_cc, R.id.rl_journal_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_journal_detail_cc:
                if (entity != null && !StringUtil.isEmpty(entity.log_oldtocall_name)) {
                    Intent intent = new Intent(this, JournalCcDetailActivity.class);
                    // The raw comma-separated string is passed on, not the split cc array.
                    intent.putExtra("entityList", entity.log_oldtocall_name);
                    startActivity(intent);
                }
                break;
            case R.id.rl_journal_like:
                if (entity != null) {
                    // The dialog is hidden again in httpResponse or httpError.
                    showDialog();
                    // Only "0" sends a like; any other value, null included, sends an unlike. Both
                    // post the same URL and parameters, and only the action code differs, which
                    // httpResponse uses to choose the local update.
                    if ("0".equals(entity.islike)) {
                        httpPostRequest(JournalApi.getJournallikeUrl(),getRequestParams(entity),JournalApi.API_GET_JOURNAL_LIKE);
                    }else {
                        httpPostRequest(JournalApi.getJournallikeUrl(),getRequestParams(entity),JournalApi.API_GET_JOURNAL_UN_LIKE);
                    }
                }
                break;
        }
    }

    /**
     * ukey and pwkey come from the inherited configEntity; wr_type is always "1", and the entry's
     * log_id identifies it.
     */
    private HashMap<String, String> getRequestParams(JournalListEntity entity) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ukey", configEntity.ukey);
        hashMap.put("pwkey", configEntity.pwkey);
        hashMap.put("wr_type_id", entity.log_id);
        hashMap.put("wr_type", "1");
        return hashMap;
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        // The dialog is closed for every action, including actions this screen does not handle.
        hiddenDialog();
        switch (action) {
            case JournalApi.API_GET_JOURNAL_LIKE:
                likeHander(true);
                break;
            case JournalApi.API_GET_JOURNAL_UN_LIKE:
                likeHander(false);
                break;
        }
    }

    @Override
    public void httpError(FieldErrors error, int action) {
        super.httpError(error, action);
        // On failure only the dialog closes; islike and the like list keep their old values.
        hiddenDialog();
        switch (action) {
        }
    }

    /**
     * Updates the entry in memory to match the request that succeeded, then redraws. For example,
     * a like on an entry with 2 likes sets islike to "1" and appends one entry, so the label reads
     * "赞(3)"; an unlike sets "0" and removes one matching entry.
     */
    private void likeHander(boolean isLike) {
        if (isLike) {
            // The local state is changed only after the server answers, with no reread; a new
            // entry with the signed-in user's true_name is appended.
            entity.islike = "1";
            JournalListEntity likeEntity = new JournalListEntity();
            likeEntity.true_name = configEntity.true_name;
            // A null list is replaced here, so the adapter still holds the old reference until
            // setData is called below.
            if (ListUtils.isEmpty(entity.like)) {
                entity.like = new ArrayList<>();
            }
            entity.like.add(likeEntity);
        } else {
            entity.islike = "0";
            if (!ListUtils.isEmpty(entity.like)) {
                // Removes only the first entry with the signed-in user's true_name, so duplicate
                // names lose just one entry per unlike.
                for (int i = 0; i < entity.like.size(); i++) {
                    if (configEntity.true_name.equals(entity.like.get(i).true_name)) {
                        entity.like.remove(i);
                        break;
                    }
                }
            }
        }
        // Hands the adapter the current list, which may be a new object, before asking the grid to
        // redraw.
        if (adapter != null) {
            adapter.setData(entity.like);
            adapter.notifyDataSetChanged();
        }
        // Recomputes the count label, the placeholder and the icon from the updated entry.
        setLike();
    }
}
