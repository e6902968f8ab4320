/*
 * Collects and submits an evaluation for one order. The user picks one of three ranks, ticks up to
 * four tags from a list that depends on the rank, writes up to 100 characters, and attaches up to
 * three photos. The order number arrives as an Intent extra and is read in initCreate. initView
 * then binds the views, builds the bubble hints and the tag grid, and installs the length watcher.
 * Each photo is uploaded as soon as it is picked, and only the returned path is kept. The
 * visibility of the slot ImageViews doubles as the record of which slots hold a photo. On submit,
 * the checked tags and the non-empty paths are each joined with commas; on success two
 * RefreshDataEvents are posted and the page finishes.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.adapter.SearchCarAdapter;
import com.weltedor.freight_owner_android.old.bean.YongtuBean;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.freight_owner_android.waybill.request.AddEvaluateRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价
 */
public class CommentActivity extends NormalActivity {

    private TextView tvChaping, tvZhongping, tvHaoping, tvNumComment;
    /**
     * One bubble per rank; onClick keeps exactly one of them visible after any rank button is
     * tapped.
     */
    private BubbleLayout bubbleLayout, bubbleLayout1, bubbleLayout2;
    private EditText edtComment;
    /**
     * Three photo slots, each with its own close button; imgvAdd is bound to imgv_comment_four and
     * acts as the add button for whichever slot is empty.
     */
    private ImageView imgvCommentOne, imgvCommentTwo, imgvCommentThree, imgvCloseOne, imgvCloseTwo, imgvCloseThree, imgvAdd;

    /**
     * Extra key written by start() and read back in initCreate; both sides must use the same key.
     */
    private static final String KEY_ORDER_NUM = "orderNum";

    /**
     * Used both in the upload path for each photo and in the submit request.
     */
    private String orderNum = "";

    /**
     * Selected rank: 3, 2 or 1, set by the three rank buttons in onClick and sent unchanged in the
     * request. Starting at 1 means the first tag list shown is the rank-1 set.
     */
    private int mEvaluateRank = 1;
    /**
     * Backing list shared with the adapter. showEvaluateLabel rebuilds it in place, so the adapter
     * keeps the same reference. An isCheck of 1 marks a selected tag.
     */
    private List<YongtuBean.SDicListBean> mEvaluateLabelList;
    private SearchCarAdapter mEvaluateLabelAdapter;
    /**
     * Set to 100 in initView, but the counter and toast texts hard-code 100, so changing the limit
     * means changing those strings as well.
     */
    private int wordLimitNum;

//    评价图片
    private String pic1 = "";
    /**
     * Uploaded paths for slots 1 to 3. An empty string marks an empty slot, and submit relies on
     * that to skip the slot when joining.
     */
    private String pic2 = "";
    private String pic3 = "";



