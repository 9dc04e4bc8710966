/*
 * Minimal screen that inflates activity_test, injects a BalanceApi through Dagger, binds views
 * with ButterKnife and shows a toast. The button1 handler has no body.
 */
package ru.seltatro.citybus2

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.OnClick

import dagger.android.AndroidInjection

import javax.inject.Inject

import org.jetbrains.anko.toast

import ru.seltatro.citybus2.services.remote.BalanceApi

class TestActivity: AppCompatActivity() {

    @Inject
    lateinit var balanceApi: BalanceApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        // Injection runs after setContentView, so balanceApi must not be read before this line.
        AndroidInjection.inject(this)
        ButterKnife.bind(this)

        this.toast("I'm ready")
    }

    @OnClick(R.id.button1)
    internal fun beginTest() {
    }
}
