/*
 * Checks the ticket screens against the server: the current ticket's barcode dialog, the
 * day-by-day history list with its paging and date picker, and the refund flow in the history
 * details dialog. Server-backed tests create a fresh passenger with signUp, put sales in place
 * with buy, open MainActivity and reach the list through history. Other tests build
 * TicketInfoViewModel objects from JSON with ticket and hand them directly to DialogTicketBarcode,
 * DialogTicketHistory or TicketHistoryRecAdapter. RecyclerView children exist only after measure
 * and layout, so the helpers lay the list out at a fixed 320 by 470 before reading rows.
 */
package ru.seltatro.citybus2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ru.seltatro.citybus2.adapters.TicketHistoryRecAdapter;
import ru.seltatro.citybus2.dialogs.DialogTicketBarcode;
import ru.seltatro.citybus2.dialogs.DialogTicketHistory;
import ru.seltatro.citybus2.fragments.TicketsHistoryFragment;
import ru.seltatro.citybus2.services.remote.TicketsApi;
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The current ticket's QR code, the tickets history, a refund request, and their branches. */
public class TicketJobsTest extends AppTestBase {
    /**
     * Counter behind signUp's phone numbers. It is static, so every signUp call in the run gets a
     * new number.
     */
    private static int users;

    @Test
    public void showTicketShowsReadableQrRowsAndCountdown() throws Exception {
        String token = signUp();
        JsonObject t = buy(token, 1);
        MainActivity main = openMain(token);
        main.findViewById(R.id.btnShowTicket).performClick();
        // The barcode dialog is found by its timer view, because wait dialogs can be showing at
        // the same time.
        idleUntil("barcode dialog", () -> dialogWith(R.id.timerTextView) != null);
        Dialog d = dialogWith(R.id.timerTextView);

        // The QR image is read back from the ImageView's bitmap as raw pixels and decoded with
        // ZXing.
        Bitmap bmp = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells the reader that the image holds only the code, so the reader does not
        // have to locate it.
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        String number = t.get("ticketNumber").getAsString();
        // Only the start of the payload is checked: after the fixed leading field come the ticket
        // number, the ticket id and 1, each separated by |. Whatever follows is not fixed by this
        // test.
        assertTrue(qr, qr.startsWith("CB2|" + number + "|" + t.get("id").getAsString() + "|1|"));

        List<String> rows = new ArrayList<>();
        ViewGroup info = d.findViewById(R.id.layoutInfo);
        for (int i = 0; i < info.getChildCount(); i++) rows.add(text(info.getChildAt(i), R.id.valueTextView));
        // Rows of layoutInfo in order: carrier, route 55, ticket number, the price 32 with two
        // decimals in the default locale, the less-than-a-minute text for a ticket just bought,
        // and the registration number in lower case.
        assertEquals(Arrays.asList(t.get("carrier").getAsString(), "55", number, String.format("%.2f", 32.0),
                main.getString(R.string.ticket_time_less_then_minute), t.get("vehicleRegNumber").getAsString().toLowerCase()), rows);
        idleUntil("countdown", () -> !text(d, R.id.timerTextView).isEmpty());
        // The timer shows a number of seconds. For a ticket bought moments ago it must lie above
        // 290 and at most 300, which allows for the time the test took.
        int left = Integer.parseInt(text(d, R.id.timerTextView).trim());
        assertTrue("countdown " + left, left > 290 && left <= 300);
        d.dismiss();
    }

    @Test
    public void countdownClosesTheDialogWhenTheLifetimeEnds() {
        // With a lifetime argument of 1 the countdown runs out almost at once and must close the
        // dialog by itself.
        AlertDialog d = new DialogTicketBarcode(start(TestActivity.class), ticket("2024-03-02T10:00:00", ""), "CB2|1", 1).show();
        assertTrue(d.isShowing());
        idleUntil("dialog closed by the countdown", () -> !d.isShowing());
    }

