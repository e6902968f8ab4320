/*
 * Builds and checks the third step of a shipment form hosted by ShipmentsActivity. The step covers
 * deposit, maximum agree count, a hide rule, remarks and a ticket switch, plus an auto-settlement
 * section with settlement rules, rounding, load and unload fees and an optional road-loss rule.
 * initView binds the views and wires the watchers, option dialogs and switch listeners. initData
 * then fills the form from the goods record and attaches the auto switch listener only afterwards,
 * so prefilling opens no dialog. Both resume callbacks set section visibility from the activity's
 * mode, its handling type and the stored company bound state. The public checkInfo returns an
 * error message, or null on success, and copies the form into the activity's AddGoodsHelper.
 */
package com.weltedor.freight_owner_android.sourceofgoods.fragment.shipments;

import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.GetDicDataBean;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.GetDicRequest;
import com.weltedor.freight_owner_android.sourceofgoods.activity.ShipmentsActivity;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.GoodsRemarkSelectedAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SupplyOfGoodsDetailDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.helper.AddGoodsHelper;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.DefaultOptionDataBean;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.info_option_dialog.InfoOptionDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.watcher.NumberLimitTextWatcher;
import com.weltedor.tools.widget.flowlayout.TagFlowLayout;
import com.weltedor.tools.widget.view.DrawableTextView;
import com.weltedor.tools.widget.view.RegexEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShipmentsStepThreeFragment extends BaseFragment<ShipmentsActivity> {
    /**
     * May be null: initData then skips every prefill, but checkInfo still reads it when the
     * activity's mode is 1.
     */
    private final SupplyOfGoodsDetailDataBean.DataBean GOODS_DATA;
    private GoodsRemarkSelectedAdapter mGoodsRemarkSelectedAdapter;
    /**
     * Kept in a field so the mode-1 branch of the listener can detach itself and attach itself
     * again after the dialog.
     */
    private CompoundButton.OnCheckedChangeListener mIsAutoChangedListener;

    private SwitchCompat mSwIsAuto;
    private View mViLineIsAuto;
    private RegexEditText mEtDepositPrice;
    private ShapeLinearLayout mLlOtherInfoArea;
    private ConstraintLayout mClIsTicketArea;
    ShapeLinearLayout mLlIsAutoArea;
    private View mViLineIsTicket;
    private ConstraintLayout mClDriverRuleArea;
    private ConstraintLayout mClTicketRuleArea;
    private ShapeTextView mTvDriverRule;
    private ShapeTextView mTvTicketRule;
    private ConstraintLayout mClSmallChangeTypeArea;
    private ShapeTextView mTvSmallChangeType;
    private ConstraintLayout mClLoadExesArea;
    private ConstraintLayout mClUnloadExesArea;
    private RegexEditText mEtLoadExes;
    private RegexEditText mEtUnloadExes;
    private ConstraintLayout mClIsRoadLossRuleArea;
    private SwitchCompat mSwIsRoadLossRule;
    private SwitchCompat mSwRoadLossPercentRule;
    private ConstraintLayout mClAllowRangeTonArea;
    private ConstraintLayout mClAllowRiseTonArea;
    private ConstraintLayout mClRoadLossPercent;
    private RegexEditText mEtAllowRangeTon;
    private RegexEditText mEtAllowRiseTon;
    private ConstraintLayout mClDeductExesArea;
    private TextView mTvDeductExes;
    private RegexEditText mEtDeductExes;
    private RegexEditText mEtMaxAgree;
    SwitchCompat mSwIsTicket;
    private SwitchCompat mSwIsManyTime;
    private ShapeTextView mTvIsHideRule;
    private ShapeTextView mTvClearShipperGoodsRemark;
    private RegexEditText mEtShipperGoodsRemark;
    private TagFlowLayout<String> mTflShipperGoodsRemarkArea;
    private DrawableTextView mTvAgreeWithTheProtocol;
    /**
     * The rise and loss unit labels switch between "%" and "吨" as the percent switch changes.
     */
    private TextView tvTonRiseUnit;
    private TextView tvTonLostUnit;

    // 司机结算规则 1装车数 2卸车数 3按少计算 4按多计算
    private int mDriverRule = 2;
    private InfoOptionDialog<DefaultOptionDataBean> mDriverRuleOptionDialog;

    // 托运人开票规则 1装车数 2卸车数 3按少计算 4按多计算
    private int mTicketRule = 2;
    private InfoOptionDialog<DefaultOptionDataBean> mTicketRuleOptionDialog;

    // 抹零规则 0不设置 1超5归5 2个位抹零 3小数抹零
    private int mSmallChangeType = 0;
    private InfoOptionDialog<DefaultOptionDataBean> mSmallChangeTypeOptionDialog;

    // 是否隐藏规则 0开放 1在货源大厅隐藏
    private int mIsHideRule = 0;
    private InfoOptionDialog<DefaultOptionDataBean> mIsHideRuleOptionDialog;

    /**
     * Only stores the record; all use of it waits for initData and checkInfo.
     */
    public ShipmentsStepThreeFragment(SupplyOfGoodsDetailDataBean.DataBean data) {
        this.GOODS_DATA = data;
    }

    public static ShipmentsStepThreeFragment newInstance(SupplyOfGoodsDetailDataBean.DataBean data) {
        return new ShipmentsStepThreeFragment(data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shipments_step_three;
    }

    @Override
    protected void initView() {
        // Must run first, because every later step here uses the view fields it binds.
        initControl();
        initRemarkInfo();
        showAgreementInfo();
        initOptionDialog();
        // One watcher instance is shared by the six amount and tonnage fields.
        NumberLimitTextWatcher numberLimitTextWatcher = new NumberLimitTextWatcher(6, 2);
        mEtDepositPrice.addTextChangedListener(numberLimitTextWatcher);
        mEtLoadExes.addTextChangedListener(numberLimitTextWatcher);
        mEtUnloadExes.addTextChangedListener(numberLimitTextWatcher);
        mEtAllowRangeTon.addTextChangedListener(numberLimitTextWatcher);
        mEtAllowRiseTon.addTextChangedListener(numberLimitTextWatcher);
        mEtDeductExes.addTextChangedListener(numberLimitTextWatcher);
        // The max-agree field gets its own watcher, built with different arguments from the shared
        // one.
        mEtMaxAgree.addTextChangedListener(new NumberLimitTextWatcher(6, false));
        // Changes only the unit labels: typed numbers stay as they are, and checkInfo converts
        // percent values into fractions.
        mSwRoadLossPercentRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvTonRiseUnit.setText("%");
                    tvTonLostUnit.setText("%");
                } else {
                    tvTonRiseUnit.setText("吨");
                    tvTonLostUnit.setText("吨");
                }
            }
        });
        mIsAutoChangedListener = (buttonView, isChecked) -> {
            // In mode 1 the auto setting may not change, so the toggle is undone instead of
            // applied.
            if (getAttachActivity().getMode() == 1) {
                new CommonDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setContent(R.string.str_not_change_is_auto_tips)
                        .setConfirmBtnText(R.string.str_confirm_text)
                        .setCancelable(false)
                        .setListener(() -> {
                            // The listener is null while the dialog is up, so this flip back does
                            // not re-enter it; it is then attached again. The dialog cannot be
                            // cancelled and sets no cancel button, so confirming is its only exit.
                            mSwIsAuto.setChecked(!mSwIsAuto.isChecked());
                            mSwIsAuto.setOnCheckedChangeListener(mIsAutoChangedListener);
                        })
                        .show();
                // Runs right after show(), so the listener is already off before the user can
                // confirm.
                mSwIsAuto.setOnCheckedChangeListener(null);
                return;
            }

            // setRoadLossRuleStatus decides whether the range and rise areas show, and it also
            // empties the deduct field.
            if (isChecked) {
                mViLineIsAuto.setVisibility(View.VISIBLE);
                mClDriverRuleArea.setVisibility(View.VISIBLE);
                mClTicketRuleArea.setVisibility(View.VISIBLE);
                mClSmallChangeTypeArea.setVisibility(View.VISIBLE);
                mClLoadExesArea.setVisibility(View.VISIBLE);
                mClUnloadExesArea.setVisibility(View.VISIBLE);
                mClIsRoadLossRuleArea.setVisibility(View.VISIBLE);
                setRoadLossRuleStatus(mSwIsRoadLossRule.isChecked());
                mClDeductExesArea.setVisibility(View.VISIBLE);
            } else {
                mViLineIsAuto.setVisibility(View.GONE);
                mClDriverRuleArea.setVisibility(View.GONE);
                mClTicketRuleArea.setVisibility(View.GONE);
                mClSmallChangeTypeArea.setVisibility(View.GONE);
                mClLoadExesArea.setVisibility(View.GONE);
                mClUnloadExesArea.setVisibility(View.GONE);
                mClIsRoadLossRuleArea.setVisibility(View.GONE);
                // Unlike the checked branch, the range and rise areas are hidden directly here.
                mClAllowRangeTonArea.setVisibility(View.GONE);
                mClAllowRiseTonArea.setVisibility(View.GONE);
                mClDeductExesArea.setVisibility(View.GONE);
            }
        };
        // Each road-loss toggle goes through setRoadLossRuleStatus, which also wipes the deduct
        // field; initData depends on that order.
        mSwIsRoadLossRule.setOnCheckedChangeListener((buttonView, isChecked) -> setRoadLossRuleStatus(isChecked));
        // The stored ticket flag is applied before the listener is attached, so it opens no dialog.
        if (GOODS_DATA != null) {
            mSwIsTicket.setChecked(GOODS_DATA.getIsTicket() == 1);
        }
        // Unchecking asks first. Confirming hides the auto area. Cancelling sets the switch back
        // to true, which runs this listener again with true and shows the area.
        mSwIsTicket.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                new CommonDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setContent("确定要选择不开发票吗?\n此类货源平台将仅做撮合，如有问题需发货人承担")
                        .setCancelBtnText(R.string.str_cancel_text)
                        .setConfirmBtnText(R.string.str_confirm_text)
                        .setListener(new CommonDialog.OnListener() {
                            @Override
                            public void onConfirm() {
                                mLlIsAutoArea.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {
                                mSwIsTicket.setChecked(true);
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                mLlIsAutoArea.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        if (GOODS_DATA != null) {
            mEtDepositPrice.setText(GOODS_DATA.getShipperGoodsDeposit());

            // A stored "0" leaves the field empty, and checkInfo writes "0" back for an empty
            // field, so the value round-trips.
            if (!"0".equals(GOODS_DATA.getMaxAgree())) {
                mEtMaxAgree.setText(GOODS_DATA.getMaxAgree());
            }

            // Any positive stored value becomes 1, the only other option the hide dialog offers.
            mIsHideRule = GOODS_DATA.getIsHide() > 0 ? 1 : 0;
            mTvIsHideRule.setText(returnIsHide());

            mEtShipperGoodsRemark.setText(GOODS_DATA.getShipperGoodsRemark());

            // 开票部分
            if (UserInfoData.getCompanyBoundState() == 1 && GOODS_DATA.getIsTicket() == 1) {
                // isAuto 0 means the switch is on, matching checkInfo, which writes 0 when it is
                // checked. The auto listener is not attached yet, so setChecked fires nothing and
                // the visibility is set by hand.
                if (GOODS_DATA.getIsAuto() == 0) {
                    mSwIsAuto.setChecked(true);
                    mViLineIsAuto.setVisibility(View.VISIBLE);
                    mClDriverRuleArea.setVisibility(View.VISIBLE);
                    mDriverRule = GOODS_DATA.getDriverRule();
                    mTvDriverRule.setText(returnRule(mDriverRule));

                    mClTicketRuleArea.setVisibility(View.VISIBLE);
                    mTicketRule = GOODS_DATA.getTicketRule();
                    mTvTicketRule.setText(returnRule(mTicketRule));

                    mClSmallChangeTypeArea.setVisibility(View.VISIBLE);
                    mSmallChangeType = GOODS_DATA.getSmallChangeType();
                    mTvSmallChangeType.setText(returnSmallChangeType());

                    mClLoadExesArea.setVisibility(View.VISIBLE);
                    mEtLoadExes.setText(GOODS_DATA.getLoadExes());
                    mClUnloadExesArea.setVisibility(View.VISIBLE);
                    mEtUnloadExes.setText(GOODS_DATA.getUnLoadExes());

                    mClIsRoadLossRuleArea.setVisibility(View.VISIBLE);
                    // This clears the deduct field, so both branches below set its text only after
                    // this call.
                    setRoadLossRuleStatus(mSwIsRoadLossRule.isChecked());
                    mClDeductExesArea.setVisibility(View.VISIBLE);
                    String shipperGoodsMoney = GOODS_DATA.getShipperGoodsMoney();

                    // A goods value that is blank or zero in any of the three spellings means the
                    // road-loss rule was off, so the stored deduction goes back into the field.
                    if (DataUtils.isNullString(shipperGoodsMoney) || "0".equals(shipperGoodsMoney) || "0.0".equals(shipperGoodsMoney) || "0.00".equals(shipperGoodsMoney)) {
                        mEtDeductExes.setText(GOODS_DATA.getDeductExes());
                    } else {
                        // Fires the road-loss listener from initView, which calls
                        // setRoadLossRuleStatus(true) and clears the deduct field again. The goods
                        // value is therefore written only after this line.
                        mSwIsRoadLossRule.setChecked(true);
                        // Type "1" saved the limits in percent mode as fractions: they show as percents again.
                        boolean percent = "1".equals(GOODS_DATA.getShipperGoodsRiseRangeTonType());
                        mSwRoadLossPercentRule.setChecked(percent);
                        // BigDecimal shifts the decimal point without binary rounding noise: a
                        // stored 0.05 shows as "5". Ton mode shows the double unchanged.
                        mEtAllowRangeTon.setText(percent ? BigDecimal.valueOf(GOODS_DATA.getShipperGoodsRangeTon()).movePointRight(2).toPlainString() : String.valueOf(GOODS_DATA.getShipperGoodsRangeTon()));
                        mEtAllowRiseTon.setText(percent ? BigDecimal.valueOf(GOODS_DATA.getShipperGoodsRiseTon()).movePointRight(2).toPlainString() : String.valueOf(GOODS_DATA.getShipperGoodsRiseTon()));
                        mEtDeductExes.setText(shipperGoodsMoney);
                    }
                } else {
                    mSwIsAuto.setChecked(false);
                    mViLineIsAuto.setVisibility(View.GONE);
                    mClDriverRuleArea.setVisibility(View.GONE);
                    mClTicketRuleArea.setVisibility(View.GONE);
                    mClSmallChangeTypeArea.setVisibility(View.GONE);
                    mClLoadExesArea.setVisibility(View.GONE);
                    mClUnloadExesArea.setVisibility(View.GONE);
                    mClIsRoadLossRuleArea.setVisibility(View.GONE);
                    mClAllowRangeTonArea.setVisibility(View.GONE);
                    mClAllowRiseTonArea.setVisibility(View.GONE);
                    mClDeductExesArea.setVisibility(View.GONE);
                }
                // The many-time switch is restored only when the company is bound and the goods
                // are ticketed.
                mSwIsManyTime.setChecked(GOODS_DATA.getIsManyTime() == 1);
            }
            // In mode 1 the agreement is preselected and hidden, so the agreement check in
            // checkInfo passes without user action.
            if (getAttachActivity().getMode() == 1) {
                mTvAgreeWithTheProtocol.setSelected(true);
                mTvAgreeWithTheProtocol.setVisibility(View.GONE);
            } else {
                mTvAgreeWithTheProtocol.setSelected(false);
                mTvAgreeWithTheProtocol.setVisibility(View.VISIBLE);
            }
        }

        // 注册监听器
        mSwIsAuto.setOnCheckedChangeListener(mIsAutoChangedListener);

        // 获取货源备注选项
        NetUtils.getInstance().startRequest(new GetDicRequest(getAttachActivity(), "goodsRemark"), result -> {
            // Each entry's value is taken in order, and the list replaces the tag adapter's data.
            List<GetDicDataBean.DataBean> data = GsonUtils.format(result, GetDicDataBean.class).getData();
            List<String> remarkList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                remarkList.add(data.get(i).getValue());
            }
            mGoodsRemarkSelectedAdapter.updateData(remarkList);
        });
    }

    @Override
    protected void onActivityResume() {
        // Same rules as onFragmentResume, so the layout is right whichever callback runs. For
        // example, a non-long-term handling type hides other info and shows the auto area,
        // whatever the ticket switch says.
        int mode = getAttachActivity().getMode();
        mClIsTicketArea.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        mViLineIsTicket.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // Three cases: any handling type other than the long-term one; long-term with an unbound
        // company, which hides both areas; long-term with a bound company, where the auto area
        // follows the ticket switch.
        if (!"一装一卸(长期)".equals(getAttachActivity().getShipperGoodsHandling())) {
            mLlOtherInfoArea.setVisibility(View.GONE);
            mLlIsAutoArea.setVisibility(View.VISIBLE);
        } else if (UserInfoData.getCompanyBoundState() == 0) {
            mLlOtherInfoArea.setVisibility(View.GONE);
            mLlIsAutoArea.setVisibility(View.GONE);
        } else {
            mLlOtherInfoArea.setVisibility(View.VISIBLE);
            mLlIsAutoArea.setVisibility(mSwIsTicket.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onFragmentResume(boolean firstResume) {
        // Mode 1 hides the ticket switch and its divider, because checkInfo then reuses the stored
        // ticket flag.
        int mode = getAttachActivity().getMode();
        mClIsTicketArea.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        mViLineIsTicket.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);

        if (!"一装一卸(长期)".equals(getAttachActivity().getShipperGoodsHandling())) {
            mLlOtherInfoArea.setVisibility(View.GONE);
            mLlIsAutoArea.setVisibility(View.VISIBLE);
        } else if (UserInfoData.getCompanyBoundState() == 0) {
            mLlOtherInfoArea.setVisibility(View.GONE);
            mLlIsAutoArea.setVisibility(View.GONE);
        } else {
            mLlOtherInfoArea.setVisibility(View.VISIBLE);
            mLlIsAutoArea.setVisibility(mSwIsTicket.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Checks run in order and the first failure returns its message. Helper fields are written as
     * the method goes, so an early return can leave some of them already updated.
     */
    public String checkInfo() {
        AddGoodsHelper addGoodsHelper = getAttachActivity().getAddGoodsHelper();
        if (mSwIsAuto.isChecked()) {
            // 是否启用路耗规则
            boolean enableRoadLossRule = mSwIsRoadLossRule.isChecked();
            // Fields are checked only when auto settlement and the road-loss rule are both on.
            // Otherwise empty fields fall back to defaults further down.
            if (enableRoadLossRule) {
                if (DataUtils.isNullString(mEtAllowRangeTon.getText())) {
                    return "请设置允许路耗吨数";
                }

                if (mSwRoadLossPercentRule.isChecked()) {
                    // Bounds are exclusive: 0 and 100 are rejected, 99.5 passes. Ton mode only
                    // needs a non-empty value.
                    if (Double.parseDouble(mEtAllowRangeTon.getText().toString()) <= 0 || Double.parseDouble(mEtAllowRangeTon.getText().toString()) >= 100) {
                        return "路耗亏吨比例应在0-100之间";
                    }
                }


                if (DataUtils.isNullString(mEtAllowRiseTon.getText())) {
                    return "请设置允许涨吨吨数";
                }

                if (mSwRoadLossPercentRule.isChecked()) {
                    if (Double.parseDouble(mEtAllowRiseTon.getText().toString()) <= 0 || Double.parseDouble(mEtAllowRiseTon.getText().toString()) >= 100) {
                        return "涨吨比例应在0-100之间";
                    }
                }

                Editable deductExes = mEtDeductExes.getText();
                if (DataUtils.isNullString(deductExes)) {
                    return "请设置货值";
                }

                // With the road-loss rule on, this field holds the goods value, which must be
                // positive; "0.00" is rejected.
                if (Double.parseDouble(deductExes.toString().trim()) <= 0) {
                    return "货值必须大于0元";
                }
            }

            // 0 marks auto settlement on; the ticket logic at the end may still override it with
            // 1.
            addGoodsHelper.setIsAuto(0);
            addGoodsHelper.setDriverRule(mDriverRule);
            addGoodsHelper.setTicketRule(mTicketRule);
            addGoodsHelper.setSmallChangeType(mSmallChangeType);

            String loadExes = mEtLoadExes.getText().toString().trim();
            // An empty fee field is sent as "0.00".
            addGoodsHelper.setLoadExes(DataUtils.isNullString(loadExes) ? "0.00" : loadExes);

            String unloadExes = mEtUnloadExes.getText().toString().trim();
            addGoodsHelper.setUnLoadExes(DataUtils.isNullString(unloadExes) ? "0.00" : unloadExes);


            String deductExes = mEtDeductExes.getText().toString().trim();
            // With road loss on, the deduct field holds the goods value, so it goes to the goods
            // money and the deduction is zeroed. With road loss off, the field is the plain
            // deduction.
            if (enableRoadLossRule) {
                if (mSwRoadLossPercentRule.isChecked()) {
                    addGoodsHelper.setShipperGoodsRiseRangeTonType("1");
                    // Percent entries are sent as fractions: 5 in the field is sent as 0.01 × 5.
                    // initData reverses this with movePointRight(2).
                    addGoodsHelper.setShipperGoodsRangeTon(0.01 * Double.parseDouble(mEtAllowRangeTon.getText().toString()) + "");
                    addGoodsHelper.setShipperGoodsRiseTon(0.01 * Double.parseDouble(mEtAllowRiseTon.getText().toString()) + "");
                } else {
                    addGoodsHelper.setShipperGoodsRiseRangeTonType("0");
                    addGoodsHelper.setShipperGoodsRangeTon(mEtAllowRangeTon.getText().toString().trim());
                    addGoodsHelper.setShipperGoodsRiseTon(mEtAllowRiseTon.getText().toString().trim());
                }
                addGoodsHelper.setShipperGoodsMoney(deductExes);
                addGoodsHelper.setDeductExes("0.00");
            } else {
                // The range and rise are blanked, but the range/rise type written earlier is left
                // as it was.
                addGoodsHelper.setShipperGoodsRangeTon("");
                addGoodsHelper.setShipperGoodsRiseTon("");
                addGoodsHelper.setShipperGoodsMoney("");
                addGoodsHelper.setDeductExes(DataUtils.isNullString(deductExes) ? "0.00" : deductExes);
            }
        } else {
            // Switch off: only the auto flag is written; rules, fees and road-loss values keep
            // whatever the helper held.
            addGoodsHelper.setIsAuto(1);
        }

        // 协议确认
        if (!mTvAgreeWithTheProtocol.isSelected()) {
            // Returned after the settlement fields were already written; the deposit, remark, hide
            // and ticket fields below are not.
            return "请先阅读在线运输协议等相关协议并同意";
        }

        // An empty deposit is sent as "0.00", just as an empty max agree is sent as "0".
        if (mEtDepositPrice.getText() != null) {
            String deposit = mEtDepositPrice.getText().toString().trim();
            addGoodsHelper.setShipperGoodsDeposit(DataUtils.isNullString(deposit) ? "0.00" : deposit);
        } else {
            addGoodsHelper.setShipperGoodsDeposit("0.00");
        }
        if (mEtMaxAgree.getText() != null) {
            String maxAgree = mEtMaxAgree.getText().toString().trim();
            addGoodsHelper.setMaxAgree(DataUtils.isNullString(maxAgree) ? "0" : maxAgree);
        } else {
            addGoodsHelper.setMaxAgree("0");
        }

        // 是否多次
        if ("一装一卸(长期)".equals(getAttachActivity().getShipperGoodsHandling())) {
            // The many-time flag counts only for the long-term handling type and is forced to 0
            // for every other type.
            addGoodsHelper.setIsManyTime(mSwIsManyTime.isChecked() ? 1 : 0);
        } else {
            addGoodsHelper.setIsManyTime(0);
        }

        // 是否隐藏信息
        addGoodsHelper.setIsHide(mIsHideRule);

        // 托运人备注
        addGoodsHelper.setShipperGoodsRemark(mEtShipperGoodsRemark.getText().toString().trim());

        // Mode 1 keeps the record's ticket flag, so GOODS_DATA must be non-null here.
        if (getAttachActivity().getMode() == 1) {
            addGoodsHelper.setIsTicket(GOODS_DATA.getIsTicket());
        } else {
            if (UserInfoData.getCompanyBoundState() == 1) {
                if ("一装一卸(长期)".equals(getAttachActivity().getShipperGoodsHandling())) {
                    if (mSwIsTicket.isChecked()) {
                        addGoodsHelper.setIsTicket(1);
                    } else {
                        // Not ticketed forces isAuto to 1, overriding the 0 that may have been
                        // written above.
                        addGoodsHelper.setIsAuto(1);
                        addGoodsHelper.setIsTicket(0);
                    }
                } else {
                    // A bound company with any other handling type is always ticketed, whatever
                    // the switch shows.
                    addGoodsHelper.setIsTicket(1);
                }
            } else {
                // An unbound company can neither ticket nor use auto settlement.
                addGoodsHelper.setIsAuto(1);
                addGoodsHelper.setIsTicket(0);
            }
        }
        return null;
    }

    /**
     * Binds every view field. The listed ids send taps to onClick on this fragment.
     */
    private void initControl() {
        mSwIsAuto = findViewById(R.id.sw_is_auto);
        mViLineIsAuto = findViewById(R.id.vi_line_is_auto);
        mEtDepositPrice = findViewById(R.id.et_deposit_price);
        mLlOtherInfoArea = findViewById(R.id.ll_other_info_area);
        mClIsTicketArea = findViewById(R.id.cl_is_ticket_area);
        mSwIsTicket = findViewById(R.id.sw_is_ticket);
        mSwIsManyTime = findViewById(R.id.sw_is_many_time);
        mViLineIsTicket = findViewById(R.id.vi_line_is_ticket);
        mLlIsAutoArea = findViewById(R.id.ll_is_auto_area);
        mClDriverRuleArea = findViewById(R.id.cl_driver_rule_area);
        mClTicketRuleArea = findViewById(R.id.cl_ticket_rule_area);
        mTvDriverRule = findViewById(R.id.tv_driver_rule);
        mTvTicketRule = findViewById(R.id.tv_ticket_rule);
        mClSmallChangeTypeArea = findViewById(R.id.cl_small_change_type_area);
        mTvSmallChangeType = findViewById(R.id.tv_small_change_type);
        mClLoadExesArea = findViewById(R.id.cl_load_exes_area);
        mClUnloadExesArea = findViewById(R.id.cl_unload_exes_area);
        mEtLoadExes = findViewById(R.id.et_load_exes);
        mEtUnloadExes = findViewById(R.id.et_unload_exes);
        mClIsRoadLossRuleArea = findViewById(R.id.cl_is_road_loss_rule_area);
        mSwIsRoadLossRule = findViewById(R.id.sw_is_road_loss_rule);
        mSwRoadLossPercentRule = findViewById(R.id.sw_is_road_loss_percent);
        mClAllowRangeTonArea = findViewById(R.id.cl_allow_range_ton_area);
        mClAllowRiseTonArea = findViewById(R.id.cl_allow_rise_ton_area);
        mClRoadLossPercent = findViewById(R.id.cl_is_road_loss_percent);
        mEtAllowRangeTon = findViewById(R.id.et_allow_range_ton);
        mEtAllowRiseTon = findViewById(R.id.et_allow_rise_ton);
        mClDeductExesArea = findViewById(R.id.cl_deduct_exes_area);
        mTvDeductExes = findViewById(R.id.tv_deduct_exes);
        mEtDeductExes = findViewById(R.id.et_deduct_exes);
        mEtMaxAgree = findViewById(R.id.et_max_agree);
        mTvIsHideRule = findViewById(R.id.tv_is_hide_rule);
        mTvClearShipperGoodsRemark = findViewById(R.id.tv_clear_shipper_goods_remark);
        mEtShipperGoodsRemark = findViewById(R.id.et_shipper_goods_remark);
        mTflShipperGoodsRemarkArea = findViewById(R.id.tfl_shipper_goods_remark_area);
        mTvAgreeWithTheProtocol = findViewById(R.id.tv_agree_with_the_protocol);
        tvTonRiseUnit = findViewById(R.id.tv_allow_rise_ton_unit);
        tvTonLostUnit = findViewById(R.id.tv_allow_range_ton_unit);
        setOnClickListener(R.id.tv_driver_rule, R.id.tv_ticket_rule, R.id.tv_small_change_type,
                R.id.tv_is_hide_rule, R.id.tv_clear_shipper_goods_remark, R.id.tv_agree_with_the_protocol, R.id.sw_is_road_loss_percent);
    }

    /**
     * 显示协议信息
     */
    private void showAgreementInfo() {
        // The clickable span and the colour span both cover characters 7 up to 13 (end exclusive),
        // the six characters naming the transport agreement.
        int accentColor = OtherUtils.formatColorRes(requireContext(), R.color.c_theme);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意在线运输协议等相关协议 ");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getLifecycleActivity(), "https://admin.freight.example/weixin/agreement/agreement-template-112.html", "协议详情", false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Drops the underline the span would draw by default, so the link shows only
                // through the colour span below.
                textPaint.setUnderlineText(false);
            }
        }, 7, 13, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(accentColor), 7, 13, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the span gets no taps. It also sets the selection that
        // onClick checks.
        mTvAgreeWithTheProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreeWithTheProtocol.setText(spannableStringBuilder);
    }

    /**
     * 初始化备注信息
     */
    private void initRemarkInfo() {
        mEtShipperGoodsRemark.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the remark has text.
                mTvClearShipperGoodsRemark.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mGoodsRemarkSelectedAdapter = new GoodsRemarkSelectedAdapter(getContext());
        mTflShipperGoodsRemarkArea.setAdapter(mGoodsRemarkSelectedAdapter);
        // A tag is skipped if its text already appears anywhere in the remark, as a substring.
        // Otherwise it is appended after a comma: "A" plus tag "B" gives "A,B", and an empty
        // remark plus "B" gives "B".
        mTflShipperGoodsRemarkArea.setOnTagClickListener((view, position, parent, data) -> {
            if (!DataUtils.isNullString(mEtShipperGoodsRemark.getText())) {
                if (mEtShipperGoodsRemark.getText().toString().trim().contains(data)) {
                    ToastUtils.show(0, "已经添加过这个备注了");
                    return;
                }
                mEtShipperGoodsRemark.append(",");
            }
            mEtShipperGoodsRemark.append(data);
        });
    }

    private void initOptionDialog() {
        // The driver and ticket dialogs share one rule list, and its ids match the codes in the
        // rule field comments.
        List<DefaultOptionDataBean> ruleList = new ArrayList<>();
        ruleList.add(new DefaultOptionDataBean(1, "装车数"));
        ruleList.add(new DefaultOptionDataBean(2, "卸车数"));
        ruleList.add(new DefaultOptionDataBean(3, "按少计算"));
        ruleList.add(new DefaultOptionDataBean(4, "按多计算"));

        List<DefaultOptionDataBean> smallChangeList = new ArrayList<>();
        smallChangeList.add(new DefaultOptionDataBean(0, "不设置"));
        smallChangeList.add(new DefaultOptionDataBean(1, "超五归五"));
        smallChangeList.add(new DefaultOptionDataBean(2, "个位抹零"));
        smallChangeList.add(new DefaultOptionDataBean(3, "小数抹零"));

        List<DefaultOptionDataBean> hideRuleList = new ArrayList<>();
        hideRuleList.add(new DefaultOptionDataBean(0, "开放"));
        hideRuleList.add(new DefaultOptionDataBean(1, "在货源大厅隐藏"));

        mDriverRuleOptionDialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("司机结算规则")
                .setListData(ruleList)
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, bean) -> {
                    // Each dialog stores the chosen id, which checkInfo sends, and shows its
                    // label.
                    mDriverRule = bean.getInfoId();
                    mTvDriverRule.setText(bean.getInfo());
                })
                .create();

        mTicketRuleOptionDialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("开票结算规则")
                .setListData(ruleList)
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, bean) -> {
                            mTicketRule = bean.getInfoId();
                            mTvTicketRule.setText(bean.getInfo());
                        }
                )
                .create();

        mSmallChangeTypeOptionDialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("抹零规则")
                .setListData(smallChangeList)
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, bean) -> {
                    mSmallChangeType = bean.getInfoId();
                    mTvSmallChangeType.setText(bean.getInfo());
                })
                .create();

        mIsHideRuleOptionDialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("货源隐私设置")
                .setListData(hideRuleList)
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, bean) -> {
                    mIsHideRule = bean.getInfoId();
                    mTvIsHideRule.setText(bean.getInfo());
                })
                .create();
    }

    /**
     * Unknown codes show "卸车数", the label of code 2, which is also the default of both rule
     * fields.
     */
    private String returnRule(int index) {
        switch (index) {
            case 1:
                return "装车数";
            case 2:
                return "卸车数";
            case 3:
                return "按少计算";
            case 4:
                return "按多计算";
            default:
                return "卸车数";
        }
    }

    /**
     * Reads the field rather than taking a parameter, so callers set mSmallChangeType first.
     */
    private String returnSmallChangeType() {
        switch (mSmallChangeType) {
            case 1:
                return "超五归五";
            case 2:
                return "个位抹零";
            case 3:
                return "小数抹零";
            default:
                return "不设置";
        }
    }

    /**
     * Any nonzero value shows the hidden label.
     */
    private String returnIsHide() {
        if (mIsHideRule == 0) {
            return "开放";
        } else {
            return "在货源大厅隐藏";
        }
    }

    /**
     * 设置路耗规则状态
     *
     * @param checked 是否开启
     */
    private void setRoadLossRuleStatus(boolean checked) {
        // Runs on every call, because the same field switches between goods value and other
        // deduction. Callers that prefill must set its text after this.
        mEtDeductExes.setText("");
        if (checked) {
            mClRoadLossPercent.setVisibility(View.VISIBLE);
            mClAllowRangeTonArea.setVisibility(View.VISIBLE);
            mClAllowRiseTonArea.setVisibility(View.VISIBLE);
            mTvDeductExes.setText("货值");
            mEtDeductExes.setHint("必填，请输入");
        } else {
            mClRoadLossPercent.setVisibility(View.GONE);
            mClAllowRangeTonArea.setVisibility(View.GONE);
            mClAllowRiseTonArea.setVisibility(View.GONE);
            mTvDeductExes.setText("其他扣减费");
            mEtDeductExes.setHint("默认为0.00");
        }
    }

    @Override
    public void onClick(View view) {
        // Each rule and hide tap opens the matching dialog built in initOptionDialog.
        int viewID = view.getId();
        if (viewID == R.id.tv_driver_rule) {
            mDriverRuleOptionDialog.show();
        } else if (viewID == R.id.tv_ticket_rule) {
            mTicketRuleOptionDialog.show();
        } else if (viewID == R.id.tv_small_change_type) {
            mSmallChangeTypeOptionDialog.show();
        } else if (viewID == R.id.tv_is_hide_rule) {
            mIsHideRuleOptionDialog.show();
        } else if (viewID == R.id.tv_clear_shipper_goods_remark) {
            mEtShipperGoodsRemark.setText("");
        } else if (viewID == R.id.tv_agree_with_the_protocol) {
            // A tap on the link leaves a selection on the text through the movement method, so
            // only taps elsewhere on the text toggle agreement.
            if (mTvAgreeWithTheProtocol.getSelectionStart() != -1) {
                return;
            }
            mTvAgreeWithTheProtocol.setSelected(!mTvAgreeWithTheProtocol.isSelected());
        }
    }
}
