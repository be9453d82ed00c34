/*
 * Exposes the two text views and the nested RecyclerView of form_table_column_value_item as public
 * final fields over a LinearLayout root. Creation goes through inflate, which inflates the layout
 * and delegates to bind, or straight through bind for a view that already exists. bind looks up
 * the title, then the value, then the details list, and throws on the first one that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Binds form_table_column_value_item.
 */
public final class FormTableColumnValueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView formTableRecordColumnTitleTV;

  @NonNull
  public final AppCompatTextView formTableRecordColumnValueTV;

  @NonNull
  public final RecyclerView formTableDetailsRV;

  /**
   * Called only from bind, once all three children are found.
   */
  private FormTableColumnValueItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView formTableRecordColumnTitleTV, @NonNull AppCompatTextView formTableRecordColumnValueTV, @NonNull RecyclerView formTableDetailsRV) {
    this.rootView = rootView;
    this.formTableRecordColumnTitleTV = formTableRecordColumnTitleTV;
    this.formTableRecordColumnValueTV = formTableRecordColumnValueTV;
    this.formTableDetailsRV = formTableDetailsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableColumnValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout attributes that need a parent's LayoutParams are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableColumnValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the LayoutParams for the root even though the root is not
    // attached here.
    View root = inflater.inflate(R.layout.form_table_column_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableColumnValueItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for which id is reported. If the value text view and the details list
    // were both missing, the message would name the value text view, because it is checked first.
    missingId: {
      id = R.id.formTableRecordColumnTitleTV;
      AppCompatTextView formTableRecordColumnTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formTableRecordColumnTitleTV == null) {
        break missingId;
      }

      id = R.id.formTableRecordColumnValueTV;
      AppCompatTextView formTableRecordColumnValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formTableRecordColumnValueTV == null) {
        break missingId;
      }

      id = R.id.formTableDetailsRV;
      RecyclerView formTableDetailsRV = ViewBindings.findChildViewById(rootView, id);
      if (formTableDetailsRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FormTableColumnValueItemBinding((LinearLayout) rootView, formTableRecordColumnTitleTV, formTableRecordColumnValueTV, formTableDetailsRV);
    }
    // id now holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
