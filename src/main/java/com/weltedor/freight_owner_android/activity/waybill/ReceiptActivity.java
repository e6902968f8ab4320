/*
 * Lets the user pick receipt photos for an order, up to a limit, shows them in a four-column grid
 * and uploads them in one request. initView reads the order ID and the count of images already
 * present from the launching intent, and works out how many more may be added. initData wires the
 * grid, and clicks open the picker or start the upload. The picker's result rebuilds the shared
 * file list and localMediaList, which are kept in step so the picker shows the current choice when
 * reopened. The add tile hides once the limit is reached.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.RvImageAdapter;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.HuidanBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxSPTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 回单上传
 */
public class ReceiptActivity extends BaseActivity {

  @BindView(R.id.rv_image)
  RecyclerView rvImage;
  @BindView(R.id.iv_image_gon)
  ImageView ivimagegon;
  /**
   * Files shown in the grid and sent in the upload.
   */
  List<File> list = new ArrayList<>();
  private RvImageAdapter imageAdapter;
  private String orderId = "";
  /**
   * Picker entries that match list; they are passed back to the picker as its preselection.
   */
  private List<LocalMedia> localMediaList = new ArrayList<>();
  /**
   * How many more images may be chosen.
   */
  private int num_dan = 0;

  @Override
  public int getLayoutContentId() {
    return R.layout.activity_receip;
  }

  @Override
  public void initView() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      orderId = extras.getString("orderId");
      num_dan = extras.getInt("num_dan", 0);
      // The remaining count is ten minus the count passed in: with 3 in the extras, up to 7 images
      // may be chosen.
      num_dan = 10 - num_dan;
    }
    // A quarter of the width stored on MyApplication matches the four grid columns, so the add
    // tile is a square the size of one cell; a width of 1080 gives 270.
    float v = MyApplication.width * 1f / 4;
    ViewGroup.LayoutParams layoutParams = ivimagegon.getLayoutParams();
    layoutParams.width = layoutParams.height = (int) v;
    ivimagegon.setLayoutParams(layoutParams);
  }

  @Override
  public void initData() {
    imageAdapter = new RvImageAdapter(this, list);
    rvImage.setLayoutManager(new GridLayoutManager(this, 4));
    rvImage.setAdapter(imageAdapter);
    imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click on an item removes it. The matching LocalMedia is found by resolving its
        // path to a File and comparing, so the picker will not preselect the removed image next
        // time. Only the first match is removed.
        File removed = list.remove(position);
        for (int i = 0; i < localMediaList.size(); i++) {
          if (removed.equals(RxFileTool.getFileByPath(localMediaList.get(i).getPath()))) {
            localMediaList.remove(i);
            break;
          }
        }
        imageAdapter.notifyDataSetChanged();
        // This is the same as list.size() >= num_dan: with num_dan 7, the add tile hides at 7
        // images and shows again after one is deleted.
        if (list.size() > num_dan - 1) {
          ivimagegon.setVisibility(View.GONE);
        } else {
          ivimagegon.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @OnClick({R.id.imgv_back_huidan_upload, R.id.iv_image_gon, R.id.tv_shangchuan_huidan})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imgv_back_huidan_upload:
        finish();
        break;
      case R.id.iv_image_gon:
        // localMediaList is passed as the current selection and num_dan as the limit, so the
        // result holds the whole selection, not just the new images; 188 is the request code
        // checked in onActivityResult.
        PictureSelector.create(this)
          .openGallery(PictureMimeType.ofImage()) // 图片
          .maxSelectNum(num_dan) // 最大图片选择数量 int
          .imageSpanCount(4) // 每行显示个数 int
          .selectionMode(2)// 多选
          .previewImage(true)// 是否可预览图片 true or false
          .isCamera(true)// 是否显示拍照按钮 true or false
          .isZoomAnim(true)// 图片列表点击 缩放效果
          .enableCrop(false)// 是否裁剪 true or false
          .selectionMedia(localMediaList)// 是否传入已选图片
          .rotateEnabled(false) // 裁剪是否可旋转图片
          .scaleEnabled(true)// 裁剪是否可放大缩小图片
          .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
          .circleDimmedLayer(false)// 是否圆形裁剪 true or false
          .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
          .showCropGrid(true)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
          .isGif(false)
          .forResult(188);
        break;
      case R.id.tv_shangchuan_huidan:
        // Uploads only when at least one image is chosen.
        if (list.size() == 0) {
          ToastUtil.showToast(this, "请选择图片");
        } else {
          ShangChuan();
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 188:
          // The list is cleared and rebuilt because the picker returns the full selection, which
          // would otherwise duplicate files. Paths that do not resolve to a regular file are
          // skipped, so list can be shorter than localMediaList.
          list.clear();
          // 图片选择结果回调
          localMediaList = PictureSelector.obtainMultipleResult(data);
          for (LocalMedia ma : localMediaList) {
            File fileByPath = RxFileTool.getFileByPath(ma.getPath());
            if (fileByPath.isFile()) {
              list.add(fileByPath);
            }
          }
          if (list.size() > num_dan - 1) {
            ivimagegon.setVisibility(View.GONE);
          } else {
            ivimagegon.setVisibility(View.VISIBLE);
          }
          // Refreshes the grid with the rebuilt list.
          imageAdapter.setNewData(list);
          break;
      }
    }
  }


  /**
   * Sends the order ID, the shipper ID read from shared preferences under "shipperid", and every
   * chosen file under the single key "file", all in one request.
   */
  private void ShangChuan() {
    HttpParams params = new HttpParams();
    params.put("orderId", orderId);
    params.put("shipperId", RxSPTool.getString(this, "shipperid"));
    params.putFileParams("file", list);
    OkGoUtils.normalRequest("http://api.freight.example:8182/fr-rest-hz/order/addReturnPic", this, params, new onNormalRequestListener() {
      @Override
      public void onStart() {
        // The progress dialog is shown here and dismissed in onFinish.
        progressDialog.show();
      }

      @Override
      public void onSuccess(Response<String> response) {
        try {
          HuidanBean huidanBean = GsonUtils.getGson().fromJson(response.body(), HuidanBean.class);
          // A code of "0" means success, and the activity closes. Any other code shows the
          // server's message; adding "" turns a null message into text rather than passing null.
          if (huidanBean.getCode().equals("0")) {
            ToastUtil.showToast(ReceiptActivity.this, "回单图片上传成功");
            finish();
          } else {
            ToastUtil.showToast(ReceiptActivity.this, huidanBean.getMessage() + "");
          }
        } catch (Exception e) {

        }
      }

      @Override
      public void onError(Response<String> response) {
        // A failed request shows a generic service error and leaves the activity open, so the user
        // can send again.
        ToastUtil.showToast(ReceiptActivity.this, getString(R.string.service_error));
      }

      @Override
      public void onFinish() {
        progressDialog.dismiss();
      }
    });
  }
}
