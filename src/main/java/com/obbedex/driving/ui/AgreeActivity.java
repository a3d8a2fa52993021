package com.obbedex.driving.ui;

import com.obbedex.driving.bean.AboutUsBean;

/**
 * 用户协议与隐私政策: the agreement from getSysInfo. Opened before login too (LauncherActivity's
 * first-start dialog).
 */
public class AgreeActivity extends AboutActivity {

    @Override
    protected String getTitleText() {
        return "用户协议与隐私政策";
    }

    @Override
    protected String pickText(AboutUsBean.DataObject data) {
        return data.getAgreement();
    }
}
