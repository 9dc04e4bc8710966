/*
 * Drives the bank-card flow against remote APIs and keeps its result in userService.savedBankCard.
 * Adding a card takes two screens: openAddBankCard fetches a rules URL, shows it in
 * WebConfirmActivity and subscribes openAddBankCardConfirmed to the activity's result event. When
 * the rules are accepted, that handler fetches an add-card URL and opens BankAddCardActivity. The
 * caller must pass that activity's result to onActivityResult, which reloads the card from the
 * server and hands it back. removeCurrentCard deletes the saved card on the server and then clears
 * it locally.
 */
package ru.seltatro.citybus2.services

import android.app.Activity
import android.content.Intent
import android.util.Log
import javax.inject.Inject
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import ru.seltatro.citybus2.BankAddCardActivity
import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.WebConfirmActivity
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.services.remote.ApiErrorResponseModel
import ru.seltatro.citybus2.services.remote.BalanceApi
import ru.seltatro.citybus2.services.remote.InfoApi
import ru.seltatro.citybus2.services.remote.model.CardViewModel
import ru.seltatro.citybus2.tools.BaseActivityAbstract
import ru.seltatro.citybus2.tools.EventOnce4
import unnamed.invoke

class BankService (val myApp: MyApp) {
    /**
     * Set by component.inject in init; reading any of these three before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var infoApi: InfoApi

    @Inject
    lateinit var balanceApi: BalanceApi

    init {
        with(myApp) {
            component.inject(this@BankService)
        }
    }

    fun openAddBankCard(activity: BaseActivityAbstract) {
        infoApi.bankRulesGet("android")(activity) { onSuccess { url ->
            if (url == null) throw NullPointerException("bank url is returned as null")
            Log.d(javaClass.simpleName, url.toString())
            // Subscribed before the launch so that the handler is in place when WebConfirmActivity
            // returns its result.
            activity.onActivityResultEventOnce += openAddBankCardConfirmed
            activity.startActivityForResult<WebConfirmActivity>(WebConfirmActivity.REQUEST_CODE,
                    WebConfirmActivity.EXTRA_CONTENT to url)
        }}
    }

    private val openAddBankCardConfirmed = { evOnce:EventOnce4<BaseActivityAbstract, Int, Int, Intent?>, activity:BaseActivityAbstract, requestCode:Int, resultCode:Int, intent:Intent? ->
        if (resultCode == Activity.RESULT_OK) {
            balanceApi.addCardGet()(activity) { onSuccess { url ->
                if (url == null) throw NullPointerException("bank url is returned as null")
                Log.d(javaClass.simpleName, url.toString())
                activity.startActivityForResult<BankAddCardActivity>(BankAddCardActivity.REQUEST_CODE,
                        BankAddCardActivity.EXTRA_URL to url)
            } }
        }
    }

    fun removeCurrentCard(activity: Activity, callback: ()->Unit) {
        // With no saved card, nothing is sent and callback is never invoked.
        if (userService.savedBankCard == null) return
        balanceApi.cardDelete(userService.savedBankCard!!.cardId)(activity) {
            onSuccess {
                userService.savedBankCard = null
                callback()
            }
        }
    }

    /**
     * после выполнения действия BankAddCardActivity
     */
    fun onActivityResult(requestCode: Int, activity: Activity, callback: (CardViewModel?)->Unit) {
        // Only BankAddCardActivity's request code is handled; any other code returns without
        // calling callback.
        when (requestCode) {
            BankAddCardActivity.REQUEST_CODE -> {
                balanceApi.cardGet()(activity) {
                    // With showFailureAlerts off, failures go only through onFailure: connection
                    // and unhandled errors show a toast and skip callback, while any other error
                    // code reports the card saved before this request.
                    showFailureAlerts = false
                    onFailure {
                        when (it.errorData.errorCode) {
                            ApiErrorResponseModel.ERROR_CONNECTION, ApiErrorResponseModel.ERROR_UNHANDLED -> activity.toast(R.string.cant_update_bank_card_info)
                            else -> callback(userService.savedBankCard)
                        }
                    }
                    onSuccess {
                        userService.savedBankCard = it
                        callback(it)
                    }
                }

            }
        }
    }
}
