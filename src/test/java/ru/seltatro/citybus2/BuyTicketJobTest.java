/*
 * Runs end-to-end ticket purchases against the loopback TransitServer, plus unit checks of
 * BuyTicketData's quantity rules on a hand-built price table. Each flow signs up a passenger,
 * binds a card and opens MainActivity. The test then starts ScanTransportActivity and
 * BuyTicketActivity itself from the intents each screen recorded, and passes results back in
 * reverse order. Finally it compares the sale the server recorded with what MainActivity shows.
 * The server's bank answer is class-wide state that tests set before buying and that is reset
 * after each test.
 */
package ru.seltatro.citybus2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import ru.seltatro.citybus2.models.BuyTicketData;
import ru.seltatro.citybus2.services.remote.model.CalculationViewModel;
import ru.seltatro.citybus2.services.remote.model.PaymentCalculationsViewModel;
import ru.seltatro.citybus2.services.remote.model.PaymentMethodCalculationViewModel;
import transitserver.Sale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class BuyTicketJobTest extends AppTestBase {

    /** The host's surface: Robolectric's holder has no Surface, so a preview would never start. */
    @Implements(SurfaceView.class)
    public static class ShadowSurfaceWithSurface extends ShadowSurfaceView {
        /**
         * Kept in a field so the test can extract this shadow and fire the callbacks the scanner
         * registered on this very holder; getSurface returns a non-null Surface on every call.
         */
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override public Surface getSurface() { return new Surface(); }
        };

        /**
         * Every getHolder call on a shadowed SurfaceView gets this one holder, so the scanner and
         * the test work on the same object.
         */
        @Implementation @Override protected SurfaceHolder getHolder() { return holder; }
    }

    /**
     * The bank answer lives on the class-wide static server. The drawer test needs the null answer
     * to get BankError on its first purchase, and JUnit does not fix method order, so this reset
     * keeps one test's approval from leaking into another.
     */
    @After
    public void bankDeclines() { server.setBank(null); }

    @Test
    @Config(shadows = ShadowSurfaceWithSurface.class)
    public void scannedCodeFromFabBuysPaidTicketShownOnMain() throws Exception {
        // Approves every charge, whatever the card and sum.
        server.setBank((card, sum) -> true);
        MainActivity main = signInWithCard();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the scanner and the purchase start without a
        // runtime request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // The purchase reads this last known fix; its coordinates must come back on the recorded
        // sale.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(56.01, 92.85));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing, so the scanner has a back camera to open.
        ShadowCamera.addCameraInfo(0, back);

        main.findViewById(R.id.fab).performClick();
        // Skips any permission request the FAB started and takes the scanner's start-for-result
        // intent.
        IntentForResult scanRequest = next(main, ScanTransportActivity.class);
        ScanTransportActivity scan = Robolectric.buildActivity(ScanTransportActivity.class, scanRequest.intent).setup().get();

        ViewGroup scannerView = scan.findViewById(R.id.scannerView);
        SurfaceView preview = (SurfaceView) scannerView.getChildAt(0);
        ShadowSurfaceWithSurface surface = Shadow.extract(preview);
        // Iterates a copy because a callback may add or remove callbacks on the holder while it
        // runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.holder.getCallbacks()))
            callback.surfaceCreated(surface.holder);
        // Reports a 1080x1920 surface with format 0, as the host does after creation.
        surface.holder.emitSurfaceChanged(0, 1080, 1920);
        // The scanner's private camera; its preview size fixes the dimensions of the fake frames.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame with no code must not end scanning, so the camera has to stay unreleased for the
        // next frame.
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        assertFalse(shadowOf(camera).isReleased());
        // This frame carries the vehicle code; decoding it makes the scanner ask for
        // BuyTicketActivity.
        shadowOf(camera).invokePreviewCallback(frame("10550001", size.width, size.height));

        IntentForResult buyRequest = next(scan, BuyTicketActivity.class);
        BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class, buyRequest.intent).setup().get();
        TextView price = buy.findViewById(R.id.textPrice);
        // The price arrives from a background call, so the looper is run until the text is filled.
        idleUntil("price", () -> price.getText().length() > 0);
        assertTrue(buy.<TextView>findViewById(R.id.textRouteName).getText().toString().endsWith("№55"));
        // The server's default offer for route 55 is one ticket at 32.00.
        assertEquals(money(32), price.getText().toString());
        click(buy.findViewById(R.id.btnTicketUp));
        click(buy.findViewById(R.id.btnTicketUp));
        click(buy.findViewById(R.id.btnTicketType));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Two steps up from one ticket give three. Choosing the dialog's second method keeps the
        // count, and the price becomes 48.00 (16 per ticket). The server records that method as
        // student.
        assertEquals("3", buy.<TextView>findViewById(R.id.textTicketsCount).getText().toString());
        assertEquals(money(48), price.getText().toString());

        click(buy.findViewById(R.id.btnBuy));
        // The activity finishes only after the server reports the sale done, which happens on a
        // background thread.
        idleUntil("sale finished", buy::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        Sale sale = server.lastSale();
        // Coordinates are listed with the f suffix because the sale holds floats, and a boxed
        // Float never equals a boxed Double in list comparison.
        assertEquals(Arrays.asList("10550001", 3, 48.0, "student", 56.01f, 92.85f, "Finished"), Arrays.asList(
                sale.barcode, sale.count, sale.sum, sale.paymentMethodId, sale.latitude, sale.longitude, sale.status()));

        // Results travel back innermost first: purchase to scanner, then scanner to main, which
        // then shows the new ticket.
        deliverResult(scan, buy);
        deliverResult(main, scan);
        assertEquals(View.VISIBLE, main.findViewById(R.id.currentTicketLayout).getVisibility());
        assertEquals("3", main.<TextView>findViewById(R.id.passengersCountText).getText().toString());
    }

    @Test
    public void typedCodeFromDrawerEndsInBankRejectionThenPaidTicketShownOnMain() throws Exception {
        // No bank answer is set here, so the first purchase is expected to end in BankError.
        MainActivity main = signInWithCard();
        Application app = RuntimeEnvironment.getApplication();
        // Only location is granted; the code is typed, so the camera is never needed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        ScanTransportActivity scan = scannerFromDrawer(main);
        BuyTicketActivity buy = typeCode(scan, "20050001");
        // The fix is simulated after the purchase has started, so it reaches the activity as a
        // location update and ends up on the sale.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(55.75, 37.61));
        TextView price = buy.findViewById(R.id.textPrice), count = buy.findViewById(R.id.textTicketsCount);
        idleUntil("price", () -> price.getText().length() > 0);
        // Stepping down from one ticket leaves it at one, the lowest quantity offered.
        click(buy.findViewById(R.id.btnTicketDown));
        assertEquals("1", count.getText().toString());
        // Five steps up from one stop at five, 140.00 for the full method; the extra step is
        // absorbed by the upper bound.
        for (int i = 0; i < 5; i++) click(buy.findViewById(R.id.btnTicketUp));
        assertEquals("5", count.getText().toString());
        assertEquals(money(140), price.getText().toString());

        click(buy.findViewById(R.id.btnBuy));
        // Waits for an AlertDialog showing the rejection text, since a different dialog may be the
        // latest one meanwhile.
        idleUntil("rejection", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && buy.getString(R.string.buy_ticket_rejected).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        Sale sale = server.lastSale();
        assertEquals(Arrays.asList("20050001", 5, 140.0, "full", 55.75f, 37.61f, "BankError"), Arrays.asList(
                sale.barcode, sale.count, sale.sum, sale.paymentMethodId, sale.latitude, sale.longitude, sale.status()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(buy.isFinishing());
        // Confirming the rejection finishes the purchase as cancelled, so main still shows no
        // ticket after the results are delivered.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());
        deliverResult(scan, buy);
        deliverResult(main, scan);
        assertEquals(View.GONE, main.findViewById(R.id.currentTicketLayout).getVisibility());

        // With approval on, the same code bought again finishes and main shows the ticket.
        server.setBank((card, sum) -> true);
        scan = scannerFromDrawer(main);
        BuyTicketActivity paid = typeCode(scan, "20050001");
        idleUntil("price", () -> paid.<TextView>findViewById(R.id.textPrice).getText().length() > 0);
        click(paid.findViewById(R.id.btnBuy));
        idleUntil("sale finished", paid::isFinishing);
        deliverResult(scan, paid);
        deliverResult(main, scan);
        assertEquals(View.VISIBLE, main.findViewById(R.id.currentTicketLayout).getVisibility());
    }

    @Test
    public void withoutCardScannerOffersCardAndClosesOnNo() {
        // No token and no card are stored, so the scanner offers to add a card as soon as it
        // starts; declining closes it.
        ScanTransportActivity scan = start(ScanTransportActivity.class);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(scan.getString(R.string.bank_card_required_or_add), shadowOf(offer).getMessage().toString());
        click(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void unknownCodeShowsServerMessageAndClosesAfterExplainingDeclinedLocation() throws Exception {
        // A signed-up passenger without a card; 99990000 is a code the server does not know.
        storeToken(register());
        Application app = RuntimeEnvironment.getApplication();
        // Makes the activity show its own explanation before asking for location.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Intent intent = new Intent(app, BuyTicketActivity.class)
                .putExtra(BuyTicketActivity.Companion.getEXTRA_BARCODE(), "99990000");
        BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class, intent).setup().get();
        // The explanation is a support-library dialog, which is not an android.app.AlertDialog, so
        // ShadowAlertDialog's latest dialog cannot find it and the shown dialogs are searched
        // instead.
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof android.support.v7.app.AlertDialog).findFirst().get();
        assertEquals(buy.getString(R.string.location_permissions_required), text(rationale.getWindow().getDecorView(), android.R.id.message));
        // No permission is requested until the user confirms the explanation.
        assertNull(shadowOf(buy).getLastRequestedPermission());
        click(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(buy).getLastRequestedPermission().requestedPermissions);

        // The vehicle lookup fails on the server, and the activity shows that failure as an error
        // dialog.
        idleUntil("error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(buy.getString(R.string.error_remote_vehiclenotfound), shadowOf(error).getMessage().toString());
        click(error.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void buyTicketDataRules() {
        // Quantity 1 is the only entry with a default (student at 16), so a fresh BuyTicketData
        // starts at one student ticket, and the count range for student is 1 to 2.
        BuyTicketData data = new BuyTicketData(calculations());
        assertEquals(1, data.getCount());
        assertEquals("student", data.getPayMethodId());
        assertEquals(16.0, data.getPrice().getSumActual(), 0);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(data.getCountMin(), data.getCountMax()));

        data.setPayMethodId("full");
        data.setCount(5);
        data.setPayMethodId("student");
        // Five full tickets exist, but student has no entry for 5, so switching back sets the
        // count to 2 at 32.00.
        assertEquals(2, data.getCount());
        assertEquals(32.0, data.getPrice().getSumActual(), 0);

        // setCount accepts 5 for student with no check; only getPrice fails, with
        // IllegalArgumentException, because no entry matches.
        data.setCount(5);
        try {
            data.getPrice();
            fail("no price for 5 student tickets");
        } catch (IllegalArgumentException expected) {
        }

        data.setPayMethodId("full");
        data.setCount(2);
        data.setPayMethodId("pensioner"); // offered for 1 and 5, not for 2
        assertEquals(1, data.getCount());
        // Two full tickets switched to pensioner, which is offered only at 1 and 5, give a count
        // of 1 at 20.00.
        assertEquals(20.0, data.getPrice().getSumActual(), 0);
    }

    @Test
    public void countButtonsStepToTheQuantitiesOfferedForTheMethod() throws Exception {
        storeToken(register());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class)
                .putExtra(BuyTicketActivity.Companion.getEXTRA_BARCODE(), "10550001");
        BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class, intent).setup().get();
        TextView price = buy.findViewById(R.id.textPrice), count = buy.findViewById(R.id.textTicketsCount);
        idleUntil("price", () -> price.getText().length() > 0);
        // Keeps the server's model for route and vehicle data and swaps in only the local price
        // table.
        CalculationViewModel remote = buy.getData().getRemote();
        remote.setPaymentCalculations(calculations().getPaymentCalculations());
        // The rebuilt data starts at one student ticket. Pensioner is offered at 1, so the count
        // stays 1, and the up button then jumps straight to 5 because 2 is not offered for it.
        buy.setData(new BuyTicketData(remote));
        buy.getData().setPayMethodId("pensioner");
        click(buy.findViewById(R.id.btnTicketUp));
        assertEquals(Arrays.asList("5", money(100)), Arrays.asList(count.getText().toString(), price.getText().toString()));
        click(buy.findViewById(R.id.btnTicketDown));
        assertEquals("1", count.getText().toString());
    }

    // ---- helpers ----

    /** Quantities 1, 2 and 5: student is offered for 1 and 2 (its default), pensioner for 1 and 5. */
    private static CalculationViewModel calculations() {
        // Items are added largest quantity first, so the rules checked above do not depend on
        // ascending input order.
        CalculationViewModel remote = new CalculationViewModel();
        remote.addPaymentCalculationsItem(quantity(5, method("full", false, 160), method("pensioner", false, 100)));
        remote.addPaymentCalculationsItem(quantity(2, method("full", false, 64), method("student", false, 32)));
        remote.addPaymentCalculationsItem(quantity(1, method("full", false, 32), method("student", true, 16), method("pensioner", false, 20)));
        return remote;
    }

    private static PaymentCalculationsViewModel quantity(int quantity, PaymentMethodCalculationViewModel... methods) {
        PaymentCalculationsViewModel c = new PaymentCalculationsViewModel();
        c.setQuantity(quantity);
        c.setMethods(new ArrayList<>(Arrays.asList(methods)));
        return c;
    }

    private static PaymentMethodCalculationViewModel method(String id, boolean isDefault, double sum) {
        // Discount is zero, so sumActual alone is the price.
        return new PaymentMethodCalculationViewModel().id(id).isDefault(isDefault).sumActual(sum).sumDiscount(0.0);
    }

    /**
     * String.format uses the default locale, as the formatted price text is compared with this.
     */
    private static String money(double sum) { return String.format("%.2f", sum); }

    private static Location fix(double latitude, double longitude) {
        Location l = new Location("gps");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        // A new Location has time zero, so it is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Clicks, then runs the main looper: dialogs hand clicks on through it, ButterKnife's debouncing needs it. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request the activity made to start cls (a permission request may come before it). */
    private static IntentForResult next(Activity from, Class<? extends Activity> cls) {
        // Pops start-for-result requests until one targets cls. Entries with no component, such as
        // a permission request, are skipped, and every skipped entry is consumed.
        for (IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; )
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(cls.getName())) return r;
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    private static ScanTransportActivity scannerFromDrawer(MainActivity main) {
        // Runs the drawer's buy-ticket item directly, without opening the drawer.
        main.<NavigationView>findViewById(R.id.navView).getMenu().performIdentifierAction(R.id.nav_buy_ticket, 0);
        return Robolectric.buildActivity(ScanTransportActivity.class, next(main, ScanTransportActivity.class).intent).setup().get();
    }

    /** Types the vehicle's code in the scanner's manual entry and opens the purchase it asks for. */
    private static BuyTicketActivity typeCode(ScanTransportActivity scan, String code) {
        click(scan.findViewById(R.id.enterCodeManualButton));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        input.<EditText>findViewById(R.id.editText).setText(code);
        // Confirming the input dialog makes the scanner ask for BuyTicketActivity with the typed
        // code.
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
        return Robolectric.buildActivity(BuyTicketActivity.class, next(scan, BuyTicketActivity.class).intent).setup().get();
    }

    /** A grey (Y800/NV21) preview frame, white, with the QR code of text in the middle if given. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 layout: width*height luminance bytes, then half as many chroma bytes. For 1080x1920
        // that is 2073600 + 1036800 = 3110400. Luminance 0xFF is white and chroma 0x80 is neutral.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        if (text != null) {
            // The code takes three quarters of the shorter side. For 1080x1920 that is an
            // 810-pixel matrix, placed at left (1080-810)/2 = 135 and top (1920-810)/2 = 555.
            int side = Math.min(width, height) * 3 / 4;
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
            for (int y = 0; y < qr.getHeight(); y++)
                for (int x = 0; x < qr.getWidth(); x++)
                    if (qr.get(x, y)) frame[(top + y) * width + left + x] = 0;
        }
        return frame;
    }

    /** Signs up a passenger on the server, binds a card, stores the token and opens the app from its launcher. */
    private MainActivity signInWithCard() throws Exception {
        String token = register();
        // AddCard answers with the bank page URL, which bindCardAtBank submits with a test card
        // expiring 12/39.
        bindCardAtBank(http("GET", "api/passenger/Balance/AddCard", token), "4111111111111111", "12/39");
        MainActivity main = openMain(token);
        // Runs work the main screen queued while opening, so it has settled before the caller uses
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String register() throws Exception {
        // Adds a random seven-digit suffix (1000000 to 9999998) after 7913, giving an 11-digit
        // phone. Tests sharing the class-wide server then sign up different passengers.
        return signUp("7913" + (1000000 + new Random().nextInt(8999999)), "secret1");
    }
}
