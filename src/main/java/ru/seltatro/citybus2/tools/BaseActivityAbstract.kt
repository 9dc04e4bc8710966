/*
 * Base activity whose onCreate sets the layout, runs dependency injection, optionally wires the
 * toolbar as the action bar, and only then calls the onInitEvents hook. Lifecycle and result
 * callbacks are forwarded to public event objects, so other code can subscribe with += instead of
 * subclassing. The start helpers build an intent, let the caller fill extras, and pick
 * startActivityForResult or startActivity by whether a request code is given.
 */
package ru.seltatro.citybus2.tools

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu

import butterknife.ButterKnife

import dagger.android.AndroidInjection

import ru.seltatro.citybus2.krsk.R

/**
 * Is base activity.
 * There are helpers before/after initialisation of activity.
 * You can init your activity at [onInitEvents] method,
 * which is called at the end of [onCreate].
 *
 * @param layoutId layoutId refer to activity layout
 * @param initToolbar init toolbar before call [onInitEvents]
 * @param initButter init butter in [onInitEvents]
 * @param menuId menu options id
 */
abstract class BaseActivityAbstract
(
        private val layoutId: Int,
        private val initToolbar: Boolean = true,
        private val initButter: Boolean = true,
        private val menuId: Int? = null
) : AppCompatActivity() {

    private val TAG = "BaseActivityAbstract"

    // Handlers run after super.onResume on every resume until they are removed.
    var onResumeEvent : Event = Event()
    var onPauseEvent : Event = Event()
    var onPermissionsResult : Event3<Int, Array<String>, IntArray> = Event3()
    // EventOnce4 clears its handlers after one invoke, so a caller must register again before each
    // start made with a request code.
    var onActivityResultEventOnce : EventOnce4<BaseActivityAbstract, Int, Int, Intent?> = EventOnce4()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set first so the toolbar lookup and ButterKnife binding later in onCreate
        // find their views.
        setContentView(layoutId)
        super.onCreate(savedInstanceState)

        // Injection runs before onInitEvents, so injected fields are ready inside subclass
        // overrides.
        AndroidInjection.inject(this)

        if (initToolbar)
            initToolbar()

        onInitEvents()
    }

    /**
     * public method - that you should override
     */
    open fun onInitEvents() {
        // Overrides should call super to keep the ButterKnife binding when initButter is true.
        if (initButter) initButter()
    }

    internal fun initButter() {
        ButterKnife.bind(this)
    }

    private fun initToolbar(){
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // A layout without R.id.toolbar only logs here; the activity carries on without an action
        // bar.
        if (toolbar == null){
            Log.e(TAG, "toolbar not found")
            return
        }
        setSupportActionBar(toolbar)
        if (supportActionBar == null) {
            Log.e(TAG, "supportActionBar not found")
            return
        }

        // The up arrow leads to onSupportNavigateUp, which finishes this activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        /* Hack to support back button before 21 API's */
        if (Build.VERSION.SDK_INT < 21) {
            // Below SDK 21 the back arrow is loaded from its resource, tinted white with SRC_ATOP
            // and set as the up indicator by hand.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            val indicator = resources.getDrawable(ru.seltatro.citybus2.R.drawable.abc_ic_ab_back_material)
            indicator.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP)
            supportActionBar!!.setHomeAsUpIndicator(indicator)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // When the toolbar was not set up, the default up navigation applies.
        if (!initToolbar) return super.onSupportNavigateUp()

        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true after inflating makes the menu show; with no menuId the default handling
        // decides.
        if (menuId == null) return super.onCreateOptionsMenu(menu)

        menuInflater.inflate(menuId, menu)
        return true
    }

    // Request-code overload with no extras: it forwards null for putExtras.
    fun start (cls: Class <*>, requestCode: Int): Intent = start(cls, null, requestCode)

    /**
     * Start activity
     * @param cls activity class
     * @param putExtras init bundle
     * @param requestCode requestCode. Run [startActivityForResult] if not null
     */
    fun start(
            cls: Class <*>,
            putExtras: ((intent: Intent) -> Unit)? = null,
            requestCode: Int? = null
    ) : Intent {

        val intent = Intent(this, cls)
        // Extras are applied before the launch; the same intent is returned for the caller's use.
        putExtras?.invoke(intent)

        if (requestCode != null)
            startActivityForResult(intent, requestCode)
        else
            startActivity(intent)

        return intent

    }


    // Sets only a result code, with no data intent, before finishing.
    internal fun finish(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun onResume() {
        super.onResume()
        onResumeEvent.invoke()
    }

    override fun onPause() {
        super.onPause()
        onPauseEvent.invoke()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionsResult.invoke(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes this activity as the first value so handlers can act on it.
        onActivityResultEventOnce.invoke(this, requestCode, resultCode, data)

    }
}
