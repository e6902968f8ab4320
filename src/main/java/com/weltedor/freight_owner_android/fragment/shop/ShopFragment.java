package com.weltedor.freight_owner_android.fragment.shop;

import com.weltedor.freight_owner_android.fragment.garage.GarageFragment;

/**
 * 首页第三个标签：车源（车源/熟车），即车库界面
 */
public class ShopFragment extends GarageFragment {

}
