// Replacement for the transit API server, for runs and tests here: the reference data
// (carriers, vehicle types, fares, routes, vehicles) read from /transit-data.json, and fare pricing.
package transitserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TransitData {
    static final class Named { String id, name; }
    static final class Method { String id, title, description; double discountPercent; boolean isDefault; }
    static final class Fare { String id; double baseFare; List<Integer> quantities; List<Method> methods; }
    static final class Route { String id, number, name, carrier, vehicleType, fare; }
    static final class Vehicle { String scanCode, regNumber, route; }

    int ticketLifetimeMinutes = 60;
    int barcodeLifetimeSeconds = 300;
    List<Named> carriers, vehicleTypes;
    List<Fare> fares;
    List<Route> routes;
    List<Vehicle> vehicles;

    private transient Map<String, Object> index;

    static TransitData load() {
        try (InputStream in = TransitData.class.getResourceAsStream("/transit-data.json")) {
            if (in == null) throw new IllegalStateException("/transit-data.json is not on the classpath");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                TransitData data = new Gson().fromJson(reader, TransitData.class);
                data.buildIndex();
                return data;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /transit-data.json", e);
        }
    }

    private void buildIndex() {
        index = new HashMap<>();
        for (Named c : carriers) index.put("carrier:" + c.id, c);
        for (Named t : vehicleTypes) {
            if (!Arrays.asList("Bus", "Tram", "Trolleybus", "Metro").contains(t.id))
                throw new IllegalStateException("unknown vehicle type " + t.id);
            index.put("type:" + t.id, t);
        }
        for (Fare f : fares) {
            if (f.methods.isEmpty() || f.quantities.isEmpty()) throw new IllegalStateException("empty fare " + f.id);
            index.put("fare:" + f.id, f);
        }
        for (Route r : routes) {
            for (String ref : new String[]{"carrier:" + r.carrier, "type:" + r.vehicleType, "fare:" + r.fare})
                if (!index.containsKey(ref)) throw new IllegalStateException("route " + r.id + ": unknown " + ref);
            index.put("route:" + r.id, r);
        }
        for (Vehicle v : vehicles) {
            if (!index.containsKey("route:" + v.route)) throw new IllegalStateException("vehicle " + v.scanCode + ": unknown route");
            index.put("vehicle:" + v.scanCode, v);
        }
    }

    Vehicle vehicle(String scanCode) { return (Vehicle) index.get("vehicle:" + scanCode); }
    Route route(Vehicle v) { return (Route) index.get("route:" + v.route); }
    Fare fare(Vehicle v) { return (Fare) index.get("fare:" + route(v).fare); }
    String carrierName(Vehicle v) { return ((Named) index.get("carrier:" + route(v).carrier)).name; }

    static Method method(Fare fare, String id) {
        for (Method m : fare.methods) if (m.id.equals(id)) return m;
        return null;
    }

    static boolean isDefault(Fare fare, Method m) {
        for (Method x : fare.methods) if (x.isDefault) return x == m;
        return fare.methods.get(0) == m;
    }

    /** {sumActual, sumDiscount} for quantity tickets: base fare * quantity, less the method's discount, in kopecks. */
    static double[] price(Fare fare, Method m, int quantity) {
        BigDecimal full = BigDecimal.valueOf(fare.baseFare).multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal actual = full.multiply(BigDecimal.valueOf(100 - m.discountPercent))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return new double[]{actual.doubleValue(), full.subtract(actual).doubleValue()};
    }
}