    /**
     * 跳转-货品评价
     * @param baseActivity 当前acy
     * @param orderNum 运单号
     */
    public static void start(BaseActivity baseActivity, String orderNum) {
        // Only the order number is passed; everything else on the page starts from its defaults.
        Intent intent = new Intent(baseActivity, CommentActivity.class);
        intent.putExtra(KEY_ORDER_NUM, orderNum);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setPageTitle("评价司机");
        // Order matters: initControl must bind edtComment before initEvaluateLabelList, because
        // showEvaluateLabel sets its hint.
        initControl();
        initBubbleLayout();
        initEvaluateLabelList();
        wordLimitNum = 100;
        edtComment.addTextChangedListener(new DefaultTextWatcher() {
            private CharSequence enterWords;

            @Override
            public void afterTextChanged(Editable s) {
                // Worked example: with 37 characters, leftWordNum is 63 and the counter shows 100
                // - 63 = 37, which is simply s.length().
                int leftWordNum = wordLimitNum - s.length();
                tvNumComment.setText(100 - leftWordNum + "/100字");
                int selectionEnd = edtComment.getSelectionEnd();
                // enterWords is assigned in onTextChanged, which runs before afterTextChanged, so
                // it is set by the time this check runs. When the text exceeds the limit, the
                // excess characters before the cursor are removed. Calling setText here re-enters
                // this watcher with the shortened text.
                if (enterWords.length() > wordLimitNum) {
                    //删除多余输入的字（不会显示出来）
                    int excess = s.length() - wordLimitNum;
                    // Example: 103 characters with the cursor at 50 after a paste gives excess 3,
                    // so characters 47 to 50 are removed. If the cursor sits before the excess,
                    // say at 1, Math.max clamps the start to 0 and characters 0 to 3 go.
                    int deleteStart = Math.max(0, selectionEnd - excess);
                    s.delete(deleteStart, deleteStart + excess);
                    edtComment.setText(s);
                    // setText resets the cursor, so it is placed back where the removed characters
                    // were.
                    edtComment.setSelection(deleteStart);
                    ToastUtils.show(1, "最多输入100字");

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Reads back the value start() stored under KEY_ORDER_NUM.
        this.orderNum = getString(KEY_ORDER_NUM);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_comment;
    }


    private void initControl() {
        tvChaping = findViewById(R.id.tv_chaping);
        tvZhongping = findViewById(R.id.tv_zhongping);
        tvHaoping = findViewById(R.id.tv_haoping);
        bubbleLayout = findViewById(R.id.bubbleLayout);
        bubbleLayout1 = findViewById(R.id.bubbleLayout1);
        bubbleLayout2 = findViewById(R.id.bubbleLayout2);
        edtComment = findViewById(R.id.edt_comment);
        tvNumComment = findViewById(R.id.tv_num_comment);

        imgvCommentOne = findViewById(R.id.imgv_comment_one);
        imgvCommentTwo = findViewById(R.id.imgv_comment_two);
        imgvCommentThree = findViewById(R.id.imgv_comment_three);
        imgvCloseOne = findViewById(R.id.imgv_close_one);
        imgvCloseTwo = findViewById(R.id.imgv_close_two);
        imgvCloseThree = findViewById(R.id.imgv_close_three);
        imgvAdd = findViewById(R.id.imgv_comment_four);

        // Every listed id is routed to onClick; imgv_comment_four is the add-photo button.
        setOnClickListener(new int[]{R.id.tv_chaping, R.id.tv_zhongping, R.id.tv_haoping, R.id.bt_commit_com,
                R.id.imgv_comment_one, R.id.imgv_comment_two, R.id.imgv_comment_three,
                R.id.imgv_close_one, R.id.imgv_close_two, R.id.imgv_close_three,
                R.id.imgv_comment_four});

    }

    private void initBubbleLayout() {
        // The three hint texts are built in code, one per bubble, with colours that match the
        // colour each rank button gets when it is selected in onClick.
        TextView tvBad = new TextView(getContext());
        tvBad.setText("不满意，各方面都很差劲");
        tvBad.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_minor_text_color));
        tvBad.setTextSize(12);
        tvBad.setGravity(Gravity.CENTER);
        tvBad.getPaint().setFakeBoldText(true);
        bubbleLayout.addView(tvBad);

        TextView tvMiddle = new TextView(getContext());
        tvMiddle.setText("一般，多方面需要改进");
        tvMiddle.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_fcda78));
        tvMiddle.setTextSize(12);
        tvMiddle.setGravity(Gravity.CENTER);
        tvMiddle.getPaint().setFakeBoldText(true);
        bubbleLayout1.addView(tvMiddle);

        TextView tvGood = new TextView(getContext());
        tvGood.setText("比较满意或非常满意");
        tvGood.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme));
        tvGood.setTextSize(12);
        tvGood.setGravity(Gravity.CENTER);
        tvGood.getPaint().setFakeBoldText(true);
        bubbleLayout2.addView(tvGood);
    }



