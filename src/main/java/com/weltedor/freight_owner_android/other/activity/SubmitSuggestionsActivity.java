/*
 * Lets the user write a suggestion with pictures and submit it as a new proposal or as an edit of
 * an existing one. start puts the id, text and picture list into the intent. initCreate reads them
 * back, and a non-empty id switches the page into edit mode. The bottom submit button calls
 * submitSuggestionsInfo, which builds a join point and a SubmitSuggestionsClosure and passes them
 * to SingleClickAspect. When that closure runs, it calls doSubmitSuggestionsInfo, which checks the
 * text, sends an add or edit request, posts a refresh event and finishes the page.
 */
package com.weltedor.freight_owner_android.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.other.request.SubmitSuggestionsInfoRequest;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.SuggestPicListAdapter;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.aop.SingleClickAspect;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 发起建议
 */
public class SubmitSuggestionsActivity extends NormalActivity {

    /**
     * Extra keys shared by start and initCreate; both sides must use the same strings.
     */
    private static final String KEY_PROPOSAL_ID = "proposalId";
    private static final String KEY_PROPOSAL_PIC = "proposalPic";
    private static final String KEY_PROPOSAL_CONTENT = "proposalContent";

    /**
     * Filled the first time submitSuggestionsInfo runs and reused on later calls, so the
     * reflective lookup happens once.
     */
    private static Annotation sSingleClickAnnotation;
    private static JoinPoint.StaticPart sSubmitJoinPoint = null;

