/*
 * Hosts three consultation tabs over a lazily paged view, under a title bar with a back button.
 * onCreateView inflates the layout, binds the views and reads requestCode from the arguments. It
 * then wires the pager, the title and a RecordPagerAdapter, whose titles also drive the tabs. Each
 * resume starts a background thread that loads a drawable as a bitmap and saves it to the image
 * cache under "default".
 */
package com.prilerix.patient.section.chat.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.TabLayoutUtil;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.callback.ImageSaveListener;
import com.prilerix.framework_model.patient.message.ImageCacheUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.FragmentBaseHelper;
import com.prilerix.patient.core.widget.LazyFragmentPagerAdapter;
import com.prilerix.patient.core.widget.LazyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class RecordNewFragment extends FragmentBaseHelper implements CommonTitleView.OnBackClickListener, LazyFragmentPagerAdapter.Laziable {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tl_consult)
    TabLayout mTlConsult;
    @InjectView(R.id.vp_consult)
    LazyViewPager mVpConsult;
    private RecordPagerAdapter pagerAdapter;
    private int requestCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.fragment_record_new, null);
        // Binding must come before the setup calls below, because each of them uses the bound
        // views.
        ButterKnife.inject(this, view);
        loadMore();
        setupPager();
        setupTitle();
        setupAdapter();
        return view;
    }

    private void loadMore() {
        Bundle extras = getArguments();
        if (extras != null) {
            // Without arguments, requestCode keeps its default of 0.
            requestCode = extras.getInt("requestCode", 0);
        }
    }

    private void setupPager() {
        // An off-screen limit of 3 is at least the two neighbours that three tabs can have, so it
        // covers every page.
        mVpConsult.setOffscreenPageLimit(3);
    }

    private void setupTitle() {
        mCtvTitle.setOnBackClickListener(this);
    }

    private void setupAdapter() {
        pagerAdapter = new RecordPagerAdapter(getChildFragmentManager());
        mVpConsult.setAdapter(pagerAdapter);
        setupTabs();
    }

    private void setupTabs() {
        List<String> titles = new ArrayList<>();
        // The three titles are ordinary, VIP and team consultation, in the order
        // RecordPagerAdapter builds its pages.
        titles.add("普通咨询");
        titles.add("VIP咨询");
        titles.add("团队咨询");
        // Titles reach the adapter before the tabs are linked, because getCount reads the title
        // list and is 0 until then.
        pagerAdapter.setTitles(titles);
        TabLayoutUtil.setIndicator(getActivity(), mTlConsult, 5, 5);
        addTabs(titles);
    }

    private void generateDefaultImage() {
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                // Glide's get() blocks until the bitmap is ready, which is why this runs on its
                // own thread. Integer.MIN_VALUE for both sides is Glide's marker for the original
                // size.
                bitmap = com.bumptech.glide.Glide.with(getActivity()).load(R.drawable.ease_default_image).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (ExecutionException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }

            // The listener only logs the saved path on success or the error text on failure.
            ImageCacheUtils.saveBitmap("default", bitmap, new ImageSaveListener() {


                @Override
                public void onSuccess(String path) {
                    Log.e("TAG", "默认图片生成成功！path=" + path);
                }

                @Override
                public void onFailure(String e) {
                    Log.e("TAG", "默认图片生成失败！e=" + e);
                }
            });
        }).start();

    }


    private void addTabs(List<String> titles) {
        mTlConsult.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.size(); i++) {
            mTlConsult.addTab(mTlConsult.newTab().setText(titles.get(i)));
        }
        // Links tab selection to page changes. TabLayout also rebuilds the tabs here from the
        // adapter's page titles.
        mTlConsult.setupWithViewPager(mVpConsult);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed, so the fragment keeps no references
        // to it.
        ButterKnife.reset(this);
    }

    @Override
    public void onBackClick(View v) {
        // The title's back button acts like the system back key on the host activity.
        activity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the default image is loaded and saved again each time the
        // fragment comes back.
        generateDefaultImage();
    }
}
