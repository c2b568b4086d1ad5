// Stand-in for the app's servers: the endpoints com.obveria.directedactivities calls (the clubs a
// member belongs to, each club's group-class timetable and its details, bookings and their
// cancelling, fitness-room slots), answered from State.
package standin.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the member's clubs, the timetable, class details, booking, cancelling and fitness-room
 * slots from one Data area, and each route first resolves the bearer token to a user. Bookings
 * store class ids and slot ids alike in classId, so placesLeft and bookingOf match by id alone.
 * The book route runs its check and its add under a lock on Data, so two booking requests cannot
 * both take the last place. Query dates go through day(), and responses are built as ordered maps
 * through map().
 */
public final class DirectedActivitiesEndpoints {

    private static final DateTimeFormatter MOMENT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** One session of a group class at a club; start and end "HH:mm:ss". */
    public record GroupClass(int id, int club, String name, String room, String color, int maxPlaces,
                             int intensityId, LocalDate date, String start, String end, int resourceId,
                             String description, String monitor, String photo) {}

    /** One fitness-room access period at a club; booked through the class endpoints by its id. */
    public record Slot(int id, int club, LocalDateTime start, LocalDateTime end, int places) {}

    public record Booking(int id, String email, int classId, int club) {}

    /** What the directed-activities area holds; tests fill and read it. */
    public static final class Data {
        public final Map<Integer, String> clubs = new ConcurrentHashMap<>();
        /** email -> the clubs the member may book at. */
        public final Map<String, List<Integer>> memberships = new ConcurrentHashMap<>();
        /** resource (room) id -> its abbreviation. */
        public final Map<Integer, String> resources = new ConcurrentHashMap<>();
        public final List<GroupClass> classes = new CopyOnWriteArrayList<>();
        public final List<Slot> slots = new CopyOnWriteArrayList<>();
        public final List<Booking> bookings = new CopyOnWriteArrayList<>();
        public volatile boolean showSlotEndDate;
        private final AtomicInteger nextBooking = new AtomicInteger(500);

        int placesLeft(int id, int max) {
            return max - (int) bookings.stream().filter(b -> b.classId() == id).count();
        }

        Booking bookingOf(String email, int id) {
            return bookings.stream().filter(b -> b.email().equals(email) && b.classId() == id).findFirst().orElse(null);
        }
    }

    public static Data data(State state) { return state.area("directedactivities", Data::new); }

    public static void register(Routes routes, State state) {
        Data data = data(state);

        // List<Center>: the clubs of the token's member.
        routes.add("GET", "api/v2.0/exerp/user-clubs", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            List<Map<String, Object>> centers = new ArrayList<>();
            for (int club : data.memberships.getOrDefault(user.email(), List.of())) {
                Map<String, Object> center = new LinkedHashMap<>();
                center.put("clubNo", club);
                center.put("clubName", data.clubs.get(club));
                center.put("clubDesc", data.clubs.get(club));
                center.put("isOpen", 1);
                center.put("urlName", "club-" + club);
                center.put("keywords", "");
                centers.add(center);
            }
            return Response.ok(centers);
        });

