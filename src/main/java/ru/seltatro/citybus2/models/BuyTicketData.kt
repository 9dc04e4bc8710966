/*
 * Holds the buyer's choice of ticket count and payment method against a server calculation whose
 * entries each pair a quantity with the methods offered for it. Setting payMethodId pulls count
 * back to a quantity that method supports, and price looks up the entry matching both.
 */
package ru.seltatro.citybus2.models

import ru.seltatro.citybus2.services.remote.model.CalculationViewModel
import ru.seltatro.citybus2.services.remote.model.PaymentMethodCalculationViewModel

class BuyTicketData(val remote: CalculationViewModel) {
    private lateinit var _payMethodId: String
    var count: Int
    var payMethodId: String
        get() = _payMethodId
        set(value) {
            _payMethodId = value
            // Clamp count into the new method's range: with quantities 1, 5 and 10 and the method
            // only in 5 and 10, count 1 becomes 5. A count inside the range that the method is not
            // offered for (5 with the method only in 1 and 10) falls back to the lowest.
            if (this.count < this.countMin) {
                this.count = this.countMin
            } else if (this.count > this.countMax) {
                this.count = this.countMax
            } else if (remote.paymentCalculations.none { it.quantity == count && it.methods.any { it.id == value } }) {
                this.count = this.countMin
            }

        }

    init {
        val paymentCalculations = remote.paymentCalculations
        if (paymentCalculations.size > 1) {
            // Sorts the remote list in place, so first() below yields the smallest quantity.
            paymentCalculations.sortBy { it.quantity }
        }

        // Throws NoSuchElementException when the calculation has no entries.
        val firstPayment = remote.paymentCalculations.first()
        val defaultMethod = firstPayment.methods.firstOrNull { it.isDefault } ?: firstPayment.methods.first()
        // count is assigned before payMethodId because the payMethodId setter reads and clamps it.
        this.count = firstPayment.quantity
        this.payMethodId = defaultMethod.id
    }

    /**
     * Throws IllegalArgumentException if no entry has count as its quantity, or if that entry
     * lacks the chosen method.
     */
    val price: PaymentMethodCalculationViewModel get() {
        val countPriceBlock = remote.paymentCalculations.firstOrNull { it.quantity == count }
            ?: throw IllegalArgumentException("can't find price for presented count: $count")
        return countPriceBlock.methods.firstOrNull { it.id == payMethodId }
            ?: throw IllegalArgumentException("can't find price for presented method: $payMethodId")
    }

    /**
     * Smallest quantity offering the current method; the !! throws if no quantity offers it.
     */
    val countMin: Int
        get() = remote.paymentCalculations
            .filter { it.methods.any { it.id == payMethodId } }
            .minBy { it.quantity }!!.quantity

    val countMax: Int
        get() = remote.paymentCalculations
            .filter { it.methods.any { it.id == payMethodId } }
            .maxBy { it.quantity }!!.quantity
}
