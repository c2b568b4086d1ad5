// Stand-in for the Vimeo API (VIMEO_URL, vimeo.url) and the Vimeo player (vimeo.player.url) as the
// home classes of com.obveria.homeclass call them: a showcase's videos and the account's videos
// matching a search, paged, with a bearer-token check; and a video's player config with its
// progressive streams. Answered from State.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeClassEndpoints {

    /** A video of the account: duration 0 while it is an upcoming or running live class. */
    public static final class Video {
        public final String id;
        public final String name;
        public int duration;
        public boolean streaming;
        public final List<String> tags = new ArrayList<>();
        /** Progressive streams of the player config, quality ("720p") -> URL, in order. */
        public final Map<String, String> streams = new LinkedHashMap<>();

        public Video(String id, String name, int duration) {
            this.id = id;
            this.name = name;
            this.duration = duration;
        }
    }

    /** What this area holds; tests fill it. */
    public static final class Data {
        public final Set<String> tokens = ConcurrentHashMap.newKeySet();
        /** All videos of the account, in the account's order. */
        public final Map<String, Video> videos = new ConcurrentHashMap<>();
        public final List<String> order = new CopyOnWriteArrayList<>();
        /** Showcases (albums): ids of their videos, in order. */
        public final Map<String, List<String>> albums = new ConcurrentHashMap<>();
        public volatile int perPage = 25;

        public Video add(String album, String id, String name, int duration) {
            Video video = new Video(id, name, duration);
            videos.put(id, video);
            order.add(id);
            if (album != null) albums.computeIfAbsent(album, k -> new CopyOnWriteArrayList<>()).add(id);
            return video;
        }
    }

    public static Data data(State state) { return state.area("homeclass-vimeo", Data::new); }

    public static void register(Routes routes, State state) {
        Data data = data(state);
        routes.add("GET", "me/albums/{id}/videos", request -> {
            if (!data.tokens.contains(request.bearer())) return unauthorized();
            List<String> ids = data.albums.get(request.path("id"));
            return ids == null ? Response.error(404, "no album " + request.path("id")) : page(data, ids, request);
        });
        routes.add("GET", "me/videos", request -> {
            if (!data.tokens.contains(request.bearer())) return unauthorized();
            String query = request.query("query") == null ? "" : request.query("query").toLowerCase();
            List<String> ids = new ArrayList<>();
            for (String id : data.order) {
                if (data.videos.get(id).name.toLowerCase().contains(query)) ids.add(id);
            }
            return page(data, ids, request);
        });
        routes.add("GET", "video/{id}/config", request -> {
            Video video = data.videos.get(request.path("id"));
            if (video == null) return Response.error(404, "no video " + request.path("id"));
            List<Map<String, Object>> progressive = new ArrayList<>();
            for (Map.Entry<String, String> stream : video.streams.entrySet()) {
                progressive.add(Map.of("quality", stream.getKey(), "url", stream.getValue()));
            }
            return Response.ok(Map.of("video", Map.of("id", video.id, "title", video.name),
                    "request", Map.of("files", Map.of("progressive", progressive))));
        });
    }

    /** VimeoResponse: one page of the ids, as Vimeo lists videos. */
    private static Response page(Data data, List<String> ids, Request request) {
        int page;
        try {
            page = request.query("page") == null ? 1 : Integer.parseInt(request.query("page"));
        } catch (NumberFormatException e) {
            return Response.error(400, "page must be a number");
        }
        int last = Math.max(1, (ids.size() + data.perPage - 1) / data.perPage);
        if (page < 1 || page > last) return Response.error(400, "no page " + page);
        List<Map<String, Object>> videos = new ArrayList<>();
        for (String id : ids.subList((page - 1) * data.perPage, Math.min(ids.size(), page * data.perPage))) {
            videos.add(json(data.videos.get(id)));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", ids.size());
        body.put("page", page);
        body.put("per_page", data.perPage);
        body.put("paging", Map.of("first", "?page=1", "last", "?page=" + last));
        body.put("data", videos);
        return Response.ok(body);
    }

    private static Map<String, Object> json(Video video) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String tag : video.tags) tags.add(Map.of("tag", tag.replace(" ", "").toLowerCase(), "name", tag));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uri", "/videos/" + video.id);
        json.put("name", video.name);
        json.put("duration", video.duration);
        json.put("tags", tags);
        json.put("pictures", Map.of("uri", "/videos/" + video.id + "/pictures/" + video.id + "1",
                "base_link", "https://i.vimeocdn.com/video/" + video.id + "1",
                "sizes", List.of(Map.of("width", 640, "height", 360, "link", "https://i.vimeocdn.com/video/" + video.id + "1_640x360"))));
        json.put("embed", Map.of("html", "<iframe></iframe>", "badges", Map.of("live", Map.of("streaming", video.streaming, "archived", false))));
        return json;
    }

    private static Response unauthorized() {
        return Response.json(401, Map.of("error", "You must provide a valid authenticated access token."));
    }
}
