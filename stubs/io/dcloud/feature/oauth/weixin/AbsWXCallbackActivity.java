// Stand-in for io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity (DCloud's WeChat callback activity): there is
// no WeChat client to answer, so the activity closes as soon as it is opened.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
