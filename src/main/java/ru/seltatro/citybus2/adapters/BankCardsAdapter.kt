/*
 * Fills a bank-card list from CardViewModel items, letting ArrayAdapter build or reuse each row
 * and then adjusting its two secondary text views. Position 0 is always laid out as the add-card
 * row, whatever item it holds.
 */
package ru.seltatro.citybus2.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import kotlinx.android.synthetic.main.item_bank_card.view.*

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.services.remote.model.CardViewModel

import unnamed.isValid

class BankCardsAdapter(
        context: Context,
        items: List<CardViewModel>) : ArrayAdapter<CardViewModel>(context, R.layout.item_bank_card, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = super.getView(position, convertView, parent)

        // Both secondary views are hidden here, so the string put into text2 stays off screen, and
        // item 0 is never passed to isValid.
        if (position == 0) {
            v.text2.text = context.getString(R.string.add_bank_card)
            v.text2.visibility = View.GONE
            v.text3.visibility = View.GONE
        } else {
            val m = getItem(position)
            // Every branch sets the visibility of both views, so a recycled convertView never
            // keeps another card's state. For rows after the first, exactly one of text2 and text3
            // is visible.
            if (m.isValid()) {
                v.text2.text = m.validity
                v.text2.visibility = View.VISIBLE
                v.text3.visibility = View.GONE
            } else {
                v.text2.visibility = View.GONE
                v.text3.visibility = View.VISIBLE
            }
        }

        return v
    }
}
