/*
 * Shows the CC recipients of a journal entry. The "entityList" extra carries the names as one
 * comma-separated string, which is split and given to a list adapter.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.adapter.JournalCcDetailAdapter;
import com.welmeria.system.util.StringUtil;

import java.util.Arrays;

/**
 * 查看日志抄送范围
 */
public class JournalCcDetailActivity extends BaseActivity {

    @Bind(R.id.lv_journal_cc)
    ListView lvJournalCc;

    private JournalCcDetailAdapter adapter;
    private String ccNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_cc_detail);
        ButterKnife.bind(this);
        // May be null when the extra is absent; setData handles that case.
        ccNames= getIntent().getStringExtra("entityList");
        initView();
        initListener();
        setData();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setTitle("抄送范围");
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setData() {
        // When the extra is missing or empty, no adapter is set and the list stays blank.
        if(!StringUtil.isEmpty(ccNames)){
            // String.split drops trailing empty parts but keeps inner ones: "A,B," gives [A, B],
            // while "A,,B" gives [A, "", B].
            String[] cc=ccNames.split(",");
            adapter=new JournalCcDetailAdapter(Arrays.asList(cc),this);
            lvJournalCc.setAdapter(adapter);
        }
    }
}
