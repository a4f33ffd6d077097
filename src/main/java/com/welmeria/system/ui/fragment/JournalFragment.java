/*
 * Shows a pull-to-refresh list of journal entries with a like toggle on each entry, and a slide-in
 * panel for starting a daily, weekly or monthly journal. onCreateView builds the views, listeners
 * and adapter, then ButterKnife binds the panel. onResume reloads the first page when the hosting
 * AttendanceActivity's position is 0. List replies come through the two-argument httpResponse into
 * handleJournalList, which seeds the adapter's like map and passes the entries to
 * appendUpDownData. Like requests carry the row position and return through the three-argument
 * callbacks to likeHander. The activity's top-bar save button opens the panel, and the panel's
 * buttons close it and may start SendJournalActivity.
 */
package com.welmeria.system.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welmeria.system.R;
import com.welmeria.system.adapter.JournalAdapter;
import com.welmeria.system.api.JournalApi;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.entity.JournalListEntity;
import com.welmeria.system.ui.activity.AttendanceActivity;
import com.welmeria.system.ui.activity.JournalDetailActivity;
import com.welmeria.system.ui.activity.SendJournalActivity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JournalFragment extends AbsLoadMoreFragment<ListView,JournalListEntity> implements AdapterView.OnItemClickListener ,View.OnClickListener, JournalAdapter.OnLikeClickListener {
    private View mView;
    private PullToRefreshListView lv_journal;
    /**
     * Holds the entries from the last parsed page only; the full list lives in mData.
     */
    private List<JournalListEntity> listData;
    /**
     * Set just before each list reply is handled: true for a refresh, false for a next-page reply.
     */
    private boolean isUp;

    /**
     * Filled by the generated binder during onCreateView and null again after onDestroyView.
     */
    @Bind(R.id.ll_add_journal)
    LinearLayout llAddJournal;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initListener and setData use lv_journal, which initView looks up, and
        // binding needs mView to exist. The host must be an AttendanceActivity, or the casts fail.
        initView(inflater);
        initListener();
        setData();
        ButterKnife.bind(this, mView);
        return mView;
    }

    private void initView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_my_journal, null);
        lv_journal = (PullToRefreshListView) mView.findViewById(R.id.lv_journal);
        ((AttendanceActivity)getActivity()).setRightButton(R.drawable.bg_add_journal);
    }

    private void initListener() {
        lv_journal.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
        // 设置使其在滚动的时候可用
        lv_journal.setScrollingWhileRefreshingEnabled(true);
        lv_journal.setOnItemClickListener(this);
        ((AttendanceActivity)getActivity()).btn_top_save.setOnClickListener(this);
    }

    private void setData(){
        if (getActivity() != null) {
            // The adapter starts with no data; rows appear once the first list reply is appended.
            mAdapter = new JournalAdapter(null, getActivity());
            ((JournalAdapter)mAdapter).setOnLikeClick(this);
            lv_journal.getRefreshableView().setAdapter(mAdapter);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null && ((AttendanceActivity)getActivity()).position == 0){
            // Reloading on every resume refreshes likes or journals changed in other screens, but
            // only while the activity's position field is 0.
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 turns the list-view row into an mData index, so row 1 opens mData.get(0);
        // the guard allows rows up to mData.size().
        if(getActivity() != null && !ListUtils.isEmpty(mData) && position <= mData.size()){
            Intent intent = new Intent(getActivity(), JournalDetailActivity.class);
            intent.putExtra("entity", mData.get(position-1));
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected PullToRefreshAdapterViewBase<ListView> getRefreshView() {
        return lv_journal;
    }

    @Override
    protected void loadData() {
        // Action 1 tells handleJournalList to replace the list (refresh) and action 5 to append
        // the next page; both ask for 10 items per page.
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // Always asks for page 1 with 10 items, so a refresh replaces what was shown.
        httpGetRequest(JournalApi.getJournalListUrl(ukey,pwkey,"1",10+""),JournalApi.API_GET_JOURNAL);
    }

    @Override
    protected void loadDownData() {
        String ukey = configEntity.ukey;
        String pwkey = configEntity.pwkey;
        // The page number comes from mPager, and action 5 routes the reply to the append branch.
        httpGetRequest(JournalApi.getJournalListUrl(ukey,pwkey,mPager.getPage()+"",10+""),5);
    }


    @Override
    protected void httpResponse(String resultResult, int action) {
        super.httpResponse(resultResult,action);
        switch (action) {
            case JournalApi.API_GET_JOURNAL:
            case 5:
                //列表
                isUp = action == JournalApi.API_GET_JOURNAL;
                handleJournalList(resultResult);
                break;
            default:
                break;
        }
    }

    private void handleJournalList(String resultData) {
        long start = System.currentTimeMillis();
        // Each entry's like state is keyed by log_id: islike "0" stores false, and any other value
        // stores true. The start time is passed on to appendUpDownData.
        listData = JSON.parseArray(resultData, JournalListEntity.class);
        for(int i = 0; i < listData.size(); i++){
            JournalListEntity journalListEntity = listData.get(i);
            if("0".equals(journalListEntity.islike)){
                ((JournalAdapter)mAdapter).likeMap.put(journalListEntity.log_id,false);
            }else{
                ((JournalAdapter)mAdapter).likeMap.put(journalListEntity.log_id,true);
            }
        }
        appendUpDownData(listData,start,isUp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.btn_top_save:
                // isShown is false while the panel or an ancestor is hidden, so a second tap does
                // not restart the slide-in.
                if(!llAddJournal.isShown()) {
                    payChoiceBoxIn();
                }
                break;
            default:
                break;
        }
    }



    public void payChoiceBoxIn() {
        // 添加移动
        TranslateAnimation tAnimIn = new TranslateAnimation(0, 0, ScreenUtil.dip2px(getActivity().getBaseContext(), 213), 0);
        tAnimIn.setDuration(500);
        tAnimIn.setFillAfter(true);
        llAddJournal.startAnimation(tAnimIn);
        llAddJournal.setVisibility(View.VISIBLE);
        // Setting a listener, even a null one, makes the panel clickable, so taps on it are
        // consumed rather than falling through to the list beneath.
        llAddJournal.setOnClickListener(null);
    }

    private void payChoiceBoxOut() {
        // 添加移动
        TranslateAnimation tAnimOut = new TranslateAnimation(0, 0, 0, ScreenUtil.dip2px(getActivity().getBaseContext(), 213));
        tAnimOut.setDuration(500);
        llAddJournal.setVisibility(View.GONE);
        llAddJournal.startAnimation(tAnimOut);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_add_journal_today, R.id.btn_add_journal_week, R.id.btn_add_journal_month, R.id.btn_add_journal_cancel})
    public void onViewClicked(View view) {
        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), SendJournalActivity.class);
            switch (view.getId()) {
                case R.id.btn_add_journal_today://今日
                    payChoiceBoxOut();
                    intent.putExtra("id", "1");
                    startActivity(intent);
                    break;
                case R.id.btn_add_journal_week://本周
                    payChoiceBoxOut();
                    intent.putExtra("id", "2");
                    startActivity(intent);
                    break;
                case R.id.btn_add_journal_month://本月
                    payChoiceBoxOut();
                    intent.putExtra("id", "3");
                    startActivity(intent);
                    break;
                case R.id.btn_add_journal_cancel:
                    payChoiceBoxOut();
                    break;
            }
        }
    }

    @Override
    public void like(int position) {
        // Here position is already an mData index with no header offset. An islike value of "0"
        // sends a like request, and any other value sends an unlike, both to the same URL.
        if(!ListUtils.isEmpty(mData) && position < mData.size()){
            showDialog();
            JournalListEntity journalListEntity = mData.get(position);
            if("0".equals(journalListEntity.islike)){
                httpPostRequest(JournalApi.getJournallikeUrl(),getRequestParams(journalListEntity),JournalApi.API_GET_JOURNAL_LIKE,position);
            }else{
                httpPostRequest(JournalApi.getJournallikeUrl(),getRequestParams(journalListEntity),JournalApi.API_GET_JOURNAL_UN_LIKE,position);
            }
        }
    }

    /**
     * The same parameters serve like and unlike; the entry is identified by its log_id.
     */
    private HashMap<String,String> getRequestParams(JournalListEntity journalListEntity){
        HashMap<String,String> map = new HashMap<>();
        map.put("ukey",configEntity.ukey);
        map.put("pwkey",configEntity.pwkey);
        map.put("wr_type_id",journalListEntity.log_id);
        map.put("wr_type","1");
        return map;
    }

    @Override
    public void httpResponse(String resultResult, int action, int position) {
        super.httpResponse(resultResult, action, position);
        // Covers replies that arrive with a dialog still shown; the entry changes locally only
        // after the server succeeds.
        hiddenDialog();
        switch (action){
            case JournalApi.API_GET_JOURNAL_LIKE:
                likeHander(position,true);
                break;
            case JournalApi.API_GET_JOURNAL_UN_LIKE:
                likeHander(position,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void httpError(FieldErrors message ,int action, int position) {
        super.httpError(message, action, position);
        // On failure only the dialog closes, so the entry keeps its earlier like state and heart.
        hiddenDialog();
        switch (action){
            case JournalApi.API_GET_JOURNAL_LIKE:
            case JournalApi.API_GET_JOURNAL_UN_LIKE:
                break;
            default:
                break;
        }
    }

    /**
     * Updates the entry locally after the server confirms, without reloading. A like adds the
     * signed-in user's true_name to the likers; an unlike removes the first liker whose
     * true_name equals the signed-in user's.
     */
    private void likeHander(int position,boolean isLike){
        // Guards against a position that no longer exists after the list was refreshed in the
        // meantime.
        if(!ListUtils.isEmpty(mData) && position < mData.size()){
            JournalListEntity journalListEntity = mData.get(position);
            if(isLike){
                journalListEntity.islike = "1";
                ((JournalAdapter)mAdapter).likeMap.put(journalListEntity.log_id,true);
                JournalListEntity likeEntity = new JournalListEntity();
                likeEntity.true_name = configEntity.true_name;
                if(ListUtils.isEmpty(journalListEntity.like)){
                    journalListEntity.like = new ArrayList<>();
                }
                // Example: an entry with no likers gets a new list whose only element carries the
                // user's true_name.
                journalListEntity.like.add(likeEntity);
            }else{
                journalListEntity.islike = "0";
                ((JournalAdapter)mAdapter).likeMap.put(journalListEntity.log_id,false);
                if(!ListUtils.isEmpty(journalListEntity.like)){
                    for(int i = 0; i< journalListEntity.like.size();i++){
                        JournalListEntity liker = journalListEntity.like.get(i);
                        // Only the first match is removed, so if two likers share the user's name,
                        // one of them stays.
                        if(configEntity.true_name.equals(liker.true_name)){
                            journalListEntity.like.remove(i);
                            break;
                        }
                    }
                }
            }
            // Redraws the rows so the changed like state and liker names show at once.
            mAdapter.notifyDataSetChanged();
        }
    }

}
