/*
 * Keeps the signed-in passenger's state in memory. update fills it from a profile and reset clears
 * it, and login state is derived from whether a phone or an email is present.
 */
package ru.seltatro.citybus2.services

import ru.seltatro.citybus2.services.remote.model.CardViewModel
import ru.seltatro.citybus2.services.remote.model.PassengerProfileViewModel
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel

class UserService {

    var phone :String? = null
    var email : String? = null
    var checkEmail : String? = null
    var currentTicket : TicketInfoViewModel? = null
    var savedBankCard : CardViewModel? = null
    var balance :Double = 0.0

    /**
     * Phone wins over email; with phone null and email "a@b" the title is "a@b", and with both
     * null it is "".
     */
    val title :String
        get()  {
            val s = phone ?: email
            s?.let {
                return it
            }
            return ""
        }

    init {
        reset()
    }

    /**
     * A phone or email stored as an empty string also yields an empty title, so it counts as
     * logged out.
     */
    val isLogged: Boolean get(){
        return title != ""
    }

    val isGoogleLogged: Boolean get(){
        return email != null
    }

    /**
     * Only balance and the contact fields are cleared; currentTicket and savedBankCard keep their
     * values.
     */
    fun reset() {
        balance = 0.0
        phone = null
        email = null
        checkEmail = null
    }

    fun update(info: PassengerProfileViewModel) {
        balance = info.balance
        phone = info.phone
        email = info.email
        checkEmail = info.chequesEmail
        savedBankCard = info.savedBankCard
        // Only the first ticket is kept, and only when its status is NORMAL; otherwise
        // currentTicket becomes null.
        currentTicket = if (info.tickets.isEmpty()) null else info.tickets.first()
        currentTicket?.let {
            if (it.ticketsStatus != TicketInfoViewModel.TicketsStatusEnum.NORMAL)
                currentTicket = null
        }
    }

    fun updateCheckEmail(checkEmail: String) {
        this.checkEmail = checkEmail
    }

}
