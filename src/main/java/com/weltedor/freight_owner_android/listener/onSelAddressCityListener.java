package com.weltedor.freight_owner_android.listener;

import com.weltedor.freight_owner_android.bean.SelAddressBean;

/**
 * 选择省市区监听
 */

public interface onSelAddressCityListener {

    /**
     * Called with the chosen province, city and district.
     */
    void onClickListener(SelAddressBean selAddressBean);
}
