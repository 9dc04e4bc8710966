/*
 * Drives the main screen against the loopback server. Passengers sign up over HTTP and open
 * MainActivity through LoginActivity's silent sign-in. The tests check the drawer header, the card
 * area and the ticket area after refreshes. They add a card by invoking the WebView clients of
 * WebConfirmActivity and BankAddCardActivity by hand, and delete it through the card menu. One
 * test renders an expired card stored locally with no server call. Another stops the server to
 * make a card refresh fail, then starts a new one.
 */
package ru.seltatro.citybus2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.seltatro.citybus2.di.MyApp;
import ru.seltatro.citybus2.services.AuthService;
import ru.seltatro.citybus2.services.UserService;
import ru.seltatro.citybus2.services.remote.model.CardViewModel;
import transitserver.TransitServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, adding a bank card, deleting it, and the card view's branches. */
public class MainScreenJobsTest extends AppTestBase {
    /**
     * The card area's text when no card is bound; later checks compare with it literally.
     */
    private static final String NO_CARD = "Нет привязанной карты";
    /**
     * Set by each test before any api call; api sends it as the passenger token.
     */
    private String token;

    @Test
    public void signedInMainScreenShowsUserCardTicketAndRefreshes() throws Exception {
        MainActivity main = signedInMain("+7 999 100-00-01");
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle().toString());
        // The drawer header shows the phone with spaces and dashes removed.
        assertEquals("+79991000001", text(main.<NavigationView>findViewById(R.id.navView).getHeaderView(0), R.id.navDrawerHeaderUserInfo));
        assertEquals(NO_CARD, text(main, R.id.bankCardNo));
        assertEquals(View.VISIBLE, main.findViewById(R.id.noTicketsLayout).getVisibility());

        bindCardAtBank(api("GET", "api/passenger/Balance/AddCard"), "4111111111111111", "12/35");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // Calls the layout's private refresh listener directly, as a completed swipe gesture
        // would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idleUntil("card after swipe", () -> text(main, R.id.bankCardNo).endsWith("1111"));

