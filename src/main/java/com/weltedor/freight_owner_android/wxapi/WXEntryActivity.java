package com.weltedor.freight_owner_android.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

//不能更改包名和路径  微信的回调
public class WXEntryActivity extends AbsWXCallbackActivity {
}
