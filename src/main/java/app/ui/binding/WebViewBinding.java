/*
 * Holds an included title layout, bound through IncludeBackBinding, and a web view, both required
 * under a LinearLayout root. Either inflate method inflates the layout and calls bind, which
 * checks title_ly and then webView. bind returns the instance or throws NullPointerException
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeBackBinding titleLy;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull LinearLayout rootView, @NonNull IncludeBackBinding titleLy,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleLy = titleLy;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.title_ly;
      missingId = "titleLy";
      View titleLy = rootView.findViewById(id);
      if (titleLy == null) {
        break missingId;
      }
      IncludeBackBinding binding_titleLy = IncludeBackBinding.bind(titleLy);

      id = R.id.webView;
      missingId = "webView";
      // The web view is only located here, and nothing in this class configures it, so settings
      // and loading are left to whoever uses the binding.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException even when both children exist.
      return new WebViewBinding((LinearLayout) rootView, binding_titleLy, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
