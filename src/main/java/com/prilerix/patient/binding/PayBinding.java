/*
 * Binds the payment screen's views to one observable PaymentModel. setModel registers a property
 * listener in observer slot 0 and sets bit 1; later property notifications arrive through
 * onFieldChange and onChangeModel, which turn each recognised field id into its own dirty bit.
 * executeBindings takes and clears the mask under the lock, recomputes only the values whose input
 * bits are set, and writes just those views. Bit 8192 from invalidateAll and bit 1 from a new
 * model pass every first-level test, forcing a complete bind. Views located through sViewsWithIds
 * (slots 14–17) are exposed to callers and never written here.
 */
package com.prilerix.patient.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prilerix.patient.PaymentModel;
import com.prilerix.patient.R;

public class PayBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 14–17 of the bindings array; filled once in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final LinearLayout llPayCoupon;
    @NonNull
    private final LinearLayout llDiscountRow;
    @NonNull
    private final TextView tvTotal;
    @NonNull
    private final TextView tvLijian;
    @NonNull
    private final TextView tvBalance;
    @NonNull
    private final TextView tvCouponNo;
    @NonNull
    private final LinearLayout llCouponInfo;
    @NonNull
    public final ToggleButton tbSett;
    @NonNull
    public final TextView tvCouponAmount;
    @NonNull
    public final TextView tvPayBuyNow;
    @NonNull
    public final TextView tvCouponPrice;
    @NonNull
    public final TextView tvUseCoupon;
    @NonNull
    public final TextView tvCouponHint;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final TextView tvRealPrice;
    @NonNull
    public final TextView tvRmbPrice;
    @NonNull
    public final TextView tvRealPriceUnit;
    /**
     * Bits 1 through 4096 mark model changes (bit 1 the whole model, the rest single properties)
     * and 8192 a full rebind. The -1 start value is overwritten by invalidateAll in the
     * constructor; branch bits above 8192 exist only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView tvPayType;
    @Nullable
    private PaymentModel model;

    public PayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves one observer slot, which setModel fills through
        // updateRegistration(0, …) and onFieldChange reads back as localFieldId 0.
        super(bindingComponent, root, 1);
        // Fills 18 slots: 0–13 for tag-located views, 14–17 from sViewsWithIds; each cast must
        // match the layout's view type at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.llPayCoupon = (LinearLayout) bindings[15];
        this.llDiscountRow = (LinearLayout) bindings[0];
        this.llDiscountRow.setTag((Object) null);
        this.tvTotal = (TextView) bindings[12];
        this.tvTotal.setTag((Object) null);
        this.tvLijian = (TextView) bindings[13];
        this.tvLijian.setTag((Object) null);
        this.tvBalance = (TextView) bindings[4];
        this.tvBalance.setTag((Object) null);
        this.tvCouponNo = (TextView) bindings[7];
        this.tvCouponNo.setTag((Object) null);
        this.llCouponInfo = (LinearLayout) bindings[9];
        this.llCouponInfo.setTag((Object) null);
        this.tbSett = (ToggleButton) bindings[16];
        this.tvCouponAmount = (TextView) bindings[10];
        this.tvCouponAmount.setTag((Object) null);
        this.tvPayBuyNow = (TextView) bindings[17];
        this.tvCouponPrice = (TextView) bindings[8];
        this.tvCouponPrice.setTag((Object) null);
        this.tvUseCoupon = (TextView) bindings[3];
        this.tvUseCoupon.setTag((Object) null);
        this.tvCouponHint = (TextView) bindings[2];
        this.tvCouponHint.setTag((Object) null);
        this.tvOriginalPrice = (TextView) bindings[1];
        this.tvOriginalPrice.setTag((Object) null);
        this.tvRealPrice = (TextView) bindings[11];
        this.tvRealPrice.setTag((Object) null);
        this.tvRmbPrice = (TextView) bindings[6];
        this.tvRmbPrice.setTag((Object) null);
        this.tvRealPriceUnit = (TextView) bindings[5];
        this.tvRealPriceUnit.setTag((Object) null);
        this.tvPayType = (TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.tv_pay_type, 14);
        sViewsWithIds.put(R.id.ll_pay_counpon, 15);
        sViewsWithIds.put(R.id.tb_sett, 16);
        sViewsWithIds.put(R.id.tv_pay_buynow, 17);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8192 is included in every mask built from model bits in executeBindings, so this
            // pass rewrites every bound view.
            this.mDirtyFlags = 8192;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void setModel(@Nullable PaymentModel Model) {
        // Replaces the listener on any previous model with one on the new model, so only the
        // current model's property changes dirty this binding; a null model leaves slot 0
        // unobserved.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public PaymentModel getModel() {
        return model;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 19 is the variable id the setter reports through notifyPropertyChanged.
        if (19 == variableId) {
            setModel((PaymentModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observer, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeModel((PaymentModel) object, fieldId);
        }

        return false;
    }

    /**
     * fieldId 0 is the all-properties notification and is treated like a new model. Returning true
     * makes the framework schedule a rebind; unknown ids return false and trigger nothing.
     * Example: id 24 sets bit 2, and only the 8195 mask includes it, so just the root visibility
     * is recomputed.
     */
    private boolean onChangeModel(PaymentModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }

            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }

            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }

            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }

            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }

            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }

            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }

            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }

            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }

            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }

            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }

            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }

            return true;
        }
        return false;
    }

    // The low 13 bits mark changed model properties and 8192 a full rebind;
    // the higher bits record which branch of each conditional value is needed.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps a notification that arrives mid-pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String realPriceText = null;
        String couponCode = null;
        String totalText = null;
        double defaultPayAmount = 0.0D;
        String originalPriceText = null;
        String realPriceUnitText = null;
        String couponPriceText = null;
        String couponMaxText = null;
        String defaultCouponMaxText = null;
        String balanceText = null;
        double defaultDeductionAmount = 0.0D;
        PaymentModel model = this.model;
        String lijianText = null;
        int couponHintVisibility = 0;
        boolean payAmountIsZero = false;
        String rmbPriceText = null;
        String deductionText = null;
        int rootVisibility = 0;
        boolean noneSelected = false;
        int couponInfoVisibility = 0;
        // 16383 covers bits 1 to 8192. Each inner mask is 8193 plus one or more property bits:
        // 8197 = 8192 + 4 + 1, so the property mapped to bit 4 (field id 21) recomputes only the
        // total, original-price and rmb texts.
        if ((dirtyFlags & 16383) != 0) {
            if ((dirtyFlags & 8209) != 0 && model != null) {
                couponCode = model.getCouponCode();
            }

            if ((dirtyFlags & 10241) != 0) {
                // With a null model every text below still gets built; string concatenation
                // appends a null value as the text null.
                String modelCouponMaxText = model != null ? model.getCouponMaxText() : defaultCouponMaxText;
                couponMaxText = tvCouponAmount.getResources().getString(R.string.coupon) + modelCouponMaxText;
            }

            if ((dirtyFlags & 8197) != 0) {
                String totalPrice;
                if (model != null) {
                    totalPrice = model.getTotalPriceText();
                } else {
                    totalPrice = null;
                }
                // Example: getTotalPriceText returning "99.00" gives total + rmb + "99.00" for
                // tvTotal and original_price + "99.00" + yuan for tvOriginalPrice.
                totalText = tvTotal.getResources().getString(R.string.total) + tvTotal.getResources().getString(R.string.rmb) + totalPrice;
                String originalPricePrefix = tvOriginalPrice.getResources().getString(R.string.original_price) + totalPrice;
                rmbPriceText = tvRmbPrice.getResources().getString(R.string.rmb) + totalPrice;
                originalPriceText = originalPricePrefix + tvOriginalPrice.getResources().getString(R.string.yuan);
            }

            if ((dirtyFlags & 8705) != 0) {
                String remaining;
                if (model != null) {
                    remaining = model.getRemainingText();
                } else {
                    remaining = null;
                }
                // The same remaining text feeds both real-price views, once with a real + rmb
                // prefix and once with a yuan suffix.
                realPriceText = tvRealPrice.getResources().getString(R.string.real) + tvRealPrice.getResources().getString(R.string.rmb) + remaining;
                realPriceUnitText = remaining + tvRealPriceUnit.getResources().getString(R.string.yuan);
            }

            if ((dirtyFlags & 12289) != 0) {
                // A double is concatenated in Java's default form, so a deduction of 5 shows as
                // 5.0.
                double instantDiscount = model != null ? model.getCouponDeduction() : 0.0D;
                lijianText = tvLijian.getResources().getString(R.string.lijian) + tvLijian.getResources().getString(R.string.rmb) + instantDiscount;
            } else {
                lijianText = null;
            }

            if ((dirtyFlags & 8449) != 0) {
                String balance = model != null ? model.getFormattedInputAmount() : null;
                String balancePrefix = tvBalance.getResources().getString(R.string.balance) + balance;
                balanceText = balancePrefix + tvBalance.getResources().getString(R.string.yuan);
            } else {
                balanceText = null;
            }

            if ((dirtyFlags & 8321) != 0) {
                if (model != null) {
                    deductionText = model.getDeductionText();
                } else {
                    deductionText = null;
                }
                couponPriceText = tvCouponPrice.getResources().getString(R.string.coupon) + deductionText;
            } else {
                couponPriceText = null;
            }

            // 8441 = 8192 + 128 + 64 + 32 + 16 + 8 + 1; noneSelected feeds the hint text, the
            // use-coupon text and the hint visibility, so it is read if any of their bits changed.
            if ((dirtyFlags & 8441) != 0) {
                if (model != null) {
                    noneSelected = model.isNoneSelected();
                } else {
                    noneSelected = false;
                }

                // Bit 65536 (a coupon is selected) later triggers reading the coupon code for the
                // hint.
                if ((dirtyFlags & 8217) != 0) {
                    if (noneSelected) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }

                // Bit 262144 (a coupon is selected) later triggers the pay-amount-zero test.
                if ((dirtyFlags & 8425) != 0) {
                    if (noneSelected) {
                        dirtyFlags |= 524288;
                    } else {
                        dirtyFlags |= 262144;
                    }
                }

                if ((dirtyFlags & 8201) != 0) {
                    if (noneSelected) {
                        dirtyFlags |= 2097152;
                    } else {
                        dirtyFlags |= 1048576;
                    }
                }

                if ((dirtyFlags & 8201) != 0) {
                    // The coupon hint is GONE when noneSelected is true.
                    couponHintVisibility = noneSelected ? 8 : 0;
                } else {
                    couponHintVisibility = 0;
                }
            } else {
                noneSelected = false;
                couponHintVisibility = 0;
            }

            if ((dirtyFlags & 9217) != 0) {
                boolean couponInfoShown;
                if (model != null) {
                    couponInfoShown = model.isUseCoupon();
                } else {
                    couponInfoShown = false;
                }

                if ((dirtyFlags & 9217) != 0) {
                    if (couponInfoShown) {
                        dirtyFlags |= 33554432;
                    } else {
                        dirtyFlags |= 16777216;
                    }
                }

                // The coupon-info row is visible only while isUseCoupon returns true.
                couponInfoVisibility = couponInfoShown ? 0 : 8;
            } else {
                couponInfoVisibility = 0;
            }

            if ((dirtyFlags & 8195) != 0) {
                boolean layoutHidden;
                if (model != null) {
                    layoutHidden = model.isProcessing();
                } else {
                    layoutHidden = false;
                }

                if ((dirtyFlags & 8195) != 0) {
                    if (layoutHidden) {
                        dirtyFlags |= 8388608;
                    } else {
                        dirtyFlags |= 4194304;
                    }
                }

                // llDiscountRow is slot 0, the layout's root, so the whole screen is GONE while
                // isProcessing returns true.
                rootVisibility = layoutHidden ? 8 : 0;
            }
        }

        // 327680 = 262144 + 65536; both bits come only from the noneSelected-false branch, so this
        // stage never runs when nothing is selected.
        if ((dirtyFlags & 327680) != 0) {
            if ((dirtyFlags & 65536) != 0 && model != null) {
                couponCode = model.getCouponCode();
            }

            if ((dirtyFlags & 262144) != 0) {
                // Exact double comparison with 0.0. A null model uses 0.0 and therefore counts as
                // a zero amount.
                payAmountIsZero = (model != null ? model.getTotalPrice() : defaultPayAmount) == 0.0D;

                if ((dirtyFlags & 262144) != 0) {
                    if (payAmountIsZero) {
                        dirtyFlags |= 134217728;
                    } else {
                        dirtyFlags |= 67108864;
                    }
                }
            }
        }

        // When nothing is selected the hint reads no_usable_coupons; otherwise it shows the coupon
        // code.
        String couponHintText = (dirtyFlags & 8217) != 0
                ? (noneSelected ? tvCouponHint.getResources().getString(R.string.no_usable_coupons) : couponCode)
                : null;

        boolean deductionAmountIsZero;
        // Bit 67108864 is set only when the pay amount is nonzero, so the deduction is checked
        // only then.
        if ((dirtyFlags & 67108864) != 0) {
            deductionAmountIsZero = (model != null ? model.getDeductionAmount() : defaultDeductionAmount) == 0.0D;

            if ((dirtyFlags & 67108864) != 0) {
                if (deductionAmountIsZero) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
        } else {
            deductionAmountIsZero = false;
        }

        // The stages below give the priority unusable, then noneeduse, then nouse, then the line
        // text; a stage whose bit is missing sets null, so only the chosen text survives. Example:
        // deduction text "10" with a nonzero amount gives line + "10" + yuan.
        String useCouponText;
        if ((dirtyFlags & 16384) != 0) {
            String lineDeduction = model != null ? model.getDeductionText() : deductionText;
            String linePrefix = tvUseCoupon.getResources().getString(R.string.line) + lineDeduction;
            useCouponText = linePrefix + tvUseCoupon.getResources().getString(R.string.yuan);
        } else {
            useCouponText = null;
        }

        if ((dirtyFlags & 67108864) != 0) {
            if (deductionAmountIsZero) {
                useCouponText = tvUseCoupon.getResources().getString(R.string.nouse);
            }
        } else {
            useCouponText = null;
        }

        if ((dirtyFlags & 262144) != 0) {
            if (payAmountIsZero) {
                useCouponText = tvUseCoupon.getResources().getString(R.string.noneeduse);
            }
        } else {
            useCouponText = null;
        }

        if ((dirtyFlags & 8425) != 0) {
            if (noneSelected) {
                useCouponText = tvUseCoupon.getResources().getString(R.string.unusable);
            }
        } else {
            useCouponText = null;
        }

        // Each view below is written only when its value's mask matches, so untouched views keep
        // their earlier content.
        if ((dirtyFlags & 8195) != 0) {
            this.llDiscountRow.setVisibility(rootVisibility);
        }

        if ((dirtyFlags & 8197) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvTotal, totalText);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvOriginalPrice, originalPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvRmbPrice, rmbPriceText);
        }

        if ((dirtyFlags & 12289) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvLijian, lijianText);
        }

        if ((dirtyFlags & 8449) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvBalance, balanceText);
        }

        if ((dirtyFlags & 8209) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvCouponNo, couponCode);
        }

        if ((dirtyFlags & 9217) != 0) {
            this.llCouponInfo.setVisibility(couponInfoVisibility);
        }

        if ((dirtyFlags & 10241) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvCouponAmount, couponMaxText);
        }

        if ((dirtyFlags & 8321) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvCouponPrice, couponPriceText);
        }

        if ((dirtyFlags & 8425) != 0) {
            // The use-coupon text is written under 8425, the same mask that ran its final stage.
            android.databinding.adapters.TextViewBindingAdapter.setText(tvUseCoupon, useCouponText);
        }

        if ((dirtyFlags & 8217) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvCouponHint, couponHintText);
        }

        if ((dirtyFlags & 8201) != 0) {
            tvCouponHint.setVisibility(couponHintVisibility);
        }

        if ((dirtyFlags & 8705) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvRealPrice, realPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvRealPriceUnit, realPriceUnitText);
        }
    }

    @NonNull

    public static PayBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag string is accepted; any other tag, null
        // included, raises a RuntimeException naming that tag.
        if ("layout/activity_pay_0".equals(view.getTag())) {
            return new PayBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }
}
