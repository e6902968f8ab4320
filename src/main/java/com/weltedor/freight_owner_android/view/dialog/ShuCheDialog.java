/*
 * Shows a confirmation dialog for one CheYuanBean and, on confirm, sends the stored shipper id
 * with the bean's driver id to the server. onCreate must bind views before it fills the prompt
 * from the bean's driver name and plate number. Confirm calls addShuChe, while cancel only
 * dismisses. On response code 0, addShuChe shows a success toast, posts a MessageEvent on the
 * default EventBus and closes the dialog; any other code shows the server's message.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.CheYuanBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.MessageEvent;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShuCheDialog extends AppCompatDialog {
    private Activity context;
    private CheYuanBean cheYuanBean;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public ShuCheDialog(Activity context, CheYuanBean cheYuanBean) {
        super(context);
        this.context = context;
        this.cheYuanBean = cheYuanBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shuche);
        // Binding must come before the setText below, because tvContent stays null until then.
        ButterKnife.bind(this);
        tvContent.setText("确定将"+cheYuanBean.getDriverName()+" "+cheYuanBean.getCarPlateNumber()+"添加到熟车吗？");
    }

    @OnClick({R.id.stv_confirm, R.id.stv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_confirm:
                // The dialog stays open while the request runs and is dismissed only in the
                // success branch, so a rejected add leaves it showing.
                addShuChe(cheYuanBean.getDriverId());
                break;
            case R.id.stv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void addShuChe(int driverId) {
        HttpParams params = new HttpParams();
        // The shipper id is read from preferences as a string under the key shipperid, while
        // driverId is sent as an int.
        params.put("shipperId", RxSPTool.getString(context, "shipperid"));
        params.put("driverId", driverId);
        //添加熟车
        OkGoUtils.normalRequest( "http://api.example:8182/fr-rest-hz/shipperDriver/addFamiliar",context, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Any nonzero code counts as failure, and its message is shown as-is; only
                    // code 0 counts as success.
                    if (code != 0) {
                        ToastUtil.showToast(context, "" + jsonObject.getString("message"));
                    } else {
                        ToastUtil.showToast(context, "添加成功");
                        // Subscribers on the default EventBus receive this MessageEvent after a
                        // successful add, before the dialog closes.
                        EventBus.getDefault().post(new MessageEvent("添加熟车"));
                        dismiss();
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks code or message. The failure is
                    // only logged, so no toast appears and the dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failures show a generic service-error string instead of any
                // server text.
                ToastUtil.showToast(context, context.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
