// Replacement for the transit API server (https://api.transit.example/), for runs and tests here:
// the passenger API (/api/passenger/...) over an in-memory store, an SMS gateway stand-in (codes go
// to System.out and lastSmsCode) and a bank card-binding stand-in page (/bank/bind).
package transitserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A sale started by Tickets/Buy stays InProgress on the first LastSaleInfo poll; the second poll
 * charges the saved card through the {@link Bank} and answers Finished (with the ticket) or BankError.
 */
public final class TransitServer {
    private static final String API = "/api/passenger/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO = ISODateTimeFormat.dateTime();

    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        ApiError(int status, String code, String description) { super(description); this.status = status; this.code = code; }
    }

    private static final class Response {
        int status = 200;
        String type = "application/json; charset=utf-8", location;
        byte[] body = new byte[0];
    }

    private static final class Passenger {
        String phone, email, chequesEmail, passwordHash, code;
        BankCard card;
        final Set<String> pushTokens = new LinkedHashSet<>();
        final List<Ticket> tickets = new ArrayList<>();
        String key() { return phone != null ? phone : email.toLowerCase(); }
    }

    private static final class Ticket {
        final UUID id = UUID.randomUUID();
        final DateTime dateSold = DateTime.now();
        Passenger owner;
        TransitData.Vehicle vehicle;
        int count;
        double sumActual, sumDiscount;
        String number, refundState, refundReason;
        DateTime refundDate;
    }

    private final TransitData data = TransitData.load();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private volatile Bank bank = Bank.DECLINE_ALL;

    private final Map<String, Passenger> accounts = new HashMap<>();      // phone or e-mail -> account
    private final Map<String, Passenger> sessions = new HashMap<>();      // token -> account
    private final Map<String, Passenger> bindSessions = new HashMap<>();  // bank page session -> account
    private final Map<String, String> smsCodes = new HashMap<>();         // phone -> last code sent
    private final Map<String, Sale> lastSaleByDevice = new HashMap<>();
    private final List<Sale> sales = new ArrayList<>();
    private final Map<UUID, Ticket> tickets = new HashMap<>();
    private int nextCardId = 1001;
    private long nextTicketNumber = 10000001;

    private TransitServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        System.out.println("Transit server listening on " + url());
    }

    public static TransitServer start(int port) throws IOException { return new TransitServer(port); }

    public static void main(String[] args) throws IOException { start(args.length > 0 ? Integer.parseInt(args[0]) : 0); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public void setBank(Bank bank) { this.bank = bank == null ? Bank.DECLINE_ALL : bank; }

    /** The last code the SMS stand-in sent to this phone (used or not), or null. */
    public synchronized String lastSmsCode(String phone) { return smsCodes.get(keyOf(phone)); }

    /** The push (FCM) tokens stored for the account with this phone or e-mail (a copy; empty if none). */
    public synchronized Set<String> pushTokens(String phoneOrEmail) {
        Passenger p = accounts.get(keyOf(phoneOrEmail));
        return p == null ? Collections.<String>emptySet() : new LinkedHashSet<>(p.pushTokens);
    }

    private static String keyOf(String phoneOrEmail) {
        if (phoneOrEmail == null) return null;
        if (phoneOrEmail.contains("@")) return phoneOrEmail.trim().toLowerCase();
        try { return normalizePhone(phoneOrEmail); } catch (ApiError e) { return null; }
    }

    /** Every Tickets/Buy that was accepted, oldest first. */
    public synchronized List<Sale> sales() { return new ArrayList<>(sales); }

    public synchronized Sale lastSale() { return sales.isEmpty() ? null : sales.get(sales.size() - 1); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Response r;
        try {
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                q.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            synchronized (this) { r = dispatch(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), q); }
        } catch (ApiError e) {
            r = error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Response();
            r.status = 500;
            r.type = "text/plain; charset=utf-8";
            r.body = ("Internal error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + r.status);
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
    }

    private Response dispatch(HttpExchange ex, String method, String path, Map<String, String> q) {
        if (path.startsWith("/bank/bind")) return bankPage(ex, path, q);
        String call = method + " " + (path.startsWith(API) ? path.substring(API.length()) : path);
        switch (call) {
            case "POST Account/Login": return login(q);
            case "POST Account/GoogleSignIn": return googleSignIn(q);
            case "POST Account/RegisterByPhone": return sendCode(q, true);
            case "POST Account/RestoreByPhone": return sendCode(q, false);
            case "POST Account/SetPassword": return setPassword(q);
            case "POST Account/Logout": return logout(ex, q);
        }
        Passenger p = authorize(ex);
        switch (call) {
            case "GET Account/Info": return json(profile(p, q.get("deviceId")));
            case "POST Account/ChangePassword": return changePassword(p, q);
            case "POST Account/SetEmail": return setEmail(p, q);
            case "GET Balance/AddCard": return addCard(ex, p);
            case "GET Balance/Card": return json(cardJson(savedCard(p, null)));
            case "DELETE Balance/Card": savedCard(p, Integer.valueOf(intParam(q, "cardId", -1))); p.card = null; return new Response();
            case "GET Info/BankRules": return text("text/html; charset=utf-8", BANK_RULES);
            case "GET Tickets/CalculatePrice": return calculatePrice(q);
            case "POST Tickets/Buy": return buy(p, q);
            case "GET Tickets/LastSaleInfo": return lastSaleInfo(p, q);
            case "GET Tickets/TicketBarcode": return json(barcodeJson(ticket(p, q)));
            case "GET Tickets/History": return history(p, q);
            case "POST Tickets/RequestRefund": return requestRefund(p, q);
            default: throw new ApiError(404, "WrongParameters", "Unknown call: " + method + " " + path);
        }
    }

    // ---- accounts ----

    private Response sendCode(Map<String, String> q, boolean register) {
        String phone = normalizePhone(required(q, "phone"));
        Passenger p = accounts.get(phone);
        if (p == null) {
            if (!register) throw new ApiError(404, "UserNotFound", "No passenger with phone " + phone);
            p = new Passenger();
            p.phone = phone;
            accounts.put(phone, p);
        }
        p.code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, p.code);
        System.out.println("SMS to " + phone + ": code " + p.code);
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        return json(o);
    }

    private Response setPassword(Map<String, String> q) {
        String phone = normalizePhone(required(q, "phone"));
        String code = required(q, "code"), password = required(q, "password");
        Passenger p = accounts.get(phone);
        if (p == null) throw new ApiError(404, "UserNotFound", "No passenger with phone " + phone);
        if (p.code == null || !p.code.equals(code.trim())) throw new ApiError(400, "WrongCode", "Wrong or expired code");
        p.code = null;
        p.passwordHash = hash(password);
        return authResult(p, q.get("deviceId"));
    }

    private Response login(Map<String, String> q) {
        Passenger p = accounts.get(normalizePhone(required(q, "phone")));
        String password = required(q, "password");
        if (p == null) throw new ApiError(404, "UserNotFound", "No passenger with this phone");
        if (p.passwordHash == null || !p.passwordHash.equals(hash(password))) throw new ApiError(400, "WrongPassword", "Wrong password");
        return authResult(p, q.get("deviceId"));
    }

    private Response googleSignIn(Map<String, String> q) {
        String token = required(q, "idToken"), email = null;
        if (token.startsWith("stand-in.")) {
            try {
                email = new String(Base64.getUrlDecoder().decode(token.substring("stand-in.".length())), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) throw new ApiError(401, "GoogleTokenInvalid", "Google token is not valid");
        Passenger p = accounts.get(email.toLowerCase());
        if (p == null) {
            p = new Passenger();
            p.email = email;
            accounts.put(email.toLowerCase(), p);
        }
        return authResult(p, q.get("deviceId"));
    }

    private Response authResult(Passenger p, String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, p);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("passengerInfo", profile(p, deviceId));
        return json(o);
    }

    private Passenger authorize(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Passenger p = header != null && header.startsWith("passengerToken ") ? sessions.get(header.substring(15).trim()) : null;
        if (p == null) throw new ApiError(401, "Unauthorized", "Missing or unknown passenger token");
        String push = ex.getRequestHeaders().getFirst("FcmToken");
        if (push != null && !push.trim().isEmpty()) p.pushTokens.add(push.trim());
        return p;
    }

    private Response changePassword(Passenger p, Map<String, String> q) {
        String old = q.get("oldPassword"), fresh = required(q, "newPassword");
        if (old == null || p.passwordHash == null || !p.passwordHash.equals(hash(old))) throw new ApiError(400, "WrongPassword", "Wrong password");
        p.passwordHash = hash(fresh);
        return new Response();
    }

    private Response setEmail(Passenger p, Map<String, String> q) {
        String email = required(q, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new ApiError(400, "WrongParameters", "Not an e-mail: " + email);
        p.chequesEmail = email;
        return new Response();
    }

    /**
     * Needs no session: the app drops its token without waiting for this call, so the request may
     * come without one. The push token it names is dropped from every account; a named session ends.
     */
    private Response logout(HttpExchange ex, Map<String, String> q) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("passengerToken ")) sessions.remove(header.substring(15).trim());
        for (String push : new String[]{q.get("fcmToken"), ex.getRequestHeaders().getFirst("FcmToken")})
            if (push != null) for (Passenger p : accounts.values()) p.pushTokens.remove(push.trim());
        return new Response();
    }

    private JsonObject profile(Passenger p, String deviceId) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", 0.0);
        o.addProperty("phone", p.phone);
        o.addProperty("email", p.email);
        o.addProperty("chequesEmail", p.chequesEmail);
        o.add("savedBankCard", cardJson(p.card));
        JsonArray current = new JsonArray();
        for (Ticket t : newestFirst(p.tickets)) if ("Normal".equals(status(t))) current.add(ticketJson(t, deviceId != null && !deviceId.isEmpty()));
        o.add("tickets", current);
        return o;
    }

    // ---- cards and the bank stand-in page ----

    private BankCard savedCard(Passenger p, Integer cardId) {
        if (p.card == null || (cardId != null && cardId != p.card.cardId)) throw new ApiError(404, "CardNotFound", "No such saved card");
        return p.card;
    }

    private Response addCard(HttpExchange ex, Passenger p) {
        String session = UUID.randomUUID().toString();
        bindSessions.put(session, p);
        String host = ex.getRequestHeaders().getFirst("Host");
        return text("text/plain; charset=utf-8", "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/bank/bind?session=" + session);
    }

    private Response bankPage(HttpExchange ex, String path, Map<String, String> q) {
        String session = q.get("session"), ok = q.get("back_url_s"), fail = q.get("back_url_f");
        Passenger p = session == null ? null : bindSessions.get(session);
        if (p == null) return page(404, "<p>Сессия привязки карты не найдена или уже завершена.</p>");
        switch (path) {
            case "/bank/bind": return page(200, bindForm(q, null));
            case "/bank/bind/cancel":
                bindSessions.remove(session);
                return fail != null ? redirect(fail) : page(200, "<p>Привязка карты отменена.</p>");
            case "/bank/bind/submit": break;
            default: return page(404, "<p>Страница не найдена.</p>");
        }
        String pan = q.getOrDefault("pan", "").replaceAll("[\\s-]", ""), validity = q.getOrDefault("validity", "").trim();
        if (!pan.matches("\\d{12,19}") || !BankCard.luhn(pan)) return page(200, bindForm(q, "Неверный номер карты."));
        if (!validity.matches("(0[1-9]|1[0-2])/\\d\\d")) return page(200, bindForm(q, "Срок действия укажите в виде ММ/ГГ."));
        LocalDate lastDay = new LocalDate(2000 + Integer.parseInt(validity.substring(3)), Integer.parseInt(validity.substring(0, 2)), 1).dayOfMonth().withMaximumValue();
        if (lastDay.isBefore(LocalDate.now())) return page(200, bindForm(q, "Срок действия карты истёк."));
        p.card = new BankCard(nextCardId++, BankCard.mask(pan), BankCard.typeOf(pan), validity);
        bindSessions.remove(session);
        System.out.println("Bank: card " + p.card + " bound for " + p.key());
        return ok != null ? redirect(ok) : page(200, "<p>Карта привязана.</p>");
    }

    private static String bindForm(Map<String, String> q, String error) {
        StringBuilder hidden = new StringBuilder(), cancel = new StringBuilder("/bank/bind/cancel?");
        for (String name : new String[]{"session", "back_url_s", "back_url_f"}) {
            String v = q.get(name);
            if (v == null) continue;
            hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(html(v)).append("\">");
            cancel.append(name).append('=').append(encode(v)).append('&');
        }
        return "<h1>Привязка банковской карты</h1>" + (error == null ? "" : "<p class=\"error\" style=\"color:#b00\">" + html(error) + "</p>")
                + "<form method=\"post\" action=\"/bank/bind/submit\">" + hidden
                + "<p><label>Номер карты<br><input name=\"pan\" inputmode=\"numeric\" autocomplete=\"cc-number\" value=\"" + html(q.getOrDefault("pan", "")) + "\"></label></p>"
                + "<p><label>Срок действия (ММ/ГГ)<br><input name=\"validity\" placeholder=\"12/29\" value=\"" + html(q.getOrDefault("validity", "")) + "\"></label></p>"
                + "<p><button type=\"submit\">Привязать</button></p></form>"
                + "<p><a href=\"" + html(cancel.substring(0, cancel.length() - 1)) + "\">Отмена</a></p>";
    }

    private static final String BANK_RULES = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Правила привязки карты</title></head><body>"
            + "<h1>Правила привязки банковской карты</h1>"
            + "<p>Для оплаты проезда привяжите банковскую карту Visa, Mastercard, Maestro или «Мир». Данные карты вводятся на странице банка и не передаются перевозчику.</p>"
            + "<p>При покупке билета стоимость списывается с привязанной карты. Чек направляется на указанный в профиле адрес электронной почты.</p>"
            + "<p>Отвязать карту можно в любой момент в профиле приложения.</p></body></html>";

    // ---- tickets ----

    private Response calculatePrice(Map<String, String> q) {
        TransitData.Vehicle v = vehicle(q);
        TransitData.Route route = data.route(v);
        TransitData.Fare fare = data.fare(v);
        JsonObject o = new JsonObject();
        o.addProperty("routeName", route.name);
        o.addProperty("routeNumber", route.number);
        o.addProperty("carrier", data.carrierName(v));
        o.addProperty("vehicleType", route.vehicleType);
        JsonArray methods = new JsonArray(), calculations = new JsonArray();
        for (TransitData.Method m : fare.methods) {
            JsonObject mo = new JsonObject();
            mo.addProperty("id", m.id);
            mo.addProperty("title", m.title);
            methods.add(mo);
        }
        for (int quantity : fare.quantities) {
            JsonArray perMethod = new JsonArray();
            for (TransitData.Method m : fare.methods) {
                double[] price = TransitData.price(fare, m, quantity);
                JsonObject mo = new JsonObject();
                mo.addProperty("id", m.id);
                mo.addProperty("isDefault", TransitData.isDefault(fare, m));
                mo.addProperty("sumActual", price[0]);
                mo.addProperty("sumDiscount", price[1]);
                mo.addProperty("description", m.description);
                perMethod.add(mo);
            }
            JsonObject c = new JsonObject();
            c.addProperty("quantity", quantity);
            c.add("methods", perMethod);
            calculations.add(c);
        }
        o.add("paymentMethods", methods);
        o.add("paymentCalculations", calculations);
        return json(o);
    }

    private Response buy(Passenger p, Map<String, String> q) {
        TransitData.Vehicle v = vehicle(q);
        TransitData.Fare fare = data.fare(v);
        int count = intParam(q, "count", 0);
        TransitData.Method m = TransitData.method(fare, required(q, "paymentMethodId"));
        if (m == null || !fare.quantities.contains(count)) throw new ApiError(400, "WrongParameters", "No such payment method or ticket count");
        double sum;
        try { sum = Double.parseDouble(required(q, "sum")); } catch (NumberFormatException e) { throw new ApiError(400, "WrongParameters", "Bad sum"); }
        if (Math.abs(sum - TransitData.price(fare, m, count)[0]) > 0.005) throw new ApiError(400, "WrongSum", "The sum does not match the price");
        Integer cardId = intParam(q, "cardId", null);
        if (cardId == null) throw new ApiError(404, "CardNotFound", "No card given");
        savedCard(p, cardId);
        Sale s = new Sale(p.key(), v.scanCode, count, sum, m.id, cardId, floatParam(q, "latitude"), floatParam(q, "longitude"),
                uuidParam(q, "currentTicketId", false), required(q, "deviceId"));
        sales.add(s);
        lastSaleByDevice.put(s.deviceId, s);
        System.out.println(s);
        return json(saleJson(s));
    }

    private Response lastSaleInfo(Passenger p, Map<String, String> q) {
        Sale s = lastSaleByDevice.get(required(q, "deviceId"));
        if (s == null || !s.passenger.equals(p.key())) throw new ApiError(404, "SaleNotFound", "No sale for this device");
        if ("InProgress".equals(s.status) && ++s.polls >= 2) settle(p, s);
        return json(saleJson(s));
    }

    private void settle(Passenger p, Sale s) {
        BankCard card = p.card;
        boolean paid = false;
        try {
            paid = card != null && card.cardId == s.cardId && bank.charge(card, s.sum);
        } catch (RuntimeException e) {
            s.status = "Error";
            System.out.println("Bank failed for " + s.ticketOrderId + ": " + e);
            return;
        }
        System.out.println("Bank: charge " + s.sum + " on card " + card + ": " + (paid ? "paid" : "declined"));
        if (!paid) { s.status = "BankError"; return; }
        card.dateLastUsed = DateTime.now();
        TransitData.Vehicle v = data.vehicle(s.barcode);
        TransitData.Fare fare = data.fare(v);
        Ticket t = new Ticket();
        t.owner = p;
        t.vehicle = v;
        t.count = s.count;
        double[] price = TransitData.price(fare, TransitData.method(fare, s.paymentMethodId), s.count);
        t.sumActual = price[0];
        t.sumDiscount = price[1];
        t.number = String.valueOf(nextTicketNumber++);
        p.tickets.add(t);
        tickets.put(t.id, t);
        s.ticketId = t.id;
        s.status = "Finished";
    }

    private JsonObject saleJson(Sale s) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s.status);
        o.addProperty("ticketOrderId", s.ticketOrderId.toString());
        o.add("ticket", s.ticketId == null ? null : ticketJson(tickets.get(s.ticketId), true));
        return o;
    }

    private Ticket ticket(Passenger p, Map<String, String> q) {
        Ticket t = tickets.get(uuidParam(q, "ticketId", true));
        if (t == null || t.owner != p) throw new ApiError(404, "TicketNotFound", "No such ticket");
        return t;
    }

    private Response history(Passenger p, Map<String, String> q) {
        int count = intParam(q, "count", 20), skip = intParam(q, "startWith", 0);
        if (count <= 0 || skip < 0) throw new ApiError(400, "WrongParameters", "Bad count or startWith");
        DateTime onDate = q.get("onDate") == null ? DateTime.now() : dateParam(q.get("onDate"));
        JsonArray a = new JsonArray();
        for (Ticket t : newestFirst(p.tickets)) {
            if (!t.dateSold.withZone(onDate.getZone()).toLocalDate().equals(onDate.toLocalDate())) continue;
            if (skip > 0) { skip--; continue; }
            if (a.size() == count) break;
            a.add(ticketJson(t, false));
        }
        return json(a);
    }

    private Response requestRefund(Passenger p, Map<String, String> q) {
        Ticket t = ticket(p, q);
        String reason = required(q, "reason").trim();
        if (reason.isEmpty()) throw new ApiError(400, "WrongParameters", "A reason is required");
        if (t.refundState != null) throw new ApiError(400, "RefundNotAllowed", "A refund was already requested");
        t.refundState = "Requested";
        t.refundReason = reason;
        t.refundDate = DateTime.now();
        System.out.println("Refund requested for ticket " + t.number + ": " + reason);
        return json(ticketJson(t, false));
    }

    private String status(Ticket t) {
        return DateTime.now().isBefore(t.dateSold.plusMinutes(data.ticketLifetimeMinutes)) ? "Normal" : "Expired";
    }

    private JsonObject barcodeJson(Ticket t) {
        DateTime now = DateTime.now(), expires = t.dateSold.plusMinutes(data.ticketLifetimeMinutes);
        DateTime validTo = now.plusSeconds(data.barcodeLifetimeSeconds);
        if (expires.isBefore(validTo)) validTo = expires;
        JsonObject o = new JsonObject();
        o.addProperty("barcode", "CB2|" + t.number + "|" + t.id + "|" + t.count + "|" + validTo.getMillis() / 1000);
        o.addProperty("ttl", Math.max(0, (validTo.getMillis() - now.getMillis()) / 1000));
        return o;
    }

    private JsonObject ticketJson(Ticket t, boolean withBarcode) {
        TransitData.Route route = data.route(t.vehicle);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id.toString());
        o.addProperty("ticketsCount", t.count);
        o.addProperty("sumActual", t.sumActual);
        o.addProperty("sumDiscount", t.sumDiscount);
        o.addProperty("dateSold", ISO.print(t.dateSold));
        o.addProperty("routeName", route.name);
        o.addProperty("routeNumber", route.number);
        o.addProperty("carrier", data.carrierName(t.vehicle));
        o.addProperty("vehicleRegNumber", t.vehicle.regNumber);
        o.addProperty("vehicleType", route.vehicleType);
        o.addProperty("ticketNumber", t.number);
        o.addProperty("ticketsStatus", status(t));
        o.add("barcode", withBarcode ? barcodeJson(t) : null);
        o.addProperty("isRefundAllowed", true);
        o.addProperty("refundDate", t.refundDate == null ? null : ISO.print(t.refundDate));
        o.addProperty("refundState", t.refundState);
        return o;
    }

    private static JsonObject cardJson(BankCard c) {
        if (c == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("cardId", c.cardId);
        o.addProperty("maskedPan", c.maskedPan);
        o.addProperty("cardType", c.cardType);
        o.addProperty("validity", c.validity);
        o.addProperty("dateLastUsed", c.dateLastUsed == null ? null : ISO.print(c.dateLastUsed));
        o.addProperty("isRecurrentPaymentsAllowed", true);
        return o;
    }

    private static List<Ticket> newestFirst(List<Ticket> list) {
        List<Ticket> copy = new ArrayList<>(list);
        Collections.reverse(copy); // insertion order is sale order
        copy.sort(Comparator.comparing((Ticket t) -> t.dateSold).reversed());
        return copy;
    }

    // ---- parameters and responses ----

    private TransitData.Vehicle vehicle(Map<String, String> q) {
        TransitData.Vehicle v = data.vehicle(required(q, "barcode").trim());
        if (v == null) throw new ApiError(404, "VehicleNotFound", "No vehicle with this code");
        return v;
    }

    private static String required(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, "WrongParameters", "Parameter " + name + " is required");
        return v;
    }

    private static Integer intParam(Map<String, String> q, String name, Integer dflt) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) return dflt;
        try { return Integer.valueOf(v.trim()); } catch (NumberFormatException e) { throw new ApiError(400, "WrongParameters", "Bad " + name); }
    }

    private static Float floatParam(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) return null;
        try { return Float.valueOf(v.trim()); } catch (NumberFormatException e) { throw new ApiError(400, "WrongParameters", "Bad " + name); }
    }

    private static UUID uuidParam(Map<String, String> q, String name, boolean isRequired) {
        String v = isRequired ? required(q, name) : q.get(name);
        if (v == null || v.isEmpty()) return null;
        try { return UUID.fromString(v.trim()); } catch (IllegalArgumentException e) { throw new ApiError(isRequired ? 404 : 400, isRequired ? "TicketNotFound" : "WrongParameters", "Bad " + name); }
    }

    private static DateTime dateParam(String v) {
        for (String s : new String[]{v.trim(), v.trim().replace(' ', '+')}) { // a raw '+' arrives decoded as a space
            try { return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(s); } catch (IllegalArgumentException ignored) { }
        }
        throw new ApiError(400, "WrongParameters", "Bad date: " + v);
    }

    private static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.length() < 10 || digits.length() > 15) throw new ApiError(400, "WrongParameters", "Bad phone number");
        return "+" + digits;
    }

    private static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, "WrongParameters", "Malformed query string");
        }
        return q;
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new ApiError(400, "WrongParameters", "Cannot read the request body");
        }
    }

    private static String encode(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static Response json(JsonElement e) { return text("application/json; charset=utf-8", GSON.toJson(e)); }

    private static Response text(String type, String body) {
        Response r = new Response();
        r.type = type;
        r.body = body.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Response page(int status, String bodyHtml) {
        Response r = text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Банк</title></head><body>" + bodyHtml + "</body></html>");
        r.status = status;
        return r;
    }

    private static Response redirect(String location) {
        Response r = new Response();
        r.status = 302;
        r.location = location;
        return r;
    }

    private static Response error(int status, String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorDescription", description);
        Response r = json(o);
        r.status = status;
        return r;
    }
}
