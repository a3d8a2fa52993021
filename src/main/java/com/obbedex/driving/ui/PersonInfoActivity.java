/*
 * Shows and edits the user's avatar and name. On start it fetches the profile by the stored user
 * id, saves the image and name into app properties and shows them from there. Tapping the avatar
 * row takes a photo through the base picture activity, and the resulting file is uploaded. The
 * first URL the upload returns is sent in an info update, and only after that update succeeds is
 * the stored image replaced and the view refreshed. Tapping the name row opens the name editor.
 */
package com.obbedex.driving.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BasePicActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.bean.FileBean;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.CircleImageView;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;

import java.io.File;

public class PersonInfoActivity extends BasePicActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    private FileBean fileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("编辑资料").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        getUserInfo();
    }
    private void getUserInfo(){
        ac.api.getUserInfo(ac.getProperty("id"),this);
    }
    @Override
    public void onApiSuccess(Result obj, String action) {
        super.onApiSuccess(obj, action);
        if("getUserInfo".equals(action)){
            UserBean bean = (UserBean) obj;
            ac.setProperty("img",bean.getData().getImg());
            ac.setProperty("name",bean.getData().getName());
            refreshInfo();
        }else if("uploadFile".equals(action)){
            // fileBean is kept as a field because the later updateInfo callback reads the same URL
            // from it; the first entry of the returned data is taken as the uploaded file.
            fileBean = (FileBean) obj;
            KLog.i("###上传文件返回="+fileBean.getData().get(0).getUrl());
            BaseRequestBean bean = new BaseRequestBean();
            bean.setId(ac.getProperty("id"));
            bean.setImg(fileBean.getData().get(0).getUrl());
            ac.api.updateInfo(bean,this);
        }else if("updateInfo".equals(action)){
            UIHelper.showToast("修改成功");
            ac.setProperty("img",fileBean.getData().get(0).getUrl());
            refreshInfo();
        }
    }
    @Override
    public void onApiFailure(String action, String code, String cause) {
        super.onApiFailure(action, code, cause);
        // Failures from any of the three calls go to the shared error-code handler, together with
        // the action that failed.
        ac.handleErrorCode(_activity,action,code);
    }
    private void refreshInfo(){
        // Reads from the stored properties rather than from a response, so it shows whatever was
        // saved last.
        ac.setImage(iv_head,ac.getProperty("img"));
        tv_name.setText(ac.getProperty("name"));
    }
    @OnClick({R.id.ll_head,R.id.ll_name})
    public void click(View view){
        switch (view.getId()){
            case R.id.ll_head:
                takePhoto();
                break;
            case R.id.ll_name:
                UIHelper.jump(_activity, EditNameActivity.class);
                break;
        }
    }

    @Override
    public void outputBitmap(Bitmap bitmap, String fileUrl) {
        super.outputBitmap(bitmap, fileUrl);
        File file=new File(fileUrl);
        ac.api.uploadFile(file,this);
    }
}
