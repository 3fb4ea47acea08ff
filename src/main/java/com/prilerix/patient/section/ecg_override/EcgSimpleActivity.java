/*
 * Shows the user's three ECG reference slots as tabs. onCreate sets up the screen and calls
 * refresh, which fetches references for the logged-in user's huid through EcgRepository.
 * handleReferences sorts the answer into the fixed order MORNING, SPORT, COMPLETE and fills gaps
 * with empty EcgReference objects. showPages then builds the tab titles and the pager adapter from
 * the shared references list, and a "showImage" extra opens the last tab.
 */
package com.prilerix.patient.section.ecg_override;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.UserInfoHolder;
import com.prilerix.patient.section.ecg_override.adapter.EcgReferenceAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class EcgSimpleActivity extends EhcapBaseActivity {
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.tl_ecg_reference)
    TabLayout mTlEcgReference;
    @InjectView(R.id.vp_ecg_reference)
    ViewPager mVpEcgReference;
    private List<String> tabTitles;
    private EcgReferenceAdapter pagerAdapter;
    /**
     * Filled only by handleReferences and read by the pager adapter. onModelReceived builds pages
     * from whatever this list holds, which is empty if no response has been handled.
     */
    private List<EcgReference> references = new ArrayList<>();
    private boolean showImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_simple);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("心电图参考");
        mTlEcgReference.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 5 covers more than the three pages, so all of them stay built while swiping.
        mVpEcgReference.setOffscreenPageLimit(5);
        showImage = getIntent().getBooleanExtra("showImage", false);
        refresh();
    }

    private void refresh() {
        // The loading indicator is shown just after subscribing. onCompleted, onModelReceived and
        // handleReferences each hide it.
        new EcgRepository(UserInfoHolder.getBean().getHuid())
                .fetchEcgReferences()
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        // The raw object is cast to a Retrofit Response holding a reference list;
                        // any other type throws ClassCastException here.
                        handleReferences((Response<List<EcgReference>>) object);
                    }

                    @Override
                    public void onCompleted() {
                        EcgSimpleActivity.this.hideLoading();
                    }

                    @Override
                    public void onModelReceived(PostOkModel modelBase) {
                        EcgSimpleActivity.super.showMessage(modelBase.getMessage());
                        EcgSimpleActivity.this.showPages();
                        EcgSimpleActivity.this.hideLoading();
                    }

                    public void handleReferences(Response<List<EcgReference>> response) {
                        EcgSimpleActivity.this.hideLoading();
                        references.clear();
                        EcgReference morningRef = null;
                        EcgReference sportRef = null;
                        EcgReference completeRef = null;
                        // For each type the last matching entry wins, and entries of other types
                        // are dropped. A null or empty body yields three placeholders. For
                        // example, SPORT a, MORNING b, SPORT c gives [b, c, empty COMPLETE].
                        if (response != null && response.body() != null && !response.body().isEmpty()) {
                            for (EcgReference reference : response.body()) {
                                if (TextUtils.equals(reference.getRef_type(), "MORNING")) {
                                    morningRef = reference;
                                }
                                if (TextUtils.equals(reference.getRef_type(), "SPORT")) {
                                    sportRef = reference;
                                }

                                if (TextUtils.equals(reference.getRef_type(), "COMPLETE")) {
                                    completeRef = reference;
                                }
                            }
                        }
                        // This slot order matches the title order in setupTabs.
                        if (morningRef != null) {
                            references.add(morningRef);
                        } else {
                            EcgReference ecgReference2 = new EcgReference();
                            ecgReference2.setRef_type("MORNING");
                            references.add(ecgReference2);
                        }
                        if (sportRef != null) {
                            references.add(sportRef);
                        } else {
                            EcgReference ecgReference1 = new EcgReference();
                            ecgReference1.setRef_type("SPORT");
                            references.add(ecgReference1);
                        }
                        if (completeRef != null) {
                            references.add(completeRef);
                        } else {
                            EcgReference ecgReference3 = new EcgReference();
                            ecgReference3.setRef_type("COMPLETE");
                            references.add(ecgReference3);
                        }
                        EcgSimpleActivity.this.showPages();
                    }
                });
        showLoading();
    }

    private void showPages() {
        // Tabs come first because setupViewPager hands tabTitles to the adapter, and tabTitles is
        // null until setupTabs has run.
        setupTabs();
        setupViewPager();
    }

    private void setupViewPager() {


        pagerAdapter = new EcgReferenceAdapter(getSupportFragmentManager(), references, tabTitles);

        mVpEcgReference.setAdapter(pagerAdapter);
        mTlEcgReference.setupWithViewPager(mVpEcgReference);
        if (showImage) {
            // After handleReferences the list has three entries, so this selects index 2, the
            // COMPLETE tab.
            mVpEcgReference.setCurrentItem(references.size() - 1);
        }
    }

    private void setupTabs() {
        // The titles follow the slot order: morning, after exercise, multi-lead ECG. Each call
        // makes a fresh list.
        tabTitles = new ArrayList<>();
        tabTitles.add("早晨起");
        tabTitles.add("运动后");
        tabTitles.add("多导心电图");
        mTlEcgReference.setTabMode(TabLayout.MODE_FIXED);
        mTlEcgReference.addTab(mTlEcgReference.newTab().setText(tabTitles.get(0)));
        mTlEcgReference.addTab(mTlEcgReference.newTab().setText(tabTitles.get(1)));
        mTlEcgReference.addTab(mTlEcgReference.newTab().setText(tabTitles.get(2)));
    }
}
