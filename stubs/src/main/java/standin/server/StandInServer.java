// Stand-in for the app's own servers (SERVICE_URL): a local HTTP server on 127.0.0.1 that answers
// ApiService's endpoints from the in-memory State. Listens on the port of the system property
// service.url; run standalone with main(), or start()/stop() it from tests.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final String DEFAULT_URL = "http://127.0.0.1:18080/";

    private final State state;
    private final Routes routes = new Routes();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    /** A server on the given port (0: any free one) with every area's routes. */
    public StandInServer(int port, State state) {
        this.requestedPort = port;
        this.state = state;
        // One line per area; each area's routes live in its own file.
        AuthEndpoints.register(routes, state);
        RafEndpoints.register(routes, state);
        PushEndpoints.register(routes, state);
        ShareEndpoints.register(routes, state);
        VimeoEndpoints.register(routes, state);
        BringFriendEndpoints.register(routes, state);
        DirectedActivitiesEndpoints.register(routes, state);
        NutritionEndpoints.register(routes, state);
        TanitaEndpoints.register(routes, state);
        HomeClassEndpoints.register(routes, state);
        StatsEndpoints.register(routes, state);
        ClubEndpoints.register(routes, state);
        QrEndpoints.register(routes, state);
        WearablesEndpoints.register(routes, state);
        WorkoutsEndpoints.register(routes, state);
        ProfileEndpoints.register(routes, state);
        SkeletonEndpoints.register(routes, state);
        SportsProfileEndpoints.register(routes, state);
        MyCoachEndpoints.register(routes, state);
        TrainingPlanEndpoints.register(routes, state);
    }

    /** A server with a fresh State on the port of the system property service.url. */
    public static StandInServer fromServiceUrl() {
        int port = URI.create(System.getProperty("service.url", DEFAULT_URL)).getPort();
        return new StandInServer(port == -1 ? URI.create(DEFAULT_URL).getPort() : port, new State());
    }

    public State state() { return state; }

    /** The registry, for routes added outside the areas (e.g. by a test). */
    public Routes routes() { return routes; }

    public synchronized StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The base URL it answers on, ending in "/" like SERVICE_URL. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> pathParams = new HashMap<>();
            Routes.Handler handler = routes.find(method, path, pathParams);
            if (handler == null) {
                response = Response.error(404, "no route for " + method + " " + path);
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                response = handler.handle(new Request(method, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), body, pathParams));
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, String.valueOf(e));
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs until the process ends: java -Dservice.url=http://127.0.0.1:18080/ standin.server.StandInServer */
    public static void main(String[] args) throws IOException {
        StandInServer server = fromServiceUrl().start();
        System.out.println("Stand-in server on " + server.url());
    }
}
