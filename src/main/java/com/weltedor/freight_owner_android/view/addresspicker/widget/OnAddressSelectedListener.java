/*
 * Declares a single callback that receives a Province, City, County and Street in one call, so one
 * call carries all four levels of a chosen address.
 */
package com.weltedor.freight_owner_android.view.addresspicker.widget;

import com.weltedor.freight_owner_android.view.addresspicker.bean.City;
import com.weltedor.freight_owner_android.view.addresspicker.bean.County;
import com.weltedor.freight_owner_android.view.addresspicker.bean.Province;
import com.weltedor.freight_owner_android.view.addresspicker.bean.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