//    初始化 评价标签
    private void initEvaluateLabelList() {
        mEvaluateLabelList = new ArrayList<>();
        RecyclerView rv = findViewById(R.id.rv_comment);

        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mEvaluateLabelAdapter = new SearchCarAdapter(getContext(), mEvaluateLabelList);
        rv.setAdapter(mEvaluateLabelAdapter);
        // Fills the list before the click listener is attached. The adapter already exists at this
        // point, so the refresh inside runs.
        showEvaluateLabel();
        mEvaluateLabelAdapter.setOnItemClickListener((view, position) -> {
            // Starting at 1 counts the tag about to be added. Example: with 4 tags already
            // checked, isCheckNum becomes 5, which is above 4, so a fifth tag is refused. With 3
            // checked it is 4 and the tag is accepted.
            int isCheckNum = 1;
            for (int i = 0; i < mEvaluateLabelList.size(); ++i) {
                if (mEvaluateLabelList.get(i).getIsCheck() == 1) {
                    isCheckNum++;
                }
            }
            // Only checking is capped; unchecking a selected tag always goes through.
            if (mEvaluateLabelList.get(position).getIsCheck() == 0) {
                if (isCheckNum > 4) {
                    ToastUtils.show(1, "最多选择4个标签");
                    return;
                }
                mEvaluateLabelList.get(position).setIsCheck(1);
            } else {
                mEvaluateLabelList.get(position).setIsCheck(0);
            }
            mEvaluateLabelAdapter.notifyDataSetChanged();
        });
    }

    private void showEvaluateLabel() {
        // New beans replace the old ones, so switching rank discards any tags chosen under the
        // previous rank.
        mEvaluateLabelList.clear();
        if(mEvaluateRank == 1) {
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("车牌相符"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("车况好"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("车厢整洁"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("安全送达"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("送货快"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("态度好"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("服务周到"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("合作愉快"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("诚实守信"));
            edtComment.setHint(R.string.str_evaluate_good_tips);
        } else {
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("车辆信息不符"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("车牌不符"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("车况较差"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("有货损"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("送货慢"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("订好不装"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("不给钱不卸货"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("装车迟到"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("坐地起价"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("态度恶劣"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("不配合装车"));
            mEvaluateLabelList.add(new YongtuBean.SDicListBean("言语辱骂"));
            // Rank 2 gets the middle hint; any other rank outside 1, which in practice is 3, gets
            // the bad hint.
            edtComment.setHint(mEvaluateRank == 2 ? R.string.str_evaluate_middle_tips : R.string.str_evaluate_bad_tips);
        }
        // Guards calls made before the adapter is created in initEvaluateLabelList.
        if (mEvaluateLabelAdapter != null) {
            mEvaluateLabelAdapter.notifyDataSetChanged();
        }
    }

    private void setEvaluateRankTag(TextView textView, int leftImgId, int colorId) {
        Drawable drawable = OtherUtils.formatDrawable(getContext(), leftImgId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size. The icon goes in the top position, above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null); //设置左上右下的图片
        textView.setTextColor(OtherUtils.formatColorRes(getContext(), colorId));
    }

//    添加评价图片  1.第1个 2.第2个 3.第3个
    private void addEvaluatePic(int evaluatePicTag) {
        // Single-image pick from the gallery, with camera capture and preview enabled. Output is
        // compressed and GIFs are excluded.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // The loading dialog stays up until one of the upload callbacks dismisses
                        // it.
                        showLoading();
                        // Uploads the compressed file of the single picked item to a path built
                        // from "release" and orderNum.
                        OSSUtils.uploadFile(new GetOssTokenRequest(getActivity()), OSSUrlConfig.createEvaluatePicPath("release", orderNum),
                                list.get(0).getCompressPath(), true, new OSSStatusCallBack() {

                                    @Override
                                    public void success(String url) {
                                        // All view changes for the slot go through post(...), the
                                        // same way the error path dismisses the loading dialog.
                                        post(() -> {
                                            dismissLoading();
                                            // The tag chooses the slot; any value other than 1 or
                                            // 2 fills slot 3.
                                            if(evaluatePicTag == 1) {
                                                pic1 = url;
                                                // Only the bare path is stored in pic1; a fixed host
                                                // prefix is added solely for display, and submit
                                                // sends the path without it.
                                                GlideUtils.glideShowImage(imgvCommentOne, "https://pic-storage.example/" + pic1, R.mipmap.ic_image_load_error_placeholder_tag);
                                                imgvCommentOne.setVisibility(View.VISIBLE);
                                                imgvCloseOne.setVisibility(View.VISIBLE);
                                            } else if(evaluatePicTag == 2) {
                                                pic2 = url;
                                                GlideUtils.glideShowImage(imgvCommentTwo, "https://pic-storage.example/" + pic2, R.mipmap.ic_image_load_error_placeholder_tag);
                                                imgvCommentTwo.setVisibility(View.VISIBLE);
                                                imgvCloseTwo.setVisibility(View.VISIBLE);
                                            } else {
                                                pic3 = url;
                                                GlideUtils.glideShowImage(imgvCommentThree, "https://pic-storage.example/" + pic3, R.mipmap.ic_image_load_error_placeholder_tag);
                                                imgvCloseThree.setVisibility(View.VISIBLE);
                                                imgvCommentThree.setVisibility(View.VISIBLE);
                                            }
                                            // The add button hides only when all three slots are
                                            // visible and comes back as soon as any one is empty.
                                            if (imgvCommentOne.getVisibility() == View.VISIBLE &&
                                                    imgvCommentTwo.getVisibility() == View.VISIBLE &&
                                                    imgvCommentThree.getVisibility() == View.VISIBLE) {
                                                imgvAdd.setVisibility(View.GONE);
                                            } else {
                                                imgvAdd.setVisibility(View.VISIBLE);
                                            }
                                        });


                                        ToastUtils.show(3, "图片上传成功");
                                    }

                                    @Override
                                    public void error(String errorMsg) {
                                        post(() -> dismissLoading());
                                        // Shows the server's message when there is one, otherwise
                                        // a generic retry message.
                                        ToastUtils.show(2, DataUtils.isNullString(errorMsg) ? "图片上传失败，请稍后再试" : errorMsg);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each rank button sets the rank, highlights itself, greys the other two, shows its own
        // bubble, and rebuilds the tag list for that rank.
        if (view.getId() == R.id.tv_chaping) {
            mEvaluateRank = 3;
            setEvaluateRankTag(tvChaping, R.mipmap.chaping_ok, R.color.c_minor_text_color);
            setEvaluateRankTag(tvZhongping, R.mipmap.zhongping, R.color.c_hint_text_color);
            setEvaluateRankTag(tvHaoping, R.mipmap.haoping, R.color.c_hint_text_color);
            bubbleLayout.setVisibility(View.VISIBLE);
            bubbleLayout1.setVisibility(View.GONE);
            bubbleLayout2.setVisibility(View.GONE);
            showEvaluateLabel();
        } else if (view.getId() == R.id.tv_zhongping) {
            mEvaluateRank = 2;
            setEvaluateRankTag(tvChaping, R.mipmap.chaping, R.color.c_hint_text_color);
            setEvaluateRankTag(tvZhongping, R.mipmap.zhongping_ok, R.color.c_fcda78);
            setEvaluateRankTag(tvHaoping, R.mipmap.haoping, R.color.c_hint_text_color);
            bubbleLayout.setVisibility(View.GONE);
            bubbleLayout1.setVisibility(View.VISIBLE);
            bubbleLayout2.setVisibility(View.GONE);
            showEvaluateLabel();
        } else if (view.getId() == R.id.tv_haoping) {
            mEvaluateRank = 1;
            setEvaluateRankTag(tvChaping, R.mipmap.chaping, R.color.c_hint_text_color);
            setEvaluateRankTag(tvZhongping, R.mipmap.zhongping, R.color.c_hint_text_color);
            setEvaluateRankTag(tvHaoping, R.mipmap.haoping_ok, R.color.c_theme);
            bubbleLayout.setVisibility(View.GONE);
            bubbleLayout1.setVisibility(View.GONE);
            bubbleLayout2.setVisibility(View.VISIBLE);
            showEvaluateLabel();

        } else if (view.getId() == R.id.bt_commit_com) {
            // The request is built first, but the checks below can still abort before anything is
            // sent.
            AddEvaluateRequest mAddEvaluateRequest = new AddEvaluateRequest(getActivity(), orderNum, mEvaluateRank);
            StringBuilder labelText = new StringBuilder();
            for (int i = 0; i < mEvaluateLabelList.size(); ++i) {
                YongtuBean.SDicListBean bean = mEvaluateLabelList.get(i);
                if (bean.getIsCheck() == 1) {
                    if (labelText.length() > 0) {
                        labelText.append(",");
                    }
                    labelText.append(bean.getName());
                }
            }
            // At least one tag must be checked.
            if (labelText.length() <= 0) {
                ToastUtils.show(1, "请选择标签项");
                return;
            }
            mAddEvaluateRequest.setEvaluateLabel(labelText.toString().trim());
            // A written reason is required only for ranks 2 and 3; rank 1 may submit empty text.
            if (mEvaluateRank != 1 && DataUtils.isNullString(edtComment.getText())) {
                ToastUtils.show(1, "请填写具体原因");
                return;
            }
            mAddEvaluateRequest.setEvaluateText(edtComment.getText().toString().trim());

            // Join example: with pic1 empty, pic2 "a" and pic3 "b", the comma check on
            // pic.length() gives "a,b" with no leading comma.
            StringBuilder pic = new StringBuilder();
            if(!"".equals(pic1)) {
                pic.append(pic1);
            }
            if(!"".equals(pic2)) {
                if(pic.length() > 0) {
                    pic.append(",");
                }
                pic.append(pic2);
            }
            if(!"".equals(pic3)) {
                if(pic.length() > 0) {
                    pic.append(",");
                }
                pic.append(pic3);
            }
            mAddEvaluateRequest.setEvaluatePic(pic.toString().trim());
            // On success the server message is shown and two refresh events are posted for other
            // screens before the page closes.
            NetUtils.getInstance().startRequest(mAddEvaluateRequest, getLoadingDialog(), (message, data) -> {
                ToastUtils.show(3, message);
                EventBus.getDefault().post(new RefreshDataEvent(1005));
                EventBus.getDefault().post(new RefreshDataEvent(1014));
                finish();
            });
        }
        else if (view.getId() == R.id.imgv_comment_one) {
            // Tapping a filled slot's image picks again and replaces that slot's photo.
            addEvaluatePic(1);
        } else if (view.getId() == R.id.imgv_comment_two) {
            addEvaluatePic(2);
        } else if (view.getId() == R.id.imgv_comment_three) {
            addEvaluatePic(3);
        }

        else if (view.getId() == R.id.imgv_close_one) {
            // Clearing any slot leaves at most two filled, so the add button is shown again.
            pic1 = "";
            imgvCloseOne.setVisibility(View.GONE);
            imgvCommentOne.setVisibility(View.GONE);
            imgvAdd.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.imgv_close_two) {
            pic2 = "";
            imgvCloseTwo.setVisibility(View.GONE);
            imgvCommentTwo.setVisibility(View.GONE);
            imgvAdd.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.imgv_close_three) {
            pic3 = "";
            imgvCloseThree.setVisibility(View.GONE);
            imgvCommentThree.setVisibility(View.GONE);
            imgvAdd.setVisibility(View.VISIBLE);
        } else if(view.getId() == R.id.imgv_comment_four) {
            // The add button fills the first empty slot in order 1, 2, 3. Example: with slots 1
            // and 3 filled after slot 2 was closed, the next pick goes to slot 2. This relies on
            // empty slots being GONE.
            if(imgvCommentOne.getVisibility() == View.GONE) {
                addEvaluatePic(1);
            } else if (imgvCommentTwo.getVisibility() == View.GONE) {
                addEvaluatePic(2);
            } else if(imgvCommentThree.getVisibility() == View.GONE) {
                addEvaluatePic(3);
            }
        }
    }
}
