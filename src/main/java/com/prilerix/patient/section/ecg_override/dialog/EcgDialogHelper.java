/*
 * Shows the confirmation dialogs and the member picker popup used by the ECG screens. Each entry
 * point is a static method that takes the calling activity and an optional listener. Plain
 * deletion removes the stored record itself before notifying the listener. Reference deletion only
 * asks for confirmation and leaves the removal to the listener. The member popup dismisses itself
 * before it forwards the chosen row.
 */
package com.prilerix.patient.section.ecg_override.dialog;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.callback.OnDialogClickListener;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.view.DimmedPopupWindow;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.ecg_override.adapter.EcgMemSelectAdpter;

import java.util.List;

public class EcgDialogHelper {

    public static void showDeleteConfirm(EhcapBaseActivity activity, final RealmPatientEcgObject object, boolean isReference, OnDialogClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is deleted here, before the listener runs, so the listener
                        // already sees it gone. Every stored row whose huid field equals this
                        // object's huid is removed, not only this instance.
                        DbHelper.deleteByField(RealmPatientEcgObject.class, "huid", object.getHuid());
                        // The listener is optional; with null, the deletion still happens and
                        // nothing else is notified.
                        if (listener != null)
                            listener.onClick(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The empty handler only closes the dialog, since AlertDialog buttons dismiss
                    // it by default; nothing is deleted.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * This variant deletes nothing itself. The caller's listener must do the removal, which lets
     * it handle the reference state first.
     */
    public static void showReferenceDeleteConfirm(EhcapBaseActivity activity, final RealmPatientEcgObject object, OnDialogClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(activity).setTitle("提示").setMessage("您已设置该ecg为参考，是否确认进行删除？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onClick(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }


    /**
     *  选择成员的pop
     */
    public static void showMemberSelectPopup(EhcapBaseActivity activity, View view, List<UserMemberModel> memList, OnItemClickListener listener){
        // The dimmed popup dims the window behind it while shown, to the alpha set below.
        final DimmedPopupWindow popupWindow = new DimmedPopupWindow(activity);
        View contentView = View.inflate(activity, R.layout.layout_pop_member_select, null);
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        EcgMemSelectAdpter adapter = new EcgMemSelectAdpter(activity);
        list.setAdapter(adapter);
        // The caller's list is handed to the adapter, so the position reported on a click indexes
        // into memList.
        adapter.setItems(memList);

        popupWindow.setContentView(contentView);
        // Wrap-content on both axes sizes the popup to the list rows rather than to the anchor
        // view.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup close it without any item being chosen, so the listener is not
        // called in that case.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTargetAlpha(0.5f);
        // The popup is shifted 15dp left of the anchor's left edge and 5dp below it. The dp values
        // are converted to pixels for the current screen density.
        popupWindow.showAsDropDown(view, DensityUtil2.dpToPx(activity, -15.0f), DensityUtil2.dpToPx(activity, 5.0f));
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                // The popup is dismissed before forwarding, so the listener may open another popup
                // or dialog without the two overlapping.
                popupWindow.dismiss();
                if(listener != null)
                    listener.onItemClick(view,pos);
            }
        });

    }

}
