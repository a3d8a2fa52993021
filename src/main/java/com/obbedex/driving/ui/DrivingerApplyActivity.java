/*
 * Collects the first half of a driver application, covering name, ID number, native place, both ID
 * card photos and an emergency contact, then passes it on to DrivingerApplyDrivingActivity. The
 * "type" value from _Bundle picks the mode. With "1", the screen shows an existing ApplyDriverBean
 * read-only. With any other value it is an entry form. Tapping a card image sets uploadType and
 * starts takePhoto. The photo path comes back through outputBitmap, which uploads the file.
 * onApiSuccess then stores the returned URL in the field that uploadType names. Next checks these
 * URLs along with the text fields.
 */
package com.obbedex.driving.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BasePicActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.ApplyDriverBean;
import com.obbedex.driving.bean.FileBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;

import java.io.File;

public class DrivingerApplyActivity extends BasePicActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.et_name1)
    EditText et_name1;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_card1)
    ImageView iv_card1;
    @BindView(R.id.iv_card2)
    ImageView iv_card2;
    @BindView(R.id.et_jg)
    EditText et_jg;
    /**
     * Compared only against "1". Any other value, including the empty default, gives entry mode.
     */
    private String type = "";
    /**
     * Assigned only in mode "1", so initView and the mode-"1" branch of click are the only
     * readers.
     */
    private ApplyDriverBean bean;
    private FileBean fileBean;
    /**
     * 1 means the front of the ID card and 2 means the back. It is read when the upload response
     * arrives, not when the photo is taken, so the last image tapped decides where the returned
     * URL goes.
     */
    private int uploadType = 1;
    /**
     * These stay "" until an upload succeeds. click treats an empty value as a missing photo.
     */
    private String idCardFront = "";
    private String idCardBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivinger_apply);
        ButterKnife.bind(this);
        // Calling equals on this value below means "type" must be present in _Bundle.
        type = _Bundle.getString("type");
        if (type.equals("1")) {
            topbar.recovery().setTitle("进度查询").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
            // In this mode "obj" is expected to hold a whole ApplyDriverBean, not the DataObject
            // that entry mode sends.
            bean = (ApplyDriverBean) _Bundle.getSerializable("obj");
            initView();
        } else {
            topbar.recovery().setTitle("填写个人信息").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        }

    }

    /**
     * TYPE_NULL stops the edit texts from taking keyboard input, and the disabled images no longer
     * fire click. Together they make the form display-only before it is filled from
     * bean.getData().
     */
    private void initView() {
        et_name.setInputType(InputType.TYPE_NULL);
        et_card.setInputType(InputType.TYPE_NULL);
        et_jg.setInputType(InputType.TYPE_NULL);
        et_name1.setInputType(InputType.TYPE_NULL);
        et_phone.setInputType(InputType.TYPE_NULL);
        iv_card1.setEnabled(false);
        iv_card2.setEnabled(false);
        et_name.setText(bean.getData().getName());
        et_card.setText(bean.getData().getIdCard());
        et_jg.setText(bean.getData().getNativePlace());
        ac.setImage(iv_card1, bean.getData().getIdCardFront());
        ac.setImage(iv_card2, bean.getData().getIdCardBack());
        et_name1.setText(bean.getData().getContactsName());
        et_phone.setText(bean.getData().getContactsPhone());
    }

    /**
     * The shown handler is shared by the next button and both card images, and the view id selects
     * the branch.
     */
    @OnClick({R.id.tv_next, R.id.iv_card1, R.id.iv_card2})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_card1:
                // uploadType is set before takePhoto so the later upload callback knows which side
                // the photo belongs to.
                uploadType = 1;
                takePhoto();
                break;
            case R.id.iv_card2:
                uploadType = 2;
                takePhoto();
                break;
            case R.id.tv_next:
                // Read-only mode skips validation and forwards the loaded bean unchanged, keeping
                // the same type so the next screen also opens read-only.
                if (type.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", bean);
                    bundle.putString("type", type);
                    UIHelper.jump(_activity, DrivingerApplyDrivingActivity.class, bundle);
                    return;
                }
                // The checks run in form order, and the first empty one shows a toast and returns
                // without forwarding. For example, with a name filled in but a blank ID number,
                // only the ID number toast appears.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    UIHelper.showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_card.getText().toString().trim())) {
                    UIHelper.showToast("请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(et_jg.getText().toString().trim())) {
                    UIHelper.showToast("请输入籍贯");
                    return;
                }
                // Photos are checked through their uploaded URLs, so a photo whose upload has not
                // yet returned counts as missing.
                if (TextUtils.isEmpty(idCardFront)) {
                    UIHelper.showToast("请上传身份证正面");
                    return;
                }
                if (TextUtils.isEmpty(idCardBack)) {
                    UIHelper.showToast("请上传身份证反面");
                    return;
                }
                if (TextUtils.isEmpty(et_name1.getText().toString().trim())) {
                    UIHelper.showToast("请输入紧急联系人");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    UIHelper.showToast("请输入紧急联系人电话");
                    return;
                }
                // User id and phone come from ac.getProperty, not from the form. The contact phone
                // is the value that was typed in.
                ApplyDriverBean.DataObject applyBean = new ApplyDriverBean.DataObject();
                applyBean.setUserId(ac.getProperty("id"));
                applyBean.setName(et_name.getText().toString().trim());
                applyBean.setPhone(ac.getProperty("phone"));
                applyBean.setIdCard(et_card.getText().toString().trim());
                applyBean.setNativePlace(et_jg.getText().toString().trim());
                applyBean.setIdCardFront(idCardFront);
                applyBean.setIdCardBack(idCardBack);
                applyBean.setContactsName(et_name1.getText().toString().trim());
                applyBean.setContactsPhone(et_phone.getText().toString().trim());
                Bundle bundle = new Bundle();
                // The next screen receives this partly filled DataObject and adds the licence
                // fields before submitting it.
                bundle.putSerializable("obj", applyBean);
                bundle.putString("type", type);
                UIHelper.jump(_activity, DrivingerApplyDrivingActivity.class, bundle);
                break;
        }
    }

    @Override
    public void outputBitmap(Bitmap bmp, String path) {
        super.outputBitmap(bmp, path);
        showWaitDialog("上传中，请稍等", false);
        File file = new File(path);
        ac.api.uploadFile(file, this);
    }

    @Override
    public void onApiSuccess(Result result, String requestCode) {
        super.onApiSuccess(result, requestCode);
        if ("uploadFile".equals(requestCode)) {
            // Only the first entry of the returned data list is used. Its URL both sets the
            // preview image and becomes the value submitted later.
            fileBean = (FileBean) result;
            KLog.i("###上传文件返回=" + fileBean.getData().get(0).getUrl());
            if (uploadType == 1) {
                ac.setImage(iv_card1, fileBean.getData().get(0).getUrl());
                idCardFront = fileBean.getData().get(0).getUrl();
            } else if (uploadType == 2) {
                ac.setImage(iv_card2, fileBean.getData().get(0).getUrl());
                idCardBack = fileBean.getData().get(0).getUrl();
            }
        }
    }

    @Override
    public void onApiFailure(String requestCode, String errorCode, String message) {
        super.onApiFailure(requestCode, errorCode, message);
        ac.handleErrorCode(_activity, requestCode, errorCode);
    }
}
