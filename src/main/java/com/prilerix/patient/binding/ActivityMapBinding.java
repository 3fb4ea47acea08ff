/*
 * Binds the map-address screen's views to one AddressViewModel. The constructor resolves 24 view
 * slots from the inflated layout and calls invalidateAll(). setViewModel() and observable change
 * callbacks arriving through onFieldChange() set bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings() later takes those bits, reads the model's display title,
 * selected POI, default POI and confirmable flag, and pushes the derived text, drawables and
 * visibilities onto the tagged views. bind() wraps an already inflated root and rejects a root
 * whose tag names another layout.
 */
package com.prilerix.patient.binding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;
import com.prilerix.patient.R;
import com.prilerix.patient.section.enmergency.AddressViewModel;

public class ActivityMapBinding extends ViewDataBinding {
    /**
     * Maps view ids to slot indexes; mapBindings() uses it to place views found by id into the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Null tells mapBindings() there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final TextView btnSave;
    public final ImageView ivToggle;
    public final ImageView ivPoiMarker;
    public final ImageView ivMapMessage;
    public final ImageView ivNearIcon;
    public final ImageView ivMapTel;
    public final LinearLayout linearLayout2;
    public final LinearLayout llAddress;
    public final RelativeLayout rlBottomSheet;
    public final LinearLayout llMap;
    public final LinearLayout llMap120current;
    public final LinearLayout llMapCurrent;
    public final LinearLayout llMapIcon;
    public final LinearLayout llTop120;
    public final ListView lvMapList;
    public final MapView mapView;
    public final TextView tvEcgPatientDetail;
    public final TextView tvAddressSnippet;
    public final TextView tvAddressTitle;
    public final TextView tvCurrentSnippet;
    public final TextView tvCurrentTitle;
    private final LinearLayout llRoot;
    private final TextView tvNearbyHint;
    public final Toolbar toolbarPatientDetail;
    /**
     * The only variable that feeds executeBindings(); it is registered as the observable in local
     * slot 0, so its property changes reach onFieldChange().
     */
    private AddressViewModel viewModel;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 10 to 23 are found by id only and never receive bound values. Slots 0 to 9 are
        // tagged views that executeBindings() updates.
        sViewsWithIds.put(R.id.toolbar_patient_detail, 10);
        sViewsWithIds.put(R.id.tv_ecg_patient_detail, 11);
        sViewsWithIds.put(R.id.bt_p_edittag_save, 12);
        sViewsWithIds.put(R.id.ll_map, 13);
        sViewsWithIds.put(R.id.map, 14);
        sViewsWithIds.put(R.id.ll_address, 15);
        sViewsWithIds.put(R.id.ll_map_current, 16);
        sViewsWithIds.put(R.id.ll_top120, 17);
        sViewsWithIds.put(R.id.ll_map_120current, 18);
        sViewsWithIds.put(R.id.lv_map_list, 19);
        sViewsWithIds.put(R.id.ll_map_icon, 20);
        sViewsWithIds.put(R.id.iv_map_message, 21);
        sViewsWithIds.put(R.id.iv_map_tel, 22);
        sViewsWithIds.put(R.id.linearLayout2, 23);
    }

    public ActivityMapBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setViewModel() fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // 24 is the total slot count, covering tagged slots 0 to 9 and id-found slots 10 to 23, so
        // every index cast below exists in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.btnSave = (TextView) bindings[12];
        this.ivToggle = (ImageView) bindings[8];
        // Views that take bound values have their layout tag cleared after lookup; the views from
        // the id table keep theirs.
        this.ivToggle.setTag(null);
        this.ivPoiMarker = (ImageView) bindings[1];
        this.ivPoiMarker.setTag(null);
        this.ivMapMessage = (ImageView) bindings[21];
        this.ivNearIcon = (ImageView) bindings[5];
        this.ivNearIcon.setTag(null);
        this.ivMapTel = (ImageView) bindings[22];
        this.linearLayout2 = (LinearLayout) bindings[23];
        this.llAddress = (LinearLayout) bindings[15];
        this.rlBottomSheet = (RelativeLayout) bindings[9];
        this.rlBottomSheet.setTag(null);
        this.llMap = (LinearLayout) bindings[13];
        this.llMap120current = (LinearLayout) bindings[18];
        this.llMapCurrent = (LinearLayout) bindings[16];
        this.llMapIcon = (LinearLayout) bindings[20];
        this.llTop120 = (LinearLayout) bindings[17];
        this.lvMapList = (ListView) bindings[19];
        this.mapView = (MapView) bindings[14];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvNearbyHint = (TextView) bindings[3];
        this.tvNearbyHint.setTag(null);
        this.toolbarPatientDetail = (Toolbar) bindings[10];
        this.tvEcgPatientDetail = (TextView) bindings[11];
        this.tvCurrentSnippet = (TextView) bindings[4];
        this.tvCurrentSnippet.setTag(null);
        this.tvCurrentTitle = (TextView) bindings[2];
        this.tvCurrentTitle.setTag(null);
        this.tvAddressTitle = (TextView) bindings[6];
        this.tvAddressTitle.setTag(null);
        this.tvAddressSnippet = (TextView) bindings[7];
        this.tvAddressSnippet.setTag(null);
        // invalidateAll() schedules the first full pass, so executeBindings() runs even if
        // setViewModel() is never called and renders the null-model state.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with bit 8, the full-rebind bit that executeBindings() tests through
            // mask 9.
            this.mDirtyFlags = 8L;
        }
        // The scheduled pass consumes bit 8 and redraws every bound view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, whether the -1 start value or a bit set by a setter, means
            // executeBindings() still has work.
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(@Nullable AddressViewModel viewModel) {
        // Registering before storing the field moves the change listener from the previous model
        // to the new one; a null argument only drops the registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // OR rather than assignment keeps bit 8 if a full rebind is already pending.
            this.mDirtyFlags |= 1L;
        }
        // Tells listeners of this binding that variable 16 changed, then requests the pass.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public AddressViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 16 is the variable id the setter reports through notifyPropertyChanged.
        if (16 == variableId) {
            setViewModel((AddressViewModel) variable);
            return true;
        }
        // Any other id is not a variable of this layout, so false tells the caller nothing was
        // set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localizedbindingVariableIndex, Object variable, int fieldId) {
        switch (localizedbindingVariableIndex) {
            case 0:
                // Slot 0 is the viewModel registered in setViewModel(); any other index falls
                // through to false.
                return onChangeViewModel((AddressViewModel) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(AddressViewModel addressViewModel, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            // True asks for a rebind; a change reported with any specific field id returns false
            // and does not refresh the views.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter running during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // bit 1: viewModel changed, bit 8: full rebind
        int rlBottomSheetVisibility = 0;
        String displayTitle = null;
        int currentPoiVisibility = 0;
        int selectedPoiVisibility = 0;
        // Read once into a local so the whole pass works on one model even if setViewModel() swaps
        // it meanwhile.
        AddressViewModel viewModel = this.viewModel;
        String viewModelDefaultPoiSnippet = null;
        Drawable ivPoiMarkerDrawable = null;
        String viewModelSelectedPoiSnippet = null;
        Drawable ivNearIconDrawable = null;
        Drawable ivToggleDrawable = null;
        String viewModelDefaultPoiTitle = null;

        // Mask 9 is bit 1 or bit 8. After setViewModel(), dirtyFlags is 1 and 1 & 9 = 1, so the
        // pass runs; with 0 nothing is computed or written.
        if ((dirtyFlags & 9) != 0) {
            PoiItem viewModelSelectedPoi = null;
            PoiItem viewModelDefaultPoi = null;
            boolean viewModelIsConfirmable = false;

            // With a null model every value keeps its default: no selected POI shows the
            // current-location title and snippet, hides the address snippet and hint, and
            // isConfirmable false hides the bottom sheet.
            if (viewModel != null) {
                // read viewModel.displayTitle
                displayTitle = viewModel.getDisplayTitle();
                // read viewModel.selectedPoi
                viewModelSelectedPoi = viewModel.getSelectedPoi();
                // read viewModel.defaultPoi
                viewModelDefaultPoi = viewModel.getDefaultPoi();
                // read viewModel.isConfirmable
                viewModelIsConfirmable = viewModel.isConfirmable();
            }

            if ((dirtyFlags & 9) != 0) {
                if (viewModelIsConfirmable) {
                    dirtyFlags |= 32;
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16;
                    dirtyFlags |= 16384;
                }
            }

            // A null selected POI picks the current-location branch for every visibility and
            // drawable below.
            boolean selectedPoiIsNull = viewModelSelectedPoi == null;
            // Confirmable shows the bottom sheet with the patient_aid_up toggle; otherwise the
            // sheet is GONE and the toggle shows patient_aid_down.
            rlBottomSheetVisibility = viewModelIsConfirmable ? View.VISIBLE : View.GONE;
            ivToggleDrawable = viewModelIsConfirmable ? getDrawableFromResource(ivToggle, R.drawable.patient_aid_up) : getDrawableFromResource(ivToggle, R.drawable.patient_aid_down);
            if ((dirtyFlags & 9) != 0) {
                if (selectedPoiIsNull) {
                    dirtyFlags |= 128;
                    dirtyFlags |= 512;
                    dirtyFlags |= 2048;
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 64;
                    dirtyFlags |= 256;
                    dirtyFlags |= 1024;
                    dirtyFlags |= 4096;
                }
            }
            // Snippets and titles stay null when their POI is missing, and setText below then
            // receives null.
            if (viewModelSelectedPoi != null) {
                // read viewModel.selectedPoi.snippet
                viewModelSelectedPoiSnippet = viewModelSelectedPoi.getSnippet();
            }
            if (viewModelDefaultPoi != null) {
                // read viewModel.defaultPoi.snippet
                viewModelDefaultPoiSnippet = viewModelDefaultPoi.getSnippet();
                // read viewModel.defaultPoi.title
                viewModelDefaultPoiTitle = viewModelDefaultPoi.getTitle();
            }
            // The two visibilities are always opposite. With a selected POI, the current title and
            // snippet are GONE, the address snippet and nearby hint are VISIBLE, the marker shows
            // patient_aid_select and the near icon shows near_icon.
            currentPoiVisibility = selectedPoiIsNull ? View.VISIBLE : View.GONE;
            selectedPoiVisibility = selectedPoiIsNull ? View.GONE : View.VISIBLE;
            ivPoiMarkerDrawable = selectedPoiIsNull ? getDrawableFromResource(ivPoiMarker, R.drawable.patient_aid_add) : getDrawableFromResource(ivPoiMarker, R.drawable.patient_aid_select);
            ivNearIconDrawable = selectedPoiIsNull ? getDrawableFromResource(ivNearIcon, R.drawable.patient_aid_select) : getDrawableFromResource(ivNearIcon, R.drawable.near_icon);
        }
        if ((dirtyFlags & 9) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivToggle, ivToggleDrawable);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPoiMarker, ivPoiMarkerDrawable);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivNearIcon, ivNearIconDrawable);
            this.rlBottomSheet.setVisibility(rlBottomSheetVisibility);
            this.tvNearbyHint.setVisibility(selectedPoiVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentSnippet, viewModelDefaultPoiSnippet);
            this.tvCurrentSnippet.setVisibility(currentPoiVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentTitle, viewModelDefaultPoiTitle);
            this.tvCurrentTitle.setVisibility(currentPoiVisibility);
            // tvAddressTitle gets displayTitle in both POI states, while the address snippet
            // follows the selected-POI visibility.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressTitle, displayTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSnippet, viewModelSelectedPoiSnippet);
            this.tvAddressSnippet.setVisibility(selectedPoiVisibility);
        }
    }

    @NonNull
    public static ActivityMapBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag fails the equals check and throws, so only roots inflated
        // from this layout reach the constructor.
        if (!"layout/activity_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMapBinding(bindingComponent, view);
    }
}
