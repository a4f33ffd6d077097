/*
 * Collects a day, week or month work journal (two text sections plus a notes field), optional
 * photos and a list of copy recipients, then posts it to the journal API. The journal type lives
 * in id. It comes from the launching intent and can be switched from a slide-down box, which
 * re-runs setTip to change the hints and validation toasts. Photos flow through gallery or camera,
 * then the system crop activity, then a background JPEG save, then the handler message that
 * inserts the saved path into electricList. That list always ends in a "no_image" add-photo
 * placeholder, and several methods count positions from its end. Copy recipients come back from
 * SelectCcActivity into selectList. Both lists feed the multipart request built in saveJournal.
 */
package com.welmeria.system.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.welmeria.system.R;
import com.welmeria.system.adapter.ElectricPhotoAdapter;
import com.welmeria.system.api.JournalApi;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.util.AsyncExecuter;
import com.welmeria.system.util.CacheImgUtil;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
import com.welmeria.system.util.ScreenUtil;
import com.welmeria.system.util.StringUtil;
import com.welmeria.system.util.ToastUtil;
import com.welmeria.system.wibget.MyGridView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:发日志
 */

public class SendJournalActivity extends BaseActivity {

    @Bind(R.id.ed_send_journal_today)
    EditText edSendJournalToday;
    @Bind(R.id.ed_send_journal_tomorrow)
    EditText edSendJournalTomorrow;
    @Bind(R.id.ed_send_journal_work)
    EditText edSendJournalWork;
    @Bind(R.id.gv_journal)
    MyGridView gvJournal;
    @Bind(R.id.tv_send_journal_cc)
    TextView tvSendJournalCc;
    @Bind(R.id.ll_top_send_journal)
    LinearLayout llTopSendJournal;


    /**
     * Photo source chooser. It is rebuilt on every selectPhoto call, and its two callbacks dismiss
     * it.
     */
    private Dialog dialog;
    /**
     * Saved photo paths in display order, followed by the "no_image" placeholder that setAdapter
     * adds and processMessage keeps last.
     */
    private List<String> electricList;
    /**
     * Cropped bitmap decoded on the crop result, handed to saveIconImg's worker thread, and
     * recycled there after writing.
     */
    private Bitmap icon;
    /**
     * Crop output location chosen in cropRawPhoto and read back when CODE_RESULT_REQUEST returns.
     */
    private Uri uritempFile;
    /**
     * Crop output width and height in pixels passed to the crop intent, with the 1:1 aspect
     * extras.
     */
    private static int output_X = 480;
    private static int output_Y = 480;
    private Dialog ccDialog;
    private Dialog deleteImgDialog;
    // 删除对话框当前要删除的照片路径
    private String deletePath;

