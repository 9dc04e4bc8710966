/*
 * Loads a bank card-registration page in a WebView and turns the bank's redirect into the
 * activity's result. The URL from the intent gets the failure and success URLs appended as return
 * parameters. A wait dialog shows until loading completes, and load errors offer a retry or
 * closing. Every navigation goes through shouldOverrideUrl, which finishes the activity on a
 * result URL and otherwise lets the WebView load the page.
 */
package ru.seltatro.citybus2

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.Html
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bank_add_card.*
import org.jetbrains.anko.alert
import ru.seltatro.citybus2.components.WaitDialog
import ru.seltatro.citybus2.services.BankService
import ru.seltatro.citybus2.tools.BaseActivityAbstract

class BankAddCardActivity : BaseActivityAbstract(R.layout.activity_bank_add_card) {

    @Inject lateinit var bankService: BankService

    companion object {
        val REQUEST_CODE = 534

        val EXTRA_URL = "EXTRA_URL"
        /**
         * These URLs are never loaded; shouldOverrideUrl matches navigations against them by
         * prefix, so any query the bank appends still matches.
         */
        val BANK_RESP_URL_SUCCESS = "http://pay.example/buy/addcard/success"
        val BANK_RESP_URL_FAILURE = "http://pay.example/buy/addcard/failure"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var url = intent.getStringExtra(EXTRA_URL)
        // Both parameters start with "&", so the extra URL must already contain a query string.
        url += "&back_url_f=" + Html.escapeHtml(BANK_RESP_URL_FAILURE)
        url += "&back_url_s=" + Html.escapeHtml(BANK_RESP_URL_SUCCESS)

        webView.settings.javaScriptEnabled = true
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY)

        // Shown before the clients are attached and the page is opened, so it covers the first
        // load.
        WaitDialog.show(this)


        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // This runs for every page that finishes loading, not only the first.
                if (newProgress >= 100) {
                    WaitDialog.close()
                }
            }

        })
        webView.setWebViewClient(object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Declining finishes without calling setResult.
                alert {
                    message(R.string.cant_open_url)
                    positiveButton(R.string.btn_yes) {
                        // Retries with the outer url, which already includes the appended return
                        // parameters.
                        openPage(url)
                    }
                    negativeButton(R.string.btn_no) {
                        finish()
                    }
                }.show()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The older overload and the Lollipop overload both delegate here, so redirect
                // handling is the same on all API levels.
                return shouldOverrideUrl(url!!)
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request!!.url.toString()
                return shouldOverrideUrl(url)
            }
        })
        openPage(url)
    }


    internal fun openPage(url: String) {
        webView.loadUrl(url)
    }

    // Finishes the activity with a result once the bank redirects to one of the result URLs
    internal fun shouldOverrideUrl(url: String): Boolean {
        // For example, ".../addcard/success?id=7" matches the success prefix, so the activity sets
        // RESULT_OK, finishes and returns true.
        if (url.startsWith(BANK_RESP_URL_SUCCESS)) {
            setResult(RESULT_OK)
            finish()
        } else if (url.startsWith(BANK_RESP_URL_FAILURE)) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            Log.d(javaClass.simpleName, "WebView open url: " + url)
            // False lets the WebView load any non-result URL itself.
            return false
        }
        return true
    }
}
