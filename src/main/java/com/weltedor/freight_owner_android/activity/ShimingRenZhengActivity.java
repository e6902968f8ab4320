/*
 * Runs the identity card verification screen, where a user photographs both sides of an ID card
 * and submits the card details for review. Tapping a card image opens CameraActivity, which writes
 * the photo to a fixed file. onActivityResult then calls getStsToken, which fetches temporary
 * storage credentials, compresses the photo with Luban and uploads it to OSS in the background.
 * The upload result goes back through handler, which shows the image and runs recIDCard to fill
 * the OCR fields. On submit, the form is checked, the typed name and number are compared with the
 * OCR values, and doNet posts everything.
 */
package com.weltedor.freight_owner_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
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
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.baidu.camera.CameraActivity;
import com.weltedor.freight_owner_android.baidu.util.FileUtil;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.HouShenfenzhengEntity;
import com.weltedor.freight_owner_android.bean.QianShenfenzhengEntity;
import com.weltedor.freight_owner_android.bean.StsTokenEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.rsa.AESUtils;
import com.weltedor.freight_owner_android.utils.DpToPx;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.RexUtisl;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.io.File;
import java.text.ParseException;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 货主认证
 */

public class ShimingRenZhengActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgvBackRenzheng;
    /**
     * Front card image view; it is also the tap target that starts the front capture, and its size
     * is set in initView.
     */
    private ImageView mImgShengenzhengQian;
    private EditText mEdtNameShenfen;
    private EditText mEdtNumShenfen;
    private ImageView mImgShenfenzhengHou;
    private Button mBtCommitShiming;

    /**
     * These request codes tell the front and back camera results apart in onActivityResult; the
     * matching handler messages are 1 for the front and 3 for the back.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_CAMERA_HOU = 103;

    // 是否获取了access token,如果没有获取到，不能进行识别
    private boolean hasGotToken = false;

    /**
     * The OCR fields below are filled only by recIDCard, reset to "" by its onError for that side,
     * and sent by doNet as they are, so they may be empty on submit.
     */
    private String qian_sfz_name = "";//获取前面身份证姓名
    private String minzu = "";//获取身份证民族
    private String sex = "";//获取身份证性别
    private String birth = "";//获取出生日期
    private String adress = "";//获取住址
    private String jiguan = "";//获取身份证机关
    private String start_time = "";//开始时间
    private String end_time = "";//结束时间
    /**
     * path_qian and path_hou are non-empty only after that side's upload has succeeded; the submit
     * checks rely on this.
     */
    private String path_qian = "";
    private String path_hou = "";
    /**
     * Card number read by OCR from the front side; it is compared with the typed number to set
     * success.
     */
    private String num = "";
    /**
     * Decides whether doNet sends isRight as "1" or "0" and which toast is shown after a
     * successful submit.
     */
    private boolean success=false;
    /**
     * Object keys used for the last upload of each side; they are set when the capture returns,
     * before the upload finishes.
     */
    private String name="";
    private String name_hou="";
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_shiming_ren_zheng;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mImgvBackRenzheng = findViewById(R.id.imgv_back_renzheng);
        mImgShengenzhengQian = findViewById(R.id.img_shengenzheng_qian);
        mEdtNameShenfen = findViewById(R.id.edt_name_shenfen);
        mEdtNumShenfen = findViewById(R.id.edt_num_shenfen);
        mImgShenfenzhengHou = findViewById(R.id.img_shenfenzheng_hou);
        mBtCommitShiming = findViewById(R.id.bt_commit_shiming);
        // Gives each card image half of what is left after subtracting DpToPx.px2dip(this, 30f)
        // from MyApplication.width; for example, 1080 minus 10 gives 535.
        float width = (float) (((1.0f * (MyApplication.width - DpToPx.px2dip(this, 30f))) / 2));
        ViewGroup.LayoutParams layoutParams = mImgShengenzhengQian.getLayoutParams();
        // Height keeps a 54:85.6 ratio to width; with width 535 this is 54*535/85.6 = 337.5,
        // truncated to 337.
        layoutParams.height = (int) (54f*width/85.6f);
        layoutParams.width = (int) width;
        mImgShengenzhengQian.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = mImgShenfenzhengHou.getLayoutParams();
        layoutParams1.height = (int) (54f*width/85.6f);
        layoutParams1.width = (int) width;
        mImgShenfenzhengHou.setLayoutParams(layoutParams1);

        mImgShengenzhengQian.setOnClickListener(this);
        mImgShenfenzhengHou.setOnClickListener(this);
        mBtCommitShiming.setOnClickListener(this);
        mImgvBackRenzheng.setOnClickListener(this);
    // The OCR token request starts as soon as the views are set up, so it can be ready before the
    // first tap; until it is, checkTokenStatus blocks both capture buttons.
    initAccessToken();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_renzheng:
                onBackPressed();
            break;
            case R.id.img_shengenzheng_qian:
                //点击拍照、  调用身份证扫描
                if (!checkTokenStatus()) {
                    // Returns without opening the camera; checkTokenStatus has already shown the
                    // wait toast.
                    return;
                }
                // The camera writes to the same FileUtil.getSaveFile path on every capture;
                // onActivityResult and the handler later read that path again.
                Intent intent = new Intent(ShimingRenZhengActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            break;
            case R.id.img_shenfenzheng_hou:
                //调用身份证扫描
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent1 = new Intent(ShimingRenZhengActivity.this, CameraActivity.class);
                intent1.putExtra("outputFilePath", FileUtil.getSaveFileHou(getApplication()).getAbsolutePath());
                intent1.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent1, REQUEST_CODE_CAMERA_HOU);
                break;
            case R.id.bt_commit_shiming:
                // The checks run in order, and the first one that fails shows its toast and stops
                // the submit, so both uploads must have finished before the text fields are
                // checked.
                if("".equals(path_qian)){
                    ToastUtil.showToast(ShimingRenZhengActivity.this, "请重新上传身份证正面");
                    return;
                }
                if("".equals(path_hou)){
                    ToastUtil.showToast(ShimingRenZhengActivity.this, "请重新上传身份证反面");
                    return;
                }
                if (TextUtils.isEmpty(mEdtNameShenfen.getText().toString().trim())) {
                    ToastUtil.showToast(ShimingRenZhengActivity.this, "请输入姓名");
                    return;
                }
                if (!RexUtisl.isChineseWord(mEdtNameShenfen.getText().toString().trim())) {
                    ToastUtil.showToast(ShimingRenZhengActivity.this, "姓名格式错误，请输入中文");
                    return;
                }
                if (TextUtils.isEmpty(mEdtNumShenfen.getText().toString().trim())) {
                    ToastUtil.showToast(ShimingRenZhengActivity.this, "请输入身份证号");
                    return;
                }
                String isShenfen = "";//判断身份证号是否正确
                try {
                    // The number is trimmed and upper-cased before validation; the validator
                    // returns a message string instead of a boolean.
                    isShenfen = "" + RexUtisl.IDCardValidate(mEdtNumShenfen.getText().toString().trim().toUpperCase());
                    // Only the exact success message lets the submit continue; any other message,
                    // for example a checksum complaint, is shown to the user as it is.
                    if (!"该身份证有效！".equals(isShenfen)) {
                        ToastUtil.showToast(ShimingRenZhengActivity.this, isShenfen);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // success needs both OCR values to equal the trimmed input; if OCR failed, num and
                // qian_sfz_name are "", and a non-empty input can never match.
                if (num.equals(mEdtNumShenfen.getText().toString().trim()) && qian_sfz_name.equals(mEdtNameShenfen.getText().toString().trim())) {
                success=true;
                }else{
                    success=false;
                }
// The request is sent whether or not the values match; the mismatch is only reported through
// isRight.
doNet();

            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK and non-null data; a cancelled capture leaves the earlier
        // path and object key as they were.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Clearing the path blocks submit until the new upload succeeds and the handler
                // sets it again.
                path_qian = "";
                // Builds a key from "user/ID/", the current milliseconds, "ANDROID", the output of
                // AESUtils.getRandomString(1) and ".jpg"; for example, 123, "ANDROID" and "k" give
                // "user/ID/123ANDROIDk.jpg".
                name =  "user/ID/" + System.currentTimeMillis()+"ANDROID"+AESUtils.getRandomString(1)+".jpg";
                getStsToken(1,FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(), name);
            }
        }else if (requestCode == REQUEST_CODE_CAMERA_HOU && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                path_hou = "";
                name_hou = "user/ID/" +System.currentTimeMillis()+"ANDROID"+AESUtils.getRandomString(1)+".jpg";
                getStsToken(2,FileUtil.getSaveFileHou(getApplicationContext()).getAbsolutePath(), name_hou);
            }
        }
    }

    /**
     * Returns the Luban output folder on external storage; mkdirs returns false when the folder
     * already exists, so the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/imge/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }
    /**
     * Created with no arguments during activity construction, so it runs on the main thread; the
     * upload callbacks post here so Glide, toasts and OCR are called from that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Message 1 means the front upload succeeded, 3 means the back upload succeeded
                // and 2 means an upload failed.
                if (msg.what == 1) {
                    // Caching is turned off because every capture of a side reuses the same file
                    // path, and a cached entry for that path would show the previous photo.
                    RequestOptions myOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存磁盘SOURCE
                            .skipMemoryCache(true);//不缓存内存SOURCE
                    // This is the only place where path_qian becomes non-empty, which marks the
                    // front side as uploaded.
                    path_qian = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    Glide.with(ShimingRenZhengActivity.this).load(path_qian).apply(myOptions).into(mImgShengenzhengQian);
                 // OCR reads the local uncompressed file, not the uploaded object.
                 recIDCard("front", path_qian);
                } else if (msg.what == 3) {
                    RequestOptions myOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存磁盘SOURCE
                            .skipMemoryCache(true);//不缓存内存SOURCE
                    path_hou = FileUtil.getSaveFileHou(getApplicationContext()).getAbsolutePath();
                    Glide.with(ShimingRenZhengActivity.this) .load(path_hou).apply(myOptions).into(mImgShenfenzhengHou);
                    recIDCard("back", path_hou);
                } else if (msg.what == 2) {//失败
                    // On failure the upload callback has already cleared that side's path, so this
                    // branch only informs the user.
                    ToastUtil.showToast(ShimingRenZhengActivity.this,getString(R.string.err_pic));
                }
            } catch (Exception e) {


            }
        }
    };
    /**
     * Runs one upload for a side: type 1 is the front and anything else is the back, path is the
     * local photo and objectName is the storage key. The result comes back only as a handler
     * message or by clearing that side's path.
     */
    private void getStsToken(final int type, final String path, final String objectName) {
        OkGo.<String>post("https://freight.example:8180/freight/sts/getToken")// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .retryCount(3)  // 超时重试的次数
                .cacheTime(5000) //缓存
                .execute(new Callback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // The dialog covers only the token request; onFinish dismisses it while
                        // compression and upload still run on the worker thread.
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> res) {
                        try {
                            Gson gson = new Gson();
                            final StsTokenEntity stsTokenEntity = gson.fromJson(res.body(), StsTokenEntity.class);
                            // Code 0 means the body holds usable credentials; any other code
                            // clears the path and shows the picture error toast.
                            if (stsTokenEntity.getCode() == 0) {
                                // Building the client and starting compression happen on a new
                                // thread, not in this network callback.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsTokenEntity.getResult().getAccessKeyId(), stsTokenEntity.getResult().getAccessKeySecret(), stsTokenEntity.getResult().getSecurityToken());
                                        // A new client is built for every upload with the
                                        // temporary key ID, secret and security token from the
                                        // response.
                                        final OSSClient oss = new OSSClient(getApplicationContext(), "https://oss-cn-huhehaote.aliyuncs.com", credentialProvider);

                                        // Compression writes into getPath(), and 100 is the
                                        // threshold passed to ignoreBy; the listener below uploads
                                        // either the result or, on error, the original file.
                                        Luban.with(ShimingRenZhengActivity.this)
                                                .load(path)                     //传人要压缩的图片
                                                .ignoreBy(100)                                  //忽略不压缩图片的大小
                                                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                                                .setCompressListener(new OnCompressListener() { //设置回调
                                                    @Override
                                                    public void onStart() {
                                                    }
                                                    @Override
                                                    public void onSuccess(File file) {
                                                        // 压缩成功后调用，上传压缩后的图片文件
                                                        PutObjectRequest put = new PutObjectRequest("freight-bucket", objectName, file.getPath());
                                                        // The upload runs asynchronously; its callbacks only
                                                        // post messages to handler or clear a path field,
                                                        // and do no UI work.
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                                                // Maps type to the handler message code: 1 for the
                                                                // front and 3 for the back.
                                                                if (1 == type) {
                                                                    handler.sendEmptyMessage(1);
                                                                } else {
                                                                    handler.sendEmptyMessage(3);
                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                // Posts the failure toast and clears the path, so
                                                                // the submit check asks for this side again.
                                                                handler.sendEmptyMessage(2);
                                                                if (1 == type) {
                                                                    path_qian = "";
                                                                } else {
                                                                    path_hou = "";
                                                                }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // 压缩出现问题时上传原图

                                                        PutObjectRequest put = new PutObjectRequest("freight-bucket", objectName, path);
                                                        // Fallback: the uncompressed photo is uploaded under
                                                        // the same object key, and success or failure is
                                                        // handled exactly as for the compressed file.
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                                                if (1 == type) {
                                                                    handler.sendEmptyMessage(1);
                                                                } else {
                                                                    handler.sendEmptyMessage(3);
                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                                if (1 == type) {
                                                                    path_qian = "";
                                                                } else {
                                                                    path_hou = "";
                                                                }
                                                            }
                                                        });
                                                    }
                                                }).launch();    //启动压缩
                                    }
                                }).start();


                            } else {
                                // A non-zero code clears the path of the side given by type.
                                if (1 == type) {
                                    path_qian = "";
                                } else {
                                    path_hou = "";
                                }
                                ToastUtil.showToast(ShimingRenZhengActivity.this,getString(R.string.err_pic));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure of the token request also clears the path, so the side
                        // must be captured again before submit.
                        if (1 == type) {
                            path_qian = "";
                        } else {
                            path_hou = "";
                        }
                        ToastUtil.showToast(ShimingRenZhengActivity.this,getString(R.string.service_error));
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
                        // Reads the whole response body as the string passed to onSuccess.
                        return response.body().string();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }
                });
    }



    /**
     * Sends the card image to the OCR SDK and stores the recognised fields for idCardSide, which
     * is "front" or "back". Nothing is returned; the results only land in the fields read by
     * onClick and doNet.
     */
    private void recIDCard(final String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。 不设置则默认值为20
        param.setImageQuality(20);

        // The result comes back through the listener; a null result leaves the current field
        // values unchanged.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    if (idCardSide.equals("front")) {//解析身份证前面
                        // The name comes from the typed result, while the other front fields are
                        // parsed by Gson from the raw JSON into QianShenfenzhengEntity.
                        qian_sfz_name = result.getName() == null ? "" : result.getName().getWords();
                        QianShenfenzhengEntity qianShenfenzhengEntity = new Gson().fromJson(result.getJsonRes(), QianShenfenzhengEntity.class);
                        // Each field missing from the JSON becomes "", so doNet never sends null
                        // for it.
                        num = qianShenfenzhengEntity.getWords_result().get公民身份号码() == null ? "" : qianShenfenzhengEntity.getWords_result().get公民身份号码().getWords();
                        sex = qianShenfenzhengEntity.getWords_result().get性别() == null ? "" : qianShenfenzhengEntity.getWords_result().get性别().getWords();
                        minzu = qianShenfenzhengEntity.getWords_result().get民族() == null ? "" : qianShenfenzhengEntity.getWords_result().get民族().getWords();
                        birth = qianShenfenzhengEntity.getWords_result().get出生() == null ? "" : qianShenfenzhengEntity.getWords_result().get出生().getWords();
                        adress = qianShenfenzhengEntity.getWords_result().get住址() == null ? "" : qianShenfenzhengEntity.getWords_result().get住址().getWords();

                    } else {
                        // Back side: the issue date, expiry date and jiguan are read from the raw
                        // JSON in the same way, with "" for any missing field.
                        HouShenfenzhengEntity houShenfenzhengEntity = new Gson().fromJson(result.getJsonRes(), HouShenfenzhengEntity.class);
                        start_time = houShenfenzhengEntity.getWords_result().get签发日期() == null ? "" : houShenfenzhengEntity.getWords_result().get签发日期().getWords();
                        end_time = houShenfenzhengEntity.getWords_result().get失效日期() == null ? "" : houShenfenzhengEntity.getWords_result().get失效日期().getWords();
                        jiguan = houShenfenzhengEntity.getWords_result().get签发机关() == null ? "" : houShenfenzhengEntity.getWords_result().get签发机关().getWords();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {

                // Failure resets only the fields of the side that was recognised, so values from
                // an earlier capture of that side are not submitted.
                if (idCardSide.equals("front")) {//解析身份证前面
                    qian_sfz_name = "";
                    sex = "";
                    minzu = "";
                    birth = "";
                    adress = "";
                    num = "";
                } else {
                    jiguan = "";
                    start_time = "";
                    end_time = "";
                }
            }
        });
    }


    // 初始化OCR的access token
    private void initAccessToken() {
        // Requests the OCR access token once, using the application context.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // Once set, hasGotToken is never reset for the life of the activity.
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                // On error the flag stays false, and the shown code does not request the token
                // again, so the capture taps keep showing the wait toast.
                error.printStackTrace();

            }

        }, getApplicationContext());
    }

    /**
     * 释放内存资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        try {
            // Releases the OCR singleton when the activity is destroyed; any exception from the
            // release is swallowed.
            OCR.getInstance(this).release();
        } catch (Exception e) {

        }
    }

    private boolean checkTokenStatus() {
        // Shows the wait toast only when the token is missing, then returns the flag so callers
        // can stop.
        if (!hasGotToken) {
            ToastUtil.showToast(this, "网络较慢，请稍后");
        }
        return hasGotToken;
    }
    /**
     * Posts the verification form. It sends both object keys, the typed name and number, the OCR
     * fields and isRight, and closes the screen only when the server returns code 0.
     */
    private void doNet() {
        HttpParams params = new HttpParams();
        // The shipper ID is read from shared preferences under the key "shipperid".
        params.put("shipperId", RxSPTool.getString(this,"shipperid"));//货主ID
        // Each key gets a leading slash, for example "user/ID/123ANDROIDk.jpg" becomes
        // "/user/ID/123ANDROIDk.jpg".
        params.put("shipperBackCardPic", "/"+name_hou);//身份证反面
        params.put("shipperFrontCardPic", "/"+name);//身份证正面
        params.put("shipperName", mEdtNameShenfen.getText().toString().trim());//名称
        params.put("shipperCarNation", minzu);//民族
        params.put("shipperCarSex", sex);//性别
        // The number is sent trimmed and upper-cased, the same form the validator checked.
        params.put("shipperCardNumber", mEdtNumShenfen.getText().toString().trim().toUpperCase());//身份证号
        params.put("shipperCarBirth", birth);//出生日期
        params.put("shipperCarAddress",adress);//地址
        params.put("shipperCarBegindate",start_time);//开始时间
        params.put("shipperCarEnddate",end_time);//结束时间
        // isRight is "1" only when the typed name and number matched the OCR values in onClick.
        if(success){
            params.put("isRight","1");//是否成功
        }else{
            params.put("isRight","0");//是否成功
        }
        params.put("shipperCarMade",jiguan);//签发机关
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/shipperAudit", ShimingRenZhengActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    // Code 0 closes the screen; a matched submit shows a fixed success toast,
                    // otherwise the server message is shown.
                    if (jsonObject.getInt("code") == 0) {
                        //成功
                        if(success){
                            ToastUtil.showToast(ShimingRenZhengActivity.this, "实名认证成功");
                        }else{
                            ToastUtil.showToast(ShimingRenZhengActivity.this, ""+jsonObject.getString("message"));
                        }
                        finish();
                    }else{
                        // Any other code shows the server message and keeps the form open so the
                        // user can change it and submit again.
                        ToastUtil.showToast(ShimingRenZhengActivity.this, ""+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                // A transport error leaves the form as it was, with only a generic service error
                // toast.
                ToastUtil.showToast(ShimingRenZhengActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }


        });
    }
}
