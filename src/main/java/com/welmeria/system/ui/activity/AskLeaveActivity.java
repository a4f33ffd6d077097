/*
 * Builds and submits a leave or loan request made of free text, attached photos, an approver list,
 * a copy-to list and a time or amount entity, and posts them as one multipart request. An id of
 * "2" switches labels, the detail screen and wa_type to loan mode; any other id means leave.
 * Photos pass through a chain of results: gallery or camera, then a 480x480 crop, then decode,
 * then off-thread compression to about 100 KB, then a handler message that inserts the saved path.
 * The photo list and the approver list each keep a trailing placeholder, so the last grid position
 * means "add" and the loops that build the request stop one item short.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeria.system.R;
import com.welmeria.system.adapter.ApproverPersonAdapter;
import com.welmeria.system.adapter.RoofPhotoAdapter;
import com.welmeria.system.api.ApproverApi;
import com.welmeria.system.entity.ApproverListEntity;
import com.welmeria.system.entity.AskLeaveEntity;
import com.welmeria.system.entity.CommunicationEntity;
import com.welmeria.system.entity.FieldErrors;
import com.welmeria.system.util.AsyncExecuter;
import com.welmeria.system.util.CacheImgUtil;
import com.welmeria.system.util.ConfigUtil;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.MyDate;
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
 * 请假申请
 */