        // AllActivitiesResponse: the club's sessions between fechaInicio and fechaFin ("yyyy-M-d"), both included.
        routes.add("GET", "api/v1.3/{locale}/activities", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            int club = Integer.parseInt(request.query("centro"));
            if (!data.clubs.containsKey(club)) return Response.error(404, "no club " + club);
            LocalDate from = day(request.query("fechaInicio")), to = day(request.query("fechaFin"));
            if (from == null || to == null || to.isBefore(from)) return Response.error(400, "bad date window");
            List<Map<String, Object>> available = new ArrayList<>(), activities = new ArrayList<>(), resources = new ArrayList<>();
            for (GroupClass c : data.classes) {
                if (c.club() != club || c.date().isBefore(from) || c.date().isAfter(to)) continue;
                available.add(map("id", c.id(), "date", c.date().toString(), "startTime", c.start(), "endTime", c.end(),
                        "freePlaces", data.placesLeft(c.id(), c.maxPlaces()), "resourceId", c.resourceId(), "admitElementsReserve", false));
                activities.add(map("id", c.id(), "code", "C" + c.id(), "name", c.name(), "room", c.room(), "color", c.color(),
                        "maxNumPlaces", c.maxPlaces(), "intensityId", c.intensityId()));
                if (data.resources.containsKey(c.resourceId()) && resources.stream().noneMatch(r -> r.get("id").equals(c.resourceId())))
                    resources.add(map("id", c.resourceId(), "abbreviation", data.resources.get(c.resourceId())));
            }
            return Response.ok(map("activitiesAvailables", available, "activities", activities, "resources", resources));
        });

        // ActivityDetailsResponse of one session; classDate ("yyyy-MM-ddTHH:mm:ss"), when given, must be its start.
        routes.add("GET", "api/v1.3/{locale}/activities/{id}", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            GroupClass c = groupClass(data, Integer.parseInt(request.path("id")));
            String classDate = request.query("classDate");
            if (c == null || (classDate != null && !classDate.equals(c.date() + "T" + c.start())))
                return Response.error(404, "no such class");
            Map<String, Object> bundle = map("largeDescription", c.description(), "monitor", c.monitor(),
                    "placesAvailable", data.placesLeft(c.id(), c.maxPlaces()), "room", c.room());
            return Response.ok(map("photo", map("idActividad", c.id(), "url", c.photo() == null ? "" : map("blob", c.photo())),
                    "activityDetailsResponseWrapper", map("activityDetailsBundle", bundle)));
        });

        // Books a class or a fitness-room slot: 204 when booked, else {"error": {"message"}}.
        routes.add("POST", "api/v2.0/{locale}/class/exerp/book", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            int id = Integer.parseInt(request.form("classId")), club = Integer.parseInt(request.form("clubId"));
            GroupClass c = groupClass(data, id);
            Slot s = slot(data, id);
            if ((c == null || c.club() != club) && (s == null || s.club() != club)) return bookError(404, "Class not found");
            if (!data.memberships.getOrDefault(user.email(), List.of()).contains(club)) return bookError(400, "Not a member of this club");
            synchronized (data) {
                if (data.bookingOf(user.email(), id) != null) return bookError(400, "Already booked");
                if (data.placesLeft(id, c != null ? c.maxPlaces() : s.places()) <= 0) return bookError(400, "No places left");
                data.bookings.add(new Booking(data.nextBooking.getAndIncrement(), user.email(), id, club));
            }
            return Response.noContent();
        });

        // Cancels the member's booking of a class or slot: 200 {} or 200 {"Errores": [{"Descripcion"}]}.
        routes.add("POST", "api/v2.0/{locale}/class/exerp/cancel", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            Booking booking = data.bookingOf(user.email(), Integer.parseInt(request.form("classId")));
            if (booking == null || booking.club() != Integer.parseInt(request.form("clubId")))
                return Response.ok(map("Errores", List.of(map("Descripcion", "No booking to cancel"))));
            data.bookings.remove(booking);
            return Response.ok(map());
        });

        // BookingResponse: the member's class bookings starting between FechaInicio and FechaFin, at club if given.
        routes.add("GET", "api/v2.0/class/booked", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            LocalDate from = day(request.query("FechaInicio")), to = day(request.query("FechaFin"));
            if (from == null || to == null) return Response.error(400, "bad date window");
            String club = request.query("club");
            List<Map<String, Object>> booked = new ArrayList<>();
            for (Booking b : data.bookings) {
                GroupClass c = groupClass(data, b.classId());
                if (c == null || !b.email().equals(user.email()) || c.date().isBefore(from) || c.date().isAfter(to)
                        || (club != null && Integer.parseInt(club) != c.club())) continue;
                booked.add(map("Id", b.id(), "IdActividad", c.id(), "FechaHoraInicio", c.date() + "T" + c.start(),
                        "FechaHoraFin", c.date() + "T" + c.end(), "Estado", 1, "IdElemento", 0, "IdCentro", c.club()));
            }
            return Response.ok(map("booking", booked));
        });

        routes.add("GET", "api/v2.0/gym/slot/showEndDate", request -> state.userOfAccessToken(request.bearer()) == null
                ? Response.error(401, "invalid access token") : Response.ok(map("showEndDate", data.showSlotEndDate)));

        // List<Slot> of the club on fecha ("yyyy-M-d"); Estado 1 when the member holds it.
        routes.add("GET", "api/v2.0/gym/slots", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            int club = Integer.parseInt(request.query("club"));
            LocalDate day = day(request.query("fecha"));
            if (day == null) return Response.error(400, "bad date");
            List<Map<String, Object>> slots = new ArrayList<>();
            for (Slot s : data.slots) {
                if (s.club() != club || !s.start().toLocalDate().equals(day)) continue;
                slots.add(map("Id", s.id(), "IdActividad", s.id(), "FechaHoraInicio", s.start().format(MOMENT),
                        "FechaHoraFin", s.end().format(MOMENT), "Estado", data.bookingOf(user.email(), s.id()) == null ? 0 : 1,
                        "Plazas", s.places(), "PlazasDisponibles", data.placesLeft(s.id(), s.places())));
            }
            return Response.ok(slots);
        });
    }

    private static GroupClass groupClass(Data data, int id) {
        return data.classes.stream().filter(c -> c.id() == id).findFirst().orElse(null);
    }

    private static Slot slot(Data data, int id) {
        return data.slots.stream().filter(s -> s.id() == id).findFirst().orElse(null);
    }

    private static Response bookError(int status, String message) {
        return Response.json(status, map("error", map("message", message)));
    }

    /** "yyyy-M-d" with or without leading zeros, or null. */
    private static LocalDate day(String value) {
        try {
            String[] parts = value.split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
