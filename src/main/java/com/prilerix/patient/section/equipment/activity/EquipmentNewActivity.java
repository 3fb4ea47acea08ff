/*
 * Shows the user's bound device. It reads the serial number and activation date from the launching
 * intent and builds a zooming card pager plus three non-scrolling lists inside one outer scroll
 * view. It then asks EquipmentServicePresenter for the channel service and coupons, whose results
 * come back through the ServiceView callbacks showChannelService and showCoupons. Scanning a QR
 * code, after any camera permission request, binds new hardware and then fetches the current
 * device; unbinding calls the API and moves on to AddEquipmentActivity. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and refreshes or checks rent status when
 * events arrive.
 */
package com.prilerix.patient.section.equipment.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.patient.service.ChannelServiceBean;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ScreenSize;
import com.prilerix.framework_common.util.ZoomPageTransformer;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.zxing.QrCodeHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.RefreshUserInfo;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.UserManager;
import com.prilerix.patient.section.equipment.mvp.EquipmentServicePresenter;
import com.prilerix.patient.section.equipment.mvp.ServiceView;
import com.prilerix.patient.section.equipment.adapter.CardRightAdapter;
import com.prilerix.patient.section.equipment.adapter.PackageContentRecyAdapter;
import com.prilerix.patient.section.equipment.adapter.PackageInfoRecyAdapter;
import com.prilerix.patient.section.equipment.adapter.PackagePagerAdapter;
import com.prilerix.patient.section.rent.RentPresenter;
import com.prilerix.zxing.android.CaptureActivity;
import com.hyphenate.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import com.yanzhenjie.permission.PermissionListener;

/**
 * 已绑定设备页面
 */
