/*
 * Shows one stored ECG recording: its PDF trace, the patient's symptom note, and the doctor's
 * reading with diagnosis tags. It also offers actions that depend on the reading state. The record
 * id comes from the huid extra. onAddSuccess creates an EcgDetailPresenter, and results return
 * through the EcgDetailView callbacks. Those callbacks fill shared fields such as ecgDetail,
 * ecgObject, doctorHuid, diagnosisWords and ecgFilePath. Asking a doctor, paying for a reading and
 * deleting all read those fields, so they only work once the matching callbacks have run.
 */
package com.prilerix.patient.section.ecg_override.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.EcgDetailModel;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.ecg.EcgWord;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.EcgMemberModel;
import com.prilerix.framework_common.bean.event.onRefreshEcg;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.util.FadeUtils;
import com.prilerix.framework_common.util.StatusLabelUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.view.DimmedPopupWindow;
import com.prilerix.framework_common.view.MyPDFView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.framework_model.patient.message.BirthdayUtils;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.Manager.SpeechInputHelper;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.bean.MutedFlag;
import com.prilerix.patient.core.photo.ShowBigImageActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.chat.activity.EcgChattingActivity;
import com.prilerix.patient.section.doctor.DoctorInfoActivity;
import com.prilerix.patient.section.doctor.EcgAskActivity;
import com.prilerix.patient.section.ecg_override.AskReadNewActivity;
import com.prilerix.patient.section.ecg_override.ShowBigEcgActivity;
import com.prilerix.patient.section.ecg_override.presenter.EcgDetailPresenter;
import com.prilerix.patient.section.ecg_override.presenter.EcgDetailView;
import com.prilerix.patient.section.ecg_override.presenter.EcgPricePresenter;
import com.prilerix.patient.section.pay.info.EcgPayInfo;
import com.prilerix.patient.section.pay_override.AbsPayActivity;
import com.prilerix.patient.section.pay_override.PayEcgChatActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ShowEcgNewActivity extends EhBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CommonTitleView.OnBackClickListener, EcgDetailView {
    @Override
    public int refresh() {
        // Returns the layout resource for this screen; every view bound into the @InjectView
        // fields must exist in it.
        return R.layout.activity_show_new_ecg;
    }


    /**
     * Only the huid extra is set here, so fromChat stays false and a screen opened through this
     * method keeps all its action buttons.
     */
    public static void start(Context context, String huid) {
        Intent intent = new Intent(context, ShowEcgNewActivity.class);
        intent.putExtra("huid", huid);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for a different record, reading the same two extras as loadMore.
        ecgHuid = intent.getStringExtra("huid");
        fromChat = intent.getBooleanExtra("fromChat", false);
        // The previous record's doctor, tags, detail and object are dropped, so none of them can
        // appear on screen or feed the ask, pay or delete flows for the new record. The scrolled
        // flag is not reset, so the initial auto-scroll does not repeat.
        doctorHuid = null;
        diagnosisWords = null;
        ecgDetail = null;
        ecgObject = null;
        hideAllSections();
        // Rebuilds the list that collectRemark walks; setAllChecked then starts every box
        // unchecked.
        initCheckBoxes();
        setAllChecked(false);
        mTvShowectDes.setText("");
        mFlowShowecg.removeAllViews();
        mTvShowecgDescribe.setText("");
        // Creates a fresh presenter and requests the tag dictionary and the detail again for the
        // new ecgHuid.
        onAddSuccess();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // fromChat defaults to false when the launching intent lacks the extra.
        ecgHuid = getIntent().getStringExtra("huid");
        fromChat = getIntent().getBooleanExtra("fromChat", false);
    }


    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // Needed for the two onEvent handlers at the end of the class.
        registerEventBus();
        // The result bar stays hidden until showEcgDetail makes it visible.
        mRlEcgResult.setVisibility(View.GONE);
        hideAllSections();
        // checkBoxes is first built here; collectRemark iterates it and would fail if it were
        // still null.
        initCheckBoxes();
        // Arms the one-time auto-scroll in onWindowFocusChanged.
        scrolled = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !scrolled) {
            // post defers the scroll until the pending layout pass, so the scroll view has content
            // to scroll into. The flag limits this to the first focus gain, not later ones after
            // dialogs or other screens close.
            mSvParent.post(new Runnable() {
                @Override
                public void run() {
                    mSvParent.scrollTo(0, DensityUtil2.dpToPx(activity, 250f));
                    scrolled = true;
                }
            });
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Share is always hidden. Delete appears only after showSelectedEcg stores ecgObject and
        // calls invalidateOptionsMenu, which reruns this method.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_ecg_delete).setVisible(ecgObject != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reference, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Relies on ecgObject being loaded; the share item is hidden in
                // onPrepareOptionsMenu.
                presenter.loadPosterUrl(ecgHuid, ecgObject.getUpdate_time());
                break;
            case R.id.action_ecg_delete:
                // 删除心电图
                deleteEcg();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    protected void deleteEcg() {
        // Deletion starts with a reference check. showCheckResult, an EcgDetailView callback, then
        // turns a boolean into the matching confirmation dialog.
        presenter.checkEcgReference(ecgHuid);
    }


    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.pdfview)
    MyPDFView mPdfview;
    @InjectView(R.id.view_pdf)
    View mViewPdf;
    @InjectView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @InjectView(R.id.tv_hospital)
    TextView mTvHospital;
    @InjectView(R.id.tv_apartment)
    TextView mTvApartment;
    @InjectView(R.id.ll_ecg_read_head)
    LinearLayout mLlEcgReadHead;
    @InjectView(R.id.flow_showecg)
    FlowLayout mFlowShowecg;
    @InjectView(R.id.tv_showecg_describe)
    TextView mTvShowecgDescribe;
    @InjectView(R.id.tv_showecg_time)
    TextView mTvShowecgTime;
    @InjectView(R.id.ll_ecg_read_result)
    LinearLayout mLlEcgReadResult;
    @InjectView(R.id.cb_ecg_normal)
    CheckBox mCbEcgNormal;
    @InjectView(R.id.cb_ecg_tightness)
    CheckBox mCbEcgTightness;
    @InjectView(R.id.cb_ecg_stethalgia)
    CheckBox mCbEcgStethalgia;
    @InjectView(R.id.cb_ecg_nervous)
    CheckBox mCbEcgNervous;
    @InjectView(R.id.ll_ecg_list)
    LinearLayout mLlEcgList;
    /**
     * Editable free-text part of the symptom note. showDescription and SpeechInputHelper fill it,
     * and collectRemark reads it.
     */
    @InjectView(R.id.tv_showect_des)
    EditText mTvShowectDes;
    @InjectView(R.id.tv_no_ecg_des)
    TextView mTvNoEcgDes;
    @InjectView(R.id.tv_num_hint)
    TextView mTvNumHint;
    @InjectView(R.id.iv_speech_des)
    ImageView mIvSpeechDes;
    @InjectView(R.id.rl_ecg_describe)
    RelativeLayout mRlEcgDescribe;
    @InjectView(R.id.tv_ecg_des)
    TextView mTvEcgDes;
    @InjectView(R.id.tv_ecg_des_date)
    TextView mTvEcgDesDate;
    @InjectView(R.id.riv_icon)
    RoundedImageView mRivIcon;
    @InjectView(R.id.sv_parent)
    NestedScrollView mSvParent;
    @InjectView(R.id.tv_item_identity)
    TextView mTvItemIdentity;
    @InjectView(R.id.tv_item_ecghistory_state)
    TextView mTvItemEcghistoryState;
    @InjectView(R.id.ll_lable_bg)
    LinearLayout mLlLableBg;
    @InjectView(R.id.tv_item_ecghistory_bpm)
    TextView mTvItemEcghistoryBpm;
    @InjectView(R.id.rl_ecg_result)
    RelativeLayout mRlEcgResult;
    @InjectView(R.id.ll_unread_button)
    LinearLayout mLlUnreadButton;
    @InjectView(R.id.ll_reading_button)
    LinearLayout mLlReadingButton;
    @InjectView(R.id.ll_ecg_unread_des)
    LinearLayout mLlEcgUnreadDes;
    @InjectView(R.id.ll_ecg_read_des)
    LinearLayout mLlEcgReadDes;
    @InjectView(R.id.ll_ecg_attention)
    LinearLayout mLlEcgAttention;
    @InjectView(R.id.tv_ecg_ask)
    TextView mTvEcgAsk;
    @InjectView(R.id.line_read_unread)
    View mLineReadUnread;
    @InjectView(R.id.line_reading)
    View mLineReading;
    @InjectView(R.id.pb_pdf)
    ProgressBar mPbPdf;
    @InjectView(R.id.rl_pdf)
    RelativeLayout mRlPdf;
    @InjectView(R.id.cv_bg)
    CardView mCvBg;
    /**
     * Holds the four symptom boxes in the order normal, tightness, stethalgia, nervous;
     * collectRemark joins the checked labels in this order.
     */
    private ArrayList<CheckBox> checkBoxes;
    /**
     * Record id from the huid extra. It is used by every presenter call and passed on to the ask,
     * pay and full-screen screens.
     */
    protected String ecgHuid;

    private EcgDetailPresenter presenter;
    /**
     * Set by showSelectedEcg and null until then. buildPayInfo and startAskDoctor read its member
     * data.
     */
    protected RealmPatientEcgObject ecgObject;

    // 心电解读词条
    private List<EcgWord> ecgWords;
    /**
     * The last detail received. showEcgWords uses it to redraw the tags when the dictionary
     * arrives later, and showDescriptionText reads its measure time.
     */
    private EcgDetailModel ecgDetail;
    /**
     * 从聊天界面打开本页面，隐藏按钮
     */
    private boolean fromChat;
    /**
     * Result type taken from the detail; the value AUTO_INVALID blocks the full-screen view in
     * openBigEcg.
     */
    private String resultType;
    /**
     * Symptom note as received from the detail: a line of box labels, a line break, then free
     * text.
     */
    protected String note;
    // 需要提交的备注
    protected String remark;
    // 解读标签文字，用于询医生使用
    private String diagnosisWords;
    /**
     * Absolute path of the downloaded PDF, set in showFile; it is null until the download
     * finishes.
     */
    private String ecgFilePath;
    // 从解读信息中获取的医生
    private String doctorHuid;
    /**
     * Consult type delivered by the first callback in showPayDialog and read by the second.
     */
    private ReportType consultType;
    private boolean scrolled;
    /**
     * Price text for the ECHAT consult, replaced by showDefaultPrice; it stays "0" if that
     * callback never runs.
     */
    private String price = "0";


    @Override
    public void initData() {
        super.initData();
        mSvParent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 300dp of scroll the result bar fades out. Back above that, it fades in only
                // when it is currently GONE, so fadeIn is not restarted on every scroll event.
                if (DensityUtil2.pxToDp(activity, scrollY) > 300) {
                    FadeUtils.fadeOut(mRlEcgResult, 500);
                } else if (mRlEcgResult.getVisibility() == View.GONE) {
                    FadeUtils.fadeIn(mRlEcgResult, 500);
                }
                // Below 420dp the PDF container moves by half the scroll distance, giving a
                // parallax effect; scrollY 200px shifts it 100px. Beyond that point it keeps its
                // last offset.
                if (DensityUtil2.pxToDp(activity, scrollY) < 420) {
                    mRlPdf.scrollTo(0, scrollY / 2);
                }
            }
        });
        // These listeners route to this activity's onBackClick, onCheckedChanged and onClick; the
        // PDF views get their click listeners only in showFile.
        mCtvTitle.setOnBackClickListener(this);
        mCbEcgNormal.setOnCheckedChangeListener(this);
        mCbEcgNervous.setOnCheckedChangeListener(this);
        mCbEcgStethalgia.setOnCheckedChangeListener(this);
        mCbEcgTightness.setOnCheckedChangeListener(this);
        mLlUnreadButton.setOnClickListener(this);
        mIvSpeechDes.setOnClickListener(this);
        mTvEcgAsk.setOnClickListener(this);
        mRivIcon.setOnClickListener(this);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // A new presenter is created on every call, including the reload triggered from
        // onNewIntent.
        presenter = new EcgDetailPresenter(activity);
        presenter.attachView(activity);
        // 加载心电解读信息
        presenter.loadEcgWords();
        // The two requests are independent. showEcgWords and showEcgDetail each draw the report,
        // so the tags appear whichever answer arrives last.
        presenter.loadEcgDetail(ecgHuid);
    }

    @Override
    public void showEcgWords(List<EcgWord> result) {
        ecgWords = result;
        // If the detail came first, showReport returned before matching any tags because ecgWords
        // was null; drawing it again now fills them in.
        if (ecgDetail != null) {
            showReport(ecgDetail);
        }
    }

    @Override
    public void showSelectedEcg(RealmPatientEcgObject ecgObject) {
        this.ecgObject = ecgObject;
        // Lets onPrepareOptionsMenu show the delete item now that ecgObject is set.
        invalidateOptionsMenu();
        loadPdf(ecgObject);
        int readState = ecgObject.getReadState();
        // Read states 0, 1 and 2 select the unread, reading and read layouts; any other value
        // leaves the sections as they were. Only the read state fetches the doctor, and that fetch
        // is what sets doctorHuid.
        if (readState == 0) {
            // 显示未解读状态
            showUnreadState();
        } else if (readState == 1) {
            //显示询问状态
            showReadingState();
        } else if (readState == 2) {
            // 显示已解读状态
            showReadState();
            // 加载医生
            presenter.loadDoctor(ecgHuid);
        }
        // Runs after the state layout, so this hiding overrides the buttons that layout just
        // showed.
        hideActionsIfFromChat();
    }

    protected void loadPdf(RealmPatientEcgObject ecgObject) {
        // presenter is null before onAddSuccess, and in that case no download starts.
        if (presenter != null) {
            presenter.downloadEcgFile(ecgObject.getFile_name());
        }
    }

    private void hideActionsIfFromChat() {
        // INVISIBLE rather than GONE keeps the ask view's space in the layout.
        if (fromChat) {
            mLlUnreadButton.setVisibility(View.GONE);
            mLlReadingButton.setVisibility(View.GONE);
            mTvEcgAsk.setVisibility(View.INVISIBLE);
        }
    }

    private void initCheckBoxes() {
        checkBoxes = new ArrayList<>();
        checkBoxes.add(mCbEcgNormal);
        checkBoxes.add(mCbEcgTightness);
        checkBoxes.add(mCbEcgStethalgia);
        checkBoxes.add(mCbEcgNervous);
    }

    private void hideAllSections() {
        // Common baseline: each show*State method starts here and then turns on only its own
        // views.
        mLlEcgReadHead.setVisibility(View.GONE);
        mLlEcgReadResult.setVisibility(View.GONE);
        mLlEcgUnreadDes.setVisibility(View.GONE);
        mLlEcgReadDes.setVisibility(View.GONE);
        mLlEcgAttention.setVisibility(View.GONE);
        mRivIcon.setVisibility(View.GONE);
        mLlUnreadButton.setVisibility(View.GONE);
        mLlReadingButton.setVisibility(View.GONE);
        mLineReadUnread.setVisibility(View.GONE);
        mLineReading.setVisibility(View.GONE);
    }

    private void showUnreadState() {
        hideAllSections();
        mLlEcgUnreadDes.setVisibility(View.VISIBLE);
        mLlEcgAttention.setVisibility(View.VISIBLE);
        mLlUnreadButton.setVisibility(View.VISIBLE);
        mLineReadUnread.setVisibility(View.VISIBLE);
        // Unread and reading states share a 400dp PDF height with no card margin; the read state
        // uses 380dp and a 20dp top margin.
        setCardMargin(0);
        setPdfHeight(DensityUtil2.dpToPx(activity, 400f));
    }

    private void showReadingState() {
        hideAllSections();
        mLlEcgReadDes.setVisibility(View.VISIBLE);
        mLlEcgAttention.setVisibility(View.VISIBLE);
        mLlReadingButton.setVisibility(View.VISIBLE);
        mLineReading.setVisibility(View.VISIBLE);
        setCardMargin(0);
        setPdfHeight(DensityUtil2.dpToPx(activity, 400f));
    }

    private void setPdfHeight(int height) {
        // The cast requires mViewPdf to sit in a LinearLayout, or a ClassCastException is thrown.
        // Width is forced to MATCH_PARENT on every call.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPdf.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewPdf.setLayoutParams(layoutParams);
    }

    private void setCardMargin(int top) {
        // Requires mCvBg's parent to be a RelativeLayout. Only the top margin varies; the other
        // three margins are reset to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCvBg.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        mCvBg.setLayoutParams(layoutParams);
    }

    private void showReadState() {
        hideAllSections();
        mLlEcgReadHead.setVisibility(View.VISIBLE);
        mLlEcgReadResult.setVisibility(View.VISIBLE);
        mLlEcgReadDes.setVisibility(View.VISIBLE);
        mRivIcon.setVisibility(View.VISIBLE);
        mLineReadUnread.setVisibility(View.VISIBLE);
        setCardMargin(DensityUtil2.dpToPx(activity, 20f));
        setPdfHeight(DensityUtil2.dpToPx(activity, 380f));
    }

    @Override
    public void showEcgDetail(EcgDetailModel result) {
        ecgDetail = result;
        // resultType and note must be set before updateHistoryLabels and showDescription run,
        // because those read the fields rather than the argument.
        resultType = ecgDetail.getResult_type();
        mRlEcgResult.setVisibility(View.VISIBLE);
        note = ecgDetail.getNote();
        updateHistoryLabels();
        // 显示心电解读信息
        showReport(result);
        // 显示心电描述
        showDescription();
    }

    private void updateHistoryLabels() {
        // bpm is turned into text by concatenation before StatusLabelUtils fills the four label
        // views.
        StatusLabelUtils.setStatusLabel(ecgDetail.getRead_type(), resultType, ecgDetail.getBpm() + "",
                mTvItemEcghistoryBpm,
                mTvItemEcghistoryState, mLlLableBg, mTvItemIdentity);
    }

    /**
     * 显示心电解读报告
     */
    private void showReport(EcgDetailModel result) {
        // Nothing is drawn, and diagnosisWords keeps its previous value, when the report is
        // missing or has neither tags nor an opinion.
        EcgDetailModel.ReportBean report = result.getReport();
        if (report != null) {
            List<String> words = report.getWords();
            String opinion = report.getOpinion();
            if ((words == null || words.isEmpty()) && TextUtils.isEmpty(opinion)) {
                return;
            }

            if (!TextUtils.isEmpty(opinion)) {
                mTvShowecgDescribe.setText(opinion);
            }

            try {
                // A ParseException only leaves the time text unchanged; the tags are still drawn.
                mTvShowecgTime.setText("报告时间 " + DateFormatUtil.formatDate(ecgDetail.getReport().getUpdate_time(), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            // Old tag views are removed and diagnosisWords restarts, because this method runs
            // again when the dictionary arrives.
            mFlowShowecg.removeAllViewsInLayout();
            diagnosisWords = "";

            if (words != null && !words.isEmpty()) {
                for (int i = 0; i < words.size(); i++) {
                    String word = words.get(i);
                    // Without the dictionary the method returns here, leaving no tags and no
                    // opinion in diagnosisWords; showEcgWords calls it again later.
                    if (ecgWords == null) {
                        return;
                    }
                    for (int j = 0; j < ecgWords.size(); j++) {
                        // Tags are matched by comparing the dictionary id, as text, with each
                        // report string; every match adds a view and appends its name. Example:
                        // report words "3" and "7" matching names A and B, with opinion X, give
                        // diagnosisWords "A,B,X".
                        if (TextUtils.equals(ecgWords.get(j).getMyId() + "", word)) {
                            String name = ecgWords.get(j).getName();
                            if (!TextUtils.isEmpty(name)) {
                                if (TextUtils.isEmpty(diagnosisWords)) {
                                    diagnosisWords = name;
                                } else {
                                    diagnosisWords += "," + name;
                                }
                                addWordView(j, name);
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(opinion)) {
                diagnosisWords += "," + opinion;
            }
        }
    }

    private void addWordView(int index, String word) {
        View view = View.inflate(activity, R.layout.item_ecg_des, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_item_ecgdes_content);
        textView.setText(word);
        mFlowShowecg.addView(view);
        mFlowShowecg.invalidate();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EcgWord ecgWord : ecgWords
                        ) {
                    // The listener keeps the dictionary index. On tap it opens a popup for every
                    // dictionary entry that shares that entry's id.
                    if (ecgWord.getMyId() == ecgWords.get(index).getMyId()) {
                        showWordPopup(ecgWord);
                    }
                }
            }
        });
    }

    private void showWordPopup(EcgWord ecgWord) {
        DimmedPopupWindow dimmedPopupWindow = new DimmedPopupWindow(activity);
        View popView = View.inflate(activity, R.layout.layout_popuwindow, null);
        TextView contentTextView = (TextView) popView.findViewById(R.id.tv_content);
        TextView nameTextView = (TextView) popView.findViewById(R.id.tv_name);
        String content = "";
        // The brief is preferred as body text; when it is empty, the name appears both as title
        // and as body.
        if (!TextUtils.isEmpty(ecgWord.getBrief())) {
            content = ecgWord.getBrief();
        } else {
            content = ecgWord.getName();
        }
        nameTextView.setText(ecgWord.getName());
        contentTextView.setText(content);
        dimmedPopupWindow.setContentView(popView);
        dimmedPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dimmedPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers the whole screen with target alpha 0.3, and a tap anywhere on its
        // content dismisses it.
        dimmedPopupWindow.setOutsideTouchable(true);
        dimmedPopupWindow.setTargetAlpha(0.3f);
        dimmedPopupWindow.showAtLocation(mSvParent, Gravity.CENTER, 0, 0);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimmedPopupWindow.dismiss();
            }
        });
    }

    /**
     * 显示用户的个人描述及提醒
     */
    protected void showDescription() {
        String description = "";
        // The note's first line holds symptom labels and its second line the free text, which is
        // the format collectRemark writes.
        if (TextUtils.isEmpty(note)) {
            mTvEcgDes.setText("暂无心电图描述");
        } else if (note.contains("\n")) {
            String[] split = note.split("\n");
            try {
                if (!TextUtils.isEmpty(split[0])) {
                    setAllChecked(false);
                    // 正常 takes precedence: when present, no symptom box is checked. Otherwise
                    // labels are added in a fixed order and the trailing comma is dropped.
                    // Example: 心慌,胸痛 then a line break then 头晕 checks nervous and stethalgia, and
                    // shows 心慌,胸痛, a wide space, then 头晕.
                    if (split[0].contains("正常")) {
                        mCbEcgNormal.setChecked(true);
                        description += "正常　";
                    } else {
                        if (split[0].contains("心慌")) {
                            mCbEcgNervous.setChecked(true);
                            description += "心慌,";
                        }
                        if (split[0].contains("胸闷")) {
                            mCbEcgTightness.setChecked(true);
                            description += "胸闷,";
                        }
                        if (split[0].contains("胸痛")) {
                            mCbEcgStethalgia.setChecked(true);
                            description += "胸痛,";
                        }
                        if (description.contains(",")) {
                            description = description.substring(0, description.length() - 1);
                        }
                        description += "　";
                    }

                }
                // A note that ends in a line break splits into one element, so split[1] throws.
                // The catch keeps what was already built, and that text is still shown below.
                if (!TextUtils.isEmpty(split[1])) {
                    mTvShowectDes.setText(split[1]);
                    description += split[1];
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            showDescriptionText(description);
        } else if (!TextUtils.isEmpty(note)) {
            // A note without a line break is treated as free text only, and no box is checked.
            mTvShowectDes.setText(note);
            showDescriptionText(note);
        } else {
            showDescriptionText("暂无描述");
        }

    }

    /**
     * Reads ecgDetail's measure time, so it needs ecgDetail already set; within this class it is
     * reached only from showEcgDetail.
     */
    protected void showDescriptionText(String description) {
        // 展示描述；
        mTvEcgDes.setText(description);
        // 显示描述时间
        mTvEcgDesDate.setText("描述时间 " + ecgDetail.getMeasure_time());
    }

    @Override
    public void showFile(File file) {
        mPbPdf.setVisibility(View.GONE);
        mPdfview.fromFile(file).load();
        // ecgFilePath feeds openBigEcg, buildPayInfo and startAskDoctor. The PDF click listeners
        // are added only here, so taps before the download do not open the full-screen view.
        ecgFilePath = file.getAbsolutePath();
        mViewPdf.setOnClickListener(this);
        mPdfview.setOnClickListener(this);
    }

    @Override
    public void showFileError(String message) {
        // On failure only the progress bar is hidden; ecgFilePath stays null and the PDF does not
        // respond to taps.
        mPbPdf.setVisibility(View.GONE);
    }

    @Override
    public void showDoctor(DoctorBean doctorBeen) {
        // doctorHuid gates the avatar tap and the ECHAT consult in startEchatConsult.
        this.doctorHuid = doctorBeen.getHuid();
        AvatarLoader.loadDoctorAvatar(doctorBeen, activity, mRivIcon);
        mTvDoctorName.setText(doctorBeen.getName());
        mTvApartment.setText(doctorBeen.getTitle_t());
        mTvHospital.setText(doctorBeen.getHosp_name());
    }

    /**
     * 显示帮我读图支付
     */
    @Override
    public void onNoteSaved(boolean requestRead) {
        // Only a true requestRead opens the payment flow.
        if (requestRead) {
            showPayDialog();
        }
    }

    @Override
    public void showCheckResult(boolean result) {
        // true selects the standard warning text and is passed on to the delete call as its
        // standard flag.
        if (result) {
            showDeleteConfirm(ecgHuid, true);
        } else {
            showDeleteConfirm(ecgHuid, false);
        }
    }

    @Override
    public void onEcgDeleted() {
        // The local database row is removed by huid, then onRefreshEcg is posted so its
        // subscribers can reload before this screen closes.
        com.prilerix.framework_common.db.DbHelper.deleteByField(RealmPatientEcgObject.class, "huid", ecgHuid);
        EventBus.getDefault().post(new onRefreshEcg());
        showMessage("删除成功！");
        finish();
    }

    @Override
    public void showChatMessages(List<PatientsConsultChatModel> result) {
        // Only the first conversation is examined. Started or completed chats reopen the chat, and
        // a paid but unstarted one goes to EcgAskActivity. A cancelled one starts a new paid
        // consult, and any other state reopens the chat. No conversation at all starts a new
        // consult.
        if (result != null && !result.isEmpty()) {
            PatientsConsultChatModel chat = result.get(0);
            PatientsConsultChatModelManage chatModelManage = new PatientsConsultChatModelManage(chat);
            if (chatModelManage.isChatStarted() || chatModelManage.isChatCompleted()) {
                startChat(chat);
            } else if (chatModelManage.isOnPaidStep()) {
                startAskDoctor();
            } else if (chatModelManage.isCancelOrder()) {
                // 重新询问医生
                startEchatConsult();
            } else {
                startChat(chat);
            }
        } else {
            startEchatConsult();
        }
    }

    /**
     * 开始聊天
     */
    private void startChat(PatientsConsultChatModel chat) {
        Intent it = new Intent();
        it.putExtra("trans", chat);
        it.setClass(activity, EcgChattingActivity.class);
        startActivity(it);
        // This screen closes once the chat opens.
        finish();
    }


    @Override
    public void showCoupons(CouponsBean bean) {
        // ReportType.ECHAT is a shared static value, so the doctor id and price set here are what
        // PayEcgChatActivity receives, and they remain set afterwards. A coupon with a huid is
        // passed along wrapped; otherwise startPay runs without one.
        EcgPayInfo ecgPayInfo = buildPayInfo();
        ReportType.ECHAT.setUnit(doctorHuid);
        ReportType.ECHAT.setPriceText(price);
        if (!TextUtils.isEmpty(bean.getHuid())) {
            PayEcgChatActivity.start(activity, ReportType.ECHAT, new CouponWrapper(bean), ecgPayInfo);
        } else {
            PayEcgChatActivity.startPay(activity, ReportType.ECHAT, ecgPayInfo);
        }

    }

    /**
     * 显示获取价格时的错误信息
     */
    @Override
    public void showPriceError(String error) {
        showMessage(error);
    }

    @Override
    public void showDefaultPrice(String price) {
        // Stored for showCoupons; until it arrives the price text is "0".
        this.price = price;
    }

    @Override
    public void showPosterUrl(String url) {
        ShowBigImageActivity.start(activity, url);
    }

    /**
     * Needs ecgObject and ecgDetail loaded. Member details are preferred; otherwise only the age
     * comes from the logged-in user, and name and sex stay unset.
     */
    private EcgPayInfo buildPayInfo() {
        EcgPayInfo info = new EcgPayInfo();
        info.setHuid(doctorHuid);
        info.setEcgHuid(ecgHuid);
        info.setResult(diagnosisWords);
        info.setMeasureTime(ecgDetail.getMeasure_time());
        info.setNote(note);
        info.setEcgPath(ecgFilePath);

        EcgMemberModel memberModel = ecgObject.getMember();
        if (memberModel != null) {
            info.setAge(BirthdayUtils.calculateAge(memberModel.getBirthday()));
            info.setSex(memberModel.getSex());
            info.setName(memberModel.getName());
        } else if (user != null && user.getBean() != null) {
            info.setAge(BirthdayUtils.calculateAge(user.getBean().getBirthday()));
        }
        return info;
    }


    private void startEchatConsult() {
        // Needs doctorHuid, which only showDoctor sets in the read state; without it the user only
        // sees a message.
        if (!TextUtils.isEmpty(doctorHuid)) {
            presenter.loadCoupons("ECHAT", doctorHuid);
        } else {
            showMessage("未获取到医生信息！");
        }
    }

    private void startAskDoctor() {
        // Sends the same data as buildPayInfo, but as intent extras; ecgObject and ecgDetail must
        // already be loaded.
        EcgMemberModel memberModel = ecgObject.getMember();
        Intent intent = new Intent(activity, EcgAskActivity.class);
        intent.putExtra("huid", doctorHuid);
        intent.putExtra("ecg_huid", ecgHuid);
        intent.putExtra("result", diagnosisWords);
        intent.putExtra("measure_time", ecgDetail.getMeasure_time());
        intent.putExtra("note", note);
        intent.putExtra("ecg_path", ecgFilePath);
        if (memberModel != null) {
            intent.putExtra("age", BirthdayUtils.calculateAge(memberModel.getBirthday()));
            intent.putExtra("sex", memberModel.getSex());
            intent.putExtra("name", memberModel.getName());
        } else if (user != null && user.getBean() != null) {
            intent.putExtra("age", BirthdayUtils.calculateAge(user.getBean().getBirthday()));
        }
        startActivity(intent);
    }

    private void showDeleteConfirm(final String huid, final boolean standard) {
        // standard chooses between two message strings and is forwarded unchanged to deleteEcg.
        if (standard) {
            showDeleteDialog(huid, standard, R.string.ecg_delete_standard_message);
        } else {
            showDeleteDialog(huid, standard, R.string.ecg_delete_message);
        }
    }

    private void showDeleteDialog(final String huid, final boolean standard, int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.setTitle("提示").setMessage(resId).setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Taps for which ClickUtils.isFastClick returns true are ignored.
                if (!ClickUtils.isFastClick()) {
                    deleteEcgRecord(huid, standard);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        alertDialog.show();
    }


    /**
     * 删除一条心电图记录
     */
    private void deleteEcgRecord(String huid, boolean standard) {
        presenter.deleteEcg(huid, standard);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_icon:
                // The avatar opens the doctor profile only once showDoctor has supplied
                // doctorHuid.
                if (!TextUtils.isEmpty(doctorHuid)) {
                    Intent intent = new Intent(activity, DoctorInfoActivity.class);
                    intent.putExtra("huid", doctorHuid);
                    startActivity(intent);
                }
                break;
            case R.id.iv_speech_des:
                // SpeechInputHelper is handed the free-text field to fill, and a new helper is
                // created on every tap.
                new SpeechInputHelper(activity, mTvShowectDes);
                break;
            // ecgObject is required because the chosen route may read its member data.
            case R.id.tv_ecg_ask:
                if (!ClickUtils.isFastClick() && ecgObject != null) {
                    // 询问医生
                    presenter.loadChatMessages(null, doctorHuid, ecgHuid);
                }
                break;
            case R.id.pdfview:
            case R.id.view_pdf:
                // Both the PDF and its overlay open the full-screen view; these listeners exist
                // only after showFile.
                openBigEcg();
                break;
            case R.id.ll_unread_button:
                if (!ClickUtils.isFastClick()) {
                    requestReadEcg();
                }
                break;
            default:
                break;
        }

    }

    protected void requestReadEcg() {
        submitRead(true);
    }

    protected void submitRead(boolean requestFlag) {
        // collectRemark runs first, so remark reflects the current boxes and text when the note is
        // sent.
        collectRemark();
        if (presenter != null) {
            presenter.updateNote(ecgHuid, remark, requestFlag);
        }
    }

    private void openBigEcg() {
        // Invalid recordings stay on this screen. Others open ShowBigEcgActivity with the local
        // PDF path, which is null if the download has not finished.
        if (TextUtils.equals(resultType, "AUTO_INVALID")) {
            showMessage("该心电图无效，不能作为读图标准！");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, ShowBigEcgActivity.class);
            intent.putExtra("path", ecgFilePath);
            intent.putExtra("huid", ecgHuid);
            intent.putExtra("result_type", resultType);
            startActivity(intent);
        }
    }


    /**
     * The two callbacks work in sequence: the first stores the consult type, and the second pays
     * only if that type is already set. NORMAL outside service time shows a notice first and pays
     * once it is confirmed. QUICK and URGENT pay at once, and any other type does nothing here.
     */
    protected void showPayDialog() {
        ((EcgPricePresenter) new EcgPricePresenter(activity).enable()).loadCouponInfo(new EmptyCallback<ReportType>() {
            @Override
            public void onSuccess(ReportType result) {
                consultType = result;
            }
        }, new EmptyCallback<CouponsBean>() {
            @Override
            public void onSuccess(final CouponsBean result) {
                if (consultType != null) {
                    if (consultType == ReportType.NORMAL) {
                        if (isInServiceTime()) {
                            startCouponPay(result);
                        } else {
                            new AlertDialog.Builder(activity)
                                    .setTitle("温馨提示")
                                    .setMessage(R.string.read_ecg_normal)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startCouponPay(result);
                                        }
                                    }).create().show();
                        }
                    } else if (consultType == ReportType.QUICK || consultType == ReportType.URGENT) {
                        startCouponPay(result);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Independently of the branch taken in onSuccess, onFinish opens
                // AskReadNewActivity with the huid and the last collected remark.
                Intent intent = new Intent();
                intent.putExtra("huid", ecgHuid);
                intent.putExtra("note", remark);
                intent.setClass(activity, AskReadNewActivity.class);
                startActivity(intent);

            }
        });


    }

    private void startCouponPay(CouponsBean coupon) {
        // Setting the shared consult type's unit to the ECG id is what the pay screen receives. A
        // null coupon opens no pay screen.
        consultType.setUnit(ecgHuid);
        if (coupon != null) {
            CouponWrapper couponWrapper = new CouponWrapper(coupon);
            AbsPayActivity.startPay(activity, consultType, couponWrapper);
        }
    }


    @Override
    public void onBackClick(View view) {
        // The note is saved without a read request before leaving.
        submitRead(false);
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking normal clears every box through setAllChecked, which also unchecks normal, so
        // normal is checked again right after.
        if (buttonView.getId() == R.id.cb_ecg_normal && isChecked) {
            setAllChecked(false);
            mCbEcgNormal.setChecked(true);
        } else if (buttonView.getId() == R.id.cb_ecg_tightness || buttonView.getId() == R.id.cb_ecg_stethalgia ||
                buttonView.getId() == R.id.cb_ecg_nervous && isChecked) {
            mCbEcgNormal.setChecked(false);
        }
    }

    private void setAllChecked(boolean checked) {
        mCbEcgNervous.setChecked(checked);
        mCbEcgTightness.setChecked(checked);
        mCbEcgStethalgia.setChecked(checked);
        mCbEcgNormal.setChecked(checked);
    }

    protected void collectRemark() {
        // Example: boxes A and B checked with text abc give A,B, a line break, then abc. Text
        // alone gives a leading line break then the text. Nothing at all gives a bare line break,
        // which is turned into an empty string below.
        remark = "";
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                String buttonText = checkBoxes.get(i).getText().toString().trim();
                if (!TextUtils.isEmpty(buttonText)) {
                    if (TextUtils.isEmpty(remark)) {
                        remark = buttonText;
                    } else {
                        remark += "," + buttonText;
                    }
                }
            }
        }
        remark += "\n" + mTvShowectDes.getText().toString().trim();
        if (TextUtils.equals(remark, "\n")) {
            remark = "";
        }
    }

    @Subscribe
    public void onEvent(MutedFlag flag) {
        // Both events reload the detail through runOnUiThread, because EventBus by default calls
        // subscribers on the posting thread.
        runOnUiThread(() -> presenter.loadEcgDetailByCode(ecgHuid));
    }

    @Subscribe
    public void onEvent(onRefreshEcg event) {
        runOnUiThread(() -> presenter.loadEcgDetailByCode(ecgHuid));
    }

    /**
     * 是否是工作时间
     */
    private boolean isInServiceTime() {
        // Delegates to DateFormatUtil.isInRange with the bounds 8 and 17. showPayDialog uses the
        // answer to decide whether a NORMAL read needs a notice first.
        return DateFormatUtil.isInRange(8, 17);
    }
}
