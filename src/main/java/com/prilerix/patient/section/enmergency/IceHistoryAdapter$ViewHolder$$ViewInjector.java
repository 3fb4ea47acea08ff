/*
 * Binds the four text views of an emergency history row holder to their layout ids and later
 * clears them. ButterKnife calls inject when a holder binds to its row view, and reset drops all
 * four references.
 */
package com.prilerix.patient.section.enmergency;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class IceHistoryAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, IceHistoryAdapter.ViewHolder target, Object source) {
        // Each lookup searches source for the given id and casts the result to TextView. The
        // quoted field name is the text reported if that required view cannot be found.
        target.mTvEmergencyNumber = (TextView)finder.findRequiredView(source, R.id.tv_emergency_number, "field 'mTvEmergencyNumber'");
        target.mTvEmergencyStatus = (TextView)finder.findRequiredView(source, R.id.tv_emergency_status, "field 'mTvEmergencyStatus'");
        target.mTvEmergencyAddress = (TextView)finder.findRequiredView(source, R.id.tv_emergency_address, "field 'mTvEmergencyAddress'");
        target.mTvEmergencyTime = (TextView)finder.findRequiredView(source, R.id.tv_emergency_time, "field 'mTvEmergencyTime'");
    }

    public static void reset(IceHistoryAdapter.ViewHolder target) {
        target.mTvEmergencyNumber = null;
        target.mTvEmergencyStatus = null;
        target.mTvEmergencyAddress = null;
        target.mTvEmergencyTime = null;
    }
}
