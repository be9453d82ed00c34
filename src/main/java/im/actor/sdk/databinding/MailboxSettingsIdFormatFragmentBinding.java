/*
 * Binds the mailbox_settings_id_format_fragment layout, a LinearLayout with two matching groups of
 * views, one for incoming and one for outgoing mail ids. Each group is a hint text, an editable
 * format and an editable starting count. The constructor resolves all six through require in
 * order, inHint first and outCountStart last, and throws at the first one not found, so a binding
 * that exists always has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Binding for mailbox_settings_id_format_fragment: inHint, inFormat, inCountStart, outHint, outFormat, outCountStart.
 */
public final class MailboxSettingsIdFormatFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView inHint;

  @NonNull
  public final android.widget.EditText inFormat;

  @NonNull
  public final android.widget.EditText inCountStart;

  @NonNull
  public final android.widget.TextView outHint;

  @NonNull
  public final android.widget.EditText outFormat;

  @NonNull
  public final android.widget.EditText outCountStart;

  /**
   * The lookups run in the order the fields are declared, so the exception names the earliest
   * missing id of the in group before any of the out group.
   */
  private MailboxSettingsIdFormatFragmentBinding(@NonNull View rootView) {
    this.rootView = (android.widget.LinearLayout) rootView;
    this.inHint = require(rootView, R.id.inHint);
    this.inFormat = require(rootView, R.id.inFormat);
    this.inCountStart = require(rootView, R.id.inCountStart);
    this.outHint = require(rootView, R.id.outHint);
    this.outFormat = require(rootView, R.id.outFormat);
    this.outCountStart = require(rootView, R.id.outCountStart);
  }

  private static <T extends View> T require(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mailbox_settings_id_format_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding bind(@NonNull View rootView) {
    return new MailboxSettingsIdFormatFragmentBinding(rootView);
  }
}
