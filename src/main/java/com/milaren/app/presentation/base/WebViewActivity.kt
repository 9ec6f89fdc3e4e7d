/*
 * Full-screen web page screen started through launch. The URL and the toolbar title's string
 * resource travel as a Serializable Params extra, which onCreate reads back to set the title and
 * load the page. A progress indicator is shown when each page starts and hidden when it finishes,
 * and custom slide animations are used on enter and exit.
 */
package com.milaren.app.presentation.base

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.app.basemodule.extensions.getDrawableFromVector
import com.milaren.app.R
import java.io.Serializable

class WebViewActivity : BaseCoreActivity() {

    companion object {
        private const val WEB_URL = "WEB_URL"

        fun launch(context: Context, webUrl: Params) {
            val intent = Intent(context, WebViewActivity::class.java)
                    .putExtra(WEB_URL, webUrl)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        initToolbar()
        initWebView()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // With no Params extra, the title stays as set in the layout and initWebView loads no URL.
        getWebUrl()?.let { toolbar.findViewById<TextView>(R.id.tvTittle).setText(it.resTitle) }

        toolbar.navigationIcon = getDrawableFromVector(R.drawable.ic_back)

        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initWebView() {
        val webView = findViewById<WebView>(R.id.webView)
        // The client must be set before loadUrl so that the first page start also shows progress.
        webView.webViewClient = getWebClient()
        getWebUrl()?.let { webView.loadUrl(it.url) }
    }

    @Suppress("DEPRECATION")
    private fun getWebUrl(): Params? {
        // The nullable cast yields null when the extra is absent.
        return intent.getSerializableExtra(WEB_URL) as Params?
    }

    private fun getWebClient(): WebViewClient {
        return object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }

        }
    }

    override fun enterPendingTransition() = overridePendingTransition(R.anim.right_in, R.anim.left_out)

    override fun exitPendingTransition() = overridePendingTransition(R.anim.left_in, R.anim.right_out)

    /**
     * Kept serializable so it can be carried in the Intent extras.
     */
    class Params(val url: String, @StringRes val resTitle: Int) : Serializable
}