    @Test
    public void brightnessIsRaisedWhileShownAndRestoredAndCountdownStopsOnDismiss() throws Exception {
        AlertDialog d = new DialogTicketBarcode(start(TestActivity.class), ticket("2024-03-02T10:00:00", ""), "CB2|1", 300).show();
        // While the dialog is shown, its window brightness is forced to full, 1.
        assertEquals(1f, d.getWindow().getAttributes().screenBrightness, 0f);
        TextView timer = d.findViewById(R.id.timerTextView);
        idleUntil("countdown", () -> timer.getText().length() > 0);
        d.dismiss();
        idleUntil("dismissed", () -> true);
        // After dismissal the brightness goes back to BRIGHTNESS_OVERRIDE_NONE, so the system
        // setting applies again.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, d.getWindow().getAttributes().screenBrightness, 0f);
        String shown = timer.getText().toString();
        // About 1.5 seconds of sleeping and idling (30 rounds of 50 ms) must leave the timer text
        // unchanged, which shows the countdown stopped with the dialog.
        for (int i = 0; i < 30; i++) { Thread.sleep(50); idleUntil("", () -> true); }
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void historyListsTheDatesTicketsNewestFirstAndShowsDetails() throws Exception {
        String token = signUp();
        // Moving Joda's clock back a day dates the two-ticket sale yesterday. The finally block
        // restores the system clock even if buy throws.
        DateTimeUtils.setCurrentMillisOffset(-24 * 3600 * 1000L);
        try {
            buy(token, 2);
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        // Buying with counts 1 and 3 makes two sales today, and the 3-passenger sale is the
        // newest.
        String newest = buy(token, 1, 3).get("ticketNumber").getAsString();
        MainActivity main = openMain(token);
        RecyclerView list = history(main);
        // Today's list shows a date header, then the 3-passenger sale, then the 1-passenger sale,
        // newest first. Yesterday's sale does not appear.
        assertEquals(Arrays.asList("H", "3", "1"), rows(list));
        assertEquals(DateTime.now().toString("dd.MM.yyyy"), text(list.getChildAt(0), R.id.dateTextView));

        // Child 1 is the first ticket row, because the header sits at 0.
        list.getChildAt(1).performClick();
        Dialog details = dialogWith(R.id.ticketNumberTextView);
        assertEquals(newest, text(details, R.id.ticketNumberTextView));
        assertEquals("3", text(details, R.id.passengersCountText));
        details.dismiss();

        shadowOf(main).clickMenuItem(R.id.action_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DateTime yesterday = DateTime.now().minusDays(1);
        // DatePickerDialog months run from 0 while Joda's getMonthOfYear runs from 1 to 12, hence
        // the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthOfYear() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is laid out on every check because rows are rebound only during layout.
        idleUntil("yesterday's list", () -> { layout(list); return rows(list).equals(Arrays.asList("H", "2")); });
        assertEquals(yesterday.toString("dd.MM.yyyy"), text(list.getChildAt(0), R.id.dateTextView));
    }

    @Test
    public void historyPagesLoadOnScrollingStopAtTheEndAndUpdateReloads() throws Exception {
        String token = signUp();
        // 27 one-passenger sales today. The first load gives 26 items, a header plus 25 tickets,
        // and scrolling to the end loads the other 2 tickets for 28 items.
        int[] counts = new int[27];
        Arrays.fill(counts, 1);
        buy(token, counts);
        MainActivity main = openMain(token);
        RecyclerView list = history(main);
        assertEquals(26, list.getAdapter().getItemCount());
        idleUntil("second page", () -> { scrollToEnd(list); return list.getAdapter().getItemCount() == 28; });
        scrollAWhile(list); // the empty third page ends the list

        // A sale made after the end was reached must not appear through scrolling: the count stays
        // at 28, so no further page is requested.
        buy(token, 4);
        scrollAWhile(list);
        assertEquals(28, list.getAdapter().getItemCount());
        // The update item reloads from the first page, so the new 4-passenger sale comes first,
        // right under the header.
        shadowOf(main).clickMenuItem(R.id.action_update);
        list.scrollBy(0, -470); // before the reply: the emptied list must not bind its old rows
        idleUntil("reloaded list", () -> { list.scrollToPosition(0); layout(list); return rows(list).size() > 1 && rows(list).get(1).equals("4"); });
    }

    @Test
    public void aHeaderStandsBeforeEachNewDay() {
        // The adapter gets a TicketsApi proxy whose every method returns null, plus a lambda that
        // also returns null, so only the reshaping of items is exercised.
        TicketHistoryRecAdapter adapter = new TicketHistoryRecAdapter(25, (TicketsApi) Proxy.newProxyInstance(TicketsApi.class.getClassLoader(),
                new Class<?>[]{TicketsApi.class}, (p, m, a) -> null), start(TestActivity.class), x -> null);
        List<Object> items = new ArrayList<>();
        // Three tickets, newest first: two on 2 March and one on 1 March.
        for (String date : new String[]{"2024-03-02T10:00:00", "2024-03-02T09:00:00", "2024-03-01T20:00:00"})
            items.add(new TicketHistoryRecAdapter.TicketHistoryDataInfo(ticket(date, ""), TicketHistoryRecAdapter.TicketHistoryDataType.Info));
        // items is private, so ReflectionHelpers puts the list in place. reformItems then changes
        // this same list object, which the header lookup below depends on.
        ReflectionHelpers.setField(adapter, "items", items);
        // Reshaping inserts a header before each day's first ticket.
        adapter.reformItems$app_krskRelease();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        // View type 1 is a header and 0 is a ticket. The order is: header, two tickets of 2 March,
        // header, the ticket of 1 March, so index 3 holds the second header.
        assertEquals(Arrays.asList(1, 0, 0, 1, 0), types);
        assertEquals("01.03.2024", ((TicketHistoryRecAdapter.TicketHistoryDataHeader) items.get(3)).getDate());
    }

    @Test
    public void refundRequestWithAReasonMarksTheTicketRequested() throws Exception {
        String token = signUp();
        buy(token, 1);
        MainActivity main = openMain(token);
        RecyclerView list = history(main);
        // Opens the details of the only ticket; that dialog holds the return button.
        list.getChildAt(1).performClick();
        dialogWith(R.id.btnReturnTicket).findViewById(R.id.btnReturnTicket).performClick();
        Dialog refund = dialogWith(R.id.reasonText);
        View ok = refund.findViewById(R.id.okButton);
        // OK stays disabled until a reason is typed, and typing one enables it at once.
        assertFalse(ok.isEnabled());
        ((EditText) refund.findViewById(R.id.reasonText)).setText("Двойное списание");
        assertTrue(ok.isEnabled());
        ok.performClick();
        String requested = main.getString(R.string.ticket_return_status_requested);
        // After sending, the refund dialog closes and a details dialog shows the Requested status.
        // The wait checks the status text, not only that the dialog is there.
        idleUntil("details of the requested ticket", () -> dialogWith(R.id.returnStatusText) != null
                && statusOf(dialogWith(R.id.returnStatusText)).equals(requested));
        assertFalse(refund.isShowing());

        dialogWith(R.id.returnStatusText).dismiss();
        // The list reloads after the request, so each attempt lays it out, opens the first
        // ticket's details, closes them and compares the status until it reads Requested.
        idleUntil("reloaded list shows the request", () -> {
            layout(list);
            list.getChildAt(1).performClick();
            Dialog d = dialogWith(R.id.returnStatusText);
            d.dismiss();
            return statusOf(d).equals(requested);
        });
    }

    @Test
    public void refundButtonOnlyForARefundableTicketNotYetAskedAndEachStateShowsItsText() {
        TestActivity activity = start(TestActivity.class);
        String[][] cases = { // refund allowed, refund state -> return button shown, status text
                {"true", "null", "true", ""},
                {"false", "null", "false", ""},
                {"true", "\"Requested\"", "false", activity.getString(R.string.ticket_return_status_requested)},
                {"true", "\"Accepted\"", "false", activity.getString(R.string.ticket_return_status_accepted)},
                {"true", "\"Declined\"", "false", activity.getString(R.string.ticket_return_status_declined)}};
        for (String[] c : cases) {
            // The refund fields are spliced into the ticket JSON. A null refundState leaves the
            // ticket without a request.
            TicketInfoViewModel t = ticket("2024-03-02T10:00:00", ",\"isRefundAllowed\":" + c[0] + ",\"refundState\":" + c[1]);
            Dialog d = new DialogTicketHistory(activity, new TicketsHistoryFragment(), t).show();
            // The button's visibility and the status text are joined into one string, for example
            // true plus nothing for a refundable ticket without a request. The case array labels a
            // failure.
            assertEquals(Arrays.toString(c), c[2] + c[3], d.findViewById(R.id.btnReturnTicket).isShown() + statusOf(d));
            d.dismiss();
        }
    }

    // ---- helpers ----

    private static String statusOf(Dialog d) {
        TextView status = d.findViewById(R.id.returnStatusText);
        // A missing or hidden status view counts as empty text, which is what the cases without a
        // refund state expect.
        return status == null || status.getVisibility() != View.VISIBLE ? "" : status.getText().toString();
    }

    /** The newest dialog on screen holding this view (the wait dialogs of page loads come and go). */
    private static Dialog dialogWith(int id) {
        // Walks from newest to oldest and skips dialogs that are no longer showing, because the
        // shown-dialogs list can still hold dismissed ones.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        // null means no such dialog yet, and the callers' waits rely on that.
        return null;
    }

    /**
     * Opens the history page from the drawer and waits for the list view to exist. It then keeps
     * laying the list out until at least one row is bound, since rows appear only after the data
     * arrives and a layout pass runs.
     */
    private static RecyclerView history(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_tickets_history, 0);
        idleUntil("history page", () -> main.findViewById(R.id.ticketsHistoryList) != null);
        RecyclerView list = main.findViewById(R.id.ticketsHistoryList);
        idleUntil("history list", () -> { layout(list); return list.getChildCount() > 0; });
        return list;
    }

    private static void scrollAWhile(RecyclerView list) throws InterruptedException {
        // Twenty rounds 25 ms apart, about half a second in all, give page requests time to be
        // sent and answered while the list stays at its end.
        for (int i = 0; i < 20; i++) { Thread.sleep(25); scrollToEnd(list); }
    }

    private static void scrollToEnd(RecyclerView list) {
        // Lets queued work, such as a loaded page, reach the adapter before the item count is
        // read.
        idleUntil("", () -> true);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    private static void layout(RecyclerView list) {
        // The size is fixed at 320 by 470 px with EXACTLY specs, so the list has definite bounds
        // here. Only rows that fit in that height are bound, which is also why the reload test
        // scrolls by -470.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
    }

    /** Each visible row: "H" for a date header, else the ticket's count. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // A row without descTextView is a header. For a ticket row, the first word of its
            // description is the passenger count.
            rows.add(v.findViewById(R.id.descTextView) == null ? "H" : text(v, R.id.descTextView).split(" ")[0]);
        }
        return rows;
    }

    private static String text(Dialog d, int id) {
        // Delegates to text(View, int) using the dialog's decor view, so dialogs can be read the
        // same way as views.
        return text(d.getWindow().getDecorView(), id);
    }

    private static TicketInfoViewModel ticket(String date, String extra) {
        // Minimal ticket JSON. extra is spliced in before the closing brace and must begin with a
        // comma. A random id keeps tickets distinct.
        String json = "{\"id\":\"" + UUID.randomUUID() + "\",\"ticketsCount\":1,\"sumActual\":32.0,\"dateSold\":\"" + date
                + "\",\"carrier\":\"C\",\"routeNumber\":\"55\",\"ticketNumber\":\"1\",\"vehicleType\":\"Bus\",\"vehicleRegNumber\":\"A1\"" + extra + "}";
        // Gson is given a DateTime adapter that parses ISO strings, because Gson has no built-in
        // way to create a Joda DateTime.
        return new GsonBuilder().registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (j, type, c) -> new DateTime(j.getAsString()))
                .create().fromJson(json, TicketInfoViewModel.class);
    }

    /** A passenger registered at the server (register, SMS code, password); returns the session token. */
    private static String signUp() throws Exception {
        // Numbers are 7999200 followed by the four-digit counter, for example 79992000001 for the
        // first call. They differ from the numbers SettingsAndPushTest uses.
        return signUp("7999200" + String.format("%04d", ++users), "secret");
    }

    /** Binds a card and buys paid tickets of bus 55 (one sale per count); returns the last ticket. */
    private static JsonObject buy(String token, int... counts) throws Exception {
        // Binds a test card through the bank page that the AddCard reply leads to, then reads the
        // card id back from the server.
        bindCardAtBank(http("GET", "api/passenger/Balance/AddCard", token), "4111111111111111", "12/40");
        int card = json(http("GET", "api/passenger/Balance/Card", token)).get("cardId").getAsInt();
        // The server's bank approves every charge during these purchases and is set back to null
        // afterwards.
        server.setBank((c, sum) -> true);
        String sale = null;
        for (int n : counts) {
            // The sum is 32.0 per ticket, so a count of 3 pays 96.0.
            http("POST", "api/passenger/Tickets/Buy?barcode=10550001&paymentMethodId=full&deviceId=t&cardId=" + card + "&count=" + n + "&sum=" + 32.0 * n, token);
            http("GET", "api/passenger/Tickets/LastSaleInfo?deviceId=t", token);
            // LastSaleInfo is requested twice after each sale, and only the second reply is kept.
            // After the loop this holds the last sale's reply.
            sale = http("GET", "api/passenger/Tickets/LastSaleInfo?deviceId=t", token);
        }
        server.setBank(null);
        // Returns the ticket object inside the last sale's info.
        return json(sale).getAsJsonObject("ticket");
    }
}
