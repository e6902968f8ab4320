/*
 * Shows the carrier for an order by reading driver or fleet fields from the fragment's arguments
 * Bundle in initData and writing them as labelled text into the bound views, then loading the
 * driver photo as a circle. The view fields are filled by CarrierFragment_ViewBinding, so they
 * must be bound before initData uses them.
 */
package com.weltedor.freight_owner_android.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.utils.GlideUtils;

public class CarrierFragment extends BaseFragment {
    @BindView(R.id.Carrier_name)
    TextView CarrierName;
    @BindView(R.id.Carrier_phone)
    TextView CarrierPhone;
    @BindView(R.id.Carrier_Address)
    TextView CarrierAddress;
    @BindView(R.id.Carrier_time)
    TextView CarrierTime;
    @BindView(R.id.Carrier_imageview)
    ImageView CarrierImageview;


    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Every value is read with getString, so a missing key gives null, and string
        // concatenation below then prints it as "null".
        String driverName = arguments.getString("driverName");
        String carPlateNumber = arguments.getString("carPlateNumber");
        String serverAddress = arguments.getString("serverAddress");
        String driverPhoto = arguments.getString("driverPhoto");
        String orderDriverAgreement = arguments.getString("orderDriverAgreement");
        String driverPhone = arguments.getString("driverPhone");
        String cheName = arguments.getString("cheName");


        // The photo URL is a plain concatenation with no separator added, so any slash must
        // already be in serverAddress or driverPhoto.
        String photo =serverAddress+driverPhoto;
        // Both branches below set the name label again, so the plate check decides the final text.
        CarrierName.setText("承运司机：" +driverName);
        CarrierPhone.setText("联系方式：" +driverPhone );
        // The plate value "暂无" switches the card to fleet mode, showing a captain label and the
        // fleet name from cheName instead of the plate.
        if ("暂无".equals(carPlateNumber)){
            CarrierName.setText("承运队长："+driverName );
            CarrierAddress.setText("车队名称："+cheName);

        }else {
            CarrierName.setText("承运司机：" +driverName);
            CarrierAddress.setText("车  牌  号："+carPlateNumber);

        }
        CarrierTime.setText("确认时间："+orderDriverAgreement);
        GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),photo,CarrierImageview);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.carrier_fragment;
    }
}
