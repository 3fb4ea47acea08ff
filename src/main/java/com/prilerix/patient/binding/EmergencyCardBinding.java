/*
 * Binds an emergency-card screen to one EhPatientDetail. setPatientDetail() stores the detail,
 * sets dirty bit 1 and requests a rebind. executeBindings() then reads the name, sex, ID number,
 * ICE account, ICE expiry and update time, derives the sex label, the card drawable and the ICE
 * info line, and switches the detail views and the ICE status frame between VISIBLE and GONE
 * according to isIceServiceAvalible(). The detail is not observed, so edits inside the same object
 * reach the views only after setPatientDetail() or invalidateAll() is called again.
 */
package com.prilerix.patient.binding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.R;

public class EmergencyCardBinding extends ViewDataBinding {
    /**
     * Slots 11 to 14 are views found by id only and never receive bound values. Slots 0 to 10 are
     * tagged views that executeBindings() updates.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Null tells mapBindings() there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final Button btnNoCardGo;
    public final FrameLayout flCard;
    public final FrameLayout flIceStatus;
    public final ImageView ivAidCard;
    public final LinearLayout llDetails;
    public final ListView lvCard;
    public final TextView tvCallHistory;
    public final TextView tvIceAccount;
    public final TextView tvIceInfo;
    public final TextView tvIdNumber;
    public final TextView tvName;
    public final TextView tvSex;
    private EhPatientDetail patientDetail;
    private final LinearLayout llRoot;
    private final TextView tvCardLabel1;
    private final TextView tvCardLabel2;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.fl_card, 11);
        sViewsWithIds.put(R.id.tv_call_history, 12);
        sViewsWithIds.put(R.id.lv_card, 13);
        sViewsWithIds.put(R.id.btn_no_card_go, 14);
    }

    public EmergencyCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: the patient detail is a plain variable with no change callbacks.
        super(bindingComponent, root, 0);
        // 15 slots cover tagged views 0 to 10 and id-found views 11 to 14.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnNoCardGo = (Button) bindings[14];
        this.flCard = (FrameLayout) bindings[11];
        this.flIceStatus = (FrameLayout) bindings[10];
        // Only the views that take bound values have their layout tag cleared after lookup.
        this.flIceStatus.setTag(null);
        this.ivAidCard = (ImageView) bindings[1];
        this.ivAidCard.setTag(null);
        this.llDetails = (LinearLayout) bindings[9];
        this.llDetails.setTag(null);
        this.lvCard = (ListView) bindings[13];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvCardLabel1 = (TextView) bindings[5];
        this.tvCardLabel1.setTag(null);
        this.tvCardLabel2 = (TextView) bindings[7];
        this.tvCardLabel2.setTag(null);
        this.tvCallHistory = (TextView) bindings[12];
        this.tvIceInfo = (TextView) bindings[6];
        this.tvIceInfo.setTag(null);
        this.tvIdNumber = (TextView) bindings[4];
        this.tvIdNumber.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvIceAccount = (TextView) bindings[8];
        this.tvIceAccount.setTag(null);
        this.tvSex = (TextView) bindings[3];
        this.tvSex.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the null-detail state is drawn even before
        // setPatientDetail() is called.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with bit 2, the full-rebind bit that executeBindings() tests through mask 3.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the -1 start value, means executeBindings() still has
            // work.
            return this.mDirtyFlags != 0L;
        }
    }

    public void setPatientDetail(@Nullable EhPatientDetail patientDetail) {
        // No updateRegistration() here, so the object is only read during a pass, never observed.
        this.patientDetail = patientDetail;
        synchronized (this) {
            // OR keeps bit 2 if a full rebind is already pending.
            this.mDirtyFlags |= 1L;
        }
        // Reports variable 14 to listeners before requesting the pass.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 14 is the variable id the setter reports through notifyPropertyChanged.
        if (14 == variableId) {
            setPatientDetail((EhPatientDetail) variable);
            return true;
        }
        // Any other id is not a variable of this layout, so nothing is set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localizedbindingVariableIndex, Object variable, int fieldId) {
        // No observable is registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // Taking and clearing the bits in one locked step keeps a setter that runs during this
            // pass from being lost; it sets new bits and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // bit 1: patientDetail changed, bit 2: full rebind
        EhPatientDetail patientDetail = this.patientDetail;

        String patientDetailName = null;

        Drawable ivAidCardDrawable = null;

        String iceInfoText = null;

        int flIceStatusVisibility = 0;

        String sexText = null;

        String patientDetailIceAccount = null;

        String patientDetailIdNumber = null;

        int detailsVisibility = 0;

        // Mask 3 is bit 1 or bit 2. After the constructor, dirtyFlags is 2, and 2 & 3 = 2 runs the
        // pass.
        if ((dirtyFlags & 3) != 0) {
            String patientDetailSex = null;
            String patientDetailIceExpire = null;
            String patientDetailUpdateTime = null;

            // With a null detail every string stays null, the sex check fails, which gives
            // sex_female, and ICE counts as unavailable, so the details are GONE, the status frame
            // is VISIBLE and the card shows aid_card_black.
            if (patientDetail != null) {
                // read patientDetail.update_time
                patientDetailUpdateTime = patientDetail.getUpdate_time();
                // read patientDetail.sex
                patientDetailSex = patientDetail.getSex();
                // read patientDetail.name
                patientDetailName = patientDetail.getName();
                // read patientDetail.ice_expire
                patientDetailIceExpire = patientDetail.getIce_expire();
                // read patientDetail.ice_account
                patientDetailIceAccount = patientDetail.getIce_account();
                // read patientDetail.id_number
                patientDetailIdNumber = patientDetail.getId_number();
            }

            // read patientDetail.update_time.substring(0, 10)
            String patientDetailUpdateDate = patientDetailUpdateTime != null ? patientDetailUpdateTime.substring(0, 10) : null;

            boolean patientDetailSexIsMale = false;
            // Only the exact string "M" counts as male; "m", "F" or a null sex all give the
            // sex_female label.
            if (patientDetailSex != null) {
                // read sex.equals(M)
                patientDetailSexIsMale = patientDetailSex.equals("M");
            }
            if ((dirtyFlags & 3) != 0) {
                if (patientDetailSexIsMale) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            boolean patientDetailIceServiceAvailable = false;
            // Availability is decided by the detail object from the account and expiry read above.
            if (patientDetail != null) {
                // read patientDetail.isIceServiceAvalible(ice_account, ice_expire)
                patientDetailIceServiceAvailable = patientDetail.isIceServiceAvalible(patientDetailIceAccount, patientDetailIceExpire);
            }
            if ((dirtyFlags & 3) != 0) {
                if (patientDetailIceServiceAvailable) {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 16;
                    dirtyFlags |= 256;
                }
            }
            // The date part is the first 10 characters of update_time, so a non-null time shorter
            // than 10 characters throws StringIndexOutOfBoundsException. The line becomes date,
            // then the blank resource, then the expiry appended below.
            String updateDateWithBlank = patientDetailUpdateDate + tvIceInfo.getResources().getString(R.string.blank);

            sexText = patientDetailSexIsMale ? tvSex.getResources().getString(R.string.sex_male)
                    : tvSex.getResources().getString(R.string.sex_female);
            ivAidCardDrawable = patientDetailIceServiceAvailable ? getDrawableFromResource(ivAidCard, R.drawable.aid_card) : getDrawableFromResource(ivAidCard, R.drawable.aid_card_black);
            // The status frame and the detail views always take opposite visibilities: available
            // gives details VISIBLE, flIceStatus GONE and aid_card; unavailable gives the reverse
            // with aid_card_black.
            flIceStatusVisibility = patientDetailIceServiceAvailable ? View.GONE : View.VISIBLE;
            detailsVisibility = patientDetailIceServiceAvailable ? View.VISIBLE : View.GONE;
            iceInfoText = updateDateWithBlank + patientDetailIceExpire;
        }
        if ((dirtyFlags & 3) != 0) {
            this.flIceStatus.setVisibility(flIceStatusVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAidCard, ivAidCardDrawable);
            this.llDetails.setVisibility(detailsVisibility);
            // The two card labels get no text from the binding; only their visibility follows
            // detailsVisibility.
            this.tvCardLabel1.setVisibility(detailsVisibility);
            this.tvCardLabel2.setVisibility(detailsVisibility);
            this.tvIceInfo.setVisibility(detailsVisibility);
            this.tvIceInfo.setText(iceInfoText);
            this.tvIdNumber.setVisibility(detailsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIdNumber, patientDetailIdNumber);
            this.tvName.setVisibility(detailsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, patientDetailName);
            this.tvIceAccount.setVisibility(detailsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIceAccount, patientDetailIceAccount);
            this.tvSex.setVisibility(detailsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSex, sexText);
        }
    }

    @NonNull
    public static EmergencyCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag fails the equals check and throws, so only roots inflated
        // from this layout reach the constructor.
        if (!"layout/activity_emergency_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmergencyCardBinding(bindingComponent, view);
    }
}
