/*
 * Takes a passenger's name and phone for a ride booked on someone else's behalf, and hands them
 * back to the caller through setResult before finishing. Nothing is sent to the server here.
 */
package com.obbedex.driving.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 * 代叫: the passenger's name and phone, returned to MainActivity (request 501) as the extras
 * friendName and friendPhone.
 */
public class FriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        final EditText et_friend_name = findViewById(R.id.et_friend_name);
        final EditText et_friend_phone = findViewById(R.id.et_friend_phone);
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle("代叫")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // Both fields must be non-blank after trimming; the phone gets no further check.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String name = et_friend_name.getText().toString().trim();
            String phone = et_friend_phone.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                UIHelper.showToast("请输入乘车人姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                UIHelper.showToast("请输入乘车人手机号");
                return;
            }
            // RESULT_OK is set only on this path. Leaving with the back button sets no result, so
            // the caller gets RESULT_CANCELED and no extras.
            setResult(RESULT_OK, new Intent().putExtra("friendName", name).putExtra("friendPhone", phone));
            finish();
        });
    }
}
