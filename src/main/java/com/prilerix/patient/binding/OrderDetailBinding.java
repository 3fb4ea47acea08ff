/*
 * Binds the order-detail screen's views to one VisitModel. The constructor collects 32 views from
 * the inflated layout, then invalidateAll marks a full rebind; setVisitModel stores a new model
 * and sets bit 1. Both routes end in executeBindings, which takes and clears mDirtyFlags under the
 * object's lock, reads the model values once, derives texts and visibilities, and writes them to
 * the views. Views found only through sViewsWithIds (slots 17–31) are exposed as fields for
 * callers and are never written by executeBindings. The dirty mask is the only state shared
 * between the setters and the binding pass.
 */
package com.prilerix.patient.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.patient.MyFlowLayout;
import com.prilerix.patient.R;
import com.prilerix.patient.section.doctor.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 17–31 of the bindings array, for views located by id rather than by
     * binding tag; filled once in the static block before any instance exists.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnCloseOrder;
    @NonNull
    public final CircleImageView civChatUnread;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final MyFlowLayout flowLayout;
    @NonNull
    public final ImageView ivOrder;
    @NonNull
    public final ImageView ivToggleOrder;
    @NonNull
    public final ImageView ivTogglePatient;
    @NonNull
    public final ImageView ivToolbar;
    @NonNull
    public final LinearLayout llOrderDetailEdit;
    @NonNull
    public final LinearLayout llPatientInfo;
    @NonNull
    public final LinearLayout llPdBt;
    @NonNull
    public final ListViewForScrollView lvOrderDetail;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvOrderNo;
    @NonNull
    private final TextView tvTotalPrice;
    @NonNull
    private final TextView tvContent;
    @NonNull
    private final Button btnCancel;
    @NonNull
    private final TextView tvState;
    @NonNull
    private final TextView tvVisitorName;
    @NonNull
    private final TextView tvVisitorSex;
    @NonNull
    private final TextView tvArea;
    @NonNull
    public final TextView tvDeptName;
    @NonNull
    public final TextView tvExpertName;
    @NonNull
    public final TextView tvHospName;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final TextView tvOrderType;
    @NonNull
    public final TextView tvOrderDetailCancel;
    @NonNull
    public final TextView tvStatusHint;
    @NonNull
    public final TextView tvOrderDetailSave;
    @NonNull
    public final TextView tvTitle;
    /**
     * Bit 1 marks a new model and bit 2 a full rebind. The -1 start value is overwritten with 2 by
     * invalidateAll before the constructor returns; the higher bits are only ever set on the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private VisitModel visitModel;

    public OrderDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 32 slots: 0–16 for views carrying binding tags, 17–31 from sViewsWithIds. Each
        // cast below must match the layout's view type at that slot or the constructor throws
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.tvPrice = (TextView) bindings[31];
        this.btnConfirm = (Button) bindings[15];
        // Clearing the tag on each tag-located view (slots 0–16) removes the binding tag
        // mapBindings used to find it; views found by id keep their tags.
        this.btnConfirm.setTag((Object) null);
        this.btnCloseOrder = (Button) bindings[14];
        this.btnCloseOrder.setTag((Object) null);
        this.civChatUnread = (CircleImageView) bindings[30];
        this.etRemark = (EditText) bindings[13];
        this.etRemark.setTag((Object) null);
        this.flowLayout = (MyFlowLayout) bindings[24];
        this.ivOrder = (ImageView) bindings[17];
        this.ivToggleOrder = (ImageView) bindings[19];
        this.ivTogglePatient = (ImageView) bindings[21];
        this.ivToolbar = (ImageView) bindings[29];
        this.llOrderDetailEdit = (LinearLayout) bindings[25];
        this.llPatientInfo = (LinearLayout) bindings[22];
        this.llPdBt = (LinearLayout) bindings[28];
        this.lvOrderDetail = (ListViewForScrollView) bindings[20];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.tvOrderNo = (TextView) bindings[1];
        this.tvOrderNo.setTag((Object) null);
        this.tvTotalPrice = (TextView) bindings[10];
        this.tvTotalPrice.setTag((Object) null);
        this.tvContent = (TextView) bindings[11];
        this.tvContent.setTag((Object) null);
        this.btnCancel = (Button) bindings[16];
        this.btnCancel.setTag((Object) null);
        this.tvState = (TextView) bindings[2];
        this.tvState.setTag((Object) null);
        this.tvVisitorName = (TextView) bindings[3];
        this.tvVisitorName.setTag((Object) null);
        this.tvVisitorSex = (TextView) bindings[4];
        this.tvVisitorSex.setTag((Object) null);
        this.tvArea = (TextView) bindings[6];
        this.tvArea.setTag((Object) null);
        this.tvDeptName = (TextView) bindings[8];
        this.tvDeptName.setTag((Object) null);
        this.tvExpertName = (TextView) bindings[9];
        this.tvExpertName.setTag((Object) null);
        this.tvHospName = (TextView) bindings[7];
        this.tvHospName.setTag((Object) null);
        this.tvDateTime = (TextView) bindings[5];
        this.tvDateTime.setTag((Object) null);
        this.tvOrderType = (TextView) bindings[23];
        this.tvOrderDetailCancel = (TextView) bindings[26];
        this.tvStatusHint = (TextView) bindings[12];
        this.tvStatusHint.setTag((Object) null);
        this.tvOrderDetailSave = (TextView) bindings[27];
        this.tvTitle = (TextView) bindings[18];
        // setRootTag links this binding to the root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.iv_order, 17);
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.iv_toogle_order, 19);
        sViewsWithIds.put(R.id.lv_order_detail, 20);
        sViewsWithIds.put(R.id.iv_toogle_patient, 21);
        sViewsWithIds.put(R.id.ll_patient_info, 22);
        sViewsWithIds.put(R.id.tv_order_type, 23);
        sViewsWithIds.put(R.id.flow, 24);
        sViewsWithIds.put(R.id.ll_orderdetail_edit, 25);
        sViewsWithIds.put(R.id.tv_orderdetail_cancle, 26);
        sViewsWithIds.put(R.id.tv_orderdetail_save, 27);
        sViewsWithIds.put(R.id.ll_pd_bt, 28);
        sViewsWithIds.put(R.id.iv_toolbar, 29);
        sViewsWithIds.put(R.id.civ_chat_unread, 30);
        sViewsWithIds.put(R.id.bt_p_select_save, 31);
    }

    /**
     * Overwrites the mask instead of OR-ing, so a pending bit 1 is dropped; bit 2 alone still
     * passes the mask-3 test in executeBindings, so the current model is read anyway.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The model is stored outside the lock and only the flag is set inside it; the views change on
     * the later rebind, not within this call. A null model makes executeBindings fall back to null
     * texts and false states.
     */
    public void setVisitModel(@Nullable VisitModel VisitModel) {
        this.visitModel = VisitModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Nullable
    public VisitModel getVisitModel() {
        return visitModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 25 is the variable id the setter reports through notifyPropertyChanged.
        if (25 == variableId) {
            setVisitModel((VisitModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Bits 1 and 2 mark a new model or a full rebind; the higher bits record
    // which branch of each conditional value has to be evaluated.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter racing with this pass sets bits for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String visitModelArea = null;
        boolean visitModelIsOnPaidState = false;
        boolean visitModelIsCancelOrderUsable = false;
        boolean visitModelIsPlanDateEmpty = false;
        String visitModelExpertName = null;
        String visitModelExceptDateTime = null;
        String visitModelVisitorName = null;
        String visitModelTxn = null;
        String visitModelPlanDateTime = null;
        String visitModelDemand = null;
        String visitModelHospName = null;
        String visitModelDeptName = null;
        VisitModel visitModel = this.visitModel;
        String closeOrderText = null;
        boolean visitModelIsOnAfterConfirmedState;
        int cancelingVisibility;
        String visitModelContent;
        String visitModelStateText;
        int confirmedVisibility;
        String visitorSexText;
        int statusHintVisibility;
        // Mask 3 is bit 1 or bit 2, so any model change recomputes every value below together.
        // With a null model, strings stay null and every state boolean is false.
        if ((dirtyFlags & 3) != 0) {
            String visitModelVisitorSex;
            boolean visitModelIsOnConfirmedState;
            boolean visitModelIsOnAfterConfirmedStateForHint;
            boolean visitModelIsOnCancelingState;
            if (visitModel != null) {
                visitModelArea = visitModel.getArea();
                visitModelIsOnPaidState = visitModel.isOnPaidState();
                visitModelIsPlanDateEmpty = visitModel.isPlanDateEmpty();
                visitModelExpertName = visitModel.getExpert_name();
                visitModelVisitorName = visitModel.getVisitor_name();
                visitModelTxn = visitModel.getTxn();
                visitModelVisitorSex = visitModel.getVisitor_sex();
                visitModelDemand = visitModel.getDemand();
                visitModelHospName = visitModel.getHosp_name();
                visitModelDeptName = visitModel.getDept_name();
                visitModelIsOnAfterConfirmedState = visitModel.isOnAfterConfirmedState();
                visitModelIsOnConfirmedState = visitModel.isOnConfirmedState();
                visitModelStateText = visitModel.getStateText();
                visitModelIsOnAfterConfirmedStateForHint = visitModel.isOnAfterConfirmedState();
                visitModelContent = visitModel.getContent();
                visitModelIsOnCancelingState = visitModel.isOnCancelingState();
            } else {
                visitModelIsOnCancelingState = false;
                visitModelStateText = null;
                visitModelIsOnConfirmedState = false;
                visitModelIsOnAfterConfirmedState = false;
                visitModelIsOnAfterConfirmedStateForHint = false;
                visitModelContent = null;
                visitModelVisitorSex = null;
            }

            // Branch bits record which side of each conditional is needed. Example: isOnPaidState
            // false gives dirtyFlags 1|16|256, and (dirtyFlags & 272) later is nonzero, so the
            // cancel-usable block runs only for unpaid orders.
            if ((dirtyFlags & 3) != 0) {
                if (visitModelIsOnPaidState) {
                    dirtyFlags = dirtyFlags | 32 | 512;
                } else {
                    dirtyFlags = dirtyFlags | 16 | 256;
                }
            }

            // Exactly one date getter is called later: bit 8 reads getExceptDateTime when the plan
            // date is empty, bit 4 reads getPlanDateTime otherwise.
            if ((dirtyFlags & 3) != 0) {
                if (visitModelIsPlanDateEmpty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            // Bit 524288 is set only in the after-confirmed state and is the sole gate for
            // building priceText.
            if ((dirtyFlags & 3) != 0) {
                if (visitModelIsOnAfterConfirmedState) {
                    dirtyFlags |= 524288;
                } else {
                    dirtyFlags |= 262144;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (visitModelIsOnConfirmedState) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (visitModelIsOnAfterConfirmedStateForHint) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (visitModelIsOnCancelingState) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }

            boolean visitorSexIsFemale;
            // String.equals is exact and case-sensitive, so only "F" selects the female text;
            // null, "f" or any other value gets the male text.
            if (visitModelVisitorSex != null) {
                visitorSexIsFemale = visitModelVisitorSex.equals("F");
            } else {
                visitorSexIsFemale = false;
            }

            if ((dirtyFlags & 3) != 0) {
                if (visitorSexIsFemale) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            // 0 is View.VISIBLE and 8 is View.GONE: the confirm button shows only in the confirmed
            // state, the status hint disappears once the order is after-confirmed, and the cancel
            // button shows only while canceling.
            confirmedVisibility = visitModelIsOnConfirmedState ? 0 : 8;
            statusHintVisibility = visitModelIsOnAfterConfirmedStateForHint ? 8 : 0;
            cancelingVisibility = visitModelIsOnCancelingState ? 0 : 8;
            if (visitorSexIsFemale) {
                visitorSexText = this.tvVisitorSex.getResources().getString(R.string.sex_female);
            } else {
                visitorSexText = this.tvVisitorSex.getResources().getString(R.string.sex_male);
            }
        } else {
            // Defaults for a pass without bit 1 or 2; the final write block tests the same mask,
            // so these values never reach the views.
            visitModelIsOnAfterConfirmedState = false;
            visitModelStateText = null;
            cancelingVisibility = 0;
            confirmedVisibility = 0;
            visitorSexText = null;
            statusHintVisibility = 0;
            visitModelContent = null;
        }

        String priceText;
        // Example: getCost returning "80" gives the yuan_people text, then "80", then the
        // green_price_suffix text. A null cost would be appended as the text null by string
        // concatenation.
        if ((dirtyFlags & 524288) != 0) {
            String visitModelCost = visitModel != null ? visitModel.getCost() : null;
            String yuanPeopleCost = this.tvTotalPrice.getResources().getString(R.string.yuan_people) + visitModelCost;
            priceText = yuanPeopleCost + this.tvTotalPrice.getResources().getString(R.string.green_price_suffix);
        } else {
            priceText = null;
        }

        int closeOrderVisibility;
        // 272 is 16|256, both set only on the unpaid branch, so isCancelOrderUsable is never
        // called for a paid order.
        if ((dirtyFlags & 272) != 0) {
            if (visitModel != null) {
                visitModelIsCancelOrderUsable = visitModel.isCancelOrderUsable();
            }

            if ((dirtyFlags & 16) != 0) {
                if (visitModelIsCancelOrderUsable) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }

            if ((dirtyFlags & 256) != 0) {
                if (visitModelIsCancelOrderUsable) {
                    dirtyFlags |= 2097152;
                } else {
                    dirtyFlags |= 1048576;
                }
            }

            if ((dirtyFlags & 16) != 0) {
                if (visitModelIsCancelOrderUsable) {
                    closeOrderText = this.btnCloseOrder.getResources().getString(R.string.close_order);
                } else {
                    closeOrderText = this.btnCloseOrder.getResources().getString(R.string.close_order);
                }
            }

            // The close-order button stays visible only when cancelling is usable; otherwise it is
            // GONE.
            if ((dirtyFlags & 256) != 0) {
                closeOrderVisibility = visitModelIsCancelOrderUsable ? 0 : 8;
            } else {
                closeOrderVisibility = 0;
            }
        } else {
            closeOrderVisibility = 0;
            closeOrderText = null;
        }

        // Both date getters are guarded against a null model even though their bits were set.
        if ((dirtyFlags & 8) != 0 && visitModel != null) {
            visitModelExceptDateTime = visitModel.getExceptDateTime();
        }

        if ((dirtyFlags & 4) != 0 && visitModel != null) {
            visitModelPlanDateTime = visitModel.getPlanDateTime();
        }

        String totalPriceText;
        int closeOrderButtonVisibility;
        String closeOrderButtonText;
        String dateTimeText;
        // A paid order always shows the button with the cancel_order text; an unpaid one uses
        // closeOrderText and the cancel-usable visibility. The total shows priceText after
        // confirmation, otherwise the green_order_no_price text.
        if ((dirtyFlags & 3) != 0) {
            dateTimeText = visitModelIsPlanDateEmpty ? visitModelExceptDateTime : visitModelPlanDateTime;
            closeOrderButtonText = visitModelIsOnPaidState ? this.btnCloseOrder.getResources().getString(R.string.cancel_order) : closeOrderText;
            closeOrderButtonVisibility = visitModelIsOnPaidState ? 0 : closeOrderVisibility;
            totalPriceText = visitModelIsOnAfterConfirmedState ? priceText : this.tvTotalPrice.getResources().getString(R.string.green_order_no_price);
        } else {
            totalPriceText = null;
            closeOrderButtonVisibility = 0;
            closeOrderButtonText = null;
            dateTimeText = null;
        }

        // Views are written only under the same mask that produced the values.
        // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged.
        if ((dirtyFlags & 3) != 0) {
            this.btnConfirm.setVisibility(confirmedVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(btnCloseOrder, closeOrderButtonText);
            this.btnCloseOrder.setVisibility(closeOrderButtonVisibility);
            // etRemark is an editable field, so each rebind replaces whatever is typed there with
            // the model's demand value.
            android.databinding.adapters.TextViewBindingAdapter.setText(etRemark, visitModelDemand);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvOrderNo, visitModelTxn);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvTotalPrice, totalPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvContent, visitModelContent);
            this.btnCancel.setVisibility(cancelingVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvState, visitModelStateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvVisitorName, visitModelVisitorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvVisitorSex, visitorSexText);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvArea, visitModelArea);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvDeptName, visitModelDeptName);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvExpertName, visitModelExpertName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHospName, visitModelHospName);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvDateTime, dateTimeText);
            this.tvStatusHint.setVisibility(statusHintVisibility);
        }
    }

    @NonNull

    public static OrderDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag string is accepted; any other tag, null
        // included, raises a RuntimeException naming that tag.
        if ("layout/activity_order_detail_0".equals(view.getTag())) {
            return new OrderDetailBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

}
