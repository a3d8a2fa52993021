/*
 * Shows the user's personal QR code together with their avatar and name, and offers a share action
 * from the top bar. The code encodes a link carrying the user's stored "code" property, drawn at
 * 500 pixels with the app icon as a logo. Sharing opens a ShareDialog whose text includes the same
 * invite code; the OnShareListener callbacks here do nothing.
 */
package com.obbedex.driving.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.utils.ImageUtils;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.CircleImageView;
import com.obbedex.driving.widget.ShareDialog;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.zxing.QRCode;

public class QrCodeActivity extends BaseActivity implements ShareDialog.OnShareListener {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);

        topbar.recovery()
                .setTitle("个人二维码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("分享", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShare();
            }
        });


        // Any failure while building the code is only printed, and the ImageView is left empty.
        try {
             String url = "https://app.driving-service.example/wx?pid="+ ac.getProperty("code");

            Bitmap bmp = QRCode.createQRCodeWithLogo5(url, 500, ImageUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_app)));
            iv_qrcode.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ac.setImage(iv_head, ac.getProperty("img"));
        tv_name.setText(ac.getProperty("name"));
        // Set up during onCreate, before any tap on share can open the dialog.
        ac.initShare();
    }

    private void onShare() {
        // Final so that the anonymous listener can dismiss this same dialog.
        final ShareDialog dialog = new ShareDialog(_activity);
        dialog.show("http://driving-service.example/down/#", "安行代驾", "代驾找安行，服务好更省钱！，我的邀请码：" + ac.getProperty("code"), "");
        dialog.setClicklistener(new ShareDialog.shareinterface() {
            @Override
            public void cinfirm() {
                dialog.dismiss();

            }

        });
    }

    /**
     * These four callbacks are empty, so picking a channel here triggers no further action.
     */
    @Override
    public void onShareWecat() {

    }

    @Override
    public void onShareFriend() {

    }

    @Override
    public void onShareSina() {

    }

    @Override
    public void onShareQQ() {

    }
}
