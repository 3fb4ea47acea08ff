/*
 * Downloads an ECG file whose URL is passed in the arguments and shows it as a PDF, or shows a
 * placeholder when no URL was given. onViewCreated sets up the PDF view and calls refresh. refresh
 * builds an EcgRepository for the current user's huid and subscribes a single download subscriber,
 * which is kept in a field so it can be cancelled. When the file arrives, showPdf loads it and
 * adds a tap that opens ShowBigEcgActivity with the type and the file path.
 */
package com.prilerix.patient.section.ecg_override.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.section.ecg_override.ShowBigEcgActivity;
import com.prilerix.patient.section.ecg_override.EcgRepository;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class EcgSimpleFragment extends BaseFragment{
    @InjectView(R.id.pdf_ecgsimple_content)
    PDFView mPdfEcgsimpleContent;
    @InjectView(R.id.ll_ecgsimple_empty)
    LinearLayout mLlEcgsimpleEmpty;
    @InjectView(R.id.tv_noreference)
    TextView tvNoreference;
    private int type;
    /**
     * Holds the live download so that a second refresh, or onDestroyView, can cancel it.
     */
    private ModelSubscriber<File> mDownloadSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_simple_noreference, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPdfEcgsimpleContent.setSwipeEnabled(false);
        // The listener returns false, so the PDF view's own touch handling still runs after it.
        mPdfEcgsimpleContent.setOnTouchListener((v, event)->{
            return false;
        });
        refresh();
    }

    public void refresh() {
        // Without arguments or a "file_url" string, no download starts and the placeholder stays
        // visible.
        if (getArguments() == null || getArguments().getString("file_url") == null) {
            showEmptyView(true);
            return;
        }
        String huid = EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();
        String fileUrl = getArguments().getString("file_url");
        // Stored in a field because the tap handler set up in showPdf reads it later.
        type = getArguments().getInt("type");
        EcgRepository ecgRepository = new EcgRepository(huid);
        // Cancels any earlier download, so repeated refreshes cannot deliver two files into the
        // same view.
        if (mDownloadSubscriber != null) {
            mDownloadSubscriber.unsubscribe();
        }
        mDownloadSubscriber = new ModelSubscriber<File>() {
            @Override
            public void onNext(File file) {
                onFileReceived(file);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onModelReceived(PostOkModel model) {

            }

            // Hides the placeholder before loading, so the PDF view is visible when the file is
            // set.
            public void onFileReceived(File file) {
                showEmptyView(false);
                showPdf(file);
            }
        };
        ecgRepository.downloadEcgFile(fileUrl).subscribe(mDownloadSubscriber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the download before the views are nulled, so a late file cannot reach a
        // destroyed layout.
        if (mDownloadSubscriber != null) {
            mDownloadSubscriber.unsubscribe();
            mDownloadSubscriber = null;
        }
        ButterKnife.reset(this);
    }

    private void showPdf(File file) {
        try {
            // A load failure is only logged. The tap listener below is still attached, so the
            // full-screen view can still be opened with the same path.
            mPdfEcgsimpleContent.fromFile(file).load();
        } catch (Exception e) {
            Log.e("EcgSimpleFragment", e.getMessage());
        }
        mPdfEcgsimpleContent.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ShowBigEcgActivity.class);
            intent.putExtra("type", type);
            // Passes the absolute path of the downloaded file, not the original URL.
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
        });
    }

    public void showEmptyView(boolean isEmpty) {
        mLlEcgsimpleEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mPdfEcgsimpleContent.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
    }

}
