// Replacement for the transit API server, for runs and tests here: the billing service that charges
// a saved card for a ticket sale. The server's own stand-in (DECLINE_ALL) never pays; tests may set
// another one with TransitServer.setBank.
package transitserver;

public interface Bank {
    /** @return true when the sum (roubles) was charged to the card, false when the bank declined. */
    boolean charge(BankCard card, double sum);

    Bank DECLINE_ALL = (card, sum) -> false;
}
