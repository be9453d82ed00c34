package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * The week bar layout has no views with ids to bind, so this only holds the root, which is the
 * parent passed to inflate.
 */
public final class CvWeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CvWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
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
   * @return A new instance of {@link CvWeekBarBinding}
   */
  public static CvWeekBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's contents join parent directly, making parent the root.
    inflater.inflate(R.layout.cv_week_bar, parent);
    return bind(parent);
  }

  /**
   * Binds the specified View to a new {@link CvWeekBarBinding} instance.
   *
   * @param rootView The view to bind. This value cannot be {@code null}.
   * @return A new instance of {@link CvWeekBarBinding}
   */
  @NonNull
  public static CvWeekBarBinding bind(@NonNull View rootView) {
    // Checked at run time because the annotation alone does not stop a null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CvWeekBarBinding(rootView);
  }
}
