// Stand-in for the nutrition servers com.obveria.nutrition calls with Ktor (the profile host
// nutrition.url, the menu host nutrition.menu.url and the favourites host nutrition.favorites.url,
// all served here): the application login and its JWT cookie, the profile form's choice lists, the
// user's profile, the weekly menu made from the profile's intakes, dish replacement and favourite
// dishes, answered from State.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NutritionEndpoints {

    /** The days of a weekly menu. */
    public static final int DAYS = 7;

    /** What the nutrition area holds; tests read and change it. */
    public static final class Data {
        /** Application logins (ClientAlias -> Password) and their client ids. */
        public final Map<String, String> clientPasswords = new ConcurrentHashMap<>();
        public final Map<String, Long> clientIds = new ConcurrentHashMap<>();
        /** JWTs handed out by the login; every other call needs one as its JWTTOKEN cookie. */
        public final Set<String> jwts = ConcurrentHashMap.newKeySet();
        /** The form's choice lists: id -> name. */
        public final Map<Long, String> physicalIntensities = new LinkedHashMap<>();
        public final Map<Long, String> countries = new LinkedHashMap<>();
        public final Map<Long, String> desiredBalances = new LinkedHashMap<>();
        public final Map<Long, String> distributions = new LinkedHashMap<>();
        public final Map<Long, String> dishOrders = new LinkedHashMap<>();
        public final Map<Long, String> fastingTypes = new LinkedHashMap<>();
        /** Preferences: PreferenceId, PreferenceName, PreferenceType, AlimentIds. */
        public final List<JsonObject> preferences = new CopyOnWriteArrayList<>();
        /** Intake names by IntakeId (1 breakfast ... 5 dinner). */
        public final Map<Long, String> intakes = new LinkedHashMap<>();
        /** The dishes menus are made of (DishDto's keys). */
        public final List<JsonObject> dishes = new CopyOnWriteArrayList<>();
        /** Profiles by UserId, in the form the app sends them (NutritionProfileToSend). */
        public final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
        /** Weekly menus by UserId (WeeklyMenuDto's keys), made again when the profile changes. */
        public final Map<String, JsonObject> menus = new ConcurrentHashMap<>();
        /** Favourite dishes by UserId. */
        public final Map<String, List<JsonObject>> favorites = new ConcurrentHashMap<>();

        Data() {
            addClient("fitness-app", "fitness-app-nutrition", 7);
            names(physicalIntensities, "Very low", "Low", "Moderate", "High", "Very high");
            names(countries, "Spain", "Portugal", "Mexico", "Other");
            names(desiredBalances, "Lose weight", "Keep my weight", "Gain muscle");
            distributions.put(2L, "2 intakes: lunch and dinner");
            distributions.put(3L, "3 intakes: breakfast, lunch and dinner");
            distributions.put(4L, "4 intakes: breakfast, lunch, snack and dinner");
            distributions.put(5L, "5 intakes: breakfast, mid-morning, lunch, snack and dinner");
            names(dishOrders, "Single dish", "Starter", "Main course", "Dessert");
            names(fastingTypes, "12/12", "14/10", "16/8");
            names(intakes, "Breakfast", "Mid-morning", "Lunch", "Snack", "Dinner");
            preference(1, "Vegan", "Principles");
            preference(2, "Vegetarian", "Principles");
            preference(3, "Lactose", "Intollerance");
            preference(4, "Nuts", "Allergen");
            String[][] menu = {
                    {"Oat porridge", "Wholemeal toast with tomato", "Yoghurt with fruit"},
                    {"Lentil soup", "Gazpacho", "Green salad"},
                    {"Grilled chicken with rice", "Baked salmon with potatoes", "Chickpea stew"},
                    {"Apple", "Orange", "Baked pear"}};
            long id = 1;
            for (int order = 0; order < menu.length; order++) {
                for (String name : menu[order]) addDish(id++, name, order + 1, 150 + 100 * order);
            }
        }

        public void addClient(String alias, String password, long clientId) {
            clientPasswords.put(alias, password);
            clientIds.put(alias, clientId);
        }

        public JsonObject addDish(long id, String name, long dishOrderId, int kcal) {
            JsonObject dish = new JsonObject();
            dish.addProperty("DishId", id);
            dish.addProperty("DishName", name);
            dish.addProperty("DishOrderId", dishOrderId);
            dish.addProperty("DishOrderName", dishOrders.getOrDefault(dishOrderId, ""));
            dish.addProperty("Carbs", kcal / 8);
            dish.addProperty("Proteins", kcal / 16);
            dish.addProperty("Fats", kcal / 36);
            dish.addProperty("Kcal", kcal);
            dish.addProperty("Difficulty", 1 + (int) (id % 3));
            dish.addProperty("Ingredients", name.toLowerCase() + "; olive oil; salt");
            dish.addProperty("Recipe", "Prepare the " + name.toLowerCase() + ".");
            JsonArray images = new JsonArray();
            images.add("");
            dish.add("BinaryUrl", images);
            dishes.add(dish);
            return dish;
        }

        /** The dishes of one dish order, in catalogue order. */
        public List<JsonObject> dishesOf(long dishOrderId) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject dish : dishes) if (dish.get("DishOrderId").getAsLong() == dishOrderId) found.add(dish);
            return found;
        }

        private void preference(long id, String name, String type) {
            JsonObject preference = new JsonObject();
            preference.addProperty("PreferenceId", id);
            preference.addProperty("PreferenceName", name);
            preference.addProperty("PreferenceType", type);
            preference.add("AlimentIds", new JsonArray());
            preferences.add(preference);
        }

        private static void names(Map<Long, String> into, String... names) {
            for (int i = 0; i < names.length; i++) into.put((long) i + 1, names[i]);
        }
    }

    public static Data data(State state) { return state.area("nutrition", Data::new); }

    public static void register(Routes routes, State state) {
        Data data = data(state);

        // Answers [{ClientId, ClientAlias}] with the JWT in the TokenJwt header.
        routes.add("POST", "api/auth/login", request -> {
            JsonObject body = request.json();
            String alias = body == null ? null : string(body, "ClientAlias");
            String password = data.clientPasswords.get(alias);
            if (password == null || !password.equals(string(body, "Password"))) {
                return Response.error(401, "wrong client alias or password");
            }
            String jwt = UUID.randomUUID().toString().replace("-", "");
            data.jwts.add(jwt);
            Map<String, Object> client = new LinkedHashMap<>();
            client.put("ClientId", data.clientIds.get(alias));
            client.put("ClientAlias", alias);
            return Response.ok(List.of(client)).header("TokenJwt", jwt);
        });

        choices(routes, data, "api/physical-intensity", data.physicalIntensities, "PhysicalIntensityId", "PhysicalIntensityName");
        choices(routes, data, "api/country", data.countries, "CountryId", "CountryName");
        choices(routes, data, "api/desired-balance", data.desiredBalances, "DesiredBalanceId", "DesiredBalanceName");
        choices(routes, data, "api/distribution-by-intake", data.distributions, "DistributionByIntakeId", "DistributionByIntakeName");
        choices(routes, data, "api/dish-order", data.dishOrders, "DishOrderId", "DishOrderName");
        choices(routes, data, "api/intermittent-fasting", data.fastingTypes, "IntermittentFastingId", "IntermittentFastingName");
        routes.add("GET", "api/preference", request -> {
            Response refused = refuse(data, request, true);
            return refused != null ? refused : Response.ok(data.preferences);
        });

        // The user's profiles: none or one, in the form GET answers.
        routes.add("GET", "api/user", request -> {
            Response refused = refuse(data, request, true);
            if (refused != null) return refused;
            String userId = request.query("UserId");
            if (userId == null || userId.isEmpty()) return Response.error(400, "UserId is required");
            JsonObject profile = data.profiles.get(userId);
            return Response.ok(profile == null ? List.of() : List.of(asRead(data, profile)));
        });
        routes.add("POST", "api/user", request -> saveProfile(data, request, true));
        routes.add("PATCH", "api/user", request -> saveProfile(data, request, false));

        routes.add("GET", "api/menu", request -> {
            Response refused = refuse(data, request, true);
            if (refused != null) return refused;
            JsonObject menu = data.menus.get(String.valueOf(request.query("UserId")));
            return Response.ok(menu == null ? List.of() : List.of(menu));
        });
        // Swaps the dish of DishOrderId in one intake of one day for the next dish of that order.
        routes.add("PATCH", "api/menu/dish/replace", request -> {
            Response refused = refuse(data, request, false);
            if (refused != null) return refused;
            JsonObject body = request.json();
            if (body == null) return Response.error(400, "body is required");
            JsonObject menu = data.menus.get(string(body, "UserId"));
            if (menu == null) return Response.error(404, "no menu for this user");
            JsonObject intake = intake(menu, body.get("DayNum").getAsInt(), body.get("IntakeId").getAsLong());
            if (intake == null) return Response.error(404, "no such intake");
            long order = body.get("DishOrderId").getAsLong();
            List<JsonObject> choices = data.dishesOf(order);
            JsonArray dishes = intake.getAsJsonArray("Dishes");
            for (int i = 0; i < dishes.size(); i++) {
                JsonObject dish = dishes.get(i).getAsJsonObject();
                if (dish.get("DishOrderId").getAsLong() != order) continue;
                int at = indexOf(choices, dish.get("DishId").getAsLong());
                dishes.set(i, choices.get((at + 1) % choices.size()).deepCopy());
                return Response.ok(List.of(menu));
            }
            return Response.error(404, "no dish of that order in the intake");
        });

        routes.add("GET", "api/favorite-dish", request -> {
            Response refused = refuse(data, request, true);
            if (refused != null) return refused;
            String userId = request.query("UserId");
            Map<String, Object> favorites = new LinkedHashMap<>();
            favorites.put("UserId", userId);
            favorites.put("Dishes", data.favorites.getOrDefault(userId, List.of()));
            return Response.ok(List.of(favorites));
        });
        routes.add("POST", "api/favorite-dish/add", request -> {
            Response refused = refuse(data, request, false);
            if (refused != null) return refused;
            JsonObject body = request.json();
            if (body == null || !body.has("Dish")) return Response.error(400, "UserId and Dish are required");
            JsonObject dish = body.getAsJsonObject("Dish");
            List<JsonObject> list = data.favorites.computeIfAbsent(string(body, "UserId"), k -> new CopyOnWriteArrayList<>());
            if (indexOf(list, dish.get("DishId").getAsLong()) < 0) list.add(dish);
            return Response.ok(Map.of());
        });
        routes.add("DELETE", "api/favorite-dish/delete", request -> {
            Response refused = refuse(data, request, false);
            if (refused != null) return refused;
            JsonObject body = request.json();
            if (body == null) return Response.error(400, "UserId and DishId are required");
            List<JsonObject> list = data.favorites.getOrDefault(string(body, "UserId"), List.of());
            int at = indexOf(list, body.get("DishId").getAsLong());
            if (at < 0) return Response.error(404, "not a favourite");
            list.remove(at);
            return Response.ok(Map.of());
        });
    }

    private static void choices(Routes routes, Data data, String path, Map<Long, String> names, String idKey, String nameKey) {
        routes.add("GET", path, request -> {
            Response refused = refuse(data, request, true);
            if (refused != null) return refused;
            List<Map<String, Object>> list = new ArrayList<>();
            names.forEach((id, name) -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(idKey, id);
                item.put(nameKey, name);
                list.add(item);
            });
            return Response.ok(list);
        });
    }

    /** 401 without a JWTTOKEN cookie from the login; 400 when a GET lacks its Language. */
    private static Response refuse(Data data, Request request, boolean needsLanguage) {
        String cookie = request.header("Cookie");
        String jwt = null;
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                if (part.trim().startsWith("JWTTOKEN=")) jwt = part.trim().substring("JWTTOKEN=".length());
            }
        }
        if (jwt == null || !data.jwts.contains(jwt)) return Response.error(401, "JWTTOKEN cookie missing or unknown");
        if (needsLanguage && (request.query("Language") == null || request.query("Language").isEmpty())) {
            return Response.error(400, "Language is required");
        }
        return null;
    }

    /** POST creates (409 when the user has one), PATCH replaces (404 when not); both make the menu again. */
    private static Response saveProfile(Data data, Request request, boolean create) {
        Response refused = refuse(data, request, false);
        if (refused != null) return refused;
        JsonObject profile = request.json();
        String userId = profile == null ? null : string(profile, "UserId");
        if (userId == null || userId.isEmpty()) return Response.error(400, "UserId is required");
        JsonObject old = data.profiles.get(userId);
        if (create && old != null) return Response.error(409, "the user has a profile");
        if (!create && old == null) return Response.error(404, "the user has no profile");
        String now = Instant.now().toString();
        profile.addProperty("CreatedAt", old == null ? now : old.get("CreatedAt").getAsString());
        profile.addProperty("ChangedAt", now);
        data.profiles.put(userId, profile);
        if (!profile.has("RegenerateMenu") || profile.get("RegenerateMenu").getAsBoolean()) {
            data.menus.put(userId, menuFor(data, profile));
        }
        return Response.ok(Map.of());
    }

    /** A stored profile in the form GET answers: the list keys and the fasting type by name. */
    private static JsonObject asRead(Data data, JsonObject sent) {
        JsonObject read = sent.deepCopy();
        rename(read, "Countries", "CountryIds");
        rename(read, "Preferences", "PreferenceIds");
        rename(read, "ExcludeAlimentIds", "ExcludedAlimentIds");
        JsonElement fasting = read.remove("IntermittentFastingId");
        long fastingId = fasting == null ? 0 : fasting.getAsLong();
        read.addProperty("IntermittentFastingName", data.fastingTypes.getOrDefault(fastingId, ""));
        return read;
    }

    /**
     * Seven days; each day has the profile's SelectedIntakes in order, each with one dish of every
     * dish order the intake asks for, taking the order's dishes in turn day by day.
     */
    public static JsonObject menuFor(Data data, JsonObject profile) {
        JsonArray days = new JsonArray();
        int kcal = 0;
        JsonArray selected = profile.has("SelectedIntakes") ? profile.getAsJsonArray("SelectedIntakes") : new JsonArray();
        for (int day = 1; day <= DAYS; day++) {
            JsonArray intakes = new JsonArray();
            for (JsonElement element : selected) {
                JsonObject wanted = element.getAsJsonObject();
                long intakeId = wanted.get("Intake").getAsLong();
                JsonArray dishes = new JsonArray();
                for (JsonElement order : wanted.getAsJsonArray("Dishes")) {
                    List<JsonObject> choices = data.dishesOf(order.getAsLong());
                    if (choices.isEmpty()) continue;
                    JsonObject dish = choices.get((day - 1) % choices.size()).deepCopy();
                    kcal += dish.get("Kcal").getAsInt();
                    dishes.add(dish);
                }
                JsonObject intake = new JsonObject();
                intake.addProperty("IntakeId", intakeId);
                intake.addProperty("DayNum", day);
                intake.addProperty("IntakeName", data.intakes.getOrDefault(intakeId, ""));
                intake.add("Dishes", dishes);
                intakes.add(intake);
            }
            JsonObject menuDay = new JsonObject();
            menuDay.addProperty("DayNum", day);
            menuDay.add("Intakes", intakes);
            days.add(menuDay);
        }
        JsonObject menu = new JsonObject();
        menu.addProperty("Processed", true);
        int target = profile.has("DailyKcal") ? profile.get("DailyKcal").getAsInt() : 0;
        menu.addProperty("ViableKcal", target > 0 && target <= 3000);
        menu.addProperty("KcalMedia", kcal / (float) DAYS);
        menu.add("Days", days);
        return menu;
    }

    private static JsonObject intake(JsonObject menu, int day, long intakeId) {
        for (JsonElement d : menu.getAsJsonArray("Days")) {
            if (d.getAsJsonObject().get("DayNum").getAsInt() != day) continue;
            for (JsonElement i : d.getAsJsonObject().getAsJsonArray("Intakes")) {
                if (i.getAsJsonObject().get("IntakeId").getAsLong() == intakeId) return i.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(List<JsonObject> dishes, long dishId) {
        for (int i = 0; i < dishes.size(); i++) if (dishes.get(i).get("DishId").getAsLong() == dishId) return i;
        return -1;
    }

    private static void rename(JsonObject object, String from, String to) {
        JsonElement value = object.remove(from);
        if (value != null) object.add(to, value);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A JSON text as an object, for tests that put profiles into the state. */
    public static JsonObject json(String text) { return JsonParser.parseString(text).getAsJsonObject(); }
}