    static {
        // Join point describing submitSuggestionsInfo() for SingleClickAspect
        Factory factory = new Factory("SubmitSuggestionsActivity.java", SubmitSuggestionsActivity.class);
        // Created once when the class loads and shared by every call of submitSuggestionsInfo.
        sSubmitJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "submitSuggestionsInfo",
                        "com.weltedor.freight_owner_android.other.activity.SubmitSuggestionsActivity",
                        "", "", "", "void"), 163);
    }

    /**
     * A null id, empty text and null picture list open the page for a new proposal.
     */
    public static void start(BaseActivity activity) {
        start(activity, null, "", null);
    }

    public static void start(BaseActivity activity,
                             String proposalId, String proposalContent,
                             ArrayList<String> mSuggestionsPicList) {
        Intent intent = new Intent(activity, SubmitSuggestionsActivity.class);
        intent.putExtra(KEY_PROPOSAL_ID, proposalId);
        intent.putExtra(KEY_PROPOSAL_CONTENT, proposalContent);
        intent.putStringArrayListExtra(KEY_PROPOSAL_PIC, mSuggestionsPicList);
        activity.startActivity(intent);
    }

    private String mProposalId;
    private ShapeEditText mEtSuggestionsInfo;
    private TextView mTvSuggestionsNum;
    private RecyclerView mRvSuggestionsPicList;
    private ArrayList<String> mSuggestionsPicList;
    private SuggestPicListAdapter mSuggestPicListAdapter;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_submit_suggestions;
    }

    @Override
    protected void initView() {
        setPageTitle("提交建议");

        mEtSuggestionsInfo = findViewById(R.id.et_suggestions_info);
        mTvSuggestionsNum = findViewById(R.id.tv_suggestions_num);
        mRvSuggestionsPicList = findViewById(R.id.rv_suggestions_pic_list);
        // Updates the counter after each edit, for example 12 characters show as "12 / 100".
        mEtSuggestionsInfo.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mTvSuggestionsNum.setText(s.length() + " / 100");
            }
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // A null or empty id means a new proposal; any other value selects edit mode, which also
        // reads back the saved text and pictures.
        mProposalId = getString(KEY_PROPOSAL_ID);

        if (!DataUtils.isNullString(mProposalId)) {
            String proposalContent = getString(KEY_PROPOSAL_CONTENT);
            if (!DataUtils.isNullString(proposalContent)) {
                mEtSuggestionsInfo.setText(proposalContent);
            }
            ArrayList<String> proposalPic = getStringArrayList(KEY_PROPOSAL_PIC);
            if (proposalPic != null) {
                // Copies the incoming list so that the adapter edits its own list and not the one
                // stored in the intent.
                mSuggestionsPicList = new ArrayList<>(proposalPic);
            } else {
                mSuggestionsPicList = new ArrayList<>();
            }
        } else {
            mSuggestionsPicList = new ArrayList<>();
        }

        // Must run after mSuggestionsPicList is set, because the adapter is handed that list.
        initSuggestionsPicList();
    }

    @Override
    protected void initContentBottomLayout(FrameLayout rootView) {
        // Converts dp to pixels for the current screen density: a 6 dp radius, 17 dp padding and
        // 20 dp margins.
        final int btnRadius = WindowUtils.dp2px(getContext(), 6);
        final int btnPadding = WindowUtils.dp2px(getContext(), 17);
        final int defaultMargin = WindowUtils.dp2px(getContext(), 20);
        ShapeButton btnConfirm = new ShapeButton(getContext());
        btnConfirm.setText("提交");

        btnConfirm.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme_press))
                .setRadius(btnRadius)
                .intoBackground();

        btnConfirm.getTextColorBuilder()
                .setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_white))
                .intoTextColor();

        btnConfirm.setGravity(Gravity.CENTER);
        btnConfirm.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        btnConfirm.setTextSize(16);

        // Every tap goes through submitSuggestionsInfo, never straight to doSubmitSuggestionsInfo.
        setOnClickListener(v -> submitSuggestionsInfo(), btnConfirm);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button fills the width less 20 dp
        // margins on each side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        rootView.addView(btnConfirm, layoutParams);
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    /**
     * 初始化图片列表
     */
    private void initSuggestionsPicList() {
        // Five pictures per row; scrolling is turned off so the grid does not scroll on its own.
        mRvSuggestionsPicList.setLayoutManager(new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvSuggestionsPicList.setNestedScrollingEnabled(false);

        // The adapter shares mSuggestionsPicList, and at submit time the picture data is read back
        // from the adapter.
        mSuggestPicListAdapter = new SuggestPicListAdapter(getCurrentActivity(),
                new GetOssTokenRequest(getActivity()),
                "release", mSuggestionsPicList, true);
        mRvSuggestionsPicList.setAdapter(mSuggestPicListAdapter);
    }

    /**
     * 提交建议
     */
    @SingleClick
    private void submitSuggestionsInfo() {
        // Runs the method body through SingleClickAspect
        try {
            // Wraps this call as a join point, and stores the activity and that join point in the
            // closure so the aspect can later proceed into doSubmitSuggestionsInfo.
            JoinPoint joinPoint = Factory.makeJP(sSubmitJoinPoint, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new SubmitSuggestionsClosure(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = sSingleClickAnnotation;
            // The annotation is looked up from this method by reflection and cached in the static
            // field.
            if (annotation == null) {
                annotation = SubmitSuggestionsActivity.class.getDeclaredMethod("submitSuggestionsInfo")
                        .getAnnotation(SingleClick.class);
                sSingleClickAnnotation = annotation;
            }
            // Hands the proceeding join point and the SingleClick annotation to the aspect; the
            // submit body runs only if the aspect proceeds.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Throws the original throwable unwrapped, including checked ones such as a failed
            // reflective lookup.
            throw rethrow(throwable);
        }
    }

    static void doSubmitSuggestionsInfo(SubmitSuggestionsActivity activity, JoinPoint joinPoint) {
        // Rejects an empty field with a toast and sends no request.
        if (DataUtils.isNullString(activity.mEtSuggestionsInfo.getText())) {
            ToastUtils.show(1, "建议内容不能为空");
            return;
        }
        SubmitSuggestionsInfoRequest request = new
                SubmitSuggestionsInfoRequest(activity.getActivity(),
                activity.mEtSuggestionsInfo.getText().toString().trim(),
                activity.mSuggestPicListAdapter.getSuggestPicData());
        // The same request object is set up either to add a proposal or to edit the one with this
        // id.
        if (DataUtils.isNullString(activity.mProposalId)) {
            //发起建议
            request.addProposal();
        } else {
            //修改建议
            request.editProposal(activity.mProposalId);
        }

        // The callback shows its first value as a toast, posts RefreshDataEvent 1017 so listeners
        // can reload, and closes the page.
        NetUtils.getInstance().startRequest(request, activity.getLoadingDialog(), (success, data) -> {
            ToastUtils.show(3, success);
            EventBus.getDefault().post(new RefreshDataEvent(1017));
            activity.finish();
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
