package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

/** View binding of dialog_payment_web, whose root is the web view itself. */
public final class DialogPaymentWebBinding implements ViewBinding {
    private final View root;
    public final WebView webView;

    public DialogPaymentWebBinding(View root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