public class EquipmentNewActivity extends EhcapBaseActivity implements ServiceView {


    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.vp_card)
    ViewPager mVpCard;//设备卡片
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;//套餐卡片
    @InjectView(R.id.rv_card_info_list)
    RecyclerView mRvCardInfoList;//卡片简介
    @InjectView(R.id.tv_package_name)
    TextView mTvPackageName;//卡片套餐名称
    @InjectView(R.id.tv_disarm)
    TextView mTvDisarm;//解除绑定
    @InjectView(R.id.btn_change_equipment)
    Button mBtnChangeEquipment;//更改设备
    @InjectView(R.id.rv_content)
    RecyclerView mRvContent;//卡片基本内容（条目带图标）
    @InjectView(R.id.tv_bind_host_info_title)
    TextView mTvBindHostInfoTitle;//绑定主人信息
    @InjectView(R.id.tv_associate_info)
    TextView mTvAssociateInfo;//关联人信息
    @InjectView(R.id.ll_associate_info)
    LinearLayout mLlAssociateInfo;//关联人信息容器
    @InjectView(R.id.tv_service_record)
    TextView mTvServiceRecord;//服务记录
    @InjectView(R.id.tv_related)
    TextView mTvRelated;//关联
    @InjectView(R.id.rl_related_info)
    RelativeLayout mRlRelatedInfo;//关联信息
    @InjectView(R.id.nsv_parent)
    NestedScrollView mNsvParent;//最外侧的ScrollView
    @InjectView(R.id.tv_end_date)
    TextView mTvEndDate;//设备终止日期
    /**
     * Created in initEndDateAndPresenter. refreshChannel dereferences it, so any call to
     * refreshChannel before that point fails.
     */
    private EquipmentServicePresenter presenter;//获取设备信息的presenter
    private PackagePagerAdapter pagerAdapter;//设备卡片pagerAdapter
    private CardRightAdapter cardAdapter;//卡片列表适配器
    private PackageInfoRecyAdapter infoAdapter;//卡片简述列表适配器
    private PackageContentRecyAdapter contentAdapter;//卡片内容描述列表适配器
    /**
     * Raw activation date from the "date" intent extra, or null when it is absent. It is handed to
     * the pager adapter and parsed to work out the end date.
     */
    private String date;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_new);
        // Must run before any setup below touches the injected views.
        ButterKnife.inject(this);
        // Paired with the unregister in onDestroy. The two @Subscribe onEvent methods receive
        // events only between these calls.
        EventBus.getDefault().register(this);
        // Must come before initEndDateAndPresenter, because refreshChannel there passes serialNo
        // to the presenter and the pager adapter is built with date.
        loadIntentData();
        initEndDateAndPresenter();
        bindListeners();
    }


    private void loadIntentData() {
        // May be null when the extra is missing; it is passed as-is to loadCoupons.
        serialNo = getIntent().getStringExtra("SERIALNO");//获取serialNo
        date = getIntent().getStringExtra("date");//获取设备绑定时的激活时间

        // The pager adapter takes date when it is constructed, so the pager has to be set up after
        // date is read.
        setupPager();
        setupCardList();
        setupInfoList();
        setupContentList();


    }


    private void setupPager() {
        // Keeps up to three pages on each side of the current card attached, so neighbouring cards
        // are not rebuilt while swiping.
        mVpCard.setOffscreenPageLimit(3);
        mVpCard.setPageTransformer(true, new ZoomPageTransformer());
        // The 20dp gap between cards is converted to pixels for the screen's density.
        mVpCard.setPageMargin(DensityUtil.dip2px(activity, 20));
        pagerAdapter = new PackagePagerAdapter(activity,date);
        mVpCard.setAdapter(pagerAdapter);
    }

    private void setupCardList() {
        // Vertical scrolling is turned off and nested scrolling is disabled below. Scroll gestures
        // then go to the outer NestedScrollView mNsvParent, and this list moves with the rest of
        // the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvList.setLayoutManager(linearLayoutManager);
        cardAdapter = new CardRightAdapter(activity);
        mRvList.setAdapter(cardAdapter);
        mRvList.setNestedScrollingEnabled(false);

    }

    private void setupInfoList() {
        // Same non-scrolling setup as the coupon list, so the introduction list scrolls only with
        // the page.
        mRvCardInfoList.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        infoAdapter = new PackageInfoRecyAdapter(activity);
        mRvCardInfoList.setAdapter(infoAdapter);
        mRvCardInfoList.setNestedScrollingEnabled(false);
    }

    private void setupContentList() {
        // Same pattern again for the icon content list.
        mRvContent.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        contentAdapter = new PackageContentRecyAdapter(activity);
        mRvContent.setAdapter(contentAdapter);
        mRvContent.setNestedScrollingEnabled(false);
    }


    private void bindListeners() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        //右侧扫描操作
        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                startScan();
            }
        });

        //更换设备
        mBtnChangeEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when ClickUtils reports a rapid repeat tap, so one quick double
                // tap does not open the scanner twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startScan();
            }
        });

        //解除绑定
        mTvDisarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same repeat-tap guard, so the unbind confirmation dialog is not stacked.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                confirmUnbind();
            }
        });

        mVpCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager's items are the ChannelServiceBean list set in showChannelService.
                // Selecting a page shows that item's name, introduction and contents.
                showPackageDetails(pagerAdapter.getItems().get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        cardAdapter.setOnItemInnerClickListener(new CardRightAdapter.OnItemInnerClickListener() {
            @Override
            public void onInnerClick(View v, CouponsBean bean) {
                // A null coupon is ignored, so RecordCardActivity always receives a real coupon.
                if (null != bean) {
                    //跳转至服务记录页
                    RecordCardActivity.start(EquipmentNewActivity.this.activity, bean);
                }
            }
        });

    }

    /**
     * Starts as the intent's serial. After a successful scan-and-bind it is replaced by the serial
     * returned from getCurrentHardware.
     */
    private String serialNo;

    /**
     * 设置设备过期时间 再初始化presenter
     */
    private void initEndDateAndPresenter() {
        // With no activation date, the end-date text is left as the layout defines it.
        if (!TextUtils.isEmpty(date)) {
            String format = null;
            try {
                // The end date is the parsed activation date plus one year, formatted as
                // yyyy.MM.dd. If parsing or formatting throws, the trace is printed, format stays
                // null and the text is not set.
                format = DateFormatUtil.format(DateUtils.addYears(1, DateFormatUtil.parse(date)), "yyyy.MM.dd");
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            if (!TextUtils.isEmpty(format)) {
                mTvEndDate.setText(String.format(getResources().getString(R.string.equipment_card_end_date_info), format));
            }
        }


        // The presenter gets this view before refreshChannel, because its results are delivered
        // through showChannelService and showCoupons.
        presenter = new EquipmentServicePresenter(activity);//设备
        presenter.setPresenter(this);
        refreshChannel();
    }


    /**
     * 打开扫码页，没有相机权限时先申请
     */
    private void startScan() {
        //是否能够打开二维码
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the one onRequestPermissionsResult checks before opening the
            // scanner.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            // onActivityResult does not check the request code, so any result with RESULT_OK is
            // treated as a scan.
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils sorts the grant results into onSucceed or onFailed. A grant for request
        // 100 opens the scanner the same way startScan does.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedList) {
                switch (requestCode) {
                    case 100:
                        Intent intent = new Intent(EquipmentNewActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedList) {
                // On denial, the request is shown again together with the camera rationale text.
                PermissionUtils.requestPermissionsWithRationale(EquipmentNewActivity.this, requestCode, deniedList, EquipmentNewActivity.this.getResources().getString(R.string.request_camera_message));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (null != data) {
                // Text decoded by CaptureActivity, read from the "codedContent" extra.
                final String resultContent = data.getStringExtra("codedContent");//扫码的内容

                // Binding runs on an IO thread. If it succeeds, the user is marked as having a
                // device and saved, and the chain moves on to fetch the current hardware. A
                // non-successful response becomes an ApiError, so the subscriber's error path runs
                // instead of onNext. Results are observed on the main thread because onNext
                // updates the UI.
                patientApi.bindHardware(resultContent).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(response -> {
                    if (response.isSuccessful()) {
                        user.getBean().setDeviceEnable(true);
                        UserManager.saveUser(user);

                        return patientApi.getCurrentHardware();
                    } else {
                        return rx.Observable.error(new ApiError("", true));
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ModelSubscriber<Response<EquipmentModle>>(activity, true, true) {
                            @Override
                            public void onNext(Response<EquipmentModle> response) {
                                // Only a non-empty serial in the reply updates serialNo, refreshes
                                // push state and shows the success dialog. Otherwise the screen is
                                // left unchanged.
                                if (!TextUtils.isEmpty(response.body().getSerialno())) {
                                    EquipmentNewActivity.this.serialNo = response.body().getSerialno();
                                    refreshPushState();
                                    showScanSuccessDialog();
                                }


                            }
                        });


            } else {
                showMessage("");
            }


        }
    }

    /**
     * A full-screen dialog that cannot be cancelled, sized to the screen's width and height. Its
     * single button is the only way out, and it dismisses the dialog and closes the activity.
     */
    private void showScanSuccessDialog() {
        View view = View.inflate(activity, R.layout.fragment_scan_qr_success, null);
        final Dialog dialog = new Dialog(activity, R.style.paydialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenSize.getInstance(activity).getScreenWidth(), ScreenSize.getInstance(activity).getScreenHeight()));
        dialog.setCancelable(false);
        dialog.show();
        Button btnSkipInstall = (Button) view.findViewById(R.id.btn_skip_install);
        btnSkipInstall.setText("");
        btnSkipInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }


    /**
     * Uses the user's channel and the current serialNo. It runs at startup and again whenever a
     * RefreshUserInfo event asks for a refresh.
     */
    private void refreshChannel() {
        presenter.loadChannelService(user.getBean().getChannel());
        presenter.loadCoupons(null, serialNo);
    }


    /**
     * Only the positive button leads to unbindDevice; the negative button just closes the dialog.
     */
    private void confirmUnbind() {
        new AlertDialog.Builder(activity).setTitle("").setMessage("").setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindDevice();

            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * 解绑设备
     */
    private void unbindDevice() {
        // A non-successful response does nothing in onNext. On success, the device flag is cleared
        // both on the in-memory user and through UserManager, AddEquipmentActivity is opened, push
        // state is refreshed and this screen finishes.
        patientApi.unbindHardware().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<PostOkModel>>(activity, true, true) {
            @Override
            public void onNext(Response<PostOkModel> response) {
                if (response.isSuccessful()) {
                    showMessage("您已经解绑该设备！");
                    user.getBean().setDeviceEnable(false);
                    UserManager.setDeviceEnable2(false);
                    startActivity(new Intent(activity, AddEquipmentActivity.class));
                    refreshPushState();
                    finish();
                }

            }
        });


    }



    @Override
    public void showChannelService(ChannelServiceBean bean) {
        // A null bean leaves the screen as it is. Note that the details first shown come from the
        // outer bean, not from the first page of its list.
        if (null != bean) {
            this.pagerAdapter.setItems(bean.getList());
            showPackageDetails(bean);
        }
    }

    private void showPackageDetails(ChannelServiceBean bean) {
        // The package name is inserted into the channel_service_content_title format string.
        mTvPackageName.setText(String.format(getResources().getString(R.string.channel_service_content_title), bean.getName()));
        infoAdapter.setItems(bean.getIntrodution());
        contentAdapter.setItems(bean.getContents());
    }

    @Override
    public void showCoupons(List<CouponsBean> list) {
        cardAdapter.setItems(list);
    }

    @Subscribe
    public void onEvent(RefreshUserInfo refreshUserInfo) {
        // The handler can be called off the main thread, so refreshChannel is posted to the UI
        // thread before it touches the presenter.
        if (refreshUserInfo.refresh) {
            runOnUiThread(() -> EquipmentNewActivity.this.refreshChannel());
        }
    }

    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        // Only a notification whose code is 107 triggers the rent check; an event without a
        // notification bean is ignored.
        if (null != event.getNotificationBean() && event.getNotificationBean().getCode() == 107) {
            checkRentStatus();
        }
    }

    private void checkRentStatus() {
        RentPresenter rentPresenter = new RentPresenter(activity);
        // If rented, a QR code is built from the user and order huids, EquipPaySuccessActivity
        // opens and this screen closes. If not rented, it goes to AddEquipmentActivity and closes.
        // onEquipmentLoaded is left empty.
        rentPresenter.enable().checkRentStatus(new RentPresenter.RentStatusCallback() {
            @Override
            public void onEquipmentLoaded(EquipmentModle e) {
            }

            @Override
            public void onRentStatus(RentStatusBean rentStatusBean) {

                String qrCode = QrCodeHelper.buildCode("", rentStatusBean.getUser().getHuid(), rentStatusBean.getHardware_lease().getOrder().getHuid());

                EquipPaySuccessActivity.start(activity, qrCode);
                EquipmentNewActivity.this.finish();

            }

            @Override
            public void onNotRented() {
                startActivity(new Intent(activity, AddEquipmentActivity.class));
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