    /**
     * Copy recipients. Replaced wholesale by each SelectCcActivity result, and sent both back to
     * that screen and in log_tocall.
     */
    private List<CommunicationEntity> selectList = new ArrayList<>();
    private ElectricPhotoAdapter electricPhotoAdapter;
    private String id;
    /**
     * File name under external storage that the camera writes to and that the camera result reads
     * back.
     */
    private static final String IMAGE_FILE_NAME = "temp_register_image";
    /**
     * These request codes are distinct, so onActivityResult can tell which of the four launched
     * flows returned.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_SELECT_CC = 2017;

    /**
     * Toast texts for an empty first or second section. setTip sets them together with the hints
     * whenever the type changes.
     */
    private String todayTip;
    private String tomorrowTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_journal);
        // Binding must come before initView, because setTip writes hints into the bound EditTexts.
        ButterKnife.bind(this);
        // Expected to be "1", "2" or "3". The same value is sent as log_type.
        id = getIntent().getStringExtra("id");
        initView();
        initListener();
        setAdapter();

    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setRightTv();
        setTitle("发日志");
        setTitleimg();
        tv_top_save.setText("发送");
        // Runs last so the hints match the type taken from the intent.
        setTip();

    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
    }

    private void setAdapter() {
        electricList = new ArrayList<>();
        // The placeholder is the last grid cell; onItemClick opens the photo chooser when it is
        // tapped, and getImgParams leaves it out of the upload.
        electricList.add("no_image");
        electricPhotoAdapter = new ElectricPhotoAdapter(this, electricList);
        gvJournal.setAdapter(electricPhotoAdapter);
    }

    /**
     * id "1", "2" and "3" choose day, week and month wording for both hints and both empty-field
     * toasts. Any other id leaves them as they were. The copy label hint is set in every case.
     */
    private void setTip() {
        if ("1".equals(id)) {
            todayTip = "请先输入今日工作总结";
            tomorrowTip = "请先输入明日工作计划";
            edSendJournalToday.setHint("请输入今日工作总结");
            edSendJournalTomorrow.setHint("请输入明日工作计划");
        } else if ("2".equals(id)) {
            todayTip = "请先输入本周工作总结";
            tomorrowTip = "请先输入下周工作计划";
            edSendJournalToday.setHint("请输入本周工作总结");
            edSendJournalTomorrow.setHint("请输入下周工作计划");
        } else if ("3".equals(id)) {
            todayTip = "请先输入本月工作总结";
            tomorrowTip = "请先输入下月工作计划";
            edSendJournalToday.setHint("请输入本月工作总结");
            edSendJournalTomorrow.setHint("请输入下月工作计划");
        }
        tvSendJournalCc.setHint("抄送范围");
    }


    @OnClick({R.id.tv_top_send_journal_today, R.id.ll_send_journal_cc, R.id.tv_top_send_journal_tomorrow, R.id.tv_top_send_journal_work, R.id.btn_top_save, R.id.top_title, R.id.img_top_title})
    public void onViewClicked(View  view) {

        // The three type entries hide the selector box and only re-run setTip when the type
        // actually changes. The copy row and the title open the recipient screen and the box.
        switch (view.getId()) {
            case R.id.tv_top_send_journal_today:
                payChoiceBoxOut();
                if (!"1".equals(id)) {
                    id = "1";
                    setTip();
                }
                break;
            case R.id.tv_top_send_journal_tomorrow:
                payChoiceBoxOut();
                if (!"2".equals(id)) {
                    id = "2";
                    setTip();
                }
                break;
            case R.id.tv_top_send_journal_work:
                payChoiceBoxOut();
                if (!"3".equals(id)) {
                    id = "3";
                    setTip();
                }
                break;
            case R.id.ll_send_journal_cc:
                Intent intent = new Intent(this, SelectCcActivity.class);
                // The current selection goes along so SelectCcActivity can start from it. The cast
                // is needed because putExtra takes a Serializable.
                intent.putExtra("data", (Serializable) selectList);
                startActivityForResult(intent, CODE_SELECT_CC);
                break;
            case R.id.btn_top_save:
                // Validation runs in a fixed order (first section, second section, notes,
                // recipients), and the first failure shows its message and stops, so nothing is
                // sent.
                String todayStrRe = edSendJournalToday.getText().toString().trim();
                if (StringUtil.isEmpty(todayStrRe)) {
                    Toast.makeText(this, todayTip, Toast.LENGTH_SHORT).show();
                    return;
                }
                String tomorrowStrRe = edSendJournalTomorrow.getText().toString().trim();
                if (StringUtil.isEmpty(tomorrowStrRe)) {
                    Toast.makeText(this, tomorrowTip, Toast.LENGTH_SHORT).show();
                    return;
                }
                String workStrRe = edSendJournalWork.getText().toString().trim();
                if (StringUtil.isEmpty(workStrRe)) {
                    Toast.makeText(this, "请先输入工作心得", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ListUtils.isEmpty(selectList)) {
                    // The prompt is built once and reused. Its button opens the same recipient
                    // screen as the copy row.
                    if (ccDialog == null) {
                        ccDialog = ToastUtil.showPromptDialog(this, "请至少选择一个抄送范围!", new ToastUtil.DialogListener() {
                            @Override
                            public void OnDialogClick() {
                                Intent intent = new Intent(SendJournalActivity.this, SelectCcActivity.class);
                                intent.putExtra("data", (Serializable) selectList);
                                startActivityForResult(intent, CODE_SELECT_CC);
                                ccDialog.dismiss();
                            }
                        });
                    }
                    ccDialog.show();
                    return;
                }

                saveJournal(todayStrRe, tomorrowStrRe, workStrRe);
                break;
            case R.id.top_title:
            case R.id.img_top_title:
                // Keeps the slide-in animation from replaying while the box is already on screen.
                if (!llTopSendJournal.isShown()) {
                    payChoiceBoxIn();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code, so a cancelled crop
        // leaves the photo list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                if (data != null) {
                    cropRawPhoto(data.getData());
                }
                break;
            case CODE_CAMERA_REQUEST:
                if(resultCode == RESULT_OK ){

                    // The same path selectPhoto passed as EXTRA_OUTPUT, because the camera writes
                    // there instead of returning data.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                }
                break;
            //处理裁剪结果
            case CODE_RESULT_REQUEST:
                // uritempFile was set by the cropRawPhoto call that launched this request. The
                // decoded bitmap goes to saveIconImg for compression and storage.
                if (uritempFile != null) {
                    try (InputStream in = getApplicationContext().getContentResolver().openInputStream(uritempFile)) {
                        icon = BitmapFactory.decodeStream(in);
                        saveIconImg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CODE_SELECT_CC:
                if (data != null) {
                    // This replaces the list with whatever SelectCcActivity returns. An empty
                    // result clears the label, so it shows the "抄送范围" hint again.
                    selectList = (List<CommunicationEntity>) data.getSerializableExtra("data");
                    if (!ListUtils.isEmpty(selectList)) {
                        // For example, three recipients give "抄送范围:3位同事".
                        tvSendJournalCc.setText("抄送范围:" + selectList.size() + "位同事");
                    } else {
                        tvSendJournalCc.setText("");
                    }
                }
                break;

        }
    }

    /**
     * Slides the type selector down from 149 dp above its place. fillAfter keeps it at the end
     * position. Setting a null listener still makes the box clickable, so taps on it are not
     * passed to the views beneath.
     */
    public void payChoiceBoxIn() {
        TranslateAnimation tAnimIn = new TranslateAnimation(0, 0, -ScreenUtil.dip2px(getBaseContext(), 149), 0);
        tAnimIn.setDuration(500);
        tAnimIn.setFillAfter(true);
        llTopSendJournal.startAnimation(tAnimIn);
        llTopSendJournal.setVisibility(View.VISIBLE);
        llTopSendJournal.setOnClickListener(null);
    }

    private void payChoiceBoxOut() {
        // Moves from its place to 149 dp above over 500 ms, the reverse of payChoiceBoxIn.
        TranslateAnimation tAnimOut = new TranslateAnimation(0, 0, 0, -ScreenUtil.dip2px(getBaseContext(), 149));
        tAnimOut.setDuration(500);
        llTopSendJournal.setVisibility(View.GONE);
        llTopSendJournal.startAnimation(tAnimOut);
    }

    private void saveJournal(String today, String tomorrow, String work) {
        // The server reply returns through httpResponse with API_GET_SEND_JOURNAL as the action.
        httpPostObjectRequest(JournalApi.getSendJournalUrl(), getRequestParams(today, tomorrow, work), getImgParams(), JournalApi.API_GET_SEND_JOURNAL);
    }

    private HashMap<String, String> getRequestParams(String today, String tomorrow, String work) {
        HashMap<String, String> params = new HashMap<>();
        // Credentials come from configEntity, which the base activity holds.
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        params.put("log_content1", today);
        params.put("log_content2", tomorrow);
        params.put("log_content3", work);
        params.put("log_type", id);
        params.put("log_time", MyDate.getDateEN());
        // Joins recipient user ids, each followed by a comma. For example, ids 7 and 12 give
        // "7,12,", and no recipients give "".
        StringBuffer cc = new StringBuffer("");
        if (!ListUtils.isEmpty(selectList)) {
            for (int i = 0; i < selectList.size(); i++) {
                cc.append(selectList.get(i).user_id).append(",");
            }
        }
        params.put("log_tocall", cc.toString());
        return params;
    }

    /**
     * Turns every entry except the last (the placeholder) into a File. For example, ["a.jpeg",
     * "b.jpeg", "no_image"] yields two files. With no photos the map stays empty, so no log_img[]
     * part is sent.
     */
    private Map<String, List<File>> getImgParams() {
        HashMap<String, List<File>> params = new HashMap<>();
        List<File> imgFile = new ArrayList<>();
        if (!ListUtils.isEmpty(electricList)) {
            for (int i = 0; i < electricList.size() - 1; i++) {
                imgFile.add(new File(electricList.get(i)));
            }
        }
        if (!ListUtils.isEmpty(imgFile)) {
            params.put("log_img[]", imgFile);
        }
        return params;
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);

        switch (action) {
            // The send action is the only one handled: it confirms and closes the screen.
            case JournalApi.API_GET_SEND_JOURNAL:
                Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                finish();
                break;

        }

    }

    @OnItemClick(R.id.gv_journal)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell, the placeholder, opens the chooser. With three items that is
        // position 2.
        if (electricPhotoAdapter != null && electricPhotoAdapter.getCount() - 1 == position) {
            selectPhoto();
        }
    }

    @OnItemLongClick(R.id.gv_journal)
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only photo cells, below the placeholder, can be deleted. Returning true consumes the
        // long press. The placeholder returns false.
        if (electricPhotoAdapter != null && electricPhotoAdapter.getCount() - 1 > position) {

            // Stored in a field because the dialog is built once: its callback reads deletePath at
            // click time, not the position from the first long press.
            deletePath = electricPhotoAdapter.getItem(position);
            if(deleteImgDialog == null){
                deleteImgDialog = ToastUtil.showPromptDialog(this, "删除这张照片吗?", new ToastUtil.DialogListener() {
                    @Override
                    public void OnDialogClick() {
                        CacheImgUtil.wipeCache(deletePath);
                        // remove(Object) drops the first entry equal to the path, and since the
                        // adapter's list is the same electricList, later uploads leave the photo
                        // out too.
                        electricPhotoAdapter.getData().remove(deletePath);
                        electricPhotoAdapter.notifyDataSetChanged();
                        if(electricPhotoAdapter.getCount()==0){
                            gvJournal.setVisibility(View.GONE);
                        }

                        deleteImgDialog.dismiss();
                    }
                });
            }

            deleteImgDialog.show();
            return true;
        }
        return false;
    }

    private void selectPhoto() {
        // The first callback picks from the gallery and the second captures with the camera. Both
        // results come back in onActivityResult.
        dialog = ToastUtil.showPhotoDialog(this, new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, CODE_GALLERY_REQUEST);
                dialog.dismiss();
            }
        }, new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without external storage there is nowhere to put the capture, so the camera is
                // not started and a message is shown instead.
                if (ConfigUtil.hasSdcard()) {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(),  IMAGE_FILE_NAME)));
                    startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
                } else {
                    ToastUtil.showToast("无法启动相机，请从本地上传头像", SendJournalActivity.this, 1500);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void cropRawPhoto(Uri uri) {

        // Asks the system crop activity for a square 480 by 480 JPEG written to small.jpg on
        // external storage, and records that location in uritempFile for the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);

        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small" + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CODE_RESULT_REQUEST);

    }

    public void saveIconImg() {

        // Compression and file writing run on AsyncExecuter's worker. The result comes back
        // through mHandler as message 1 with the path, or 2 on an I/O failure.
        AsyncExecuter.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                String path;
                try {
                    // The name comes from MyDate.getDateEN(), so a save that gives the same text
                    // replaces the earlier file; that is why an existing file is deleted first.
                    path = CacheImgUtil.PATH_CACHE + File.separatorChar
                            + MyDate.getDateEN() + ".jpeg";

                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // Re-encodes at 10 points lower quality until the result is at most 100 KB by
                    // integer division. For example, 103,000 bytes gives 100 and stops, while
                    // 103,424 bytes gives 101 and is encoded again at 90.
                    int option = 100;
                    while (true) {
                        if (baos.toByteArray().length / 1024 > 100) {
                            baos.reset();
                            option -= 10;
                            icon.compress(Bitmap.CompressFormat.JPEG, option, baos);
                        } else {
                            break;
                        }
                    }
                    ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
                    try (FileOutputStream fos = new FileOutputStream(path)) {
                        // Copies the compressed bytes to the file in 8 KB chunks.
                        // try-with-resources closes the file stream even when a write throws.
                        byte[] buffer = new byte[8 * 1024];
                        int count = 0;
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    }
                    is.close();
                    // The bitmap is released here, after its bytes are on disk. icon is set again
                    // by the next crop result.
                    icon.recycle();
                    icon = null;

                    Message msg = mHandler.obtainMessage();
                    msg.obj = path;
                    msg.what = 1;
                    msg.sendToTarget();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });

    }

    @Override
    protected void processMessage(Message msg) {
        super.processMessage(msg);
        switch (msg.what) {
            // Inserts the new path just before the placeholder. For example, ["a", "no_image"]
            // plus "b" gives ["a", "b", "no_image"]. The grid is then shown again in case a
            // deletion hid it.
            case 1:
                String path = msg.obj.toString();
                if (!ListUtils.isEmpty(electricList)) {
                    electricList.add(electricList.size() - 1, path);
                }
                electricPhotoAdapter.setData(electricList);
                electricPhotoAdapter.notifyDataSetChanged();
                gvJournal.setVisibility(View.VISIBLE);
                break;
            case 2:
                // saveIconImg could not write the photo, so it is not added.
                Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both reusable prompts are dismissed before the activity is destroyed, so none stays
        // attached to a finished window.
        if(ccDialog != null){
            ccDialog.dismiss();
            ccDialog = null;
        }

        if(deleteImgDialog != null){
            deleteImgDialog.dismiss();
            deleteImgDialog = null;
        }
        super.onDestroy();
    }
}
