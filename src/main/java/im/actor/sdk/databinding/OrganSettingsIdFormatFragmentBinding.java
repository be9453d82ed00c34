/*
 * Binds the ID-format settings form under a ScrollView root. The form has one checkbox and, for
 * incoming and outgoing, a format field, a hint text and a start-count field. bind looks up all
 * seven views in alphabetical ID order and throws on the first one missing. Only once all seven
 * are found does it build the binding, so every field is non-null. Reading, validating and saving
 * the entered values is left to the holder.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds organ_settings_id_format_fragment: the incoming and outgoing ID formats with their placeholders, the counts they start from and the counter switch.
 */
public final class OrganSettingsIdFormatFragmentBinding implements ViewBinding {
  /**
   * getRoot returns a ScrollView, so the layout's top element must be one for the cast in bind to
   * pass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox counterCheckBox;

  /**
   * An EditText yields text, not a number. Any start count must be parsed by the caller, and that
   * includes the empty case.
   */
  @NonNull
  public final EditText inCountStart;

  @NonNull
  public final EditText inFormat;

  @NonNull
  public final TextView inHint;

  @NonNull
  public final EditText outCountStart;

  @NonNull
  public final EditText outFormat;

  @NonNull
  public final TextView outHint;

  /**
   * Parameters follow bind's lookup order: counterCheckBox, inCountStart, inFormat, inHint,
   * outCountStart, outFormat, outHint.
   */
  private OrganSettingsIdFormatFragmentBinding(@NonNull ScrollView rootView, @NonNull CheckBox counterCheckBox, @NonNull EditText inCountStart, @NonNull EditText inFormat, @NonNull TextView inHint, @NonNull EditText outCountStart, @NonNull EditText outFormat, @NonNull TextView outHint) {
    this.rootView = rootView;
    this.counterCheckBox = counterCheckBox;
    this.inCountStart = inCountStart;
    this.inFormat = inFormat;
    this.inHint = inHint;
    this.outCountStart = outCountStart;
    this.outFormat = outFormat;
    this.outHint = outHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from any parent. addView below runs only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.organ_settings_id_format_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.counterCheckBox;
      CheckBox counterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (counterCheckBox == null) {
        break missingId;
      }

      // The in-side views are checked before the out-side ones. For example, if inFormat and
      // outHint are both missing, id is R.id.inFormat at the break and outHint is never searched.
      id = R.id.inCountStart;
      EditText inCountStart = ViewBindings.findChildViewById(rootView, id);
      if (inCountStart == null) {
        break missingId;
      }

      id = R.id.inFormat;
      EditText inFormat = ViewBindings.findChildViewById(rootView, id);
      if (inFormat == null) {
        break missingId;
      }

      // Held as a TextView, not an EditText, like outHint below.
      id = R.id.inHint;
      TextView inHint = ViewBindings.findChildViewById(rootView, id);
      if (inHint == null) {
        break missingId;
      }

      id = R.id.outCountStart;
      EditText outCountStart = ViewBindings.findChildViewById(rootView, id);
      if (outCountStart == null) {
        break missingId;
      }

      id = R.id.outFormat;
      EditText outFormat = ViewBindings.findChildViewById(rootView, id);
      if (outFormat == null) {
        break missingId;
      }

      id = R.id.outHint;
      TextView outHint = ViewBindings.findChildViewById(rootView, id);
      if (outHint == null) {
        break missingId;
      }

      // Reached only with all seven views found. The ScrollView cast is the last check.
      return new OrganSettingsIdFormatFragmentBinding((ScrollView) rootView, counterCheckBox, inCountStart, inFormat, inHint, outCountStart, outFormat, outHint);
    }
    // Reached only through a break; names whichever of the seven IDs was left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
