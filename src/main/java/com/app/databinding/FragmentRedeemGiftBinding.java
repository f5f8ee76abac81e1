/*
 * Gives typed access to the views of the fragment_redeem_gift layout. inflate builds the view tree
 * and passes its root to bind. bind looks up seven child views by id and stores them in the public
 * final fields of a new instance. The first id it cannot find ends the lookup with a
 * NullPointerException naming that resource. getRoot hands back the root that was given to bind.
 */
package com.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.R;

public final class FragmentRedeemGiftBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and every other field
   * holds one of its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterCodeText;

  @NonNull
  public final EditText giftCodeText;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final Button redeemButton;

  @NonNull
  public final TextView titleBottomText;

  @NonNull
  public final TextView titleText;

  /**
   * A second ConstraintLayout found by id inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout titleTextLayout;

  private FragmentRedeemGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enterCodeText, @NonNull EditText giftCodeText,
      @NonNull ImageView giftImage, @NonNull Button redeemButton,
      @NonNull TextView titleBottomText, @NonNull TextView titleText,
      @NonNull ConstraintLayout titleTextLayout) {
    this.rootView = rootView;
    this.enterCodeText = enterCodeText;
    this.giftCodeText = giftCodeText;
    this.giftImage = giftImage;
    this.redeemButton = redeemButton;
    this.titleBottomText = titleBottomText;
    this.titleText = titleText;
    this.titleTextLayout = titleTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached binding: there is no parent to resolve layout params against, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate with true would return the parent rather
    // than the layout root, and bind needs the layout root; when attaching is asked for, it is
    // done afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_redeem_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemGiftBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this fixed order and stop at the first absent view, so if both giftImage and
    // titleText are missing, id holds R.id.giftImage and only that name is reported.
    missingId: {
      id = R.id.enterCodeText;
      TextView enterCodeText = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeText == null) {
        break missingId;
      }

      id = R.id.giftCodeText;
      EditText giftCodeText = ViewBindings.findChildViewById(rootView, id);
      if (giftCodeText == null) {
        break missingId;
      }

      id = R.id.giftImage;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      Button redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.titleBottomText;
      TextView titleBottomText = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleTextLayout;
      ConstraintLayout titleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTextLayout == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentRedeemGiftBinding((ConstraintLayout) rootView, enterCodeText, giftCodeText,
          giftImage, redeemButton, titleBottomText, titleText, titleTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
