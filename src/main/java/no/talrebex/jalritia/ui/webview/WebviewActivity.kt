/*
 * Shows a web page inside the app. The URL and toolbar title come from intent extras keyed by the
 * companion constants. The WebView gets a fixed user agent with JavaScript and DOM storage on, and
 * the toolbar's navigation button closes the screen.
 */
package no.talrebex.jalritia.ui.webview

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebViewClient
import base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityWebviewBinding

@AndroidEntryPoint
class WebviewActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    override fun getRootView() = binding.root

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // getRootView reads the lateinit binding, so the binding is assigned before
        // super.onCreate; any call to getRootView made during it would otherwise throw.
        binding = ActivityWebviewBinding.inflate(LayoutInflater.from(this))
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Without a title extra the toolbar keeps the title it already has.
        if (intent.getStringExtra(EXTRA_TITLE) != null) {
            binding.toolbar.title = intent.getStringExtra(EXTRA_TITLE)
        }

        binding.webView.apply {
            // The default user agent is replaced altogether, not extended.
            settings.userAgentString = "ExampleShare rider-app com.example.citybike/7.4.5.2-2574008 (${Build.MANUFACTURER} ${Build.MODEL}; Android SDK ${Build.VERSION.SDK_INT})"
            
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps clicked links loading inside this WebView.
            webViewClient = WebViewClient()
            intent.getStringExtra(EXTRA_URL)?.let { url -> this.loadUrl(url) }
        }
    }

    companion object {
        const val EXTRA_TITLE = "extra.title"
        const val EXTRA_URL = "extra.url"
    }
}
