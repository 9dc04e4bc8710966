// Replacement for the transit API server, for runs and tests here: one Tickets/Buy request as the
// server recorded it (all its parameters), with its progress (InProgress, Finished, BankError, Error).
package transitserver;

import org.joda.time.DateTime;

import java.util.UUID;

public final class Sale {
    public final UUID ticketOrderId = UUID.randomUUID();
    public final DateTime created = DateTime.now();
    /** The buyer's phone, or e-mail for a Google account. */
    public final String passenger;
    public final String barcode, paymentMethodId, deviceId;
    public final int count;
    public final double sum;
    public final Integer cardId;
    public final Float latitude, longitude;
    public final UUID currentTicketId;
    volatile String status = "InProgress";
    volatile UUID ticketId;
    int polls;

    Sale(String passenger, String barcode, int count, double sum, String paymentMethodId, Integer cardId,
         Float latitude, Float longitude, UUID currentTicketId, String deviceId) {
        this.passenger = passenger;
        this.barcode = barcode;
        this.count = count;
        this.sum = sum;
        this.paymentMethodId = paymentMethodId;
        this.cardId = cardId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentTicketId = currentTicketId;
        this.deviceId = deviceId;
    }

    /** InProgress, Finished, BankError or Error. */
    public String status() { return status; }

    /** The sold ticket's id once Finished, else null. */
    public UUID ticketId() { return ticketId; }

    @Override public String toString() {
        return "Sale " + ticketOrderId + " [" + status + "] " + count + " x " + barcode + " by " + passenger + ", " + paymentMethodId
                + ", sum " + sum + ", card " + cardId + ", at " + latitude + "," + longitude + ", device " + deviceId;
    }
}
