/*
 * Runs a three-step order form in a ViewPager whose three pages come from PageFactory, then
 * submits the order to patientApi.createVisit. The save button's listener is replaced as pages
 * change. On pages 0 and 1, releaseOnce checks the page fragment's inputs, saves a
 * RealmGreenDaoOrderModel or a VisitorModel through DbHelper, and moves forward one page. On page
 * 2, finishAllActivities reads those models back, builds a multipart map and posts it, and on
 * success finishes with RESULT_OK. orderModel and visitorModel are shared between the two handlers
 * as a fallback for when the database lookup finds nothing.
 */
package com.prilerix.patient.section.greendao;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.green.ProvinceModel;
import com.prilerix.framework_common.constant.AppConstant;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.PostVisitsRespModel;
import com.prilerix.framework_model.patient.bean.RealmGreenDaoOrderModel;
import com.prilerix.framework_model.patient.bean.visit.VisitorModel;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.widget.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import retrofit2.Response;

/**
 * onClick maps the three progress-circle ids to pages 0 to 2; no other id does anything.
 */
public class OrderActivity extends EhcapBaseActivity implements View.OnClickListener {


    /**
     * ButterKnife.inject in onCreate fills these fields, so they are null until then.
     */
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.iv_append_circle1)
    ImageView mIvAppendCircle1;
    @InjectView(R.id.iv_circle_1)
    RelativeLayout mIvCircle1;
    @InjectView(R.id.topbar_line1)
    ImageView mTopbarLine1;
    @InjectView(R.id.rl_topbar_1)
    RelativeLayout mRlTopbar1;
    @InjectView(R.id.tv_appendinfo_text_1)
    TextView mTvAppendinfoText1;
    @InjectView(R.id.iv_append_circle2)
    ImageView mIvAppendCircle2;
    @InjectView(R.id.iv_circle_2)
    RelativeLayout mIvCircle2;
    @InjectView(R.id.topbar_line2)
    ImageView mTopbarLine2;
    @InjectView(R.id.rl_topbar_2)
    RelativeLayout mRlTopbar2;
    @InjectView(R.id.tv_appendinfo_text_2)
    TextView mTvAppendinfoText2;
    @InjectView(R.id.iv_append_circle3)
    ImageView mIvAppendCircle3;
    @InjectView(R.id.iv_circle_3)
    RelativeLayout mIvCircle3;
    @InjectView(R.id.rl_topbar_3)
    RelativeLayout mRlTopbar3;
    @InjectView(R.id.tv_appendinfo_text_3)
    TextView mTvAppendinfoText3;
    @InjectView(R.id.rl_reg_topbar)
    RelativeLayout mRlRegTopbar;
    @InjectView(R.id.vp_appendInfo)
    NoScrollViewPager mVpAppendInfo;


    /**
     * This starts as an empty list in refresh and is replaced on the main thread when getProvinces
     * emits. Retrofit's body() is null for an unsuccessful response, so the field can become null.
     */
    public List<ProvinceModel> provinces;

    public String[] tabTitles = new String[]{
            "", "", "", ""
    };
    /**
     * This holds the intent's "type" extra, or null if the extra is absent. It is copied into the
     * order model when page 0 is saved and sent as visit_type.
     */
    String visitType;
    /**
     * The submit handler reads this list, and each file in it becomes one JPG-typed multipart
     * part.
     */
    public ArrayList<File> attachedFiles = new ArrayList<File>();
    /**
     * Set by a valid page-0 save. The submit step uses it when the database returns no order.
     */
    private RealmGreenDaoOrderModel orderModel;
    /**
     * Taken from page 2's fragment when page 1 is saved. The submit step uses it when the database
     * returns no visitor.
     */
    private VisitorModel visitorModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // This must come before any of the following calls, because all of them touch the injected
        // views.
        ButterKnife.inject(this);

        visitType = getIntent().getStringExtra("type");
        refresh();
        onDeleteSuccess();
        // The adapter has to be attached before setCurrentItem on the last line of onCreate.
        resetConfiguration();

        onAddSuccess();
        loadMore();
        // Moving to item 0 while the pager is already on item 0 does not fire onPageSelected. So
        // the page-0 save handler is installed directly here.
        releaseOnce();
        mVpAppendInfo.setCurrentItem(0, false);//设置ViewPager当前位置为Tab页0
    }

    private void refresh() {
        // Starting with an empty list means readers see no provinces instead of null while the
        // request is still running.
        provinces = new ArrayList<ProvinceModel>();
        patientApi.getProvinces(true).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelSubscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        // This assumes the emitted object is a Response<List<ProvinceModel>>; any
                        // other type throws ClassCastException here.
                        setProvinces((Response<List<ProvinceModel>>) o);
                    }

                    public void setProvinces(Response<List<ProvinceModel>> result) {
                        provinces = result.body();
                    }
                });
    }

    /**
     * The listener restyles the three-step progress bar for the selected page and rebinds the save
     * button to match.
     */
    private void loadMore() {
        //ViewPager滑动监听
        mVpAppendInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {  //选中页，添加监听，更改对应tab选中样式
                // For page 0, both connector lines stay topbar_line, and only circle 1 and label 1
                // are blue.
                if (position == 0) { //首页位置0 tab1选中
                    mTopbarLine1.setBackgroundColor(getResources().getColor(R.color.topbar_line));
                    mTopbarLine2.setBackgroundColor(getResources().getColor(R.color.topbar_line));
                    mIvAppendCircle1.setImageResource(R.drawable.green_process_bule);
                    mIvAppendCircle2.setImageResource(R.drawable.green_process_gray);
                    mIvAppendCircle3.setImageResource(R.drawable.green_process_gray);
                    mTvAppendinfoText1.setTextColor(getResources().getColor(R.color.order_bule));
                    mTvAppendinfoText2.setTextColor(getResources().getColor(R.color.order_gray));
                    mTvAppendinfoText3.setTextColor(getResources().getColor(R.color.order_gray));
                    // Rebinding here restores the step handler after page 2 has replaced it with
                    // the submit handler, for example when the user goes back from page 2 to page
                    // 0.
                    releaseOnce();
                } else if (position == 1) {  //tab2选中
                    // For page 1, the first connector line, circles 1 and 2, and labels 1 and 2
                    // turn blue.
                    mTopbarLine1.setBackgroundColor(getResources().getColor(R.color.order_bule));
                    mTopbarLine2.setBackgroundColor(getResources().getColor(R.color.topbar_line));
                    mIvAppendCircle1.setImageResource(R.drawable.green_process_bule);
                    mIvAppendCircle2.setImageResource(R.drawable.green_process_bule);
                    mIvAppendCircle3.setImageResource(R.drawable.green_process_gray);
                    mTvAppendinfoText1.setTextColor(getResources().getColor(R.color.order_bule));
                    mTvAppendinfoText2.setTextColor(getResources().getColor(R.color.order_bule));
                    mTvAppendinfoText3.setTextColor(getResources().getColor(R.color.order_gray));
                    releaseOnce();
                } else if (position == 2) {  //tab3选中
                    mTopbarLine1.setBackgroundColor(getResources().getColor(R.color.order_bule));
                    mTopbarLine2.setBackgroundColor(getResources().getColor(R.color.order_bule));
                    mIvAppendCircle1.setImageResource(R.drawable.green_process_bule);
                    mIvAppendCircle2.setImageResource(R.drawable.green_process_bule);
                    mIvAppendCircle3.setImageResource(R.drawable.green_process_bule);
                    mTvAppendinfoText1.setTextColor(getResources().getColor(R.color.order_bule));
                    mTvAppendinfoText2.setTextColor(getResources().getColor(R.color.order_bule));
                    mTvAppendinfoText3.setTextColor(getResources().getColor(R.color.order_bule));
                    mBtPSelectSave.setText("");
                    // From page 2 onward, the save button submits the order instead of saving a
                    // step.
                    finishAllActivities();//按钮改为提交订单
                    // This runs every time page 2 is selected, so the third page is refreshed
                    // after the earlier steps have saved.
                    parseCachedUser();//刷新第三页
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void parseCachedUser() {
        // This cast requires PageFactory.getPage(2) to return a GreenDaoPage3.
        GreenDaoPage3 page = (GreenDaoPage3) PageFactory.getPage(2);
        page.refresh();
    }

    /**
     * The toolbar's back arrow moves back one step: page 2 goes to 1, page 1 goes to 0, and page 0
     * finishes the activity.
     */
    private void onAddSuccess() {
        //添加toolbar
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("");
        mToolbarPatientDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("test","current:"+mVpAppendInfo.getCurrentItem());
                int position = mVpAppendInfo.getCurrentItem();
                if(position==0){
                    finish();
                }else if(position==1){
                    goToPage(0);
                }else if(position==2){
                    goToPage(1);
                }

            }
        });
    }

    private void goToPage(int i) {
        // Passing false jumps straight to the page with no scroll animation; onPageSelected still
        // fires when the page changes.
        mVpAppendInfo.setCurrentItem(i, false);//去页面
    }

    private void onDeleteSuccess() {
        mTvEcgPatientDetail.setText("");
        mBtPSelectSave.setText("");
        // 60 dp is converted to pixels for the screen density, so the button keeps the same
        // physical width on every device.
        mBtPSelectSave.setWidth(PatientDensityUtil.dpToPx(this, 60.0F));
    }

    //配置页面信息
    private void resetConfiguration() {
        // FragmentPagerAdapter calls getItem only for positions whose fragment is not already in
        // the FragmentManager. The count of 3 matches positions 0 to 2, which are the cases
        // onPageSelected handles.
        mVpAppendInfo.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                //向ViewPager中添加Fragment页面
                return PageFactory.getPage(position);
            }

            @Override
            public int getCount() {
                return 3;
            }

        });
        // A limit of 3 covers both pages beside any page, so the views of all three pages stay
        // created. The save handlers need this, because they read the pages' text fields directly.
        mVpAppendInfo.setOffscreenPageLimit(3);//设置页面缓存为3个
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_append_circle1:
                mVpAppendInfo.setCurrentItem(0, false);//去首页
                break;
            case R.id.iv_append_circle2:
                mVpAppendInfo.setCurrentItem(1, false);//去页面2
                break;
            case R.id.iv_append_circle3:
                mVpAppendInfo.setCurrentItem(2, false);//去页面3
                break;

        }
    }


    private void releaseOnce() {
        mBtPSelectSave.setText("");
        // The keyboard service is looked up once and captured by the listener, which uses it on
        // page 1.
        final InputMethodManager mInputKeyBoard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mBtPSelectSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPage = mVpAppendInfo.getCurrentItem();     //获取当前页面item
                // On page 0, all five fields must be non-empty after trimming, and the expert name
                // must be at least two characters long. If not, a message is shown and the handler
                // returns without moving forward.
                if (currentPage == 0) {
                    GreenDaoPage1 fragment_page1 = (GreenDaoPage1) PageFactory.getPage(0);

                    //获取页面信息
                    String area = fragment_page1.mEtGreendaoPageArea.getText().toString().trim();
                    String hospital = fragment_page1.mEtGreendaoPageHosp.getText().toString().trim();
                    String expert = fragment_page1.mEtGreendaoPageExpert.getText().toString().trim();
                    String section = fragment_page1.mEtGreendaoPageSection.getText().toString().trim();
                    String startTime = fragment_page1.mTvGreendaoStarttime.getText().toString().trim();

                    //检查页面信息
                    if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(hospital) && !TextUtils.isEmpty(section)
                            && !TextUtils.isEmpty(expert) && !TextUtils.isEmpty(startTime)) {
                        // For example, an expert name of "A" has length 1 and is rejected, while
                        // "AB" passes.
                        if (expert.length() < 2) {
                            showMessage("专家姓名最少两个字");
                            return;
                        }

                        String s = visitType;


                        orderModel = new RealmGreenDaoOrderModel();
                        orderModel.setArea(area);
                        orderModel.setHoapital(hospital);
                        orderModel.setDepart(section);
                        orderModel.setExpert(expert);
                        orderModel.setExpert_id(fragment_page1.expertId);
                        orderModel.setPrice(fragment_page1.departPrice);
                        orderModel.setExpect_time(fragment_page1.advanceLabel);
                        orderModel.setVisit_type(s);
                        // The ids are turned into Strings by concatenation, because the submit
                        // step sends them as text parts.
                        orderModel.setDepart_id(fragment_page1.departId + "");
                        orderModel.setHosp_id(fragment_page1.hospitalId + "");
                        // The order is saved so the submit handler can read it back later.
                        // orderModel also keeps it in memory.
                        DbHelper.saveOrUpdateByField(orderModel,"","");

                    } else {
                        showMessage("");
                        return;
                    }
                } else if (currentPage == 1) {
                    GreenDaoPage2 fragment_page2 = (GreenDaoPage2) PageFactory.getPage(1);
                    hideKeyboard(mInputKeyBoard);//隐藏软键盘
                    //获取页面信息
                    if (TextUtils.isEmpty(fragment_page2.mTvPatientName.getText().toString().trim())) {
                        showMessage("请选择就诊人");
                        return;
                    }
                    visitorModel = fragment_page2.visitor;
                    String demand = fragment_page2.mEtPatientDemand.getText().toString().trim();
                    String histoty = fragment_page2.etPatientHistory.getText().toString().trim();
                    visitorModel.setDemand(demand);
                    visitorModel.setHistoty(histoty);
                    DbHelper.saveOrUpdateByField(visitorModel,"","");
                }

                // This is reached only when the current page's checks passed. Moving to the next
                // page fires onPageSelected, which restyles the tabs and rebinds this button.
                mVpAppendInfo.setCurrentItem(mVpAppendInfo.getCurrentItem() + 1);
            }
        });

    }


    /**
     * This installs the submit handler used on page 2. Each tap rebuilds the request from saved
     * data, so edits made after going back to earlier steps are included.
     */
    private void finishAllActivities() {
        mBtPSelectSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while ClickUtils.isFastClick reports a fast repeat, which keeps
                // a quick double tap from posting the order twice.
                if(!ClickUtils.isFastClick()){
                    // The order saved in the database comes first, and the in-memory orderModel is
                    // the fallback. If neither exists, a message is shown and nothing is sent.
                    RealmGreenDaoOrderModel realmGreenDaoOrderModel = DbHelper.queryFirstByField(RealmGreenDaoOrderModel.class, "", "1");

                    if(realmGreenDaoOrderModel==null){
                        if(orderModel!=null){
                            realmGreenDaoOrderModel = orderModel;
                        }else{
                            showMessage("当前数据不存在！");
                            return;
                        }
                    }

                    String visit_type=realmGreenDaoOrderModel.getVisit_type();
                    String depart_id=realmGreenDaoOrderModel.getDepart_id();
                    String expert_id=realmGreenDaoOrderModel.getExpert_id();
                    String expect_time=realmGreenDaoOrderModel.getExpect_time();
                    String hosp_id=realmGreenDaoOrderModel.getHosp_id();


                    // The visitor is resolved the same way: the database record first, then
                    // visitorModel, otherwise a message and a return.
                    VisitorModel model = DbHelper.queryFirstByField(VisitorModel.class, "", "1");
                    if(model==null){
                        if(visitorModel!=null){
                            model = visitorModel;
                        }else{
                            showMessage("当前数据不存在！");
                            return;
                        }
                    }
                    int myId = model.getMyId();
                    String demand = model.getDemand();
                    String histoty = model.getHistoty();


                    // The map keys are the multipart part names, and every value is sent as a text
                    // part except the attached files.
                    Map<String, RequestBody> photos = new HashMap<>();
                    photos.put("visit_type", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, visit_type));
                    photos.put("demand", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, demand));
                    photos.put("dept_id", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, depart_id));
                    photos.put("visitor_id", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, ""+myId));
                    photos.put("expect_end", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, expect_time));
                    // The expert is optional. An empty id or "0" means no expert, so the part is
                    // left out; "17", for example, is sent.
                    if (!TextUtils.isEmpty(expert_id) && !TextUtils.equals(expert_id, "0")) {
                        photos.put("expert_id", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, expert_id));
                    }
                    photos.put("hosp_id", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, hosp_id));
                    photos.put("content", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, histoty));
                    if (attachedFiles != null && !attachedFiles.isEmpty()) {
                        //键中带上文件名，作为multipart文件字段上传
                        for (File file : attachedFiles) {
                            // The file name is built into the key so that the part header names a
                            // file. For a.jpg, the header becomes name="files";filename="a.jpg".
                            // Two files with the same name produce the same key, so only the last
                            // one is sent.
                            photos.put("files\";filename=\"" + file.getName(), RequestBody.create(AppConstant.MEDIA_TYPE_JPG, file));
                        }
                    }


                    patientApi.
                            createVisit(photos).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new ModelSubscriber(activity, true, true) {
                                @Override
                                public void onNext(Object o) {
                                    onSubmitted((Response<PostVisitsRespModel>) o);
                                }
                                public void onSubmitted(Response<PostVisitsRespModel> postVisitsRespModelResponse) {
                                    // The caller receives RESULT_OK before the activity closes.
                                    setResult(RESULT_OK);
                                    showMessage("订单提交成功");
                                    finish();
                                }
                            });
                }



            }
        });
    }

    /**
     * The keyboard is hidden only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
     * and some view has focus. Without a focused view there is no window token to pass.
     */
    private void hideKeyboard(InputMethodManager mInputKeyBoard) {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                mInputKeyBoard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