        int cardId = new JsonParser().parse(api("GET", "api/passenger/Balance/Card")).getAsJsonObject().get("cardId").getAsInt();
        server.setBank((card, sum) -> true);
        // Buys two tickets on route 55 straight through the API with the bound card's id, while
        // the bank approves.
        api("POST", "api/passenger/Tickets/Buy?barcode=10550001&count=2&sum=64.0&paymentMethodId=full&cardId=" + cardId + "&deviceId=j7");
        api("GET", "api/passenger/Tickets/LastSaleInfo?deviceId=j7");
        api("GET", "api/passenger/Tickets/LastSaleInfo?deviceId=j7");
        // Turns approval back off, since this class has no per-test reset.
        server.setBank(null);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's update action reloads the data, and the ticket area then becomes visible.
        toolbar.getMenu().performIdentifierAction(R.id.action_update, 0);
        idleUntil("ticket after update", () -> main.findViewById(R.id.currentTicketLayout).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.passengersCountText));
        assertEquals("55", text(main, R.id.textRouteName));
    }

    @Test
    public void addCardThroughBankPageShowsTheCard() throws Exception {
        MainActivity main = signedInMain("+79991000002");
        BankAddCardActivity bank = openBankPage(main);
        WebView web = bank.findViewById(R.id.webView);
        // A dynamic proxy stands in for the request: every method it answers returns false, so
        // boolean queries on it read false, and the error argument is null.
        shadowOf(web).getWebViewClient().onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false), null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(bank.getString(R.string.cant_open_url), shadowOf(retry).getMessage().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // loads the bank page again
        // Submits the card on the page the web view last loaded and takes the redirect back into
        // the app.
        String back = bindCardAtBank(shadowOf(web).getLastLoadedUrl(), "4111111111111111", "12/35");
        // The client must claim the return URL, which finishes the activity with its result.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        deliverResult(main, bank);

        idleUntil("card shown", () -> !text(main, R.id.bankCardNo).equals(NO_CARD));
        // Masked number: the first six digits split four and two, hidden digits shown as bullets,
        // then the last four.
        assertEquals("4111 11\u2022\u2022 \u2022\u2022\u2022\u2022 1111", text(main, R.id.bankCardNo));
        TextView date = main.findViewById(R.id.bankCardExpireDate);
        assertEquals("12/35", date.getText().toString());
        // An unexpired date is shown in white.
        assertEquals(main.getResources().getColor(android.R.color.white), date.getCurrentTextColor());
        assertEquals(R.drawable.ic_card_visa, iconRes(main));
        assertEquals(View.GONE, main.findViewById(R.id.bankCardMsg).getVisibility());
    }

    @Test
    public void deleteCardFromCardMenuRestoresPlaceholder() throws Exception {
        token = signUp("+79991000003", "secret");
        bindCardAtBank(api("GET", "api/passenger/Balance/AddCard"), "5500000000000004", "11/31");
        MainActivity main = openMain(token);
        assertTrue(text(main, R.id.bankCardNo).endsWith("0004"));

        main.findViewById(R.id.cardLayout).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(1);
        idleUntil("placeholder", () -> text(main, R.id.bankCardNo).equals(NO_CARD));
        assertEquals(main.getString(R.string.bank_card_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(404, status("GET", "api/passenger/Balance/Card", token));
    }

    @Test
    public void expiredCardWithoutRecurrentPaymentsIsRedWithWarningAndTypeIcon() {
        // Writes the phone and an expired 01/20 MIR card into the stored profile, so MainActivity
        // renders them without calling the server.
        UserService profile = new AuthService(MyApp.getInstance()).userService;
        profile.setPhone("+79991000004");
        profile.setSavedBankCard(new CardViewModel().cardId(7).maskedPan("220000xxxxxx0004")
                .cardType("MIR").validity("01/20").isRecurrentPaymentsAllowed(false));
        MainActivity main = start(MainActivity.class);

        TextView date = main.findViewById(R.id.bankCardExpireDate);
        // The expired date turns red, the MIR icon shows, and the warning message appears.
        assertEquals(main.getResources().getColor(android.R.color.holo_red_dark), date.getCurrentTextColor());
        assertEquals(R.drawable.ic_card_mir, iconRes(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bankCardMsg).getVisibility());
    }

    @Test
    public void failedCardRefreshAfterBankPageShowsCantUpdate() throws Exception {
        MainActivity main = signedInMain("+79991000005");
        BankAddCardActivity bank = openBankPage(main);
        WebView web = bank.findViewById(R.id.webView);
        // The bank's cancel URL yields the redirect back into the app, fetched while the server
        // still runs.
        String back = http("GET", shadowOf(web).getLastLoadedUrl().replace("/bank/bind?", "/bank/bind/cancel?"), null);
        server.stop(); // the connection drops before the card is fetched
        try {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
            deliverResult(main, bank);
            String cant = main.getString(R.string.cant_update_bank_card_info);
            idleUntil("cant update toast", () -> cant.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(NO_CARD, text(main, R.id.bankCardNo));
        } finally {
            // Port 0 picks a free port, so remoteUrl is set again for the new server; @AfterClass
            // and later tests then find a running server.
            server = TransitServer.start(0);
            System.setProperty("remoteUrl", server.url());
        }
    }

    /** Card area -> bank rules page -> confirm -> the bank page activity, as far as the app takes it. */
    private static BankAddCardActivity openBankPage(MainActivity main) {
        main.findViewById(R.id.cardLayout).performClick();
        // Clicking the card area starts the bank rules page, possibly after background work, so
        // the looper is run until the intent appears.
        idleUntil("bank rules", () -> shadowOf(main).peekNextStartedActivity() != null);
        WebConfirmActivity rules = startNext(main, WebConfirmActivity.class).get();
        WebView page = rules.findViewById(R.id.webView);
        // The rules page is loaded as HTML data with a heading.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<h1>"));
        rules.findViewById(R.id.confirmBtn).performClick();
        deliverResult(main, rules);
        idleUntil("bank page", () -> shadowOf(main).peekNextStartedActivity() != null);
        BankAddCardActivity bank = startNext(main, BankAddCardActivity.class).get();
        WebView web = bank.findViewById(R.id.webView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the host has loaded the bank page
        return bank;
    }

    private MainActivity signedInMain(String phone) throws Exception {
        token = signUp(phone, "secret");
        return openMain(token);
    }

    private String api(String method, String path) throws Exception {
        return http(method, path, token);
    }

    private static int iconRes(Activity main) {
        ImageView icon = main.findViewById(R.id.bankCardTypeIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The resource id the icon's drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
