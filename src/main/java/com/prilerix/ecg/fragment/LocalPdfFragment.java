/*
 * Shows a local PDF whose path arrives in the fragment arguments under "path". When that path is
 * empty or names no existing file, the fragment shows an error and closes the host activity.
 */
package com.prilerix.ecg.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.InjectView;

import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class LocalPdfFragment extends BaseLayoutFragment {
    @InjectView(R.id.pdf_view)
    PDFView mPdfView;
    private String path;

    @Override
    public int refresh() {
        return R.layout.fragment_local_pdf;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        Bundle arguments = getArguments();
        if (arguments != null) {
            path = arguments.getString("path");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // initData depends on loadMore having read path from the arguments first; if it has not,
        // path is null and the screen closes.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            File file = new File(path);
            mPdfView.fromFile(file).load();
        } else {
            onError("文件不存在");
            //返回上一级
            activity.finish();
        }
    }
}
