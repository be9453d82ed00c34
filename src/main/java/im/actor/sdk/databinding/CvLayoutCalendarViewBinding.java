package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.workspace.calendar.view.MonthViewPager;
import im.actor.core.modules.workspace.calendar.view.WeekViewPager;
import im.actor.core.modules.workspace.calendar.view.YearViewPager;
import im.actor.sdk.R;

/**
 * Binding for a layout whose views are merged straight into a parent, so rootView is that parent,
 * not a view of the layout itself.
 */
public final class CvLayoutCalendarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final YearViewPager selectLayout;

  @NonNull
  public final MonthViewPager vpMonth;

  @NonNull
  public final WeekViewPager vpWeek;

  private CvLayoutCalendarViewBinding(@NonNull View rootView, @NonNull FrameLayout frameContent,
      @NonNull YearViewPager selectLayout, @NonNull MonthViewPager vpMonth,
      @NonNull WeekViewPager vpWeek) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.selectLayout = selectLayout;
    this.vpMonth = vpMonth;
    this.vpWeek = vpWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent. This views hierarchy is merged into
   * the hierarchy defined by the {@code parent} parameter.
   *
   * @param parent The view from which to inflate the layout. This value cannot be {@code null}.
   * @param inflater The {@link LayoutInflater} used to inflate the view. This value cannot be {@code null}.
   * @return A new instance of {@link CvLayoutCalendarViewBinding}
   */
  public static CvLayoutCalendarViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Checked explicitly because nothing else stops a null here, and the merged views need a
    // parent to join.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the layout's views are added directly to parent, so bind
    // must search parent to find them.
    inflater.inflate(R.layout.cv_layout_calendar_view, parent);
    return bind(parent);
  }

  /**
   * Binds the specified View to a new {@link CvLayoutCalendarViewBinding} instance.
   *
   * @param rootView The view to bind. This value cannot be {@code null}.
   * @return A new instance of {@link CvLayoutCalendarViewBinding}
   */
  @NonNull
  public static CvLayoutCalendarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups search everything under rootView, so other views already under the parent with the
    // same id can be matched too.
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      YearViewPager selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.vp_month;
      MonthViewPager vpMonth = ViewBindings.findChildViewById(rootView, id);
      if (vpMonth == null) {
        break missingId;
      }

      id = R.id.vp_week;
      WeekViewPager vpWeek = ViewBindings.findChildViewById(rootView, id);
      if (vpWeek == null) {
        break missingId;
      }

      // No cast is needed, as the root may be any view; it is kept as given.
      return new CvLayoutCalendarViewBinding(rootView, frameContent, selectLayout, vpMonth, vpWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
