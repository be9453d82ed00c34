/*
 * Wraps the views of the wg_trans_adapter layout so callers reach each one through a final field
 * instead of looking it up by id. Either inflate overload builds the view tree and hands it to
 * bind. bind checks the required ids in a fixed order and either builds the binding or throws for
 * the first id that is missing. The root must be a BubbleContainer, and that same root object is
 * exposed both through getRoot and through the mainContainer field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

/**
 * Each instance is built only through bind, so every public field is non-null and stays tied to
 * the one view tree it was bound from.
 */
public final class WgTransAdapterBinding implements ViewBinding {
    /**
     * Kept private and typed as BubbleContainer so getRoot can return the concrete type without a
     * cast at the call site.
     */
    private final BubbleContainer rootView;

    public final TextView amount;

    public final AppCompatImageView arrow;

    public final FlexboxLayout badgeContainerFBL;

    public final TextView date;

    public final LinearLayout flBubble;

    public final AppCompatImageView forwardLine;

    public final TextView forwardTv;

    /**
     * Not looked up by id; bind fills it with the root itself, so it is the same object getRoot
     * returns.
     */
    public final BubbleContainer mainContainer;

    public final TextView owner;

    public final QuoteView quote;

    public final AppCompatImageView stateIcon;

    public final TextView time;

    public final TextView title;

    public final AppCompatImageView transActionIv;

    private WgTransAdapterBinding(BubbleContainer rootView, TextView amount,
            AppCompatImageView arrow, FlexboxLayout badgeContainerFBL, TextView date,
            LinearLayout flBubble, AppCompatImageView forwardLine, TextView forwardTv,
            BubbleContainer mainContainer, TextView owner, QuoteView quote,
            AppCompatImageView stateIcon, TextView time, TextView title,
            AppCompatImageView transActionIv) {
        this.rootView = rootView;
        this.amount = amount;
        this.arrow = arrow;
        this.badgeContainerFBL = badgeContainerFBL;
        this.date = date;
        this.flBubble = flBubble;
        this.forwardLine = forwardLine;
        this.forwardTv = forwardTv;
        this.mainContainer = mainContainer;
        this.owner = owner;
        this.quote = quote;
        this.stateIcon = stateIcon;
        this.time = time;
        this.title = title;
        this.transActionIv = transActionIv;
    }

    @Override
    @NonNull public BubbleContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static WgTransAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WgTransAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater only uses parent for layout params; attaching is left to
        // the addView call below.
        View root = inflater.inflate(R.layout.wg_trans_adapter, parent, false);
        // When attachToParent is true, parent must be non-null, or parent.addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WgTransAdapterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before every lookup, so a break out of this block leaves id holding the exact
        // view that was not found, and the code after the block can name it.
        missingId: {
            id = R.id.amount;
            // findChildViewById returns the generic type inferred here, so a view that exists
            // under this id but has a different class fails with a ClassCastException rather than
            // the missing-id error.
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.arrow;
            AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.badgeContainerFBL;
            FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainerFBL == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.fl_bubble;
            LinearLayout flBubble = ViewBindings.findChildViewById(rootView, id);
            if (flBubble == null) {
                break missingId;
            }

            id = R.id.forwardLine;
            AppCompatImageView forwardLine = ViewBindings.findChildViewById(rootView, id);
            if (forwardLine == null) {
                break missingId;
            }

            id = R.id.forwardTv;
            TextView forwardTv = ViewBindings.findChildViewById(rootView, id);
            if (forwardTv == null) {
                break missingId;
            }

            // This cast throws a ClassCastException if the layout root is not a BubbleContainer,
            // even when every child id below is present.
            BubbleContainer mainContainer = (BubbleContainer) rootView;

            id = R.id.owner;
            TextView owner = ViewBindings.findChildViewById(rootView, id);
            if (owner == null) {
                break missingId;
            }

            id = R.id.quote;
            QuoteView quote = ViewBindings.findChildViewById(rootView, id);
            if (quote == null) {
                break missingId;
            }

            id = R.id.stateIcon;
            AppCompatImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.transActionIv;
            AppCompatImageView transActionIv = ViewBindings.findChildViewById(rootView, id);
            if (transActionIv == null) {
                break missingId;
            }

            // Reached only when all 13 lookups succeeded; the root is cast again for the private
            // rootView field.
            return new WgTransAdapterBinding((BubbleContainer) rootView, amount, arrow,
                    badgeContainerFBL, date, flBubble, forwardLine, forwardTv, mainContainer,
                    owner, quote, stateIcon, time, title, transActionIv);
        }
        // For example, if amount and arrow are found but badgeContainerFBL is not, id still holds
        // R.id.badgeContainerFBL, and the message ends with its full name in the form
        // package:id/badgeContainerFBL.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
