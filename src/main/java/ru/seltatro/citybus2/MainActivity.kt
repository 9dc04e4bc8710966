/*
 * Hosts the signed-in part of the app: a navigation drawer whose items either swap the fragment
 * shown in fragmentsContainer or run an action such as ticket purchase, the rules page or logout.
 * onCreate first asks UserService whether a user is logged in and sends anyone who is not back to
 * LoginActivity. currentFragment is the shared state: it decides the options menu, receives
 * forwarded activity results, and its own actions re-enter the same menu dispatch. The rules page
 * opens in a Custom Tab that is built once and cached.
 */
package ru.seltatro.citybus2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlinx.android.synthetic.main.activity_main.*
import ru.seltatro.citybus2.components.WaitDialog
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.fragments.MainFragment
import ru.seltatro.citybus2.fragments.PropertiesFragment
import ru.seltatro.citybus2.fragments.TicketsHistoryFragment
import ru.seltatro.citybus2.fragments.UnderConstructionFragment
import ru.seltatro.citybus2.services.AuthService
import ru.seltatro.citybus2.services.UserService
import ru.seltatro.citybus2.tools.BaseActivityAbstract
import ru.seltatro.citybus2.tools.BaseFragmentAbstract

class MainActivity : BaseActivityAbstract(
    R.layout.activity_main,
    false,
    true
) {
    private val TAG = "NavDrawer"

    /**
     * Null until the first page is chosen in onCreate, and stays null if the redirect to login
     * happens first.
     */
    private var currentFragment: BaseFragmentAbstract? = null

    @Inject
    lateinit var authService: AuthService

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var myApp: MyApp

    /**
     * Built on first access and then reused; the referrer extra tells the opened page which app
     * launched it.
     */
    val customTabsIntent: CustomTabsIntent
        get() {
            if (this._customTabsIntent == null) {
                this._customTabsIntent = CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setShowTitle(true)
                    .build()
                this._customTabsIntent!!.intent.putExtra(Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://${this.packageName}"))
            }

            return this._customTabsIntent!!
        }
    private var _customTabsIntent: CustomTabsIntent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)

        // onCreate returns after the redirect, so no drawer or first page is set up without a user.
        if (!this.userService.isLogged) {
            this.redirectToLogin()
            return
        }

        val toggle = ActionBarDrawerToggle(
            this,
            navViewLayout,
            toolbar,
            R.string.nav_drawer_open,
            R.string.nav_drawer_close
        )
        navViewLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Header 0 is the drawer's only header view assumed here; its text is the user's title
        // from UserService.
        navView.getHeaderView(0).findViewById<TextView>(R.id.navDrawerHeaderUserInfo).text =
            this.userService.title

        navView.setNavigationItemSelectedListener {
            navViewLayout.closeDrawer(GravityCompat.START)
            onSelectMenuItem(it)
        }

        navView.setCheckedItem(R.id.nav_main)
        // Opens the first menu item as the start page, which the checked item above marks as
        // nav_main.
        onSelectMenuItem(navView.menu.getItem(0))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navViewLayout.openDrawer(GravityCompat.START)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning false when there is no fragment or the fragment has no menu id means no options
     * menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.currentFragment?.let {
            val menuId = it.menuOptionsId
            if (menuId != null) {
                menuInflater.inflate(menuId, menu)
                return super.onCreateOptionsMenu(menu)
            }
        }

        return false
    }

    /**
     * The return value goes to the drawer listener, where true marks the item as selected. Buy
     * returns false so the current item stays checked; rules and unknown items also end with false
     * because page stays null.
     */
    private fun onSelectMenuItem(item: MenuItem): Boolean {
        var page: KClass<*>? = null

        when (item.itemId) {
            R.id.nav_main -> {
                page = MainFragment::class
            }
            R.id.nav_buy_ticket -> {
                return this.onBuyClicked()
            }
            R.id.nav_subs -> {
                page = UnderConstructionFragment::class
            }
            R.id.nav_properties -> {
                page = PropertiesFragment::class
            }
            R.id.nav_tickets_history -> {
                page = TicketsHistoryFragment::class
            }
            R.id.nav_exit -> {
                return this.onMenuLogout()
            }
            R.id.nav_rules -> {
                this.onRulesClicked()
            }
            else -> {
                Log.w(TAG, "Unknown action ${item.itemId} / ${item.title}")
                Toast.makeText(this, R.string.error_nav_view_unknown_action, Toast.LENGTH_SHORT)?.show()
            }
        }

        // isInstance skips rebuilding when the same page is chosen again, e.g. tapping nav_main
        // while MainFragment is shown does nothing.
        if (page != null && !page.isInstance(this.currentFragment)) {
            // createInstance needs a constructor with no arguments, and the cast assumes every
            // page class extends BaseFragmentAbstract.
            val fragment = page.createInstance() as BaseFragmentAbstract
            this.currentFragment = fragment
            // Lets the fragment trigger drawer actions by passing a MenuItem back into this same
            // dispatch.
            this.currentFragment!!.setOnActionMenu(fun(menuItem: MenuItem) = this.onSelectMenuItem(menuItem))

            // The title comes from the new fragment's titleId, set before the transaction commits.
            supportActionBar?.title = this.getString(this.currentFragment!!.titleId)
            // The fragment is tagged with its class's qualified name.
            supportFragmentManager.beginTransaction()
                .replace(fragmentsContainer.id, fragment, page.qualifiedName)
                .commit()
            return true
        }

        return false
    }

    private fun onMenuLogout(): Boolean {
        // The wait dialog stays up until logOut's callback runs; the app is then restarted and
        // this activity finished.
        WaitDialog.show(this, R.string.label_wait)
        this.authService.logOut(this) {
            WaitDialog.close()
            myApp.restart()
            try {
                finish()
            } catch (e: Exception) {

            }
        }
        return true
    }

    private fun onBuyClicked(): Boolean {
        // The scan result comes back through onActivityResult and is forwarded to the current
        // fragment.
        this.start(ScanTransportActivity::class.java, ScanTransportActivity.REQUEST_CODE)

        return false
    }

    private fun onRulesClicked() {
        this.customTabsIntent.launchUrl(this, Uri.parse("https://api.city-transit.example/api/passenger/Info/Rules/?platform=android"))
    }

    /**
     * Results are passed to the visible fragment because it was not the one that started the child
     * activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this.currentFragment!= null) {
            this.currentFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Uses the same clear-task flags as LoginActivity.openApp, so login becomes the only screen in
     * the task.
     */
    private fun redirectToLogin() {
        val intent = Intent(this@MainActivity, LoginActivity::class.java)
        intent
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
