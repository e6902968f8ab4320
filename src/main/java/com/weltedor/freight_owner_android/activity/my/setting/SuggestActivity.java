/*
 * Feedback screen. The submit button checks that the text field isn't empty, then sends the text
 * together with the stored shipper id to the server. A code of 0 in the reply closes the screen,
 * and for every reply that parses, the server's message is shown as a toast.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

public class SuggestActivity extends BaseActivity {

    @BindView(R.id.et_suggest)
    EditText etSuggest;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.jianyi_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jianyi_back:
                finish();
                break;
            case R.id.bt_submit:
                // Only a completely empty string is rejected; text made only of spaces passes and
                // is sent.
                if (TextUtils.isEmpty(etSuggest.getText().toString())) {
                    ToastUtil.showToast(SuggestActivity.this, "建议内容不能为空");
                    return;
                }
                addProposal();
                break;
        }
    }

    private void addProposal() {


        HttpParams params = new HttpParams();
        // Read from preferences at submit time; after the settings logout this key holds an empty
        // string.
        params.put("shipperId", RxSPTool.getString(SuggestActivity.this, "shipperid"));
        params.put("proposalContent", etSuggest.getText().toString());

        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/proposal/addProposal", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // finish() only marks the screen to close, so the toast below still shows, and
                    // it shows for failure codes too.
                    if (jsonObject.getInt("code") == 0) {
                        finish();
                    }
                    ToastUtil.showToast(SuggestActivity.this, jsonObject.getString("message") + "");

                } catch (Exception ex) {
                    // Malformed JSON, or a missing code or message key, ends up here and shows the
                    // user nothing.
                    ex.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(SuggestActivity.this, SuggestActivity.this.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed only here, so both the success and the error path rely
                // on this callback.
                progressDialog.dismiss();
            }
        });


    }
}
