/*
 * Wraps the persian_calendar_fragment_calendar layout, whose root is the ViewPager exposed as
 * calendarPager, so binding is just a null check and a cast with no id lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import im.actor.sdk.R;

public final class PersianCalendarFragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager calendarPager;

  private PersianCalendarFragmentCalendarBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager calendarPager) {
    this.rootView = rootView;
    this.calendarPager = calendarPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static PersianCalendarFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ViewPager comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersianCalendarFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.persian_calendar_fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersianCalendarFragmentCalendarBinding bind(@NonNull View rootView) {
    // Guards a null root with a NullPointerException whose message is rootView, despite the
    // @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // calendarPager and getRoot return the same ViewPager; a root of any other class throws
    // ClassCastException here, before any instance is built.
    ViewPager calendarPager = (ViewPager) rootView;

    return new PersianCalendarFragmentCalendarBinding((ViewPager) rootView, calendarPager);
  }
}
