/*
 * Shows a payment page in a WebView and reports to the caller how the flow ended. The arguments
 * supply the request key and the URL. The page calls the bridge registered as "Android", which
 * sets the view model's status and posts completion. The observer then dismisses the fragment, and
 * onDismiss publishes the status name under the request key for the three known payment requests.
 */
package app.fragment

import androidx.core.os.bundleOf as createBundle
import results.FragmentResultHelper
import databinding.DialogPaymentWebBinding
import logging.AppLog
import no.talrebex.jalritia.ui.payment.PaymentWebViewModel

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels

class PaymentWebFragment : BaseHiltFragment() {

    companion object {
        const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        const val ARG_WEB_URL = "ARG_WEB_URL"
    }

    var binding: DialogPaymentWebBinding? = null

    val viewModel: PaymentWebViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout's root view is the WebView itself
        val rootView = inflater.inflate(2131624228, container, false)
            ?: throw NullPointerException("rootView")
        val webView = rootView as WebView
        binding = DialogPaymentWebBinding(webView, webView)
        return webView
    }

    override fun onDestroyView() {
        // Removing the interface before the binding is dropped stops the page from calling the
        // bridge after the view is gone.
        binding?.webView?.removeJavascriptInterface("Android")
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any other key produces no result for the caller.
        when (viewModel.requestKey) {
            "PaymentWebRequest", "InvoicePaymentWebRequest", "PaymentMethodWebUpdateRequest" -> {
                FragmentResultHelper.setResult(
                    createBundle("KEY_PAYMENT_WEB_FLOW_STATUS" to viewModel.flowStatus.name),
                    this,
                    viewModel.requestKey
                )
            }
            else -> Unit // no result
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; only
        // a true value dismisses.
        viewModel.flowCompleted.observe(viewLifecycleOwner) { completed ->
            if (completed) {
                AppLog.info(
                    "Web flow completed with status: ${
                        viewModel.flowStatus
                    }"
                )
                this.dismiss()
            }
        }
        binding?.webView?.apply {
            with(settings) {
                userAgentString = "ExampleRide rider-app com.exampleride.citybike.demo/7.4.5.2-demo-2574008 (" +
                    "${Build.MANUFACTURER} ${Build.MODEL}; Android SDK ${Build.VERSION.SDK_INT})"
                domStorageEnabled = true
                javaScriptEnabled = true
            }
            addJavascriptInterface(PaymentCompletionBridge(this@PaymentWebFragment), "Android")
            // A plain client keeps link navigation inside this WebView instead of handing it to
            // another app.
            webViewClient = WebViewClient()
        }
        // The interface is registered before the URL loads, so the page can reach it from the
        // first load.
        arguments?.apply {
            getString(ARG_REQUEST_KEY)?.let {
                viewModel.requestKey = it
            }
            getString(ARG_WEB_URL)?.let {
                binding?.webView?.loadUrl(it)
            }
        }
    }
}
