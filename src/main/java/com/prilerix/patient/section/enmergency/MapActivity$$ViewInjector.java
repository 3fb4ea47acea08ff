/*
 * Binds the map screen's layout views to the fields of a MapActivity and later clears them. inject
 * looks up each view by resource id through the ButterKnife finder, casts it to the field's
 * declared type and stores it on the target. reset sets those same fields back to null. inject
 * only works once the activity's content view exists, because every lookup is a required one and
 * searches the given source.
 */
package com.prilerix.patient.section.enmergency;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class MapActivity$$ViewInjector {
    /**
     * Each findRequiredView call throws when its id is missing from the source, so one view
     * removed from the layout makes injection fail for the whole activity rather than leaving a
     * single field null. The casts must match the layout: R.id.map must be an AMap 2D MapView and
     * R.id.ll_contact a RelativeLayout, or a ClassCastException is thrown. The string argument
     * names the field for the failure message.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.enmergency.MapActivity target, Object source) {
        target.mToolbarPatientDetail = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mBtPEdittagSave = (android.widget.TextView) finder.findRequiredView(source, R.id.bt_p_edittag_save, "field 'mBtPEdittagSave'");
        target.mMap = (com.amap.api.maps2d.MapView) finder.findRequiredView(source, R.id.map, "field 'mMap'");
        target.mIvMapCurrentLocationIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_map_current_location_icon, "field 'mIvMapCurrentLocationIcon'");
        target.mTvMapCurrentName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_map_currentName, "field 'mTvMapCurrentName'");
        target.mTvMapCurrentDetail = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_map_currentDetail, "field 'mTvMapCurrentDetail'");
        target.mLlMapCurrent = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_map_current, "field 'mLlMapCurrent'");
        target.mLlTop120 = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_top120, "field 'mLlTop120'");
        target.mIvMapRealAddress = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_map_real_address, "field 'mIvMapRealAddress'");
        target.mTvMapLocationdetail = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_map_locationdetail, "field 'mTvMapLocationdetail'");
        target.mTvMapLocationdown = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_map_locationdown, "field 'mTvMapLocationdown'");
        target.mLlMap120current = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_map_120current, "");
        target.mIvMapArrow = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_map_arrow, "field 'mIvMapArrow'");
        target.mLlMap = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_map, "field 'mLlMap'");
        target.mLvMapList = (android.widget.ListView) finder.findRequiredView(source, R.id.lv_map_list, "field 'mLvMapList'");
        target.mIvMapMessage = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_map_message, "field 'mIvMapMessage'");
        target.mIvMapTel = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_map_tel, "");
        target.mLlMapIcon = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_map_icon, "field 'mLlMapIcon'");
        target.mLlContact = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ll_contact, "field 'mLlContact'");
        target.mLlAddress = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress'");
    }

    /**
     * Nulls every field that inject assigns, in the same order, so the activity stops holding
     * references to its views; any later use of these fields sees null.
     */
    public static void reset(com.prilerix.patient.section.enmergency.MapActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mBtPEdittagSave = null;
        target.mMap = null;
        target.mIvMapCurrentLocationIcon = null;
        target.mTvMapCurrentName = null;
        target.mTvMapCurrentDetail = null;
        target.mLlMapCurrent = null;
        target.mLlTop120 = null;
        target.mIvMapRealAddress = null;
        target.mTvMapLocationdetail = null;
        target.mTvMapLocationdown = null;
        target.mLlMap120current = null;
        target.mIvMapArrow = null;
        target.mLlMap = null;
        target.mLvMapList = null;
        target.mIvMapMessage = null;
        target.mIvMapTel = null;
        target.mLlMapIcon = null;
        target.mLlContact = null;
        target.mLlAddress = null;
    }
}
