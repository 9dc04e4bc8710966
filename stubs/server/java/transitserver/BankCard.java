// Replacement for the transit API server, for runs and tests here: a bank card bound to a passenger
// through the bank stand-in page (/bank/bind).
package transitserver;

import org.joda.time.DateTime;

public final class BankCard {
    public final int cardId;
    public final String maskedPan;
    public final String cardType;
    public final String validity;
    volatile DateTime dateLastUsed;

    BankCard(int cardId, String maskedPan, String cardType, String validity) {
        this.cardId = cardId;
        this.maskedPan = maskedPan;
        this.cardType = cardType;
        this.validity = validity;
    }

    public DateTime dateLastUsed() { return dateLastUsed; }

    /** Card type from the number's prefix. */
    static String typeOf(String pan) {
        int p2 = Integer.parseInt(pan.substring(0, 2)), p4 = Integer.parseInt(pan.substring(0, 4));
        if (p4 >= 2200 && p4 <= 2204) return "mir";
        if ((p4 >= 2221 && p4 <= 2720) || (p2 >= 51 && p2 <= 55)) return "mastercard";
        if (p2 == 34 || p2 == 37) return "amex";
        if (p2 == 35) return "jcb";
        if (pan.startsWith("4")) return "visa";
        if (p2 == 62) return "unionpay";
        if (p4 == 6011 || p2 == 65) return "discover";
        if (p2 == 50 || (p2 >= 56 && p2 <= 58) || pan.startsWith("6")) return "maestro";
        return "unknown";
    }

    static String mask(String pan) {
        StringBuilder sb = new StringBuilder(pan.substring(0, 6));
        for (int i = 10; i < pan.length(); i++) sb.append('x');
        return sb.append(pan.substring(pan.length() - 4)).toString();
    }

    static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    @Override public String toString() { return maskedPan + " (" + cardType + ", " + validity + ", id " + cardId + ")"; }
}
