/*
 * Robolectric tests for the approval flow. Each test signs in through Jobs, opens list screens,
 * detail pages, popups and selection screens, and checks both what they show and the approval
 * records held in the inherited portal field. The private helpers below find the pull-to-refresh
 * list, wait for row counts, tap rows and popup items, and pass activity results back by hand.
 * Screens opened for a result are started from the intent Robolectric records and answered through
 * its shadows.
 */
package com.welmeria.system;

import static com.welmeria.system.Jobs.click;
import static com.welmeria.system.Jobs.text;
import static com.welmeria.system.Jobs.texts;
import static com.welmeria.system.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welmeria.system.adapter.ApproverAdapter;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.ui.activity.ApproverDetailActivity;
import com.welmeria.system.ui.activity.ApproverReplyActivity;
import com.welmeria.system.ui.activity.AskLeaveActivity;
import com.welmeria.system.ui.activity.AskLeaveDetailActivity;
import com.welmeria.system.ui.activity.AskLoanDetailActivity;
import com.welmeria.system.ui.activity.InputCodeActivity;
import com.welmeria.system.ui.activity.JobActivity;
import com.welmeria.system.ui.activity.JournalCcDetailActivity;
import com.welmeria.system.ui.activity.MainActivity;
import com.welmeria.system.ui.activity.MyApproverDetailActivity;
import com.welmeria.system.ui.activity.PhotoSeeActivity;
import com.welmeria.system.ui.fragment.ApproverFragment;
import com.welmeria.system.wibget.citywidget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The approval jobs: the lists by kind, the detail and its screens, agree and disagree, a reply, the
 * 更多 menu (approver, cc, cancel, 重新提交), filing leave and loan requests, and a code login before them.
 * The screen is a tall phone's, so that a detail shows its replies below the request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class ApprovalJobsTest extends PortalJobs {

    /**
     * Checks the lists. The approval tab shows three requests. The own-jobs list pages by ten, so
     * after ten copies are added there are eleven, and the original, listed last, arrives only
     * with the pull-up; a pull-down resets to the first ten. The waiting and done lists are
     * filtered by the id extra, and a recreated list screen still holds one list.
     */
    @Test
    public void listsShowEachKindAndPage() throws Exception {
        MainActivity main = Jobs.main("13800138000", "123456");
        Activity work = approvalTab(main);
        rows(work, 3);
        String shown = texts(work);
        assertTrue(shown, shown.contains("李娜\n") && shown.contains("病假，共申请：16小时")
                && shown.contains("李娜已提交，待张伟审批") && shown.contains("张伟：待审批") && shown.contains("批复"));

        click(main, R.id.tab_mine);
        click(main, R.id.rl_my_job);
        Activity job = Jobs.next();
        assertEquals("2", rows(job, 1).getItem(0).wa_id);
        assertTrue(texts(job).contains("借款1500元"));
        for (int i = 0; i < 10; i++) {
            // Each copy keeps every field of request 2 except for a fresh wa_id, so it shows up in
            // the same list.
            JSONObject copy = (JSONObject) portal.find("approvals", "wa_id", "2").clone();
            copy.put("wa_id", portal.newId());
            portal.list("approvals").add(copy);
        }
        // The fragment's pull callbacks are invoked directly: pull-down reloads from the first
        // page and pull-up appends the next page.
        fragment(job).onPullDownToRefresh(list(job));
        rows(job, 10);
        fragment(job).onPullUpToRefresh(list(job));
        assertEquals("2", rows(job, 11).getItem(10).wa_id);
        fragment(job).onPullDownToRefresh(list(job));
        rows(job, 10);

        click(job, R.id.ic_attendance_2);
        Activity mine = Jobs.next();
        click(mine, R.id.rl_my_approver_wait);
        Activity waiting = Jobs.next();
        assertEquals("3", rows(waiting, 1).getItem(0).wa_id);
        assertTrue(texts(waiting).contains("待批复"));
        click(mine, R.id.rl_my_approver_done);
        Activity done = Jobs.next();
        assertEquals("1", rows(done, 1).getItem(0).wa_id);
        assertTrue(texts(done).contains("王强已提交，审批已结束"));
        // Recreating must leave exactly one child in tabcontent, so the list fragment is not added
        // a second time.
        assertEquals(1, recreated(JobActivity.class, null));
        assertEquals(1, recreated(MyApproverDetailActivity.class, "2"));
    }

    /**
     * Opens a finished leave request from the done list and checks its reply, type and hours, cc
     * count and status line, then its leave-time and cc sub-screens. A loan request with no
     * replies shows the empty-reply text and opens the loan detail instead.
     */
    @Test
    public void detailShowsRepliesLeaveLoanAndCc() throws Exception {
        Jobs.signIn("13800138000", "123456");
        Activity done = open(MyApproverDetailActivity.class, "3");
        rows(done, 1);
        Activity detail = openRow(done, 0);
        assertTrue(detail instanceof ApproverDetailActivity);
        Jobs.waitFor("the reply", () -> texts(detail).contains("注意交接好值班。"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("家里有事") && shown.contains("事假，共申请：8小时") && shown.contains("回复(1)")
                && shown.contains("抄送范围:1个同事") && shown.contains("王强已提交，审批已结束"));

        click(detail, R.id.ll_ask_leave_time);
        Activity leave = Jobs.next();
        assertTrue(leave instanceof AskLeaveDetailActivity);
        assertTrue(texts(leave).contains("2026-12-08 09:00:00") && texts(leave).contains("2026-12-08 18:00:00"));
        click(detail, R.id.ll_approver_detail_cc);
        Activity cc = Jobs.next();
        assertTrue(cc instanceof JournalCcDetailActivity);
        assertTrue(texts(cc).contains("李娜"));

        Activity job = Jobs.start(new Intent(RuntimeEnvironment.getApplication(), JobActivity.class));
        rows(job, 1);
        Activity loanDetail = openRow(job, 0);
        assertTrue(texts(loanDetail).contains("暂无回复"));
        click(loanDetail, R.id.ll_ask_leave_time);
        Activity loan = Jobs.next();
        assertTrue(loan instanceof AskLoanDetailActivity);
        assertTrue(texts(loan).contains("采购巡检工具") && texts(loan).contains("1500"));
    }

    /**
     * The first approver agrees from the list row's reply dialog, which moves the request to state
     * 1 with the next approver in wa_spcall and empties the waiting list. Signed in as that next
     * approver, disagreeing from the detail sets state 3 and records a second reply.
     */
    @Test
    public void approverAgreesFromTheRowAndTheNextDisagreesFromTheDetail() throws Exception {
        Jobs.signIn("13800138000", "123456");
        Activity waiting = open(MyApproverDetailActivity.class, "2");
        rows(waiting, 1);
        row(waiting, 0).findViewById(R.id.ll_approver_reply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply_agree).performClick();
        Jobs.waitFor("the agreement", () -> "批复成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject request = portal.find("approvals", "wa_id", "3");
        assertEquals("1", request.getString("wa_state"));
        // wa_spcall holds the ids of the approvers now asked, as a JSON array string.
        assertEquals("[\"4\"]", request.getString("wa_spcall"));
        fragment(waiting).onPullDownToRefresh(list(waiting));
        // After a refresh, the agreed request leaves this approver's waiting list.
        rows(waiting, 0);

        Jobs.signIn("13500135000", "zm2017");
        Activity hers = open(MyApproverDetailActivity.class, "2");
        rows(hers, 2);
        Activity detail = openRow(hers, 0);
        assertTrue(texts(detail).contains("赵敏：待审批") && texts(detail).contains("同意"));
        assertEquals("批复", text(detail, R.id.tv_approver_reply));
        click(detail, R.id.ll_approver_detail_reply);
        // Clears the earlier agree toast, so the wait below passes only on the toast from this
        // disagree.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply_disagree).performClick();
        Jobs.waitFor("the refusal", () -> "批复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", request.getString("wa_state"));
        assertEquals("不同意", request.getJSONArray("wa_spreply_list").getJSONObject(1).getString("wr_content"));
    }

    /**
     * A reply with no text is refused before any request is made. A sent reply is stored on the
     * request, raises its reply_count after a refresh and appears in the detail.
     */
    @Test
    public void replyNeedsTextAndShowsInTheDetail() throws Exception {
        Jobs.signIn("13800138000", "123456");
        Activity job = Jobs.start(new Intent(RuntimeEnvironment.getApplication(), JobActivity.class));
        rows(job, 1);
        assertEquals("回复", label(row(job, 0).findViewById(R.id.tv_approver_reply)));
        row(job, 0).findViewById(R.id.ll_approver_reply).performClick();
        Activity reply = Jobs.next();
        assertTrue(reply instanceof ApproverReplyActivity);
        click(reply, R.id.btn_top_save);
        assertEquals("请先输入回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(portal.calls.contains("ucenter/reply_add"));

        type(reply, R.id.ed_approver_reply, "请尽快审批");
        click(reply, R.id.btn_top_save);
        Jobs.waitFor("the reply", reply::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("请尽快审批", portal.find("approvals", "wa_id", "2").getJSONArray("replies")
                .getJSONObject(0).getString("wr_content"));

        fragment(job).onPullDownToRefresh(list(job));
        // reply_count arrives as a string, so it is compared with "1".
        Jobs.waitFor("the count", () -> "1".equals(rows(job, 1).getItem(0).reply_count));
        Activity detail = openRow(job, 0);
        Jobs.waitFor("the reply", () -> texts(detail).contains("回复(1)") && texts(detail).contains("请尽快审批"));
    }

    /**
     * For the signed-in user's pending request, the 更多 menu offers cc but not refiling. It changes
     * the approver, adds a cc and cancels (state 4), and after the cancel it offers refiling
     * instead of cancel. The refile screen comes prefilled, and sending it creates a new request
     * in state 1 that keeps the loan fields, the approver and the cc.
     */
    @Test
    public void moreMenuChangesApproverAddsCcCancelsAndFilesAgain() throws Exception {
        Jobs.signIn("13800138000", "123456");
        Activity job = Jobs.start(new Intent(RuntimeEnvironment.getApplication(), JobActivity.class));
        rows(job, 1);
        View menu = more(row(job, 0));
        assertTrue(menu.findViewById(R.id.ll_reply_pop_cc).isShown());
        assertFalse(menu.findViewById(R.id.ll_reply_pop_approver_again).isShown());
        menu.findViewById(R.id.ll_reply_pop_approver).performClick();
        // The approver screen is opened for a result, so it is started from the recorded intent
        // and its answer is delivered by handBack.
        Activity update = forResult(job);
        pick(update, R.id.lv_update_approver, "王强");
        handBack(job, update);
        Jobs.waitFor("the new approver", () -> "修改人员成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject request = portal.find("approvals", "wa_id", "2");
        // request is read again in later asserts without a new find, so those asserts see the
        // portal's later changes to the same record.
        assertEquals("[\"3\"]", request.getString("wa_spcall"));

        Activity detail = openRow(job, 0);
        more(detail.findViewById(R.id.ll_approver_more)).findViewById(R.id.ll_reply_pop_cc).performClick();
        Activity cc = forResult(detail);
        pick(cc, R.id.lv_select_cc, "王强");
        // The cc screen counts the cc already on the request plus the new pick.
        assertTrue(texts(cc).contains("已选择：2人"));
        click(cc, R.id.btn_top_save);
        handBack(detail, cc);
        Jobs.waitFor("the cc", () -> "添加抄送人成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"2\",\"3\"]", request.getString("wa_tocall"));

        more(row(job, 0)).findViewById(R.id.ll_reply_pop_cancel).performClick();
        Jobs.waitFor("the cancel", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", request.getString("wa_state"));
        fragment(job).onPullDownToRefresh(list(job));
        Jobs.waitFor("the cancelled row", () -> texts(job).contains("张伟已提交，审批已取消"));

        menu = more(row(job, 0));
        assertFalse(menu.findViewById(R.id.ll_reply_pop_cancel).isShown());
        menu.findViewById(R.id.ll_reply_pop_approver_again).performClick();
        Activity again = Jobs.next();
        assertTrue(again instanceof AskLeaveActivity);
        String shown = texts(again);
        assertTrue(shown, shown.contains("借款1500元") && shown.contains("抄送范围:2位同事") && shown.contains("王强"));
        click(again, R.id.btn_top_save);
        Jobs.waitFor("the new request", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject filed = newest();
        assertEquals("2|采购巡检工具|1500|[\"3\"]|[\"2\",\"3\"]|1", String.join("|", filed.getString("wa_type"),
                filed.getString("jk_content"), filed.getString("jk_money"), filed.getString("wa_spcall"),
                filed.getString("wa_tocall"), filed.getString("wa_state")));
    }

    /**
     * Files a leave request through the type, start-time and end-time popups and a duration, with
     * a photo, and then files a loan request. Each is stored with its type, fields, approver and
     * cc ids, and the leave photo is uploaded. The leave row's photo opens the viewer, the chosen
     * approver sees the new request first, and a blank leave form is refused without filing.
     */
    @Test
    public void leaveAndLoanRequestsAreFiledWithPhotoApproverAndCc() throws Exception {
        Activity work = approvalTab(Jobs.main("13800138000", "123456"));
        click(work, R.id.btn_top_save);
        Activity send = Jobs.next();
        click(send, R.id.rl_send_approver_leave);
        Activity time = Jobs.next();
        click(time, R.id.rl_ask_leave_matter);
        // Confirming without turning the wheel takes the popup's default entry.
        popup().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        click(time, R.id.rl_ask_leave_begin_time);
        popup().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        click(time, R.id.rl_ask_leave_end_time);
        ((WheelView) popup().getContentView().findViewById(R.id.wv_pop_year)).setCurrentItem(3);
        popup().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        type(time, R.id.ed_ask_leave_duration, "8");
        click(time, R.id.btn_top_save);
        Activity leave = Jobs.next();
        assertTrue(texts(leave).contains("事假，共申请：8小时"));
        type(leave, R.id.ed_ask_leave_content, "回老家");
        Jobs.addPhoto(leave, R.id.gv_ask_leave);
        Jobs.cancelCrop(leave, R.id.gv_ask_leave);
        fill(leave, "赵敏", "王强");
        Jobs.waitFor("the request", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject filed = newest();
        assertEquals("1|事假|8|回老家|[\"4\"]|[\"3\"]", String.join("|", filed.getString("wa_type"),
                filed.getString("qj_name"), filed.getString("qj_hour"), filed.getString("wa_content"),
                filed.getString("wa_spcall"), filed.getString("wa_tocall")));
        // wa_img names a file the portal stored, and that file must not be empty.
        assertTrue(portal.stored.get(filed.getString("wa_img")).length > 0);

        click(work, R.id.btn_top_save);
        click(Jobs.next(), R.id.rl_send_approver_loan);
        Activity loan = Jobs.next();
        type(loan, R.id.ed_ask_loan_name, "张伟");
        type(loan, R.id.ed_ask_loan_reason, "差旅");
        type(loan, R.id.ed_ask_leave_money, "800");
        click(loan, R.id.btn_top_save);
        Activity loanRequest = Jobs.next();
        assertTrue(texts(loanRequest).contains("借款800元"));
        fill(loanRequest, "李娜", "赵敏");
        Jobs.waitFor("the loan", () -> "差旅".equals(newest().getString("jk_content")));
        assertEquals("2|800|[\"2\"]|[\"4\"]", String.join("|", newest().getString("wa_type"),
                newest().getString("jk_money"), newest().getString("wa_spcall"), newest().getString("wa_tocall")));

        Activity job = Jobs.start(new Intent(RuntimeEnvironment.getApplication(), JobActivity.class));
        // Rows are newest first: the loan filed last is row 0, the leave is row 1 and the original
        // loan is row 2.
        assertEquals("回老家", rows(job, 3).getItem(1).wa_content);
        AdapterView<?> grid = row(job, 1).findViewById(R.id.gv_approver_photo);
        Jobs.idle(100);
        // Idles first so the grid has laid out its child before the tap.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity photo = Jobs.next();
        assertTrue(photo instanceof PhotoSeeActivity);
        assertTrue(texts(photo).contains("1/1"));

        Jobs.signIn("13500135000", "zm2017");
        Activity hers = open(MyApproverDetailActivity.class, "2");
        // The newest filing comes first in the approver's waiting list.
        assertEquals(filed.getString("wa_id"), rows(hers, 2).getItem(0).wa_id);

        Activity blank = Jobs.start(new Intent(RuntimeEnvironment.getApplication(), AskLeaveActivity.class));
        int filings = portal.list("approvals").size();
        fill(blank, "李娜", "王强");
        // On the blank form the missing-approver prompt inside fill still appears; the empty form
        // is refused only at the final send, and no record is added.
        assertEquals("请先填写请假申请", ShadowToast.getTextOfLatestToast());
        assertEquals(filings, portal.list("approvals").size());
    }

    /**
     * Logs in with a code, then opens the reply dialog from a row and from a detail, and the 更多
     * menu of a second row, checking that each one shows.
     */
    @Test
    public void codeLoginThenApprovalScreensDoNotThrow() {
        Jobs.launch();
        Jobs.idle(2000);
        click(Jobs.next(), R.id.tv_msg_login);
        Activity input = Jobs.next();
        assertTrue(input instanceof InputCodeActivity);
        type(input, R.id.edit_login_phone_code, "13800138000");
        click(input, R.id.btn_get_code);
        Jobs.waitFor("the code", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(input, R.id.edit_login_pwd_code, portal.sms.get("13800138000"));
        click(input, R.id.btn_login_code);
        Activity work = approvalTab((MainActivity) Jobs.next());
        rows(work, 3);
        row(work, 0).findViewById(R.id.ll_approver_reply).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity detail = openRow(work, 0);
        click(detail, R.id.ll_approver_detail_reply);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(more(row(work, 1)).findViewById(R.id.ll_reply_pop_cc).isShown());
    }

    /** The home tile 考勤 and its tab 审批. */
    private static Activity approvalTab(MainActivity main) {
        click(main, R.id.img_main_attendance);
        Activity work = Jobs.next();
        click(work, R.id.ic_attendance_5);
        return work;
    }

    /** Recreates a list screen, as a rotation does, and counts the lists its container then holds. */
    private static int recreated(Class<? extends Activity> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
        // recreate() goes through destroy and create again, as a configuration change does, and
        // get() returns the new activity.
        Activity again = Jobs.keep(Robolectric.buildActivity(screen, intent)).setup().recreate().get();
        return ((ViewGroup) again.findViewById(R.id.tabcontent)).getChildCount();
    }

    /** Fills in approver and cc as the request screen asks for them, and sends it. */
    private void fill(Activity request, String approver, String cc) {
        click(request, R.id.btn_top_save);
        // Records the call count so the check below looks only at calls made since this send.
        int calls = portal.calls.size();
        // A send with no approver shows a prompt and makes no approval_add call; the prompt's OK
        // opens the approver selection for a result.
        assertEquals("请至少选择一个审批人!", label(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_msg)));
        assertFalse(portal.calls.subList(calls, portal.calls.size()).contains("ucenter/approval_add"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        Activity select = forResult(request);
        pick(select, R.id.lv_select_cc, approver);
        // The approver screen finishes on the tap itself, as handBack asserts, while the cc screen
        // below needs its save button.
        handBack(request, select);
        click(request, R.id.btn_top_save);
        // The second send prompts again, and its OK opens the cc selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        select = forResult(request);
        pick(select, R.id.lv_select_cc, cc);
        click(select, R.id.btn_top_save);
        handBack(request, select);
        click(request, R.id.btn_top_save);
    }

    /**
     * The last record in the approvals list, which is the latest filing.
     */
    private JSONObject newest() {
        return portal.list("approvals").getJSONObject(portal.list("approvals").size() - 1);
    }

    private static String label(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens a screen that hosts the approval list, with the "id" its caller puts. */
    private static Activity open(Class<? extends Activity> screen, String id) {
        return Jobs.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
    }

    private static PullToRefreshListView list(Activity screen) {
        return screen.findViewById(R.id.lv_sign);
    }

    private static ApproverFragment fragment(Activity screen) {
        // The list lives in the fragment placed in tabcontent; tests call its refresh callbacks
        // directly instead of dragging.
        return (ApproverFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.tabcontent);
    }

    /** Waits until the approval list holds the given number of rows, and gives them. */
    private static ApproverAdapter rows(Activity screen, int count) {
        // The pull-to-refresh list wraps the adapter in a HeaderViewListAdapter, so counts come
        // from the wrapped adapter rather than the one that includes headers.
        ListView view = list(screen).getRefreshableView();
        Jobs.waitFor(count + " rows", () -> view.getAdapter() != null
                && ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getCount() == count);
        return (ApproverAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }

    /** The row the list shows at the given position. */
    private static View row(Activity screen, int position) {
        ListView view = list(screen).getRefreshableView();
        // ListView has children only for visible rows, so the adapter position is shifted up by
        // the headers and then down by the first visible position; for example, one header, row 2
        // and first visible 1 give child 2.
        int child = position + view.getHeaderViewsCount();
        // Waits because a row's view appears only after the list has laid out.
        Jobs.waitFor("row " + position, () -> view.getChildAt(child - view.getFirstVisiblePosition()) != null);
        return view.getChildAt(child - view.getFirstVisiblePosition());
    }

    /** Taps a row of the list, and gives the detail screen it opens. */
    private static Activity openRow(Activity screen, int position) {
        ListView view = list(screen).getRefreshableView();
        // The click position includes the headers, matching what a real tap reports.
        view.performItemClick(row(screen, position), position + view.getHeaderViewsCount(), 0);
        return Jobs.next();
    }

    /** Taps a 更多 button, and gives the menu it shows. */
    private static View more(View button) {
        button.findViewById(R.id.ll_approver_more).performClick();
        // Lets the popup be shown before the latest popup window is read.
        Jobs.idle(100);
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Starts the screen the caller opened for a result (dropping what the caller asked before). */
    private static Activity forResult(Activity caller) {
        // Reads the intent from the shadow's for-result record, so the screen is started directly
        // and its result can be routed back by handBack.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        while (Jobs.started() != null) {
            // the same starts, as the application saw them
        }
        return Jobs.start(intent);
    }

    private static void handBack(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        // Delivers the finished screen's result code and intent to the caller as if the screen had
        // returned, then lets the caller's handler run.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        Jobs.idle(100);
    }

    /** Waits for the colleagues a selection screen lists, and taps the named one. */
    private static void pick(Activity screen, int listId, String name) {
        ListView view = screen.findViewById(listId);
        // Waits until at least one row is laid out, since the taps below use child views.
        Jobs.waitFor("the colleagues", () -> view.getAdapter() != null && view.getChildCount() > 0);
        // Rows are matched by true_name and tapped at index i, used as both the child and the
        // position; if no row matches, the test ends with an AssertionError.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (name.equals(((CommunicationEntity) view.getAdapter().getItem(i)).true_name)) {
                view.performItemClick(view.getChildAt(i), i, i);
                Jobs.idle(100);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
