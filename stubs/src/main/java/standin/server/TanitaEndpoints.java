// Stand-in for the app's servers: the body composition (Tanita) tests of com.obveria.test, kept per
// user in State. A new test is stamped with the server's clock and given its BMI; the list comes
// back oldest first, optionally limited to a date range.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TanitaEndpoints {

    /** Form field the app sends -> field of a stored test (Tanita's JSON names). */
    private static final Map<String, String> FIELDS = new LinkedHashMap<>();
    static {
        FIELDS.put("peso", "peso");
        FIELDS.put("porcentajeGrasa", "grasaCorporal");
        FIELDS.put("porcentajeAgua", "aguaCorporal");
        FIELDS.put("pesoMuscular", "masaMuscular");
        FIELDS.put("edadFisiologica", "edadMetabolica");
        FIELDS.put("gastoDiario", "metabolismoBasal");
        FIELDS.put("pesoOseo", "pesoOseo");
        FIELDS.put("grasaVisceral", "grasaVisceral");
    }

    /** Each user's tests, oldest first; tests add to them directly. */
    public static final class Data {
        public final Map<String, List<Map<String, Object>>> tests = new ConcurrentHashMap<>();

        public List<Map<String, Object>> of(String email) { return tests.computeIfAbsent(email, k -> new CopyOnWriteArrayList<>()); }

        /** A test as the server stores it: day "yyyy-MM-dd HH:mm:ss", then Tanita's fields by name. */
        public Map<String, Object> add(String email, String day, Object... fieldsAndValues) {
            Map<String, Object> test = new LinkedHashMap<>();
            test.put("dia", day);
            for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) test.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
            of(email).add(test);
            return test;
        }
    }

    public static Data data(State state) { return state.area("tanita", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("GET", "api/v2.0/{locale}/tanita", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            String start = null, end = null;
            if (request.query("filter") != null) {
                JsonObject filter;
                try {
                    filter = JsonParser.parseString(request.query("filter")).getAsJsonObject();
                    start = filter.get("start").getAsString();
                    end = filter.get("end").getAsString();
                } catch (RuntimeException e) {
                    return Response.error(400, "filter must be {\"start\": date, \"end\": date}");
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> test : data(state).of(user.email())) {
                String day = String.valueOf(test.get("dia")).substring(0, 10);
                if (start == null || (day.compareTo(start) >= 0 && day.compareTo(end) <= 0)) found.add(test);
            }
            return Response.ok(found);
        });

        routes.add("POST", "api/v2.0/{locale}/tanita", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            JsonObject body = request.json();
            if (body == null) return Response.error(400, "a JSON body is required");
            Map<String, Object> test = new LinkedHashMap<>();
            test.put("dia", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            for (Map.Entry<String, String> field : FIELDS.entrySet()) {
                try {
                    test.put(field.getValue(), body.has(field.getKey()) ? Float.parseFloat(body.get(field.getKey()).getAsString()) : null);
                } catch (NumberFormatException e) {
                    return Response.error(400, field.getKey() + " must be a number");
                }
            }
            // The BMI from the weight and the profile's height (cm), 0 while either is unknown.
            Object height = SportsProfileEndpoints.data(state).profile(user.email()).get("height");
            double metres = height instanceof Number h ? h.doubleValue() / 100 : 0;
            Float weight = (Float) test.get("peso");
            test.put("imc", metres > 0 && weight != null ? Math.round(weight / (metres * metres) * 10) / 10f : 0f);
            data(state).of(user.email()).add(test);
            return Response.ok("test saved");
        });
    }
}
