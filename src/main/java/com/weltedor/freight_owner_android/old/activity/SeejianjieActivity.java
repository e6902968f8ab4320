/*
 * Shows a profile screen for a shipper, driver or fleet captain, chosen by the "flag" intent
 * extra, with the optional "jianjieId" extra naming whose profile to load. initView binds the
 * views, then starts getJianjie and, unless the flag is "captain", getHaoping. Both methods post
 * HttpParams through OkGoUtils.normalRequest and fill the views from their callbacks. A successful
 * getJianjie response also stores the contact number in the phone field, which the call button
 * reads later. The flag is read once and then steers the URL, the parameters and which response
 * fields are displayed.
 */
package com.weltedor.freight_owner_android.old.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.base.BaseActivity;
import com.weltedor.freight_owner_android.old.bean.SeeJianjieBean;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.utils.FormatTime;
import com.weltedor.freight_owner_android.old.utils.GsonUtils;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.bean.EvaluateCountDataBean;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 查看简介
 */
public class SeejianjieActivity extends BaseActivity {
    private ImageView imgvBackJianjie, imgvHeadJianjie;
    private TextView tvNameJianjie, tvTimeJianjie, tvJiaoyiJianjie, tvHaopingJianjie, tvRenzhengJianjie, tvChapingJianjie, tvZhongpingJianjie;
    private TextView tvChepaiJj, tvContentJj;
    private Button btCallJianjie;
    /**
     * Selects the profile kind. initView overwrites this default with the extra, which may be
     * null; the constant-first equals checks below then match none of the named values.
     */
    private String flag = "";
    private String jianjieId = "";
    private LinearLayout llChepaiJianjie, llChaPing, llHaoPing;
    private TextView tvxinyu;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_seejianjie;
    }

    @Override
    public void initView() {
        flag = getIntent().getStringExtra("flag");
        // The null check keeps the "" default, so the id later put into the request parameters is
        // never null.
        if (getIntent().getStringExtra("jianjieId") != null) {
            jianjieId = "" + getIntent().getStringExtra("jianjieId");
        }
        imgvBackJianjie = findViewById(R.id.imgv_back_jj);
        imgvHeadJianjie = findViewById(R.id.imgv_head_jianjie);
        tvNameJianjie = findViewById(R.id.tv_name_jianjie);
        tvTimeJianjie = findViewById(R.id.tv_time_jianjie);
        llChepaiJianjie = findViewById(R.id.ll_chepai_jianjie);
        tvChepaiJj = findViewById(R.id.tv_chepai_jj);
        tvContentJj = findViewById(R.id.tv_content_jj);
        tvJiaoyiJianjie = findViewById(R.id.tv_jiaoyi_jianjie);
        tvHaopingJianjie = findViewById(R.id.tv_haoping_jianjie);
        tvRenzhengJianjie = findViewById(R.id.tv_renzheng_jianjie);
        tvChapingJianjie = findViewById(R.id.tv_chaping_jianjie);
        btCallJianjie = findViewById(R.id.bt_call_jianjie);
        tvZhongpingJianjie = findViewById(R.id.tv_zhongping_jianjie);
        llChaPing = findViewById(R.id.ll_chaping);
        llHaoPing = findViewById(R.id.ll_haoping);
        tvxinyu = findViewById(R.id.tv_xinyu);
        // The profile request goes first, and it sets the call button's text and visibility before
        // either response arrives. Evaluation counts are skipped for captains because their
        // profile response hides the rows those counts would fill.
        getJianjie();//获取简介
        if (!"captain".equals(flag)) {
            getHaoping();//获取好评信息
        }
        btCallJianjie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // phone is filled only by a successful getJianjie response, so a tap before that
                // response, or after a failed one, shows this toast instead.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(1, "号码不能为空！");
                } else {
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number already filled in; the user
                    // still places the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
        imgvBackJianjie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Loads evaluation counts for the profile. For "self" it sends the id stored under "companyId"
     * with evaluateType 2; for every other flag it sends jianjieId with evaluateType 1.
     */
    private void getHaoping() {
        HttpParams params = new HttpParams();
        if ("self".equals(flag)) {
            params.put("evaluateAccusedId", RxSPTool.getString(this, "companyId"));
            params.put("evaluateType", "2");
        } else {
            params.put("evaluateAccusedId", jianjieId);
            params.put("evaluateType", "1");
        }
        OkGoUtils.normalRequest("http://203.0.113.10:8182/fr-rest-hz/orderEvaluate/getEvaluateCount", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A malformed body or a missing data object throws here and is caught below,
                    // leaving the count views unchanged.
                    EvaluateCountDataBean evaluateCountDataBean = new Gson().fromJson(response.body(), EvaluateCountDataBean.class);
                    if (evaluateCountDataBean.getCode() == 0) {
                        // The total is summed locally from hp, zp and cp; for example 8 + 1 + 1
                        // shows "评价数  10". hpl comes from the server and only gets a % appended.
                        long l = evaluateCountDataBean.getData().getHp() + evaluateCountDataBean.getData().getZp() + evaluateCountDataBean.getData().getCp();
                        tvChapingJianjie.setText("差评数  " + evaluateCountDataBean.getData().getCp());
                        tvZhongpingJianjie.setText("中评数  " + evaluateCountDataBean.getData().getZp());
                        tvHaopingJianjie.setText("好评率  " + evaluateCountDataBean.getData().getHpl() + "%");
                        tvJiaoyiJianjie.setText("评价数  " + l);
                    } else {
                        // A non-zero code shows the server's message; the views keep their layout
                        // text.
                        ToastUtils.show(1, "" + evaluateCountDataBean.getMessage());
                    }

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.show(2, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Contact number for the dial button. getJianjie's success callback writes it, and the click
     * listener set in initView reads it.
     */
    private String phone = "";

    /**
     * Picks the endpoint and parameters from flag and sets up the call button before sending.
     * "self" hides the button and queries shipperInfo with the stored "shipperid". "captain" shows
     * the plate row and queries selectFleetInfo. Any other flag is queried as a driver. pageIndex
     * and limit are both 1 on the two paged endpoints.
     */
    private void getJianjie() {
        HttpParams params = new HttpParams();
        String url = "";
        if ("self".equals(flag)) {
            btCallJianjie.setVisibility(View.GONE);
            url = "http://203.0.113.10:8182/fr-rest-hz/orderEvaluate/shipperInfo";
            params.put("shipperId", "" + RxSPTool.getString(this, "shipperid"));
            params.put("pageIndex", "1");
            params.put("limit", "1");
        } else {
            btCallJianjie.setVisibility(View.VISIBLE);
            if ("captain".equals(flag)) {
                llChepaiJianjie.setVisibility(View.VISIBLE);
                btCallJianjie.setText("联系运力组织");
                url = "http://203.0.113.10:8182/fr-rest-hz/orderEvaluate/selectFleetInfo";
                params.put("captainId", jianjieId);
            } else {
                btCallJianjie.setText("联系司机");
                url = "http://203.0.113.10:8182/fr-rest-hz/orderEvaluate/driverInfo";
                params.put("driverId", jianjieId);
                params.put("pageIndex", "1");
                params.put("limit", "1");
            }
        }
        OkGoUtils.normalRequest(url, this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // The dialog from BaseActivity is shown here and dismissed in onFinish, so it
                // closes only if onFinish runs after both the success and the error paths.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The bean carries nested result fields used for self and driver, and
                    // top-level fields used for the remaining case.
                    SeeJianjieBean seeJianjieBean = GsonUtils.getGson().fromJson(response.body(), SeeJianjieBean.class);
                    if (seeJianjieBean.getCode() == 0) {
                        // The three evaluation views are made visible on every successful response
                        // first. Only the last branch below hides them again, so this step must
                        // stay ahead of the branching.
                        llChaPing.setVisibility(View.VISIBLE);
                        llHaoPing.setVisibility(View.VISIBLE);
                        tvxinyu.setVisibility(View.VISIBLE);
                        if ("self".equals(flag)) {
                            phone = "" + seeJianjieBean.getResult().getShipperPhone();
                            tvNameJianjie.setText("" + seeJianjieBean.getResult().getShipperName());
                            // The registration time is formatted by FormatTime and followed by
                            // "注册"; the driver and captain branches do the same with their own
                            // time fields.
                            tvTimeJianjie.setText(FormatTime.formatMillisJianjie(seeJianjieBean.getResult().getShipperTime()) + "注册");
                            // Only an audit value of exactly 3 gets green_ok with #0ba62c text.
                            // Every other value gets red_nook with #d81e06.
                            if (3 == seeJianjieBean.getResult().getShippercardAudit()) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.green_ok);
                                // / 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvRenzhengJianjie.setCompoundDrawables(drawable, null, null, null);
                                tvRenzhengJianjie.setTextColor(Color.parseColor("#0ba62c"));
                            } else {
                                Drawable drawable = getResources().getDrawable(R.mipmap.red_nook);
                                // / 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvRenzhengJianjie.setCompoundDrawables(drawable, null, null, null);
                                tvRenzhengJianjie.setTextColor(Color.parseColor("#d81e06"));
                            }
                        } else {
                            // Within the non-self path, "driver" reads nested result fields. Any
                            // other flag reads the bean's top-level name, phone and fleet fields.
                            if ("driver".equals(flag)) {
                                phone = "" + seeJianjieBean.getResult().getDriverPhone();
                                tvNameJianjie.setText("" + seeJianjieBean.getResult().getDriverName());
                                tvTimeJianjie.setText(FormatTime.formatMillisJianjie(seeJianjieBean.getResult().getDriverTime()) + "注册");
                                // The driver and captain checks compare against 2, while the
                                // shipper check above compares against 3.
                                if (2 == seeJianjieBean.getResult().getDriverrealnameAuth()) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.green_ok);
                                    // / 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvRenzhengJianjie.setCompoundDrawables(drawable, null, null, null);
                                    tvRenzhengJianjie.setTextColor(Color.parseColor("#0ba62c"));
                                } else {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.red_nook);
                                    // / 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvRenzhengJianjie.setCompoundDrawables(drawable, null, null, null);
                                    tvRenzhengJianjie.setTextColor(Color.parseColor("#d81e06"));
                                }
                            } else {
                                // The top-level phone becomes the number the "联系运力组织" button
                                // dials.
                                phone = "" + seeJianjieBean.getPhone();
                                tvNameJianjie.setText("" + seeJianjieBean.getName());
                                tvTimeJianjie.setText(FormatTime.formatMillisJianjie(seeJianjieBean.getCreatTime()) + "注册");
                                if (2 == seeJianjieBean.getCaptainRealnameAuth()) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.green_ok);
                                    // / 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvRenzhengJianjie.setCompoundDrawables(drawable, null, null, null);
                                    tvRenzhengJianjie.setTextColor(Color.parseColor("#0ba62c"));
                                } else {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.red_nook);
                                    // / 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvRenzhengJianjie.setCompoundDrawables(drawable, null, null, null);
                                    tvRenzhengJianjie.setTextColor(Color.parseColor("#d81e06"));
                                }
                                // This branch shows the fleet name and member count instead of
                                // evaluation figures, which matches initView skipping getHaoping
                                // when the flag is "captain".
                                llChaPing.setVisibility(View.GONE);
                                llHaoPing.setVisibility(View.GONE);
                                tvxinyu.setVisibility(View.GONE);
                                tvChepaiJj.setText("车队名称：" + seeJianjieBean.getFleetName());
                                tvContentJj.setText("车队人数：" + seeJianjieBean.getFleetNumber() + "人");
                            }
                        }
                    } else {
                        // A non-zero code only shows the server message. phone stays as it was, so
                        // the call button keeps showing its empty-number toast.
                        ToastUtils.show(1, "" + seeJianjieBean.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failed requests show the shared service error string; onFinish still follows and
                // closes the dialog.
                ToastUtils.show(2, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Dismissing here rather than in onSuccess also covers the error path and a parse
                // failure swallowed by the catch.
                progressDialog.dismiss();
            }
        });
    }
}
