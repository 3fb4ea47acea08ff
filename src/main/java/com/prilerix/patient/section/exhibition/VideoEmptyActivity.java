/*
 * An activity with no layout or behavior beyond EhcapBaseActivity; onResume only calls the base
 * version.
 */
package com.prilerix.patient.section.exhibition;

import com.prilerix.patient.core.base.EhcapBaseActivity;

public class VideoEmptyActivity extends EhcapBaseActivity {


    @Override
    protected void onResume() {
        super.onResume();
    }
}
