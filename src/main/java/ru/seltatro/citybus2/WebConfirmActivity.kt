/*
 * Confirmation screen that shows caller-supplied HTML in a WebView with one button. Callers pass
 * the title and caption as string resource IDs and the HTML as a string, under the keys in the
 * companion. Empty or missing content shows an error and passes RESULT_CANCELED to finish.
 * Otherwise the button passes RESULT_OK.
 */
package ru.seltatro.citybus2

import android.app.Activity
import android.webkit.WebSettings

import kotlinx.android.synthetic.main.activity_web_confirm.*

import org.jetbrains.anko.toast

import ru.seltatro.citybus2.tools.BaseActivityAbstract

import unnamed.onClick

class WebConfirmActivity: BaseActivityAbstract(R.layout.activity_web_confirm, initToolbar = false) {
    private var _content: String? = null

    private val TAG: String = "WebConfirmActivity"

    companion object {
        // Ид дочерней формы
        var REQUEST_CODE = 3672
            private set
        /**
         * The setters are private, so other classes can read these keys but cannot change them.
         */
        var EXTRA_TITLE = "EXTRA_TITLE"
            private set
        var EXTRA_BUTTON_CAPTION = "EXTRA_BUTTON_CAPTION"
            private set
        var EXTRA_CONTENT = "EXTRA_CONTENT"
            private set
    }

    // Содержимое формы
    private var _title = R.string.title_activity_cofirm
    private var _button_caption = R.string.continue_title

    override fun onInitEvents() {
        super.onInitEvents()

        // If an extra is absent, the default resource ID is used instead.
        _title = intent.getIntExtra(EXTRA_TITLE, R.string.title_activity_cofirm)
        _button_caption = intent.getIntExtra(EXTRA_BUTTON_CAPTION, R.string.continue_title)
        _content = intent.getStringExtra(EXTRA_CONTENT)
        setTitle(_title)
        confirmBtn.setText(_button_caption)

        if (_content.isNullOrEmpty()) {
            toast(R.string.error_unexpected)
            finish(Activity.RESULT_CANCELED)
            return
        }

        // Обработка события кнопки подтверждения
        confirmBtn.onClick ( onSubmitClick )
        updateWeb()
    }

    /**
     * Property initializers run at construction, so this lambda is already set when onInitEvents
     * uses it, despite being declared later.
     */
    private val onSubmitClick = { finish(Activity.RESULT_OK) }

    private fun updateWeb() {
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // The charset is named in the MIME type so that non-ASCII text renders correctly.
        webView.loadData(_content, "text/html; charset=UTF-8", "UTF-8")
    }

}
