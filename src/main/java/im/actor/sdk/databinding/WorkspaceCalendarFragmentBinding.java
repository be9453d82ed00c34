/*
 * Binds the views of the workspace_calendar_fragment layout so callers work with final, typed
 * fields instead of repeated id lookups. The two inflate overloads build the view tree from that
 * layout and pass the root to bind. bind looks up 18 required ids one after another and stops at
 * the first one that is absent. It then either returns a binding that holds all of them plus the
 * RelativeLayout root, or throws a NullPointerException naming the missing id. Callers must bind
 * again after re-inflating, because the fields keep pointing at the tree they were first bound to.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.core.modules.workspace.calendar.view.CalendarLayout;
import im.actor.core.modules.workspace.calendar.view.CalendarView;
import im.actor.sdk.R;

/**
 * Instances come only from bind, so holding a binding means all 18 fields were found and are
 * non-null.
 */
public final class WorkspaceCalendarFragmentBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to that class, so getRoot can hand back
     * the concrete type.
     */
    private final RelativeLayout rootView;

    public final LinearLayout calendarCurrentDateDescLL;

    public final TextView calendarCurrentDateTV;

    public final AppCompatTextView calendarDayOccasionDescTV;

    public final AppCompatTextView calendarDayTitleTV;

    public final AppCompatImageView calendarGoToTodayIV;

    public final AppCompatImageView calendarGoToYearIV;

    public final RecyclerView calendarItemListRV;

    public final NestedScrollView calendarItemsNestedSV;

    public final CalendarLayout calendarLayoutCL;

    public final LinearLayout calendarLoadDataEmptyContainerLL;

    public final AppCompatImageView calendarLoadDataEmptyImageIV;

    public final AppCompatTextView calendarLoadDataEmptyTV;

    public final ProgressBar calendarLoadDataPB;

    public final ProgressBar calendarLoadOccasionsPB;

    public final Space calendarLoadOccasionsSP;

    /**
     * A custom view class, so its field type depends on the layout still declaring the same class
     * under this id.
     */
    public final CalendarView calendarView;

    public final FrameLayout workspaceCalendarAddAlarmFR;

    /**
     * A Material FloatingActionButton; the layout must declare that class, or the lookup in bind
     * fails with a cast error.
     */
    public final FloatingActionButton workspaceCalendarFabFB;

    private WorkspaceCalendarFragmentBinding(RelativeLayout rootView,
            LinearLayout calendarCurrentDateDescLL, TextView calendarCurrentDateTV,
            AppCompatTextView calendarDayOccasionDescTV, AppCompatTextView calendarDayTitleTV,
            AppCompatImageView calendarGoToTodayIV, AppCompatImageView calendarGoToYearIV,
            RecyclerView calendarItemListRV, NestedScrollView calendarItemsNestedSV,
            CalendarLayout calendarLayoutCL, LinearLayout calendarLoadDataEmptyContainerLL,
            AppCompatImageView calendarLoadDataEmptyImageIV, AppCompatTextView calendarLoadDataEmptyTV,
            ProgressBar calendarLoadDataPB, ProgressBar calendarLoadOccasionsPB,
            Space calendarLoadOccasionsSP, CalendarView calendarView,
            FrameLayout workspaceCalendarAddAlarmFR, FloatingActionButton workspaceCalendarFabFB) {
        this.rootView = rootView;
        this.calendarCurrentDateDescLL = calendarCurrentDateDescLL;
        this.calendarCurrentDateTV = calendarCurrentDateTV;
        this.calendarDayOccasionDescTV = calendarDayOccasionDescTV;
        this.calendarDayTitleTV = calendarDayTitleTV;
        this.calendarGoToTodayIV = calendarGoToTodayIV;
        this.calendarGoToYearIV = calendarGoToYearIV;
        this.calendarItemListRV = calendarItemListRV;
        this.calendarItemsNestedSV = calendarItemsNestedSV;
        this.calendarLayoutCL = calendarLayoutCL;
        this.calendarLoadDataEmptyContainerLL = calendarLoadDataEmptyContainerLL;
        this.calendarLoadDataEmptyImageIV = calendarLoadDataEmptyImageIV;
        this.calendarLoadDataEmptyTV = calendarLoadDataEmptyTV;
        this.calendarLoadDataPB = calendarLoadDataPB;
        this.calendarLoadOccasionsPB = calendarLoadOccasionsPB;
        this.calendarLoadOccasionsSP = calendarLoadOccasionsSP;
        this.calendarView = calendarView;
        this.workspaceCalendarAddAlarmFR = workspaceCalendarAddAlarmFR;
        this.workspaceCalendarFabFB = workspaceCalendarFabFB;
    }

    @Override
    @NonNull public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkspaceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root gets no layout params from a container;
        // the caller attaches it, for example as a fragment's returned view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkspaceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; parent is only used to build layout
        // params when it is non-null.
        View root = inflater.inflate(R.layout.workspace_calendar_fragment, parent, false);
        // If attachToParent is true, parent must be non-null, or the addView call throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkspaceCalendarFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup writes its id first, so when a break leaves this labeled block, id names
        // the failing view for the message after it.
        missingId: {
            id = R.id.calendarCurrentDateDescLL;
            // findChildViewById infers its return type from this assignment, so a view that exists
            // under this id but has a different class throws a ClassCastException instead of
            // breaking out.
            LinearLayout calendarCurrentDateDescLL = ViewBindings.findChildViewById(rootView, id);
            if (calendarCurrentDateDescLL == null) {
                break missingId;
            }

            id = R.id.calendarCurrentDateTV;
            TextView calendarCurrentDateTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarCurrentDateTV == null) {
                break missingId;
            }

            id = R.id.calendarDayOccasionDescTV;
            // Typed as AppCompatTextView, not plain TextView like calendarCurrentDateTV above, so
            // the layout must declare this class, or a subclass of it, under this id.
            AppCompatTextView calendarDayOccasionDescTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarDayOccasionDescTV == null) {
                break missingId;
            }

            id = R.id.calendarDayTitleTV;
            AppCompatTextView calendarDayTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarDayTitleTV == null) {
                break missingId;
            }

            id = R.id.calendarGoToTodayIV;
            AppCompatImageView calendarGoToTodayIV = ViewBindings.findChildViewById(rootView, id);
            if (calendarGoToTodayIV == null) {
                break missingId;
            }

            id = R.id.calendarGoToYearIV;
            AppCompatImageView calendarGoToYearIV = ViewBindings.findChildViewById(rootView, id);
            if (calendarGoToYearIV == null) {
                break missingId;
            }

            id = R.id.calendarItemListRV;
            // The lookups run in a fixed order, so when several ids are absent, only the first one
            // in this sequence is reported, and the lookups after it never run.
            RecyclerView calendarItemListRV = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemListRV == null) {
                break missingId;
            }

            id = R.id.calendarItemsNestedSV;
            NestedScrollView calendarItemsNestedSV = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemsNestedSV == null) {
                break missingId;
            }

            id = R.id.calendarLayoutCL;
            CalendarLayout calendarLayoutCL = ViewBindings.findChildViewById(rootView, id);
            if (calendarLayoutCL == null) {
                break missingId;
            }

            id = R.id.calendarLoadDataEmptyContainerLL;
            LinearLayout calendarLoadDataEmptyContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (calendarLoadDataEmptyContainerLL == null) {
                break missingId;
            }

            id = R.id.calendarLoadDataEmptyImageIV;
            AppCompatImageView calendarLoadDataEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
            if (calendarLoadDataEmptyImageIV == null) {
                break missingId;
            }

            id = R.id.calendarLoadDataEmptyTV;
            AppCompatTextView calendarLoadDataEmptyTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarLoadDataEmptyTV == null) {
                break missingId;
            }

            id = R.id.calendarLoadDataPB;
            ProgressBar calendarLoadDataPB = ViewBindings.findChildViewById(rootView, id);
            if (calendarLoadDataPB == null) {
                break missingId;
            }

            id = R.id.calendarLoadOccasionsPB;
            ProgressBar calendarLoadOccasionsPB = ViewBindings.findChildViewById(rootView, id);
            if (calendarLoadOccasionsPB == null) {
                break missingId;
            }

            id = R.id.calendarLoadOccasionsSP;
            // A Space view is still a View with an id, so it is required here like any other
            // entry; removing it from the layout makes bind throw.
            Space calendarLoadOccasionsSP = ViewBindings.findChildViewById(rootView, id);
            if (calendarLoadOccasionsSP == null) {
                break missingId;
            }

            id = R.id.calendarView;
            // A custom class from the workspace calendar module; the layout must use this exact
            // class, or a subclass, for the assignment to hold.
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.workspaceCalendarAddAlarmFR;
            FrameLayout workspaceCalendarAddAlarmFR = ViewBindings.findChildViewById(rootView, id);
            if (workspaceCalendarAddAlarmFR == null) {
                break missingId;
            }

            id = R.id.workspaceCalendarFabFB;
            // This is the last check; passing it means all 18 children were found.
            FloatingActionButton workspaceCalendarFabFB = ViewBindings.findChildViewById(rootView, id);
            if (workspaceCalendarFabFB == null) {
                break missingId;
            }

            // Unlike the child lookups, the root is only cast, so a layout whose top element is
            // not a RelativeLayout throws a ClassCastException here even after every child was
            // found.
            return new WorkspaceCalendarFragmentBinding((RelativeLayout) rootView,
                    calendarCurrentDateDescLL, calendarCurrentDateTV, calendarDayOccasionDescTV,
                    calendarDayTitleTV, calendarGoToTodayIV, calendarGoToYearIV,
                    calendarItemListRV, calendarItemsNestedSV, calendarLayoutCL,
                    calendarLoadDataEmptyContainerLL, calendarLoadDataEmptyImageIV,
                    calendarLoadDataEmptyTV, calendarLoadDataPB, calendarLoadOccasionsPB,
                    calendarLoadOccasionsSP, calendarView, workspaceCalendarAddAlarmFR,
                    workspaceCalendarFabFB);
        }
        // For example, if the first 12 lookups succeed but calendarLoadDataPB is missing, id still
        // holds R.id.calendarLoadDataPB. getResourceName then gives a name in the form
        // package:id/calendarLoadDataPB, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never get a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
