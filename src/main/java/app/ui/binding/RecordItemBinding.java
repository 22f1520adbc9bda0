/*
 * Binds item_record, a LinearLayout with two ImageViews and four TextViews, into final fields.
 * inflate produces the tree, and bind resolves the six children in declaration order, preSmallIv
 * through weatherTv, before casting the root and building the instance. The IDs result_tv and
 * tip_tv also appear in SearchFragmentBinding, and each binding searches for them only under the
 * root it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class RecordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView preSmallIv;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final ImageView roastProcessIv;

  @NonNull
  public final TextView roastProcessTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView weatherTv;

  /**
   * Four of these parameters share the type TextView, so the compiler cannot catch two of them
   * passed in swapped order. The call at the end of bind must keep this order.
   */
  public RecordItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView preSmallIv,
      @NonNull TextView resultTv, @NonNull ImageView roastProcessIv, @NonNull TextView roastProcessTv,
      @NonNull TextView tipTv, @NonNull TextView weatherTv) {
    this.rootView = rootView;
    this.preSmallIv = preSmallIv;
    this.resultTv = resultTv;
    this.roastProcessIv = roastProcessIv;
    this.roastProcessTv = roastProcessTv;
    this.tipTv = tipTv;
    this.weatherTv = weatherTv;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "preSmallIv";
      ImageView preSmallIv = rootView.findViewById(R.id.pre_small_iv);
      if (preSmallIv == null) {
        break missingId;
      }

      missingId = "resultTv";
      TextView resultTv = rootView.findViewById(R.id.result_tv);
      if (resultTv == null) {
        break missingId;
      }

      missingId = "roastProcessIv";
      ImageView roastProcessIv = rootView.findViewById(R.id.roast_process_iv);
      if (roastProcessIv == null) {
        break missingId;
      }

      missingId = "roastProcessTv";
      // Reached only after pre_small_iv, result_tv and roast_process_iv were found. If
      // roast_process_tv is absent, the message is "Missing required view with ID:
      // roastProcessTv", and tip_tv and weather_tv are never looked up.
      TextView roastProcessTv = rootView.findViewById(R.id.roast_process_tv);
      if (roastProcessTv == null) {
        break missingId;
      }

      missingId = "tipTv";
      TextView tipTv = rootView.findViewById(R.id.tip_tv);
      if (tipTv == null) {
        break missingId;
      }

      missingId = "weatherTv";
      TextView weatherTv = rootView.findViewById(R.id.weather_tv);
      if (weatherTv == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a missing child is reported even when the
      // root is also of the wrong type.
      return new RecordItemBinding((LinearLayout) rootView, preSmallIv, resultTv, roastProcessIv,
          roastProcessTv, tipTv, weatherTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
