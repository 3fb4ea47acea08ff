package com.prilerix.patient.section.ecg_override.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.patient.section.ecg_override.fragment.EcgImageFragment;
import com.prilerix.patient.section.ecg_override.fragment.EcgSimpleFragment;

import java.util.List;

/**
 * One page per reference ECG, titled by the matching entry of titles. A "COMPLETE" reference is a
 * multi-lead picture (EcgImageFragment, by its image key); the others are recorded ECGs shown as
 * PDF (EcgSimpleFragment, by file name, with the page position as "type").
 */
public class EcgReferenceAdapter extends FragmentPagerAdapter {

    private final List<EcgReference> references;
    private final List<String> titles;

    public EcgReferenceAdapter(FragmentManager fm, List<EcgReference> references, List<String> titles) {
        super(fm);
        this.references = references;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        EcgReference reference = references.get(position);
        Bundle args = new Bundle();
        Fragment fragment;
        if (TextUtils.equals(reference.getRef_type(), "COMPLETE")) {
            fragment = new EcgImageFragment();
            args.putString("image_key", reference.getOss_key());
        } else {
            fragment = new EcgSimpleFragment();
            args.putString("file_url", reference.getEcg() == null ? null : reference.getEcg().getFile_name());
            args.putInt("type", position);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return references.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
