/*
 * Shows an approval list by placing an ApproverFragment in R.id.tabcontent. The "id" extra chooses
 * the title, "2" for pending and "3" for answered, and is passed to the fragment in its arguments.
 */
package com.welmeria.system.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.ui.fragment.ApproverFragment;

public class MyApproverDetailActivity extends BaseActivity {
    private FragmentManager fm;
    private ApproverFragment approverFragment;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_approver_detail);
        // May be null when the extra is absent; then no title is set and the fragment receives a
        // null id.
        id = getIntent().getStringExtra("id");
        fm = getSupportFragmentManager();
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        initTopView();

        setLeftBackButton();
        if ("2".equals(id)) {
            setTitle("待批复");
        } else if ("3".equals(id)) {
            setTitle("已批复");
        }
        // After a rotation or a restore the system has already put the list fragment back, so
        // a new one is added only when the container is empty.
        if (fm.findFragmentById(R.id.tabcontent) == null) {
            FragmentTransaction transaction = fm.beginTransaction();

            approverFragment = new ApproverFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the same id under the key "id", so the list it shows follows
            // the title chosen above.
            bundle.putString("id", id);
            approverFragment.setArguments(bundle);
            transaction.add(R.id.tabcontent, approverFragment);

            transaction.commit();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Same listener setup as the journal screen: the base listeners plus the side bar.
        initSideBarListener();
    }
}
