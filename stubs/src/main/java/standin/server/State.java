// Stand-in for the app's servers: the in-memory state StandInServer answers from (users, OAuth
// clients, tokens, and each area's own data). Tests change it directly.
package standin.server;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class State {

    public record User(String email, String password, String appName) {}

    public record Tokens(String access, String refresh) {}

    /** Lifetime announced with every token (seconds); tokens are not expired by the server. */
    public static final int EXPIRES_IN = 3600;

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Set<String> tempTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Object> areas = new ConcurrentHashMap<>();

    /** Seeded with the client the app sends (ApiHelperImpl.authenticate) and one demo user. */
    public State() {
        addClient("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        addUser("demo@example.com", "demo-password", "vivagym");
    }

    public void addClient(String id, String secret) { clients.put(id, secret); }

    public boolean isClient(String id, String secret) { return secret != null && secret.equals(clients.get(id)); }

    public User addUser(String email, String password, String appName) {
        User user = new User(email, password, appName);
        users.put(email.toLowerCase(), user);
        return user;
    }

    public User user(String email) { return email == null ? null : users.get(email.toLowerCase()); }

    /** A client-credentials token: lets the app log in or ask for a password mail. */
    public String issueTempToken() {
        String token = newToken();
        tempTokens.add(token);
        return token;
    }

    public boolean isTempToken(String token) { return token != null && tempTokens.contains(token); }

    /** New access and refresh tokens for a user. */
    public Tokens issueTokens(User user) {
        Tokens tokens = new Tokens(newToken(), newToken());
        accessTokens.put(tokens.access(), user.email());
        refreshTokens.put(tokens.refresh(), user.email());
        return tokens;
    }

    /** The user an access token was issued to, or null. */
    public User userOfAccessToken(String token) { return token == null ? null : user(accessTokens.get(token)); }

    /** Uses up a refresh token: the user it was issued to, or null when unknown or already used. */
    public User redeemRefreshToken(String token) { return token == null ? null : user(refreshTokens.remove(token)); }

    /** An area's own data, made on first use: area("nutrition", NutritionData::new). */
    @SuppressWarnings("unchecked")
    public <T> T area(String name, Supplier<T> create) { return (T) areas.computeIfAbsent(name, k -> create.get()); }

    private static String newToken() { return UUID.randomUUID().toString().replace("-", ""); }
}
