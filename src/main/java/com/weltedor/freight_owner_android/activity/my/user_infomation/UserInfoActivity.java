/*
 * Shows the shipper's profile and leads to its sub-screens. On every resume it requests the
 * profile with the stored shipper id and fills the avatar, name, phone, verification label and
 * company label. It also writes the verification state and company binding values back to shared
 * preferences. It copies phone, card number and name into a bundle shared by the phone,
 * verification and company screens. The status field filled by the load decides what the
 * verification row opens, while the company row decides from the company label's text.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.ShimingRenZhengActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.UserInfoBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

/***
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.sdv_user_avatar)
    ImageView sdvUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_enterprise)
    TextView tventerprise;
    @BindView(R.id.tv_status_shiming)
    TextView tvstatusShiming;
    @BindView(R.id.tv_status_company)
    TextView tvstatusCompany;
    @BindView(R.id.rl_shimingrenzheng)
    LinearLayout llShiming;
    /**
     * Shared extras filled on each successful load and passed to the phone, verification-info and
     * company screens; the avatar row builds its own bundle instead.
     */
    Bundle bundle = new Bundle();
    /***
     * 头像地址
     */
    private String path = "";
    /**
     * 实名认证的状态
     */
    private int status = 0;

    @Override
    public int getLayoutContentId() {
        return R.layout.old_activity_user_info;
    }

    @Override
    public void initView() {
        // Marks the verification row unclickable; only a successful profile load sets it clickable
        // again.
        llShiming.setClickable(false);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the labels and stored values after returning from
        // the phone, verification or company screens.
        GetMeinfo();
    }

    private void GetMeinfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperId", RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://api.freight.example:8182/fr-rest-hz/shipper/myInfo", UserInfoActivity.this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    UserInfoBean baseBean = GsonUtils.getGson().fromJson(response.body(), UserInfoBean.class);
                    // Success here is an int code of 0; any other code makes the verification row
                    // unclickable again and shows the server message.
                    if (baseBean.getCode() == 0) {
                        llShiming.setClickable(true);
                        String serverAddress = baseBean.getServerAddress();//图片地址
                        String shipperName = baseBean.getShipperName();//用户名
                        String shipperCardNumber = baseBean.getShipperCardNumber();//身份证号
                        String shipperPhone = baseBean.getShipperPhone();//手机号
                        String shipperPhoto = baseBean.getShipperPhoto();//头像地址
                        status = baseBean.getShipperCardAudit();//认证状态
                        // The audit state is also stored as a string under shipperCardAudit.
                        RxSPTool.putString(getApplicationContext(), "shipperCardAudit", String.valueOf(baseBean.getShipperCardAudit()));
                        // Plain concatenation with no separator added, e.g. address "a/" and photo
                        // "p.jpg" give "a/p.jpg".
                        path = serverAddress + shipperPhoto;
                        GlideUtils.getInstance().LoadContextCircleBitmap(UserInfoActivity.this, path, sdvUserAvatar);
                        tvUserName.setText(shipperName);
                        tvUserPhone.setText(shipperPhone);
                        //传值
                        bundle.putString("shipperPhone", shipperPhone);
                        bundle.putString("shipperCardNumber", shipperCardNumber);
                        bundle.putString("shipperName", shipperName);
                        // The three-way split of the label matches the one used when the
                        // verification row is clicked.
                        if (status == 0) {
                            tvstatusShiming.setText("未认证");
                        } else {
                            if (baseBean.getShipperCardAudit() == 3) {
                                tvstatusShiming.setText("已认证");
                            } else {
                                tvstatusShiming.setText("认证中");
                            }
                        }
                        // Read before the list is examined because the multi-company branch
                        // matches against the previously stored selection.
                        String companyId = "" + RxSPTool.getString(UserInfoActivity.this, "companyId");
                        // A null or empty list falls to the else branch, which labels the company
                        // as not bound and clears bangdingState, canPay and isTwo.
                        if (baseBean.getCompanyList() != null && baseBean.getCompanyList().size() > 0) {
                            // With exactly one company it is taken as the binding: its id, payment
                            // flags and name overwrite the stored values.
                            if (1 == baseBean.getCompanyList().size()) {//存在单个公司
                                tvstatusCompany.setText("已绑定");
                                tventerprise.setText("" + baseBean.getCompanyList().get(0).getCompanyName());
                                RxSPTool.putString(UserInfoActivity.this, "bangdingState", "1");//已绑定公司
                                RxSPTool.putString(UserInfoActivity.this, "companyId", "" + baseBean.getCompanyList().get(0).getCompanyId());//已绑定公司
                                RxSPTool.putString(UserInfoActivity.this, "canPay", "" + baseBean.getCompanyList().get(0).getMobilePayment());//是否可以支付
                                RxSPTool.putString(UserInfoActivity.this, "isTwo", "" + baseBean.getCompanyList().get(0).getTwoPayment()); //双向
                                RxSPTool.putString(UserInfoActivity.this, "companyName", "" + baseBean.getCompanyList().get(0).getCompanyName());//已绑定公司
                            } else {//多个公司
                                // Scans for the stored company id. For stored id 7 and list ids
                                // [5, 7], index 0 clears bangdingState, canPay and isTwo, then
                                // index 1 matches, writes bangdingState 1 and that company's
                                // flags, and stops. With no match every pass clears the values and
                                // the company label keeps its previous text.
                                for (int i = 0; i < baseBean.getCompanyList().size(); i++) {
                                    if (companyId.equals("" + baseBean.getCompanyList().get(i).getCompanyId())) {
                                        tvstatusCompany.setText("已绑定");//有多个公司，判断其中有一个是选中
                                        RxSPTool.putString(UserInfoActivity.this, "bangdingState", "1");//已绑定公司
                                        RxSPTool.putString(UserInfoActivity.this, "canPay", "" + baseBean.getCompanyList().get(i).getMobilePayment());//是否可以支付
                                        RxSPTool.putString(UserInfoActivity.this, "isTwo", "" + baseBean.getCompanyList().get(i).getTwoPayment()); //双向
                                        // The name shown is read from preferences rather than from
                                        // the matched entry, and the stored companyId is left
                                        // unchanged in this branch.
                                        tventerprise.setText("" + RxSPTool.getString(UserInfoActivity.this, "companyName"));
                                        break;
                                    } else {
                                        //存在多个公司，但是都不是选中的
                                        RxSPTool.putString(UserInfoActivity.this, "bangdingState", "");//未绑定公司
                                        RxSPTool.putString(UserInfoActivity.this, "canPay", "");//是否可以支付
                                        RxSPTool.putString(UserInfoActivity.this, "isTwo", ""); //双向
                                    }
                                }
                            }
                        } else {
                            //未绑定公司
                            tvstatusCompany.setText("未绑定");
                            RxSPTool.putString(UserInfoActivity.this, "bangdingState", "");//未绑定公司
                            RxSPTool.putString(UserInfoActivity.this, "canPay", "");//是否可以支付
                            RxSPTool.putString(UserInfoActivity.this, "isTwo", "");
                        }
                    } else {
                        llShiming.setClickable(false);
                        ToastUtil.showToast(UserInfoActivity.this, "" + baseBean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request leaves the verification row unclickable, the same as a non-zero
                // code.
                llShiming.setClickable(false);
                ToastUtil.showToast(UserInfoActivity.this, "网络异常,请稍后再试");

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }



        });

    }

    /**
     * Each row is handled by id; the phone, verification-info and company screens receive the
     * shared bundle.
     */
    @OnClick({R.id.iv_back, R.id.rl_tou, R.id.rl_phone_number, R.id.rl_shimingrenzheng, R.id.rl_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_tou: {
                // This block-local bundle hides the field, so the avatar screen receives only
                // head_path, which is empty if no load has succeeded yet.
                Bundle bundle = new Bundle();
                bundle.putString("head_path", path);
                openActivity(UserAvatarActivity.class, bundle);
                break;
            }
            case R.id.rl_phone_number:
                openActivity(UserPhoneNumberActivity.class, bundle);
                break;
            case R.id.rl_shimingrenzheng:
                //需要判断实名认证的状态，查看其中信息
                if (3 == status) {
                    openActivity(AuthenticationInfoActivity.class, bundle);
                } else if (status == 0) {
                    openActivity(ShimingRenZhengActivity.class);
                } else {
                    //非3也非0，认证中
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("实名认证审核");
                    builder.setMessage("您已提交审核信息，可拨打客服电话咨询详情或重新提交信息审核");
                    builder.setPositiveButton("重新提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转实名认证页面
                            openActivity(ShimingRenZhengActivity.class);
                        }
                    });
                    // The wait button's handler is empty, so that choice only closes the dialog.
                    builder.setNegativeButton("耐心等待", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
                break;
            case R.id.rl_company:
                //需要判断绑定公司，如果绑定过了，需要查看其中的公司信息
                if ("未绑定".equals(tvstatusCompany.getText().toString().trim())) {
                    ToastUtil.showToast(UserInfoActivity.this, "请让公司绑定您");
                } else {
                    openActivity(CompanyInfoActivity.class, bundle);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with result code 101 and non-null data is handled, and the
        // returned URI is shown directly. Since onActivityResult runs before onResume, the profile
        // reload that follows starts loading the server avatar into the same view.
        if (requestCode == 1002 && data != null && resultCode == 101) {
            Uri uri = data.getData(); // 得到uri
            sdvUserAvatar.setImageURI(uri);
        }

    }


}
