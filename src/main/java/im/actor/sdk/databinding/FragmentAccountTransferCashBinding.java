/*
 * Binds the views of the fragment_account_transfer_cash layout to typed, non-null fields so
 * callers can reach them without repeated id lookups. Callers either inflate the layout through
 * one of the inflate methods or pass an already inflated root to bind; both paths end in bind,
 * which looks up each of the seventeen child views by id in a fixed order. If every lookup
 * succeeds, the private constructor stores the references and getRoot returns the
 * CoordinatorLayout root. If any lookup fails, bind throws instead of returning a partly filled
 * object. All references are final, so one instance always describes one inflated view tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Implements ViewBinding so code written against the androidx interface can get the root through
 * getRoot without knowing this layout.
 */
public final class FragmentAccountTransferCashBinding implements ViewBinding {
    /**
     * Kept private and typed as CoordinatorLayout. Because bind casts the passed root to this
     * type, the layout's top-level element must be a CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatTextView accountManagementAccountDetailBalanceTV;

    @NonNull
    public final DecimalEditText accountTransferCashDE;

    @NonNull
    public final TextInputLayout accountTransferCashTIL;

    @NonNull
    public final ConstraintLayout bottomSheet;

    /**
     * Declared as a plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final AppCompatImageView doneIV;

    @NonNull
    public final LinearLayout fromAccountDetailContainerLL;

    @NonNull
    public final AppCompatImageView fromAccountIconCardIV;

    @NonNull
    public final AppCompatTextView fromAccountTitleTV;

    @NonNull
    public final FrameLayout sheetCancel;

    @NonNull
    public final AppCompatImageView toAccountIconCardIV;

    @NonNull
    public final AppCompatTextView toAccountTitleTV;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final ConstraintLayout toolbarTop;

    @NonNull
    public final AppCompatImageView topDoneIV;

    @NonNull
    public final TextView txtTitleTV;

    @NonNull
    public final TextView txtTitleTop;

    /**
     * Private so that bind is the only way to get an instance, and bind passes only views it has
     * checked are non-null.
     */
    private FragmentAccountTransferCashBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatTextView accountManagementAccountDetailBalanceTV,
            @NonNull DecimalEditText accountTransferCashDE,
            @NonNull TextInputLayout accountTransferCashTIL,
            @NonNull ConstraintLayout bottomSheet, @NonNull View divider1,
            @NonNull AppCompatImageView doneIV,
            @NonNull LinearLayout fromAccountDetailContainerLL,
            @NonNull AppCompatImageView fromAccountIconCardIV,
            @NonNull AppCompatTextView fromAccountTitleTV, @NonNull FrameLayout sheetCancel,
            @NonNull AppCompatImageView toAccountIconCardIV,
            @NonNull AppCompatTextView toAccountTitleTV, @NonNull ConstraintLayout toolbar,
            @NonNull ConstraintLayout toolbarTop, @NonNull AppCompatImageView topDoneIV,
            @NonNull TextView txtTitleTV, @NonNull TextView txtTitleTop) {
        this.rootView = rootView;
        this.accountManagementAccountDetailBalanceTV = accountManagementAccountDetailBalanceTV;
        this.accountTransferCashDE = accountTransferCashDE;
        this.accountTransferCashTIL = accountTransferCashTIL;
        this.bottomSheet = bottomSheet;
        this.divider1 = divider1;
        this.doneIV = doneIV;
        this.fromAccountDetailContainerLL = fromAccountDetailContainerLL;
        this.fromAccountIconCardIV = fromAccountIconCardIV;
        this.fromAccountTitleTV = fromAccountTitleTV;
        this.sheetCancel = sheetCancel;
        this.toAccountIconCardIV = toAccountIconCardIV;
        this.toAccountTitleTV = toAccountTitleTV;
        this.toolbar = toolbar;
        this.toolbarTop = toolbarTop;
        this.topDoneIV = topDoneIV;
        this.txtTitleTV = txtTitleTV;
        this.txtTitleTop = txtTitleTop;
    }

    /**
     * Returns the root stored at construction, so every call yields the same object.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's XML layout parameters are not
     * resolved against any parent until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentAccountTransferCashBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountTransferCashBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent, and bind always receives that root. Attaching is done by hand
        // afterwards. When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_account_transfer_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a CoordinatorLayout whose subtree holds all seventeen ids. Lookups run in
     * field order, so if several views are missing, the error names the first one in that order.
     */
    @NonNull
    public static FragmentAccountTransferCashBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each found view lives only inside the labeled block, so the constructor can run only
        // after all checks pass. A break jumps straight to the error path below, with id still
        // holding the lookup that failed.
        missingId: {
            id = R.id.accountManagementAccountDetailBalanceTV;
            // findChildViewById searches the children of rootView and their subtrees and returns
            // null when no view carries the id. The result is cast to the declared type, so a view
            // that has the right id but a different class throws ClassCastException here rather
            // than the missing-view error.
            AppCompatTextView accountManagementAccountDetailBalanceTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementAccountDetailBalanceTV == null) {
                break missingId;
            }

            id = R.id.accountTransferCashDE;
            DecimalEditText accountTransferCashDE = ViewBindings.findChildViewById(rootView, id);
            if (accountTransferCashDE == null) {
                break missingId;
            }

            id = R.id.accountTransferCashTIL;
            TextInputLayout accountTransferCashTIL = ViewBindings.findChildViewById(rootView, id);
            if (accountTransferCashTIL == null) {
                break missingId;
            }

            id = R.id.bottomSheet;
            ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.doneIV;
            AppCompatImageView doneIV = ViewBindings.findChildViewById(rootView, id);
            if (doneIV == null) {
                break missingId;
            }

            id = R.id.fromAccountDetailContainerLL;
            LinearLayout fromAccountDetailContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountDetailContainerLL == null) {
                break missingId;
            }

            id = R.id.fromAccountIconCardIV;
            AppCompatImageView fromAccountIconCardIV = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountIconCardIV == null) {
                break missingId;
            }

            id = R.id.fromAccountTitleTV;
            AppCompatTextView fromAccountTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountTitleTV == null) {
                break missingId;
            }

            id = R.id.sheetCancel;
            FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
            if (sheetCancel == null) {
                break missingId;
            }

            id = R.id.toAccountIconCardIV;
            AppCompatImageView toAccountIconCardIV = ViewBindings.findChildViewById(rootView, id);
            if (toAccountIconCardIV == null) {
                break missingId;
            }

            id = R.id.toAccountTitleTV;
            AppCompatTextView toAccountTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (toAccountTitleTV == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTop;
            ConstraintLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) {
                break missingId;
            }

            id = R.id.topDoneIV;
            AppCompatImageView topDoneIV = ViewBindings.findChildViewById(rootView, id);
            if (topDoneIV == null) {
                break missingId;
            }

            id = R.id.txtTitleTV;
            TextView txtTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleTV == null) {
                break missingId;
            }

            id = R.id.txtTitleTop;
            TextView txtTitleTop = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleTop == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null. The cast of rootView
            // throws ClassCastException if the root is not a CoordinatorLayout.
            return new FragmentAccountTransferCashBinding((CoordinatorLayout) rootView,
                    accountManagementAccountDetailBalanceTV, accountTransferCashDE,
                    accountTransferCashTIL, bottomSheet, divider1, doneIV,
                    fromAccountDetailContainerLL, fromAccountIconCardIV, fromAccountTitleTV,
                    sheetCancel, toAccountIconCardIV, toAccountTitleTV, toolbar, toolbarTop,
                    topDoneIV, txtTitleTV, txtTitleTop);
        }
        // getResourceName turns the numeric id into its full resource name. For example, if only
        // the toolbar lookup fails, id still holds R.id.toolbar and the message ends with that
        // id's name, such as a package prefix followed by id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as a NullPointerException, and the caller gets no
        // binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
