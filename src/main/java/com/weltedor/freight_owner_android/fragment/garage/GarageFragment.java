/*
 * Shows the garage screen: a two-page pager of CheYuanFragment and GarageCookedcarFragment under a
 * tab strip, with three search controls above it that filter those pages. The first two controls
 * open a city picker for the start and end places. The third opens a drop-down of use type,
 * lengths and types, which exists only after getTypeData has fetched the length and type lists and
 * showPop has built it. Each filter choice is sent as a ShuCheBean, serialized to JSON inside a
 * MessageEvent on the default EventBus, so the child pages learn of it only through that bus. The
 * start and end fields persist between picks, so each address post carries both ends.
 */
package com.weltedor.freight_owner_android.fragment.garage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxDeviceTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.RvCarTypeAdapter;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.SelAddressBean;
import com.weltedor.freight_owner_android.bean.ShuCheBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.listener.onSelAddressCityListener;
import com.weltedor.freight_owner_android.utils.MessageEvent;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.utils.TokenDialog;
import com.weltedor.freight_owner_android.view.NoScrollViewPager;
import com.weltedor.freight_owner_android.view.PagerSlidingTabStrip;
import com.weltedor.freight_owner_android.view.dialog.SelCityAddressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 车库界面
 */

public class GarageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by GarageFragment_ViewBinding from the layout and set back to null on unbind.
     */
    @BindView(R.id.my_content_viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.my_content_indicator)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Tab titles; their length is the pager's page count, so any new title also needs a matching
     * case in getItem.
     */
    private String[] mTitles = new String[]{"车源", "熟车"};
    /**
     * Start-place, end-place and vehicle-filter controls; onClick highlights whichever one was
     * tapped.
     */
    private TextView mTvSearchOne, mTvSearchTwo, mTvSearchThree;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    private SelCityAddressDialog selCityAddressDialog;
    /**
     * Built by showPop only after the type request succeeds and stays null until then, so the
     * third control does nothing before that.
     */
    private PopupWindow popupWindow;
    /**
     * An empty string means all use types; set by the radio group in the pop-up.
     */
    private String carUseType = "";//用车类型
    /**
     * Start city and district; an empty value means no restriction at that level. They are kept so
     * that a later end-place pick still posts the current start.
     */
    private String startCity = "";
    private String startContry = "";
    /**
     * End city and district, kept so that a later start-place pick still posts the current end.
     */
    private String endCity = "";
    private String endContry = "";
    /**
     * Length and type names from the server, each with a "全部" entry appended; the pop-up grids
     * index into these lists by position.
     */
    private List<String> ccList = new ArrayList<>();//车长
    private List<String> cxList = new ArrayList<>();//车型
    /**
     * Becomes true on the first radio choice and is never reset, so confirm stops rejecting once
     * any use type has been picked.
     */
    private boolean select = false;

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_garage;
    }

    @Override
    public void initData() {
        // Uses the child fragment manager so the two pages belong to this fragment.
        mViewPager.setAdapter(new GarageTypePagerAdapter(getChildFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Fetches the length and type lists that the third control's pop-up is built from.
        getTypeData();
    }

    @Override
    public void initView(View view) {
        mTvSearchOne = view.findViewById(R.id.tv_search_one);
        mTvSearchTwo = view.findViewById(R.id.tv_search_two);
        mTvSearchThree = view.findViewById(R.id.tv_search_three);
        mTvSearchOne.setOnClickListener(this);
        mTvSearchTwo.setOnClickListener(this);
        mTvSearchThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case shows the tapped control in the highlight colour and the other two in grey
        // before opening its picker.
        switch (v.getId()) {
            case R.id.tv_search_one:
                mTvSearchOne.setTextColor(Color.parseColor("#17a0f7"));
                mTvSearchTwo.setTextColor(Color.parseColor("#ff404040"));
                mTvSearchThree.setTextColor(Color.parseColor("#ff404040"));
                showSelAddressDialog(1);
                break;
            case R.id.tv_search_two:
                mTvSearchOne.setTextColor(Color.parseColor("#ff404040"));
                mTvSearchTwo.setTextColor(Color.parseColor("#17a0f7"));
                mTvSearchThree.setTextColor(Color.parseColor("#ff404040"));
                showSelAddressDialog(2);
                break;
            case R.id.tv_search_three:
                mTvSearchOne.setTextColor(Color.parseColor("#ff404040"));
                mTvSearchTwo.setTextColor(Color.parseColor("#ff404040"));
                mTvSearchThree.setTextColor(Color.parseColor("#17a0f7"));
                // The window is dimmed to 0.4 while the pop-up shows; its dismiss listener sets it
                // back to 1.
                if (popupWindow != null) {
                    popupWindow.showAsDropDown(rlTitle);
                    backgroundAlpha(0.4f);
                }
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window; getActivity() is dereferenced, so
        // the fragment must be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取车型、车长类型
     */
    private void getTypeData() {
        // No parameters are sent; progressDialog is shown in onStart and dismissed in onFinish,
        // whatever the outcome.
        HttpParams params = new HttpParams();
        OkGoUtils.normalRequest("http://api.freight.example:8182/fr-rest-hz/dic/getTypes", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Codes 503 and 501 go to TokenDialog.tokenShixiao and stop here; only code 0
                    // is parsed, and any other code is ignored without a message.
                    if (503 == jsonObject.getInt("code") || 501 == jsonObject.getInt("code")) {
                        TokenDialog.tokenShixiao(getContext());
                        return;
                    }
                    if (jsonObject.getInt("code") == 0) {
                        // Both lists arrive as JSON string arrays in separate fields, and Gson
                        // parses each with the same List<String> type token.
                        String cxStr = jsonObject.getString("carTypeList");
                        String ccStr = jsonObject.getString("carLengthList");
                        Type typeInfo_one = new TypeToken<List<String>>() {
                        }.getType();
                        ccList = new Gson().fromJson(ccStr, typeInfo_one);
                        cxList = new Gson().fromJson(cxStr, typeInfo_one);
                        // The appended "全部" becomes the last cell of each grid; choosing it makes
                        // confirm send an empty value for that list.
                        cxList.add("全部");
                        ccList.add("全部");
                        // The pop-up is built here so its adapters get the freshly parsed lists; a
                        // parse failure is caught below and leaves the pop-up unbuilt.
                        showPop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Opens the city picker for the start place (i == 1) or the end place (i == 2), creating a new
     * dialog on every call.
     */
    private void showSelAddressDialog(int i) {
        selCityAddressDialog = new SelCityAddressDialog(getActivity(), 103, new onSelAddressCityListener() {
            @Override
            public void onClickListener(SelAddressBean selAddressBean) {
                // Each choice resolves to the narrowest named level. Province "全国" clears both
                // fields. A "全部" city shows the province and clears both fields. A "全部" district
                // keeps only the city. Otherwise both city and district are kept. For example, a
                // city picked with district "全部" sets startCity to that city and startContry to
                // "".
                switch (i) {
                    case 1:
                        ShuCheBean shuCheBean1 = new ShuCheBean();
                        if (selAddressBean.getProvinceName().equals("全国")) {
                            mTvSearchOne.setText("全国");
                            startCity = "";
                            startContry = "";
                            shuCheBean1.setStartCity(startCity);
                            shuCheBean1.setStartContry(startContry);
                            shuCheBean1.setEndCity(endCity);
                            shuCheBean1.setEndContry(endContry);
                        } else {
                            if ("全部".equals(selAddressBean.getCityName())) {
                                mTvSearchOne.setText(selAddressBean.getProvinceName());
                                startCity = "";
                                startContry = "";
                            } else if ("全部".equals(selAddressBean.getContryName())) {
                                mTvSearchOne.setText(selAddressBean.getCityName());
                                startCity = "" + selAddressBean.getCityName();
                                startContry = "";
                            } else {
                                mTvSearchOne.setText(selAddressBean.getContryName());
                                startCity = "" + selAddressBean.getCityName();
                                startContry = "" + selAddressBean.getContryName();
                            }
                            shuCheBean1.setStartCity(startCity);
                            shuCheBean1.setStartContry(startContry);
                            shuCheBean1.setEndCity(endCity);
                            shuCheBean1.setEndContry(endContry);
                        }
                        // The posted bean carries both ends, with the other end taken from fields
                        // set by earlier picks; the car fields stay unset.
                        Gson gson21 = new Gson();
                        String json21 = gson21.toJson(shuCheBean1);
                        MessageEvent messageEvent1 = new MessageEvent(json21);
                        EventBus.getDefault().post(messageEvent1);
                        break;
                    // Mirrors case 1 for the end place, updating endCity, endContry and the second
                    // control's label.
                    case 2:
                        ShuCheBean shuCheBean = new ShuCheBean();
                        if (selAddressBean.getProvinceName().equals("全国")) {
                            mTvSearchTwo.setText("全国");
                            endCity = "";
                            endContry = "";
                            shuCheBean.setStartCity(startCity);
                            shuCheBean.setStartContry(startContry);
                            shuCheBean.setEndCity(endCity);
                            shuCheBean.setEndContry(endContry);
                        } else {
                            if ("全部".equals(selAddressBean.getCityName())) {
                                mTvSearchTwo.setText(selAddressBean.getProvinceName());
                                endCity = "";
                                endContry = "";
                            } else if ("全部".equals(selAddressBean.getContryName())) {
                                mTvSearchTwo.setText(selAddressBean.getCityName());
                                endCity = "" + selAddressBean.getCityName();
                                endContry = "";
                            } else {
                                mTvSearchTwo.setText(selAddressBean.getContryName());
                                endCity = "" + selAddressBean.getCityName();
                                endContry = "" + selAddressBean.getContryName();
                            }
                            shuCheBean.setStartCity(startCity);
                            shuCheBean.setStartContry(startContry);
                            shuCheBean.setEndCity(endCity);
                            shuCheBean.setEndContry(endContry);
                        }
                        Gson gson2 = new Gson();
                        String json2 = gson2.toJson(shuCheBean);
                        MessageEvent messageEvent = new MessageEvent(json2);
                        EventBus.getDefault().post(messageEvent);
                        break;
                }
            }
        });
        // Attributes are set after show() to pin the dialog to the bottom at full width and half
        // the screen height, with a transparent background.
        selCityAddressDialog.show();
        Window window = selCityAddressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = RxDeviceTool.getScreenHeight(getContext()) / 2;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    private void showPop() {
        // Runs each time the type data loads, building a new window and adapters from the current
        // ccList and cxList.
        View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_one, null);
        initPop(popupWindowView);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupWindowView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A touch outside dismisses the pop-up, and the dismiss listener then restores full window
        // alpha, undoing the dim set in onClick.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initPop(View popupWindowView) {
        RadioGroup radioGroup = popupWindowView.findViewById(R.id.rg_yclx);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the three radio buttons to carUseType: empty for all, otherwise one of two
                // literal values that are sent unchanged.
                switch (checkedId) {
                    case R.id.rb_all:
                        carUseType = "";
                        select = true;
                        break;
                    case R.id.rb_zc:
                        carUseType = "整车";
                        select = true;
                        break;
                    case R.id.rb_ld:
                        carUseType = "零担";
                        select = true;
                        break;
                }
            }
        });
        RecyclerView rvCc = popupWindowView.findViewById(R.id.rv_cc);
        RecyclerView rvCx = popupWindowView.findViewById(R.id.rv_cx);
        ImageView imageViewCancle = popupWindowView.findViewById(R.id.imgv_cancle_che);
        imageViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissing here also runs the dismiss listener, so the background is restored.
                popupWindow.dismiss();
            }
        });
        // Both grids have four columns, and each adapter keeps its own selection, starting from an
        // empty list.
        rvCc.setLayoutManager(new GridLayoutManager(getContext(), 4));
        RvCarTypeAdapter ccTypeAdapter = new RvCarTypeAdapter(ccList, new ArrayList<>());
        rvCc.setAdapter(ccTypeAdapter);
        rvCc.setNestedScrollingEnabled(false);//禁止滑动
        ccTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped position to the adapter; confirm later reads the selected
                // positions back with getSelPosition.
                ccTypeAdapter.upDataSelPosition(position);
            }
        });
        rvCx.setLayoutManager(new GridLayoutManager(getContext(), 4));
        RvCarTypeAdapter cxTypeAdapter = new RvCarTypeAdapter(cxList, new ArrayList<>());
        rvCx.setAdapter(cxTypeAdapter);
        rvCx.setNestedScrollingEnabled(false);//禁止滑动
        cxTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cxTypeAdapter.upDataSelPosition(position);
            }
        });
        popupWindowView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selections come back as position strings, which are parsed into indexes of
                // ccList and cxList.
                List<String> selCcList = ccTypeAdapter.getSelPosition();
                List<String> selCxList = cxTypeAdapter.getSelPosition();
                // Checks run in order: use type, then length, then type. The first one missing is
                // reported and nothing is posted.
                if (!select) {
                    ToastUtil.showToast(getContext(), "请选择用车类型");
                } else if (selCcList.size() == 0) {
                    ToastUtil.showToast(getContext(), "请选择车长");
                } else if (selCxList.size() == 0) {
                    ToastUtil.showToast(getContext(), "请选择车型");
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    String cxStr = "";
                    String ccStr = "";
                    // Joins the chosen names with commas; for example, positions "0" and "2" of
                    // [A, B, C] give "A,C," before trimming.
                    for (String position : selCxList) {
                        cxStr = cxStr + cxList.get(Integer.parseInt(position)) + ",";
                    }
                    for (String position : selCcList) {
                        ccStr = ccStr + ccList.get(Integer.parseInt(position)) + ",";
                    }
                    // If "全部" is among the choices, the whole value becomes empty, meaning no
                    // restriction, whatever else was picked.
                    if (cxStr.contains("全部")) {
                        cxStr = "";
                    }
                    if (ccStr.contains("全部")) {
                        ccStr = "";
                    }
                    // Removes the single trailing comma left by the join.
                    if (ccStr.endsWith(",")) {
                        ccStr = ccStr.substring(0, ccStr.length() - 1);
                    }
                    if (cxStr.endsWith(",")) {
                        cxStr = cxStr.substring(0, cxStr.length() - 1);
                    }
                    // This bean carries only the car fields, not the start and end places.
                    ShuCheBean shuCheBean = new ShuCheBean();
                    shuCheBean.setCarUseType(carUseType);
                    shuCheBean.setCarLength(ccStr);
                    shuCheBean.setCarType(cxStr);
                    Gson gson = new Gson();
                    String json = gson.toJson(shuCheBean);
                    MessageEvent messageEvent = new MessageEvent(json);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Closes an open pop-up and then returns whatever the base class decides, so this method
        // alone does not consume the back press.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onBackPressed();
    }

    /**
     * Supplies the two pages; as a FragmentStatePagerAdapter it may destroy a page fragment and
     * recreate it as the user moves between pages.
     */
    private class GarageTypePagerAdapter extends FragmentStatePagerAdapter {

        public GarageTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives a CheYuanFragment and position 1 a GarageCookedcarFragment, in the
            // same order as mTitles; any other position gives null.
            Fragment fragment=null;
            switch (position) {
                case 0:
                    fragment=new CheYuanFragment();
                    break;
                case 1:
                    fragment=new GarageCookedcarFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so the pages are rebuilt.
            return POSITION_NONE;
        }
    }
}
