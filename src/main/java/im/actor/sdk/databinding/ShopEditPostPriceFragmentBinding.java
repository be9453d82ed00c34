/*
 * Holds typed references to the views of the shop_edit_post_price_fragment layout, so callers can
 * reach each view without repeated lookups. Control runs from inflate to bind to the private
 * constructor: inflate builds the view tree, bind looks up twenty-six child views by resource id,
 * and only when every lookup succeeds does it construct the object. Each final field is filled
 * once and nothing here changes it afterwards, so a binding stays tied to the tree it was built
 * from. If any required view is absent, bind throws a NullPointerException naming the first
 * missing id, so a layout edit that drops or renames an id fails when the binding is made rather
 * than later on first use.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot; with the constructor
 * private, the static bind method is the only way to get an instance.
 */
public final class ShopEditPostPriceFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is typed CoordinatorLayout because bind
     * casts the layout root to that class before constructing.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Like every public view field below, this holds whichever child of the root carries the
     * matching id; none can be null, because bind returns a binding only after all twenty-six
     * lookups have found a view.
     */
    @NonNull
    public final AppCompatCheckBox shopEditPostPriceAboveWeightCB;

    @NonNull
    public final AppCompatImageView shopEditPostPriceAddIV;

    @NonNull
    public final ConstraintLayout shopEditPostPriceBottomSheet;

    @NonNull
    public final AppCompatImageView shopEditPostPriceCancelEditIV;

    @NonNull
    public final AppCompatImageView shopEditPostPriceCancelIV;

    /**
     * Three fields share this type. The declared type must match the class the layout actually
     * uses for that id, because the generic lookup result is cast on assignment in bind, and a
     * mismatch there throws ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final DecimalEditText shopEditPostPriceDET;

    /**
     * Typed as plain View, so whatever view class the layout uses for this id passes the lookup
     * without a cast failure; only View methods are available through it.
     */
    @NonNull
    public final View shopEditPostPriceDividerV;

    @NonNull
    public final AppCompatImageView shopEditPostPriceDoneIV;

    @NonNull
    public final DecimalEditText shopEditPostPriceFromDET;

    @NonNull
    public final View shopEditPostPriceFromDividerV;

    @NonNull
    public final AppCompatTextView shopEditPostPriceFromTV;

    @NonNull
    public final AppCompatTextView shopEditPostPriceFromUnitTV;

    @NonNull
    public final RecyclerView shopEditPostPriceRV;

    @NonNull
    public final FrameLayout shopEditPostPriceSheetCancel;

    @NonNull
    public final AppCompatTextView shopEditPostPriceTV;

    @NonNull
    public final AppCompatEditText shopEditPostPriceTitleET;

    @NonNull
    public final DecimalEditText shopEditPostPriceToDET;

    @NonNull
    public final View shopEditPostPriceToDividerV;

    @NonNull
    public final AppCompatTextView shopEditPostPriceToTV;

    @NonNull
    public final AppCompatTextView shopEditPostPriceToUnitTV;

    @NonNull
    public final LinearLayout shopEditPostPriceToolbar;

    @NonNull
    public final LinearLayout shopEditPostPriceToolbarTop;

    @NonNull
    public final AppCompatImageView shopEditPostPriceTopCancelIV;

    @NonNull
    public final AppCompatImageView shopEditPostPriceTopDoneIV;

    @NonNull
    public final AppCompatTextView shopEditPostPriceUnitTV;

    @NonNull
    public final AppCompatTextView shopEditPostPriceWeightRangeTV;

    /**
     * Only bind calls this. Several parameters share a type (six AppCompatImageView, eight
     * AppCompatTextView), so the argument order in bind must match this list exactly; swapping two
     * of the same type still compiles but wires the wrong view to the field.
     */
    private ShopEditPostPriceFragmentBinding(@NonNull CoordinatorLayout rootView,
                                             @NonNull AppCompatCheckBox shopEditPostPriceAboveWeightCB,
                                             @NonNull AppCompatImageView shopEditPostPriceAddIV,
                                             @NonNull ConstraintLayout shopEditPostPriceBottomSheet,
                                             @NonNull AppCompatImageView shopEditPostPriceCancelEditIV,
                                             @NonNull AppCompatImageView shopEditPostPriceCancelIV,
                                             @NonNull DecimalEditText shopEditPostPriceDET, @NonNull View shopEditPostPriceDividerV,
                                             @NonNull AppCompatImageView shopEditPostPriceDoneIV,
                                             @NonNull DecimalEditText shopEditPostPriceFromDET,
                                             @NonNull View shopEditPostPriceFromDividerV, @NonNull AppCompatTextView shopEditPostPriceFromTV,
                                             @NonNull AppCompatTextView shopEditPostPriceFromUnitTV, @NonNull RecyclerView shopEditPostPriceRV,
                                             @NonNull FrameLayout shopEditPostPriceSheetCancel, @NonNull AppCompatTextView shopEditPostPriceTV,
                                             @NonNull AppCompatEditText shopEditPostPriceTitleET,
                                             @NonNull DecimalEditText shopEditPostPriceToDET, @NonNull View shopEditPostPriceToDividerV,
                                             @NonNull AppCompatTextView shopEditPostPriceToTV, @NonNull AppCompatTextView shopEditPostPriceToUnitTV,
                                             @NonNull LinearLayout shopEditPostPriceToolbar, @NonNull LinearLayout shopEditPostPriceToolbarTop,
                                             @NonNull AppCompatImageView shopEditPostPriceTopCancelIV,
                                             @NonNull AppCompatImageView shopEditPostPriceTopDoneIV,
                                             @NonNull AppCompatTextView shopEditPostPriceUnitTV, @NonNull AppCompatTextView shopEditPostPriceWeightRangeTV) {
        // Plain assignments with no checks; non-null values are guaranteed only by bind's lookups
        // before the call.
        this.rootView = rootView;
        this.shopEditPostPriceAboveWeightCB = shopEditPostPriceAboveWeightCB;
        this.shopEditPostPriceAddIV = shopEditPostPriceAddIV;
        this.shopEditPostPriceBottomSheet = shopEditPostPriceBottomSheet;
        this.shopEditPostPriceCancelEditIV = shopEditPostPriceCancelEditIV;
        this.shopEditPostPriceCancelIV = shopEditPostPriceCancelIV;
        this.shopEditPostPriceDET = shopEditPostPriceDET;
        this.shopEditPostPriceDividerV = shopEditPostPriceDividerV;
        this.shopEditPostPriceDoneIV = shopEditPostPriceDoneIV;
        this.shopEditPostPriceFromDET = shopEditPostPriceFromDET;
        this.shopEditPostPriceFromDividerV = shopEditPostPriceFromDividerV;
        this.shopEditPostPriceFromTV = shopEditPostPriceFromTV;
        this.shopEditPostPriceFromUnitTV = shopEditPostPriceFromUnitTV;
        this.shopEditPostPriceRV = shopEditPostPriceRV;
        this.shopEditPostPriceSheetCancel = shopEditPostPriceSheetCancel;
        this.shopEditPostPriceTV = shopEditPostPriceTV;
        this.shopEditPostPriceTitleET = shopEditPostPriceTitleET;
        this.shopEditPostPriceToDET = shopEditPostPriceToDET;
        this.shopEditPostPriceToDividerV = shopEditPostPriceToDividerV;
        this.shopEditPostPriceToTV = shopEditPostPriceToTV;
        this.shopEditPostPriceToUnitTV = shopEditPostPriceToUnitTV;
        this.shopEditPostPriceToolbar = shopEditPostPriceToolbar;
        this.shopEditPostPriceToolbarTop = shopEditPostPriceToolbarTop;
        this.shopEditPostPriceTopCancelIV = shopEditPostPriceTopCancelIV;
        this.shopEditPostPriceTopDoneIV = shopEditPostPriceTopDoneIV;
        this.shopEditPostPriceUnitTV = shopEditPostPriceUnitTV;
        this.shopEditPostPriceWeightRangeTV = shopEditPostPriceWeightRangeTV;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same root on every call: the view that inflate created or that was passed to
        // bind, for callers to place in their own hierarchy.
        return rootView;
    }

    @NonNull
    public static ShopEditPostPriceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the inflater has no parent to build layout params from and
        // the root's layout attributes are not applied until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopEditPostPriceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the parent only supplies layout params
        // here; any attaching is done explicitly below, after inflation has finished.
        View root = inflater.inflate(R.layout.shop_edit_post_price_fragment, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and the parent must then be non-null or
            // this call throws a NullPointerException. The root is added as the parent's last
            // child.
            parent.addView(root);
        }
        // Binding the freshly inflated root means a layout that lacks a required id fails here,
        // before the caller gets anything back.
        return bind(root);
    }

    @NonNull
    public static ShopEditPostPriceFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the code after the block turns into a name.
        int id;
        // Every break in this block jumps past the return to the exception code below; the block
        // finishes normally only when all lookups succeed.
        missingtId:
        {
            // Lookups run in field order and the first missing view ends the search, so later ids
            // are never tried. For example, if both shopEditPostPriceAddIV and shopEditPostPriceRV
            // are absent, the exception names only shopEditPostPriceAddIV.
            id = R.id.shopEditPostPriceAboveWeightCB;
            // findChildViewById searches rootView's descendants for the id and yields null when no
            // view has it, which is the case each of these checks catches.
            AppCompatCheckBox shopEditPostPriceAboveWeightCB = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceAboveWeightCB == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceAddIV;
            AppCompatImageView shopEditPostPriceAddIV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceAddIV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceBottomSheet;
            ConstraintLayout shopEditPostPriceBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceBottomSheet == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceCancelEditIV;
            AppCompatImageView shopEditPostPriceCancelEditIV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceCancelEditIV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceCancelIV;
            AppCompatImageView shopEditPostPriceCancelIV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceCancelIV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceDET;
            DecimalEditText shopEditPostPriceDET = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceDET == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceDividerV;
            View shopEditPostPriceDividerV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceDividerV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceDoneIV;
            AppCompatImageView shopEditPostPriceDoneIV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceDoneIV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceFromDET;
            DecimalEditText shopEditPostPriceFromDET = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceFromDET == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceFromDividerV;
            View shopEditPostPriceFromDividerV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceFromDividerV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceFromTV;
            AppCompatTextView shopEditPostPriceFromTV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceFromTV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceFromUnitTV;
            AppCompatTextView shopEditPostPriceFromUnitTV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceFromUnitTV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceRV;
            RecyclerView shopEditPostPriceRV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceRV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceSheetCancel;
            FrameLayout shopEditPostPriceSheetCancel = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceSheetCancel == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceTV;
            AppCompatTextView shopEditPostPriceTV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceTV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceTitleET;
            AppCompatEditText shopEditPostPriceTitleET = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceTitleET == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceToDET;
            DecimalEditText shopEditPostPriceToDET = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceToDET == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceToDividerV;
            View shopEditPostPriceToDividerV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceToDividerV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceToTV;
            AppCompatTextView shopEditPostPriceToTV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceToTV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceToUnitTV;
            AppCompatTextView shopEditPostPriceToUnitTV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceToUnitTV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceToolbar;
            LinearLayout shopEditPostPriceToolbar = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceToolbar == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceToolbarTop;
            LinearLayout shopEditPostPriceToolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceToolbarTop == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceTopCancelIV;
            AppCompatImageView shopEditPostPriceTopCancelIV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceTopCancelIV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceTopDoneIV;
            AppCompatImageView shopEditPostPriceTopDoneIV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceTopDoneIV == null) {
                break missingtId;
            }
            id = R.id.shopEditPostPriceUnitTV;
            AppCompatTextView shopEditPostPriceUnitTV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceUnitTV == null) {
                break missingtId;
            }
            // The last of the twenty-six lookups; getting past its check means every field of the
            // binding has a view.
            id = R.id.shopEditPostPriceWeightRangeTV;
            AppCompatTextView shopEditPostPriceWeightRangeTV = ViewBindings.findChildViewById(rootView, id);
            if (shopEditPostPriceWeightRangeTV == null) {
                break missingtId;
            }

            // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException;
            // that check comes only after all child lookups have passed.
            return new ShopEditPostPriceFragmentBinding((CoordinatorLayout) rootView, shopEditPostPriceAboveWeightCB,
                    shopEditPostPriceAddIV, shopEditPostPriceBottomSheet, shopEditPostPriceCancelEditIV,
                    shopEditPostPriceCancelIV, shopEditPostPriceDET, shopEditPostPriceDividerV,
                    shopEditPostPriceDoneIV, shopEditPostPriceFromDET, shopEditPostPriceFromDividerV,
                    shopEditPostPriceFromTV, shopEditPostPriceFromUnitTV, shopEditPostPriceRV,
                    shopEditPostPriceSheetCancel, shopEditPostPriceTV, shopEditPostPriceTitleET,
                    shopEditPostPriceToDET, shopEditPostPriceToDividerV, shopEditPostPriceToTV,
                    shopEditPostPriceToUnitTV, shopEditPostPriceToolbar, shopEditPostPriceToolbarTop,
                    shopEditPostPriceTopCancelIV, shopEditPostPriceTopDoneIV, shopEditPostPriceUnitTV,
                    shopEditPostPriceWeightRangeTV);
        }
        // Reached only through a break, with id still holding the failed lookup's id;
        // getResourceName turns it into the full package:type/entry name so the message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying that full resource name is the only way bind fails for a
        // missing view; no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