public class AskLeaveActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @Bind(R.id.ed_ask_leave_content)
    EditText edAskLeaveContent;
    @Bind(R.id.tv_ask_leave_time)
    TextView tvAskLeaveTime;
    @Bind(R.id.gv_ask_leave)
    MyGridView gvAskLeave;
    @Bind(R.id.gv_ask_leave_approver)
    MyGridView gvAskLeaveApprover;
    @Bind(R.id.tv_ask_leave_cc)
    TextView tvAskLeaveCc;
    @Bind(R.id.tv_ask_leave_time_title)
    TextView tvAskLeaveTimeTitle;
    /**
     * Holds the leave or loan details; while null, the confirm tap stops with a prompt instead of
     * submitting.
     */
    private AskLeaveEntity entity;
    /**
     * An earlier approval passed in as "data"; when present, it prefills entity, the content text,
     * the copy-to list and the approver list.
     */
    private ApproverListEntity approverEntity;
    /**
     * Only the exact value "2" selects loan mode; null or anything else means leave. A CODE_TIME
     * result replaces it.
     */
    private String id;
    private static final int CODE_SELECT_CC = 2017;
    private static final int CODE_SELECT_APPROVER = 2018;
    /**
     * Blocks repeat submits: set just before posting and cleared only by httpError, because
     * success finishes the activity.
     */
    private boolean isClick;
    private static final int CODE_TIME = 2019;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_leave);
        entity = (AskLeaveEntity) getIntent().getSerializableExtra("entity");
        approverEntity = (ApproverListEntity) getIntent().getSerializableExtra("data");
        id = getIntent().getStringExtra("id");
        // Must run before initView, which writes into the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
        setAdapter();
    }

    private void initView() {
        initTopView();
        setLeftBackButton();
        setRightTv();
        setLeftBackText("取消");
        setTitle("请假");
        tv_top_save.setText("确定");
        if (approverEntity != null) {
            // A fresh entity replaces any "entity" extra and copies only the fields for wa_type,
            // so for any type other than "1" or "2" all its fields stay null.
            entity = new AskLeaveEntity();
            if ("2".equals(approverEntity.wa_type)) {//借款
                entity.jk_name = approverEntity.jk_name;
                entity.jk_content = approverEntity.jk_content;
                entity.jk_money = approverEntity.jk_money;
            } else if ("1".equals(approverEntity.wa_type)) {//请假
                entity.qj_name = approverEntity.qj_name;
                entity.qj_start = approverEntity.qj_start;
                entity.qj_end = approverEntity.qj_end;
                entity.qj_hour = approverEntity.qj_hour;
            }
            if (!StringUtil.isEmpty(approverEntity.wa_content)) {//审批内容
                edAskLeaveContent.setText(approverEntity.wa_content);
            }
            if (!ListUtils.isEmpty(approverEntity.wa_tocall)) {//抄送
                selectList.addAll(approverEntity.wa_tocall);
                tvAskLeaveCc.setText("抄送范围:" + selectList.size() + "位同事");
            }
        }
        if (entity != null) {
            // The label is picked by id, not by approverEntity.wa_type.
            if (!StringUtil.isEmpty(id) && "2".equals(id)) {
                setTitle("借款");
                tvAskLeaveTimeTitle.setText("借款申请");
                tvAskLeaveTime.setText("借款" + entity.jk_money + "元");
            } else {
                tvAskLeaveTimeTitle.setText("请假申请");
                tvAskLeaveTime.setText(entity.qj_name + "，共申请：" + entity.qj_hour + "小时");
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        initSideBarListener();
        gvAskLeave.setOnItemClickListener(this);
        // Only the photo grid gets long presses, which is why onItemLongClick never checks the
        // parent id.
        gvAskLeave.setOnItemLongClickListener(this);
        gvAskLeaveApprover.setOnItemClickListener(this);
    }

    private RoofPhotoAdapter askLeaveAdapter;
    private List<String> askLeaveList;
    private ApproverPersonAdapter approverPersonAdapter;
    private List<CommunicationEntity> approverList;

    /**
     * Prefilled approvers go in the order wa_seespcall, then wa_spcall, then the placeholder. For
     * example, 1 seen and 2 pending approvers give a size of 4, with the placeholder at index 3.
     */
    private void setAdapter() {
        askLeaveList = new ArrayList<>();
        askLeaveList.add("no_image");//末尾占位项，用于添加图片
        askLeaveAdapter = new RoofPhotoAdapter(this, askLeaveList);
        gvAskLeave.setAdapter(askLeaveAdapter);
        approverList = new ArrayList<>();
        if (approverEntity != null) {
            if (!ListUtils.isEmpty(approverEntity.wa_seespcall)) {
                approverList.addAll(approverEntity.wa_seespcall);
            }
            if (!ListUtils.isEmpty(approverEntity.wa_spcall)) {//审批人
                approverList.addAll(approverEntity.wa_spcall);
            }
        }
        CommunicationEntity entity = new CommunicationEntity();
        entity.user_id = "no_one";//末尾占位项，用于添加审批人
        approverList.add(entity);
        approverPersonAdapter = new ApproverPersonAdapter(this, approverList);
        gvAskLeaveApprover.setAdapter(approverPersonAdapter);
    }

    @OnClick({R.id.ll_ask_leave_time, R.id.ll_ask_leave_cc, R.id.btn_top_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ask_leave_time:
                Intent asIntent;
                if (!StringUtil.isEmpty(id) && "2".equals(id)) {//借款
                    asIntent = new Intent(this, AskLoanActivity.class);
                } else {//请假
                    asIntent = new Intent(this, AskLeaveTimeActivity.class);
                }
                asIntent.putExtra("entity", entity);
                startActivityForResult(asIntent, CODE_TIME);
                break;
            case R.id.ll_ask_leave_cc:
                Intent intent1 = new Intent(this, SelectCcActivity.class);
                intent1.putExtra("data", (Serializable) selectList);
                startActivityForResult(intent1, CODE_SELECT_CC);
                break;
            case R.id.btn_top_save:
                // While a submit is in flight, taps on confirm do nothing at all.
                if (!isClick) {
                    // A size of 1 means only the placeholder is left. The checks run in a fixed
                    // order (approver, then copy-to, then entity), and only the first one that
                    // fails shows its prompt.
                    if (ListUtils.isEmpty(approverList) || approverList.size() <= 1) {
                        // The dialog is built once and reused; its callback opens the approver
                        // picker and closes itself.
                        if (approverDialog == null) {
                            approverDialog = ToastUtil.showPromptDialog(this, "请至少选择一个审批人!", new ToastUtil.DialogListener() {
                                @Override
                                public void OnDialogClick() {
                                    Intent intent = new Intent(AskLeaveActivity.this, SelectApproverActivity.class);
                                    startActivityForResult(intent, CODE_SELECT_APPROVER);
                                    approverDialog.dismiss();
                                }
                            });
                        }
                        approverDialog.show();
                    } else if (ListUtils.isEmpty(selectList)) {
                        if (ccDialog == null) {
                            ccDialog = ToastUtil.showPromptDialog(this, "请至少选择一个抄送范围!", new ToastUtil.DialogListener() {
                                @Override
                                public void OnDialogClick() {
                                    Intent intent = new Intent(AskLeaveActivity.this, SelectCcActivity.class);
                                    intent.putExtra("data", (Serializable) selectList);
                                    startActivityForResult(intent, CODE_SELECT_CC);
                                    ccDialog.dismiss();
                                }
                            });
                        }
                        ccDialog.show();
                    } else if (entity == null) {
                        Toast.makeText(this, "请先填写" + tvAskLeaveTimeTitle.getText(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Set before the request starts, so a tap during the upload is ignored.
                        isClick = true;
                        saveAskLeave();
                    }
                }
                break;
        }
    }

    private void saveAskLeave() {//提交申请
        // Action 1 is how httpResponse recognises the reply to this post.
        httpPostObjectRequest(ApproverApi.getAskLeaveUrl(), getRequestParams(), getImgParams(), 1);
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ukey", configEntity.ukey);
        params.put("pwkey", configEntity.pwkey);
        // The content is trimmed; blank text leaves the key out entirely.
        if (!StringUtil.isEmpty(edAskLeaveContent.getText().toString().trim())) {//审批描述
            params.put("wa_content", edAskLeaveContent.getText().toString().trim());
        }
        if (!StringUtil.isEmpty(id) && "2".equals(id)) {//借款
            params.put("wa_type", "2");
            // These values come straight from entity; the confirm tap sends only once the time or
            // loan screen, or a prefill, has set it.
            params.put("jk_name", entity.jk_name);
            params.put("jk_content", entity.jk_content);
            params.put("jk_money", entity.jk_money);
        } else {//请假
            params.put("wa_type", "1");
            params.put("qj_name", entity.qj_name);
            params.put("qj_start", entity.qj_start);
            params.put("qj_end", entity.qj_end);
            params.put("qj_hour", entity.qj_hour);
        }
        // Joins the copy-to user ids with commas and drops the trailing comma. For example, ids a
        // and b give "a,b"; an empty list sends "".
        StringBuffer cc = new StringBuffer("");
        if (!ListUtils.isEmpty(selectList)) {
            for (int i = 0; i < selectList.size(); i++) {
                cc.append(selectList.get(i).user_id).append(",");
            }
            if (!StringUtil.isEmpty(cc.toString())) {
                cc.deleteCharAt(cc.length() - 1);
            }
        }
        params.put("wa_tocall", cc.toString());//抄送范围
        StringBuffer sp = new StringBuffer("");
        if (!ListUtils.isEmpty(approverList)) {
            // Stopping at size - 1 keeps the "no_one" placeholder out of the approver ids.
            for (int i = 0; i < approverList.size() - 1; i++) {
                sp.append(approverList.get(i).user_id).append(",");
            }
            // When only the placeholder exists, sp stays empty and no character is removed.
            if (!StringUtil.isEmpty(sp.toString())) {
                sp.deleteCharAt(sp.length() - 1);
            }
        }
        params.put("wa_spcall", sp.toString());//审批人
        return params;
    }

    private Map<String, List<File>> getImgParams() {
        HashMap<String, List<File>> params = new HashMap<>();
        List<File> imgFiles = new ArrayList<>();
        if (!ListUtils.isEmpty(askLeaveList)) {
            // Skips the trailing "no_image" placeholder; every other entry is a file path written
            // by saveIconImg.
            for (int i = 0; i < askLeaveList.size() - 1; i++) {
                imgFiles.add(new File(askLeaveList.get(i)));
            }
        }
        // With no photos, the wa_img[] key is left out rather than sent empty.
        if (!ListUtils.isEmpty(imgFiles)) {
            params.put("wa_img[]", imgFiles);
        }
        return params;
    }

    @Override
    public void httpResponse(String json, int action) {
        super.httpResponse(json, action);
        switch (action) {
            // Only action 1 is handled; finishing here means isClick never needs resetting after
            // success.
            case 1://提交成功
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    protected void httpError(FieldErrors error, int action) {
        // Clearing the flag lets the user tap confirm again after a failed post.
        isClick = false;
    }

    private CommunicationEntity deleteApprover;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_ask_leave:
                // Only the placeholder, the last position, reacts to a tap, by opening the photo
                // source dialog; taps on photos do nothing.
                if ((askLeaveAdapter == null || askLeaveAdapter.getCount() - 1 == position)) {
                    selectPhoto();
                }
                break;
            case R.id.gv_ask_leave_approver:
                if (approverPersonAdapter == null || approverPersonAdapter.getCount() - 1 == position) {
                    Intent intent = new Intent(this, SelectApproverActivity.class);
                    startActivityForResult(intent, CODE_SELECT_APPROVER);
                } else {
                    // The reused dialog's callback reads this field, so it always removes the
                    // approver tapped most recently.
                    deleteApprover = approverPersonAdapter.getItem(position);
                    if (deleteApproverDialog == null) {
                        deleteApproverDialog = ToastUtil.showPromptDialog(this, "是否删除该审批人?", new ToastUtil.DialogListener() {
                            @Override
                            public void OnDialogClick() {
                                // remove(Object) drops the first element equal to deleteApprover.
                                approverPersonAdapter.getData().remove(deleteApprover);
                                approverPersonAdapter.notifyDataSetChanged();
                                deleteApproverDialog.dismiss();
                            }
                        });
                    }
                    deleteApproverDialog.show();
                }
                break;
        }
    }

    /**
     * These request codes sit apart from 2017 to 2019, so onActivityResult can route every result
     * by code alone.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    private Uri uritempFile;
    private static final String IMAGE_FILE_NAME = "temp_roof_image";
    private Bitmap icon;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false on the placeholder leaves the long press unconsumed; returning true on a
        // photo consumes it.
        if (askLeaveAdapter == null || askLeaveAdapter.getCount() - 1 == position) {
            return false;
        } else {
            // The reused dialog deletes whichever path was stored last.
            deletePath = askLeaveAdapter.getItem(position);
            if (deleteImgDialog == null) {
                deleteImgDialog = ToastUtil.showPromptDialog(this, "是否删除照片?", new ToastUtil.DialogListener() {
                    @Override
                    public void OnDialogClick() {
                        // The cached file is wiped before its path leaves the list.
                        CacheImgUtil.wipeCache(deletePath);
                        askLeaveAdapter.getData().remove(deletePath);
                        askLeaveAdapter.notifyDataSetChanged();
                        deleteImgDialog.dismiss();
                    }
                });
            }
            deleteImgDialog.show();
            return true;
        }
    }

    private Dialog dialog;
    private Dialog deleteImgDialog;
    private Dialog deleteApproverDialog;
    private Dialog approverDialog;
    private Dialog ccDialog;
    private String deletePath;
    private List<CommunicationEntity> selectList = new ArrayList<>();

    private void selectPhoto() {
        // A new dialog is made on every call; the first listener picks from the gallery and the
        // second takes a photo.
        dialog = ToastUtil.showPhotoDialog(this, new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {// 从相册选择图片
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, CODE_GALLERY_REQUEST);
                dialog.dismiss();
            }
        }, new ToastUtil.DialogListener() {
            @Override
            public void OnDialogClick() {// 打开照相机拍照
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可用，存储照片文件
                if (ConfigUtil.hasSdcard()) {
                    // The camera writes to a fixed file at the root of external storage, and the
                    // CODE_CAMERA_REQUEST branch reopens that same file.
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
                } else {
                    ToastUtil.showToast("无法启动相机，请从本地上传头像", AskLeaveActivity.this, 1500L);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // This branch checks only for a non-null intent, not resultCode.
                if (intent != null) {
                    cropRawPhoto(intent.getData());//调用系统裁剪功能
                }
                break;
            case CODE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));//调用系统裁剪功能
                }
                break;
            case CODE_RESULT_REQUEST:
                // uritempFile is set in cropRawPhoto before the crop starts, so this decodes
                // whatever crop wrote to small.jpg; a cancelled crop leaves an earlier file there.
                if (resultCode == RESULT_OK && uritempFile != null) {
                    try (InputStream in = getApplicationContext().getContentResolver().openInputStream(uritempFile)) {
                        icon = BitmapFactory.decodeStream(in);
                        saveIconImg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CODE_SELECT_CC://选择抄送范围
                if (intent != null) {
                    // The whole copy-to list is replaced by the returned one. An empty list clears
                    // the label back to its hint.
                    selectList = (List<CommunicationEntity>) intent.getSerializableExtra("data");
                    if (!ListUtils.isEmpty(selectList)) {
                        tvAskLeaveCc.setText("抄送范围:" + selectList.size() + "位同事");
                    } else {
                        tvAskLeaveCc.setText("");
                    }
                }
                break;
            case CODE_SELECT_APPROVER://选择审批人
                if (intent != null) {
                    // One approver arrives per pick and is inserted just before the placeholder.
                    // For example, [A, placeholder] becomes [A, B, placeholder].
                    CommunicationEntity communicationEntity = (CommunicationEntity) intent.getSerializableExtra("data");
                    if (communicationEntity != null) {
                        if (!ListUtils.isEmpty(approverList)) {
                            approverList.add(approverList.size() - 1, communicationEntity);
                        }
                        approverPersonAdapter.setData(approverList);
                        approverPersonAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case CODE_TIME:
                if (intent != null) {
                    // Both entity and id are taken from the result. A null entity leaves the
                    // labels as they were but blocks submitting again.
                    entity = (AskLeaveEntity) intent.getSerializableExtra("entity");
                    id = intent.getStringExtra("id");
                    if (entity != null) {
                        if (!StringUtil.isEmpty(id) && "2".equals(id)) {
                            tvAskLeaveTimeTitle.setText("借款申请");
                            tvAskLeaveTime.setText("借款" + entity.jk_money + "元");
                        } else {
                            tvAskLeaveTimeTitle.setText("请假申请");
                            tvAskLeaveTime.setText(entity.qj_name + "，共申请：" + entity.qj_hour + "小时");
                        }
                    }
                }
                break;
        }
        // The superclass receives every result after this class has handled it.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Together these ask the crop for a 480x480 square, matching the 1:1 aspect ratio.
     */
    private static int output_X = 480;
    private static int output_Y = 480;

    public void cropRawPhoto(Uri uri) {
        // The result of this crop intent comes back under CODE_RESULT_REQUEST.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // Each crop overwrites the same small.jpg at the root of external storage.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    @Override
    protected void processMessage(Message msg) {
        super.processMessage(msg);
        // arg1 is 0 for a saved path carried in obj and 1 for a failure; saveIconImg sends both.
        switch (msg.arg1) {
            case 0://图片已保存，加入列表
                String path = msg.obj.toString();
                if (!ListUtils.isEmpty(askLeaveList)) {
                    // Inserting at size - 1 keeps the "no_image" placeholder last.
                    askLeaveList.add(askLeaveList.size() - 1, path);
                }
                askLeaveAdapter.setData(askLeaveList);
                askLeaveAdapter.notifyDataSetChanged();
                break;
            case 1://图片保存失败
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void saveIconImg() {
        // Compression and file writing run off the UI thread. The result path returns to the UI
        // thread through mHandler with arg1 = 0, a failure with arg1 = 1.
        AsyncExecuter.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name comes from MyDate.getDateEN(); a file already at that path is
                    // deleted and then rewritten.
                    String path = CacheImgUtil.PATH_CACHE + File.separator + MyDate.getDateEN() + ".jpeg";
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    int option = 100;
                    // Lowers quality by 10 on each pass until the JPEG is at most 100 KB after
                    // integer division. For example, 180 KB at quality 100 is retried at 90, then
                    // 80, and so on, stopping at the first quality whose output is under 101 KB.
                    while ((baos.toByteArray().length / 1024) > 100) {
                        baos.reset();
                        option -= 10;
                        icon.compress(Bitmap.CompressFormat.JPEG, option, baos);
                    }
                    ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
                    FileOutputStream fos = new FileOutputStream(path);
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    is.close();
                    // The decoded bitmap is released once its bytes are on disk.
                    icon.recycle();
                    icon = null;
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = 0;
                    msg.obj = path;
                    msg.sendToTarget();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // obtainMessage(0, 1, 0) sets arg1 to 1, so processMessage takes its failure
                    // branch.
                    mHandler.obtainMessage(0, 1, 0).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(0, 1, 0).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (deleteImgDialog != null) {
            deleteImgDialog.dismiss();
            deleteImgDialog = null;
        }
        if (deleteApproverDialog != null) {
            deleteApproverDialog.dismiss();
            deleteApproverDialog = null;
        }
        if (ccDialog != null) {
            ccDialog.dismiss();
            ccDialog = null;
        }
        if (approverDialog != null) {
            approverDialog.dismiss();
            approverDialog = null;
        }
        super.onDestroy();
    }
}
