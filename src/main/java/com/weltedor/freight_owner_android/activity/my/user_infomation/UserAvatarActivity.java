/*
 * Lets the shipper replace the avatar. Tapping the avatar opens the camera activity, which writes
 * to a fixed head file. A good result picks an object name and fetches temporary STS credentials.
 * A worker thread then compresses the photo with Luban and uploads it to OSS. The handler, on the
 * main thread, shows the new image and posts the object path to the photo-audit endpoint, then
 * finishes on code "0". The fields name and path_head are shared by onActivityResult, the upload
 * thread and the handler, so they are set before getStsToken runs.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.baidu.camera.CameraActivity;
import com.weltedor.freight_owner_android.baidu.util.FileUtil;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.bean.StsTokenEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.rsa.AESUtils;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 修改用户头像
 */
public class UserAvatarActivity extends BaseActivity {
    /**
     * The binder also makes this view the click target that starts the camera.
     */
    @BindView(R.id.sdv_user_avatar)
    ImageView sdvUserAvatar;
    //启动百度相机
    private static final int REQUEST_CODE_HEAD = 122;

    /**
     * Object key in the bucket, shaped "others/<millis>ANDROID<one random char>.jpg". The upload
     * uses it as is, and the handler sends it to the server with a leading "/".
     */
    private String name = "";
    /**
     * Local file the camera wrote. It is the input to compression, the fallback upload when
     * compression fails, and what Glide shows after upload.
     */
    private String path_head = "";

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there. OSS
     * callbacks come in on other threads and post here to touch views. Message 1 means the upload
     * worked, message 2 means it failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    RequestOptions options = new RequestOptions().circleCrop().
                            placeholder(R.drawable.shape_bg_user_avatar).override(100, 100).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                    Glide.with(UserAvatarActivity.this).load(path_head).apply(options).into(sdvUserAvatar);
                    // Tells the server which object was stored, for example
                    // "/others/<millis>ANDROIDx.jpg".
                    verificationhead("/" + name);
                } else if (msg.what == 2) {
                    ToastUtil.showToast(UserAvatarActivity.this, getString(R.string.err_pic));
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_user_avatar;
    }

    @Override
    public void initView() {
        //接受上页面传递过来的url
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Shows the current avatar from the "head_path" extra as a circle before any change is
            // made.
            String url = extras.getString("head_path");
            GlideUtils.getInstance().LoadContextCircleBitmap(UserAvatarActivity.this, url, sdvUserAvatar);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照回调成功
        if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK) {
            // data must be non-null, even though the photo is read from the file path and not from
            // the Intent.
            if (null != data) {
                path_head = FileUtil.getSaveHead(getApplicationContext()).getAbsolutePath();
                // The millisecond timestamp plus one random character keeps keys from repeated
                // uploads apart.
                name = "others/" + System.currentTimeMillis() + "ANDROID" + AESUtils.getRandomString(1) + ".jpg";
                getStsToken();
            }
        }
    }

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/imge/";
        File file = new File(path);
        // mkdirs creates any missing parent folders and returns false when the folder already
        // exists. The path is returned either way.
        if (file.mkdirs()) {

        }
        return path;
    }

    private void getStsToken() {
        // 从Web服务器获取STS鉴权信息并使用
        OkGo.<String>post("https://api.example:8180/freight/sts/getToken")
                .tag(this)
                .retryCount(3)
                .cacheTime(5000)
                .execute(new Callback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // onFinish dismisses this dialog once the token call ends, before the
                        // upload finishes. verificationhead shows it again later.
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final StsTokenEntity stsTokenEntity = new Gson().fromJson(response.body(), StsTokenEntity.class);
                            // Only code 0 starts the upload. The credential reads and the OSS
                            // client setup run on a new thread and not on the callback's thread.
                            if (stsTokenEntity.getCode() == 0) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String accessKeyId = stsTokenEntity.getResult().getAccessKeyId();
                                        String accessKeySecret = stsTokenEntity.getResult().getAccessKeySecret();
                                        String securityToken = stsTokenEntity.getResult().getSecurityToken();

                                        // The credentials are temporary values from the token
                                        // response. They are used for this one client and not
                                        // kept.
                                        OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                                        final OSSClient oss = new OSSClient(getApplicationContext(), "https://oss-cn-huhehaote.aliyuncs.com", ossStsTokenCredentialProvider);

                                        // Luban passes through files below the ignoreBy size (in
                                        // KB) without compressing them and writes its output into
                                        // getPath's folder.
                                        Luban.with(UserAvatarActivity.this)
                                                .load(path_head)                                   //传人要压缩的图片
                                                .ignoreBy(100)                                  //忽略不压缩图片的大小
                                                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                                                .setCompressListener(new OnCompressListener() { //设置回调
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        // 采用异步上传
                                                        PutObjectRequest put = new PutObjectRequest("duolala", name, file.getPath());
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                // Success and failure each send a message instead of
                                                                // touching views, because OSS callbacks do not
                                                                // arrive on the main thread.
                                                                handler.sendEmptyMessage(1);
                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // 压缩失败时上传原图
                                                        PutObjectRequest put = new PutObjectRequest("duolala", name, path_head);
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                handler.sendEmptyMessage(1);
                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }
                                                }).launch();
                                    }
                                }).start();
                            } else {
                                // A non-zero token code shows the picture-error toast and uploads
                                // nothing.
                                ToastUtil.showToast(UserAvatarActivity.this, getString(R.string.err_pic));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed token request shows the generic service error, and onFinish
                        // still dismisses the dialog.
                        ToastUtil.showToast(UserAvatarActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        // Reads the raw body as text, which becomes response.body() in onSuccess.
                        // The stream can be read only once.
                        return response.body().string();
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.sdv_user_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes this screen directly without uploading anything.
                finish();
                break;
            case R.id.sdv_user_avatar:
                //启动相机
                Intent intent = new Intent(this, CameraActivity.class);
                // The camera writes to the same file that onActivityResult later reads through
                // FileUtil.getSaveHead.
                intent.putExtra("outputFilePath", FileUtil.getSaveHead(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                // The result comes back in onActivityResult, matched by REQUEST_CODE_HEAD.
                startActivityForResult(intent, REQUEST_CODE_HEAD);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the shipper id saved under "shipperid" together with the uploaded object path. Here
     * the code is compared as the string "0", while the company screen compares a number. Success
     * shows a toast and closes the screen. Otherwise the server's message is shown.
     */
    private void verificationhead(String head_url) {
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("shipperPhoto", head_url);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/shipper/photoAudit", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    BaseBean registerBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                    if ((registerBean.getCode()).equals("0")) {
                        ToastUtil.showToast(UserAvatarActivity.this, "上传成功");
                        finish();
                    } else {
                        ToastUtil.showToast(UserAvatarActivity.this, "" + registerBean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(UserAvatarActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog that onStart showed again for this second request.
                progressDialog.dismiss();
            }
        });
    }
}
