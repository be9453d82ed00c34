/*
 * Turns the fragment_create_voucher layout into a typed holder of its views. Either inflate
 * overload produces the view tree and hands its root to bind(). bind() looks up every required
 * child by id in a fixed order and only then calls the private constructor, so a binding exists
 * only when every lookup succeeded. The first absent id stops bind() and raises a
 * NullPointerException carrying that id's resource name. Fields are final and set once; the class
 * keeps no other state, and callers reach the views through the public fields and the root through
 * getRoot().
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class FragmentCreateVoucherBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot(). It is typed as LinearLayout because
   * bind() casts the root to that type, which throws ClassCastException if the layout's root is
   * any other kind of view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind() has
   * already checked for null, so reading one never yields null while the binding exists.
   */
  @NonNull
  public final TextInputLayout titleTextInput;

  @NonNull
  public final TextInputEditText titleEditText;

  @NonNull
  public final TextInputLayout descriptionTextInput;

  @NonNull
  public final TextInputEditText descriptionEditText;

  /**
   * The three price radio buttons are separate fields; this class sets no grouping or checked
   * state on them and only holds the references.
   */
  @NonNull
  public final RadioButton fixedPriceRadioButton;

  @NonNull
  public final RadioButton optionalPriceRadioButton;

  @NonNull
  public final RadioButton selectivePriceRadioButton;

  /**
   * Input layouts and their edit texts are bound as distinct fields with distinct ids. The edit
   * text is not reached through its input layout, so each id must exist on its own in the layout.
   */
  @NonNull
  public final TextInputLayout fixedPriceTextInput;

  @NonNull
  public final DecimalEditText fixedPriceEditText;

  /**
   * Container layouts such as this one are held as plain LinearLayout references; the binding
   * changes no visibility or children on them.
   */
  @NonNull
  public final LinearLayout layOptionalPriceExpended;

  @NonNull
  public final TextInputLayout minPriceTextInput;

  @NonNull
  public final DecimalEditText minPriceEditText;

  @NonNull
  public final TextInputLayout maxPriceTextInput;

  @NonNull
  public final DecimalEditText maxPriceEditText;

  @NonNull
  public final LinearLayout laySelectivePriceExpended;

  @NonNull
  public final TextInputLayout selectivePriceTextInput;

  @NonNull
  public final DecimalEditText selectivePriceEditText;

  @NonNull
  public final AppCompatImageView btnAddSelectivePrice;

  /**
   * DragListView comes from the draglistview library. The binding only finds it and sets no
   * adapter or other configuration on it.
   */
  @NonNull
  public final DragListView priceRcy;

  /**
   * Payment-mode radio buttons follow the same pattern as the price ones: plain references, with
   * no state set here.
   */
  @NonNull
  public final RadioButton oneTimePaymentRadioButton;

  @NonNull
  public final RadioButton unlimitedPaymentRadioButton;

  @NonNull
  public final RadioButton multiplePaymentRadioButton;

  /**
   * Each payment-mode section pairs a container with an edit text for its from date and for its to
   * date. Container and edit text are separate required lookups.
   */
  @NonNull
  public final LinearLayout layOneTimePaymentExpended;

  @NonNull
  public final LinearLayout fromDateOneTimeContainer;

  @NonNull
  public final TextInputEditText fromDateOneTimeEditText;

  @NonNull
  public final LinearLayout toDateOneTimeContainer;

  @NonNull
  public final TextInputEditText toDateOneTimeEditText;

  /**
   * Field order here matches the constructor parameters and the lookups in bind(); adding a view
   * means extending all three places together.
   */
  @NonNull
  public final LinearLayout layUnlimitedPaymentExpended;

  @NonNull
  public final LinearLayout unlimitedFromDateContainer;

  @NonNull
  public final TextInputEditText fromDateUnlimitedEditText;

  @NonNull
  public final LinearLayout unlimitedToDateContainer;

  @NonNull
  public final TextInputEditText toDateUnlimitedEditText;

  @NonNull
  public final TextInputLayout ceilingPaymentUnlimitedTextInput;

  @NonNull
  public final DecimalEditText ceilingPaymentUnlimitedEditText;

  @NonNull
  public final LinearLayout layMultiplePaymentExpended;

  @NonNull
  public final LinearLayout multipleFromDateContainer;

  @NonNull
  public final TextInputEditText fromDateMultipleEditText;

  @NonNull
  public final LinearLayout multipleToDateContainer;

  @NonNull
  public final TextInputEditText toDateMultipleEditText;

  /**
   * The number-of-payments input is a TextInputEditText while the ceiling amounts use
   * DecimalEditText. These declared types must match the view classes in the layout, or bind()
   * fails with a ClassCastException.
   */
  @NonNull
  public final TextInputLayout numberPaymentTextInput;

  @NonNull
  public final TextInputEditText numberPaymentEditText;

  @NonNull
  public final TextInputLayout ceilingPaymentMultipleTextInput;

  @NonNull
  public final DecimalEditText ceilingPaymentMultipleEditText;

  /**
   * Private, so instances come only from bind(), which guarantees every argument was found. Many
   * parameters share a type, so a swapped pair in the call would still compile; the call in bind()
   * must list the arguments in exactly this order.
   */
  private FragmentCreateVoucherBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout titleTextInput, @NonNull TextInputEditText titleEditText, @NonNull TextInputLayout descriptionTextInput, @NonNull TextInputEditText descriptionEditText, @NonNull RadioButton fixedPriceRadioButton, @NonNull RadioButton optionalPriceRadioButton, @NonNull RadioButton selectivePriceRadioButton, @NonNull TextInputLayout fixedPriceTextInput, @NonNull DecimalEditText fixedPriceEditText, @NonNull LinearLayout layOptionalPriceExpended, @NonNull TextInputLayout minPriceTextInput, @NonNull DecimalEditText minPriceEditText, @NonNull TextInputLayout maxPriceTextInput, @NonNull DecimalEditText maxPriceEditText, @NonNull LinearLayout laySelectivePriceExpended, @NonNull TextInputLayout selectivePriceTextInput, @NonNull DecimalEditText selectivePriceEditText, @NonNull AppCompatImageView btnAddSelectivePrice, @NonNull DragListView priceRcy, @NonNull RadioButton oneTimePaymentRadioButton, @NonNull RadioButton unlimitedPaymentRadioButton, @NonNull RadioButton multiplePaymentRadioButton, @NonNull LinearLayout layOneTimePaymentExpended, @NonNull LinearLayout fromDateOneTimeContainer, @NonNull TextInputEditText fromDateOneTimeEditText, @NonNull LinearLayout toDateOneTimeContainer, @NonNull TextInputEditText toDateOneTimeEditText, @NonNull LinearLayout layUnlimitedPaymentExpended, @NonNull LinearLayout unlimitedFromDateContainer, @NonNull TextInputEditText fromDateUnlimitedEditText, @NonNull LinearLayout unlimitedToDateContainer, @NonNull TextInputEditText toDateUnlimitedEditText, @NonNull TextInputLayout ceilingPaymentUnlimitedTextInput, @NonNull DecimalEditText ceilingPaymentUnlimitedEditText, @NonNull LinearLayout layMultiplePaymentExpended, @NonNull LinearLayout multipleFromDateContainer, @NonNull TextInputEditText fromDateMultipleEditText, @NonNull LinearLayout multipleToDateContainer, @NonNull TextInputEditText toDateMultipleEditText, @NonNull TextInputLayout numberPaymentTextInput, @NonNull TextInputEditText numberPaymentEditText, @NonNull TextInputLayout ceilingPaymentMultipleTextInput, @NonNull DecimalEditText ceilingPaymentMultipleEditText) {
    // Plain reference copies; no view is created or modified here.
    this.rootView = rootView;
    this.titleTextInput = titleTextInput;
    this.titleEditText = titleEditText;
    this.descriptionTextInput = descriptionTextInput;
    this.descriptionEditText = descriptionEditText;
    this.fixedPriceRadioButton = fixedPriceRadioButton;
    this.optionalPriceRadioButton = optionalPriceRadioButton;
    this.selectivePriceRadioButton = selectivePriceRadioButton;
    this.fixedPriceTextInput = fixedPriceTextInput;
    this.fixedPriceEditText = fixedPriceEditText;
    this.layOptionalPriceExpended = layOptionalPriceExpended;
    this.minPriceTextInput = minPriceTextInput;
    this.minPriceEditText = minPriceEditText;
    this.maxPriceTextInput = maxPriceTextInput;
    this.maxPriceEditText = maxPriceEditText;
    this.laySelectivePriceExpended = laySelectivePriceExpended;
    this.selectivePriceTextInput = selectivePriceTextInput;
    this.selectivePriceEditText = selectivePriceEditText;
    this.btnAddSelectivePrice = btnAddSelectivePrice;
    this.priceRcy = priceRcy;
    this.oneTimePaymentRadioButton = oneTimePaymentRadioButton;
    this.unlimitedPaymentRadioButton = unlimitedPaymentRadioButton;
    this.multiplePaymentRadioButton = multiplePaymentRadioButton;
    this.layOneTimePaymentExpended = layOneTimePaymentExpended;
    this.fromDateOneTimeContainer = fromDateOneTimeContainer;
    this.fromDateOneTimeEditText = fromDateOneTimeEditText;
    this.toDateOneTimeContainer = toDateOneTimeContainer;
    this.toDateOneTimeEditText = toDateOneTimeEditText;
    this.layUnlimitedPaymentExpended = layUnlimitedPaymentExpended;
    this.unlimitedFromDateContainer = unlimitedFromDateContainer;
    this.fromDateUnlimitedEditText = fromDateUnlimitedEditText;
    this.unlimitedToDateContainer = unlimitedToDateContainer;
    this.toDateUnlimitedEditText = toDateUnlimitedEditText;
    this.ceilingPaymentUnlimitedTextInput = ceilingPaymentUnlimitedTextInput;
    this.ceilingPaymentUnlimitedEditText = ceilingPaymentUnlimitedEditText;
    this.layMultiplePaymentExpended = layMultiplePaymentExpended;
    this.multipleFromDateContainer = multipleFromDateContainer;
    this.fromDateMultipleEditText = fromDateMultipleEditText;
    this.multipleToDateContainer = multipleToDateContainer;
    this.toDateMultipleEditText = toDateMultipleEditText;
    this.numberPaymentTextInput = numberPaymentTextInput;
    this.numberPaymentEditText = numberPaymentEditText;
    this.ceilingPaymentMultipleTextInput = ceilingPaymentMultipleTextInput;
    this.ceilingPaymentMultipleEditText = ceilingPaymentMultipleEditText;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout root then gets no LayoutParams from a parent, and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentCreateVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView on it directly.
   */
  @NonNull
  public static FragmentCreateVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. LayoutInflater would otherwise return the parent instead
    // of the inflated root, and bind() needs the layout's own root. Passing parent still lets the
    // inflater build layout params that suit that parent type.
    View root = inflater.inflate(R.layout.fragment_create_voucher, parent, false);
    // Attaching by hand after inflation keeps the returned value the inflated root; with
    // attachToParent true, the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the missing-view check happen in bind(), so both inflate overloads
    // share its failure behaviour.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as that root is a LinearLayout and every
   * required id appears among its descendants.
   */
  @NonNull
  public static FragmentCreateVoucherBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id of the last attempted lookup can still be read
    // after a break.
    int id;
    // The labelled block acts as a jump target. Any failed lookup breaks out to the error code
    // after the block, while the success path returns from inside and never reaches it.
    missingId: {
      // Each step stores the id before searching, so when a lookup returns null, id names exactly
      // that view. For example, if the title and description views are found but
      // fixedPriceRadioButton is not, the fifth step breaks with id set to
      // R.id.fixedPriceRadioButton, and no later id is tried.
      id = R.id.titleTextInput;
      // findChildViewById searches the root's descendants rather than the root itself. Its generic
      // result is cast to the declared local type at this assignment.
      TextInputLayout titleTextInput = ViewBindings.findChildViewById(rootView, id);
      // Null means no descendant carries this id. The check runs before the next lookup, so only
      // the first missing view is reported.
      if (titleTextInput == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      TextInputEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.descriptionTextInput;
      TextInputLayout descriptionTextInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextInput == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.fixedPriceRadioButton;
      RadioButton fixedPriceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceRadioButton == null) {
        break missingId;
      }

      id = R.id.optionalPriceRadioButton;
      RadioButton optionalPriceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalPriceRadioButton == null) {
        break missingId;
      }

      id = R.id.selectivePriceRadioButton;
      RadioButton selectivePriceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectivePriceRadioButton == null) {
        break missingId;
      }

      id = R.id.fixedPriceTextInput;
      TextInputLayout fixedPriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceTextInput == null) {
        break missingId;
      }

      id = R.id.fixedPriceEditText;
      // If the view under this id is not a DecimalEditText, this assignment throws
      // ClassCastException instead of the missing-view NullPointerException.
      DecimalEditText fixedPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceEditText == null) {
        break missingId;
      }

      // Containers are required as well: a missing LinearLayout fails bind() just as a missing
      // input does.
      id = R.id.layOptionalPriceExpended;
      LinearLayout layOptionalPriceExpended = ViewBindings.findChildViewById(rootView, id);
      if (layOptionalPriceExpended == null) {
        break missingId;
      }

      id = R.id.minPriceTextInput;
      TextInputLayout minPriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (minPriceTextInput == null) {
        break missingId;
      }

      id = R.id.minPriceEditText;
      DecimalEditText minPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (minPriceEditText == null) {
        break missingId;
      }

      id = R.id.maxPriceTextInput;
      TextInputLayout maxPriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceTextInput == null) {
        break missingId;
      }

      id = R.id.maxPriceEditText;
      DecimalEditText maxPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceEditText == null) {
        break missingId;
      }

      id = R.id.laySelectivePriceExpended;
      LinearLayout laySelectivePriceExpended = ViewBindings.findChildViewById(rootView, id);
      if (laySelectivePriceExpended == null) {
        break missingId;
      }

      id = R.id.selectivePriceTextInput;
      TextInputLayout selectivePriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (selectivePriceTextInput == null) {
        break missingId;
      }

      id = R.id.selectivePriceEditText;
      DecimalEditText selectivePriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (selectivePriceEditText == null) {
        break missingId;
      }

      // The view under this id must be an AppCompatImageView or a subclass of it for the
      // assignment to succeed.
      id = R.id.btnAddSelectivePrice;
      AppCompatImageView btnAddSelectivePrice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSelectivePrice == null) {
        break missingId;
      }

      // Lookup order follows field order. The order changes nothing on success and decides only
      // which missing id is reported first.
      id = R.id.priceRcy;
      DragListView priceRcy = ViewBindings.findChildViewById(rootView, id);
      if (priceRcy == null) {
        break missingId;
      }

      id = R.id.oneTimePaymentRadioButton;
      RadioButton oneTimePaymentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePaymentRadioButton == null) {
        break missingId;
      }

      id = R.id.unlimitedPaymentRadioButton;
      RadioButton unlimitedPaymentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPaymentRadioButton == null) {
        break missingId;
      }

      id = R.id.multiplePaymentRadioButton;
      RadioButton multiplePaymentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (multiplePaymentRadioButton == null) {
        break missingId;
      }

      // Nested views are searched from rootView, not from their section container. A view moved
      // out of its container is still found, as long as it stays under the root.
      id = R.id.layOneTimePaymentExpended;
      LinearLayout layOneTimePaymentExpended = ViewBindings.findChildViewById(rootView, id);
      if (layOneTimePaymentExpended == null) {
        break missingId;
      }

      id = R.id.fromDateOneTimeContainer;
      LinearLayout fromDateOneTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromDateOneTimeContainer == null) {
        break missingId;
      }

      id = R.id.fromDateOneTimeEditText;
      TextInputEditText fromDateOneTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateOneTimeEditText == null) {
        break missingId;
      }

      id = R.id.toDateOneTimeContainer;
      LinearLayout toDateOneTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (toDateOneTimeContainer == null) {
        break missingId;
      }

      id = R.id.toDateOneTimeEditText;
      TextInputEditText toDateOneTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateOneTimeEditText == null) {
        break missingId;
      }

      id = R.id.layUnlimitedPaymentExpended;
      LinearLayout layUnlimitedPaymentExpended = ViewBindings.findChildViewById(rootView, id);
      if (layUnlimitedPaymentExpended == null) {
        break missingId;
      }

      id = R.id.unlimitedFromDateContainer;
      LinearLayout unlimitedFromDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedFromDateContainer == null) {
        break missingId;
      }

      id = R.id.fromDateUnlimitedEditText;
      TextInputEditText fromDateUnlimitedEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateUnlimitedEditText == null) {
        break missingId;
      }

      id = R.id.unlimitedToDateContainer;
      LinearLayout unlimitedToDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedToDateContainer == null) {
        break missingId;
      }

      id = R.id.toDateUnlimitedEditText;
      TextInputEditText toDateUnlimitedEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateUnlimitedEditText == null) {
        break missingId;
      }

      // The ceiling input layout and its DecimalEditText are looked up separately, with the input
      // layout first, so a layout missing both reports the input layout's id.
      id = R.id.ceilingPaymentUnlimitedTextInput;
      TextInputLayout ceilingPaymentUnlimitedTextInput = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentUnlimitedTextInput == null) {
        break missingId;
      }

      id = R.id.ceilingPaymentUnlimitedEditText;
      DecimalEditText ceilingPaymentUnlimitedEditText = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentUnlimitedEditText == null) {
        break missingId;
      }

      id = R.id.layMultiplePaymentExpended;
      LinearLayout layMultiplePaymentExpended = ViewBindings.findChildViewById(rootView, id);
      if (layMultiplePaymentExpended == null) {
        break missingId;
      }

      id = R.id.multipleFromDateContainer;
      LinearLayout multipleFromDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleFromDateContainer == null) {
        break missingId;
      }

      id = R.id.fromDateMultipleEditText;
      TextInputEditText fromDateMultipleEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateMultipleEditText == null) {
        break missingId;
      }

      id = R.id.multipleToDateContainer;
      LinearLayout multipleToDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleToDateContainer == null) {
        break missingId;
      }

      id = R.id.toDateMultipleEditText;
      TextInputEditText toDateMultipleEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateMultipleEditText == null) {
        break missingId;
      }

      id = R.id.numberPaymentTextInput;
      TextInputLayout numberPaymentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (numberPaymentTextInput == null) {
        break missingId;
      }

      id = R.id.numberPaymentEditText;
      TextInputEditText numberPaymentEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberPaymentEditText == null) {
        break missingId;
      }

      id = R.id.ceilingPaymentMultipleTextInput;
      TextInputLayout ceilingPaymentMultipleTextInput = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentMultipleTextInput == null) {
        break missingId;
      }

      id = R.id.ceilingPaymentMultipleEditText;
      DecimalEditText ceilingPaymentMultipleEditText = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentMultipleEditText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // LinearLayout, and the arguments are passed in the constructor's parameter order.
      return new FragmentCreateVoucherBinding((LinearLayout) rootView, titleTextInput, titleEditText, descriptionTextInput, descriptionEditText, fixedPriceRadioButton, optionalPriceRadioButton, selectivePriceRadioButton, fixedPriceTextInput, fixedPriceEditText, layOptionalPriceExpended, minPriceTextInput, minPriceEditText, maxPriceTextInput, maxPriceEditText, laySelectivePriceExpended, selectivePriceTextInput, selectivePriceEditText, btnAddSelectivePrice, priceRcy, oneTimePaymentRadioButton, unlimitedPaymentRadioButton, multiplePaymentRadioButton, layOneTimePaymentExpended, fromDateOneTimeContainer, fromDateOneTimeEditText, toDateOneTimeContainer, toDateOneTimeEditText, layUnlimitedPaymentExpended, unlimitedFromDateContainer, fromDateUnlimitedEditText, unlimitedToDateContainer, toDateUnlimitedEditText, ceilingPaymentUnlimitedTextInput, ceilingPaymentUnlimitedEditText, layMultiplePaymentExpended, multipleFromDateContainer, fromDateMultipleEditText, multipleToDateContainer, toDateMultipleEditText, numberPaymentTextInput, numberPaymentEditText, ceilingPaymentMultipleTextInput, ceilingPaymentMultipleEditText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view ends here with an exception; bind() never returns a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
