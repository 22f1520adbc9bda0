/*
 * Wraps the item_address layout, a LinearLayout holding three TextViews, and gives typed access to
 * them. Either inflate overload builds the view tree and passes its root to bind, which looks up
 * each child by ID and returns an instance. bind can also be called on a view that was inflated
 * elsewhere. All fields are final, so one instance stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class AddressItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressCount;

  @NonNull
  public final TextView sequence;

  public AddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView addressCount, @NonNull TextView sequence) {
    this.rootView = rootView;
    this.address = address;
    this.addressCount = addressCount;
    this.sequence = sequence;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the returned root is
    // the item itself and can be passed to bind. The parent, when given, only supplies layout
    // params. parent must be non-null whenever attachToParent is true, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "address";
      TextView address = rootView.findViewById(R.id.address);
      if (address == null) {
        break missingId;
      }

      missingId = "addressCount";
      TextView addressCount = rootView.findViewById(R.id.address_count);
      if (addressCount == null) {
        break missingId;
      }

      missingId = "sequence";
      TextView sequence = rootView.findViewById(R.id.sequence);
      if (sequence == null) {
        break missingId;
      }

      return new AddressItemBinding((LinearLayout) rootView, address, addressCount, sequence);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
