package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.umeng.message.UmengNotifyClickActivity;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.MesEntity;
import com.weltedor.freight_owner_android.eventbus.XiaoxiEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.sqlite.Mes;
import com.weltedor.freight_owner_android.sqlite.XiaoxiService;
import com.weltedor.freight_owner_android.utils.FormatTime;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 消息类型activity
 */
public class MessageActivity extends UmengNotifyClickActivity implements View.OnClickListener{

    private ImageView imageViewBack;
    private RelativeLayout rlXitongXiaoxi,rlYundanXiaoxi,rlKefuXiaoxi;
    private ImageView imgvXitongPoint,imgvYundanPoint,imgvKefuPoint;
    private XiaoxiService xiaoxiService;
    private String userId = "";
    private String userType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        EventBus.getDefault().register(this);
        imageViewBack = findViewById(R.id.imgv_mes_back);
        rlXitongXiaoxi = findViewById(R.id.rl_xitong_xiaoxi);
        imgvXitongPoint = findViewById(R.id.imgv_xitong_point);
        rlYundanXiaoxi = findViewById(R.id.rl_yundan_xiaoxi);
        imgvYundanPoint = findViewById(R.id.imgv_yundan_point);
        rlKefuXiaoxi = findViewById(R.id.rl_kefu_xiaoxi);
        imgvKefuPoint = findViewById(R.id.imgv_kefu_point);
        imageViewBack.setOnClickListener(this);
        rlXitongXiaoxi.setOnClickListener(this);
        rlYundanXiaoxi.setOnClickListener(this);
        rlKefuXiaoxi.setOnClickListener(this);
        xiaoxiService = new XiaoxiService(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = RxSPTool.getString(this,"shipperid");
        userType = RxSPTool.getString(this,"companyId");
        findMassage();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
    }


    private void findMassage(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperId", userId);
        httpParams.put("companyId", userType);
        //查询服务消息加个查询时间字段，查询最近条信息，第一条查询所有
        String startTime = xiaoxiService.searchTime(userId,userType,"1");
        httpParams.put("startDate",startTime);
        String endTime = FormatTime.formatMillis(System.currentTimeMillis())+"";
        httpParams.put("endDate",endTime);
        OkGoUtils.normalRequest("http://api.freight-owner.example:8182/fr-rest-hz/serviceMessage/noReadCountType", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code==0){
                        MesEntity mesEntity = new Gson().fromJson(response.body(),MesEntity.class);
                        if (mesEntity.getResult()==null){
                            return;
                        }
                        //更新类别消息，只判断有无
                        imgvYundanPoint.setVisibility(View.GONE);
                        imgvKefuPoint.setVisibility(View.GONE);
                        if (mesEntity.getResult().getOtherMessage().size()>0){
                            for (int i =0;i<mesEntity.getResult().getOtherMessage().size();i++){
                                if (2 == mesEntity.getResult().getOtherMessage().get(i).getMessageType()){
                                    imgvYundanPoint.setVisibility(View.VISIBLE);
                                }else if (3 == mesEntity.getResult().getOtherMessage().get(i).getMessageType()){
                                    imgvKefuPoint.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        //更新系统消息，新消息以未读状态保存到本地
                        if (mesEntity.getResult().getSystemMessage().size()>0){
                            for (int i =0;i<mesEntity.getResult().getSystemMessage().size();i++){
                                //判断是否有相同 serviceMessageId;
                                String messageId = mesEntity.getResult().getSystemMessage().get(i).getServiceMessageId()+"";
                                boolean isMessageId = xiaoxiService.searchMes(messageId,userId,userType,"1");
                                if (!isMessageId){
                                    Mes mes = new Mes();
                                    mes.setServiceMessageId(mesEntity.getResult().getSystemMessage().get(i).getServiceMessageId()+"");
                                    mes.setServiceMessageContent(mesEntity.getResult().getSystemMessage().get(i).getServiceMessageContent()+"");
                                    mes.setServiceMessageName(mesEntity.getResult().getSystemMessage().get(i).getServiceMessageName()+"");
                                    mes.setServiceMessageType(mesEntity.getResult().getSystemMessage().get(i).getServiceMessageType()+"");
                                    mes.setServiceMessageDate(mesEntity.getResult().getSystemMessage().get(i).getSendTime()+"");
                                    mes.setReadStatus("0");
                                    mes.setUserId(userId);
                                    mes.setUserType(userType);
                                    mes.setStartTime(FormatTime.formatMillis(System.currentTimeMillis())+"");
                                    mes.setMessageType("1");
                                    xiaoxiService.addXiaoxi(mes);
                                }
                            }
                        }
                        //更新时间
                        String ymdTime = FormatTime.formatMillis(System.currentTimeMillis())+"";
                        xiaoxiService.updateTime(ymdTime,userId,userType,"1");
                        //判断有无未读消息
                        boolean isNotRead = xiaoxiService.isRead("0","1",userId,userType);
                        if (isNotRead){
                            imgvXitongPoint.setVisibility(View.VISIBLE);
                        }else{
                            imgvXitongPoint.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtil.showToast(MessageActivity.this,jsonObject.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(MessageActivity.this,getString(R.string.service_error));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(XiaoxiEvent event){
        findMassage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgv_mes_back:
                finish();
                break;
            case R.id.rl_xitong_xiaoxi:
                Intent intent1 = new Intent(this, FenleiMesActivity.class);
                intent1.putExtra("messageType","1");
                startActivity(intent1);
                break;
            case R.id.rl_yundan_xiaoxi:
                Intent intent2 = new Intent(this, FenleiMesActivity.class);
                intent2.putExtra("messageType","2");
                startActivity(intent2);
                break;
            case R.id.rl_kefu_xiaoxi:
                Intent intent3 = new Intent(this, FenleiMesActivity.class);
                intent3.putExtra("messageType","3");
                startActivity(intent3);
                break;
        }
    }
}
