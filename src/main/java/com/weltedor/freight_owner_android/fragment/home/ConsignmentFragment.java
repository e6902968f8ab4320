/*
 * Shows the shipper for an order. In initView it reads the shipper's name, phone, company,
 * confirmation time and photo from the arguments Bundle, writes labelled text into the bound
 * views, and loads the photo as a circle from serverAddress plus shipperPhoto. initData is left
 * empty, so all filling happens while the view is set up. The view fields come from
 * ConsignmentFragment_ViewBinding.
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

public class ConsignmentFragment extends BaseFragment {
    @BindView(R.id.Consignment_name)
    TextView ConsignmentName;
    @BindView(R.id.Consignment_phone)
    TextView ConsignmentPhone;
    @BindView(R.id.Consignment_Address)
    TextView ConsignmentAddress;
    @BindView(R.id.Consignment_time)
    TextView ConsignmentTime;
    @BindView(R.id.Consignment_imageview)
    ImageView ConsignmentImageview;


    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        // Without arguments nothing is set, and the views keep whatever the layout defines.
        if (arguments != null) {
            String shipperName = arguments.getString("shipperName");
            String shipperPhone = arguments.getString("shipperPhone");
            String shipperPhoto = arguments.getString("shipperPhoto");
            String serverAddress = arguments.getString("serverAddress");
            String companyName = arguments.getString("companyName");
            String orderShipperAgreement = arguments.getString("orderShipperAgreement");
            // The URL is formed by plain concatenation, so a null part becomes the text "null".
            String photo =serverAddress+shipperPhoto;
            ConsignmentName.setText("姓名："+shipperName);
            ConsignmentPhone.setText("联系方式："+shipperPhone);
            GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),photo,ConsignmentImageview);
            ConsignmentAddress.setText("公司名称："+companyName );
            ConsignmentTime.setText("确认时间："+orderShipperAgreement);
        }
    }


    @Override
    public int getLayoutContentId() {
        return R.layout.consignment_fragment;
    }

    @Override
    public void initData() {

    }
}
