/*
 * List item template that inflates the item_address_lsit layout and does nothing else. setBean
 * ignores both the object and the position, so every row shows the layout exactly as inflated.
 */
package com.obbedex.driving.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseTpl;

public class AddressListTpl extends BaseTpl {


    public AddressListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressListTpl(Context context) {
        super(context);
    }

    public AddressListTpl(Context context, int defStyle) {
        super(context, defStyle);
    }


    @Override
    public void setBean(Object object, final int position) {

    }




    @Override
    protected int getLayoutId() {
        return R.layout.item_address_lsit;
    }


}
