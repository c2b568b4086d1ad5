// Stand-in for the Vimeo API (VIMEO_URL, vimeo.url) and the Vimeo player (vimeo.player.url) as the
// home classes of com.obveria.homeclass call them, beyond VimeoEndpoints' showcases: the account's
// videos whose name matches a search (the live classes), paged, with the bearer-token check; and a
// video's player config with its progressive streams. Answered from VimeoEndpoints' data.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves me/videos, filtering videos by case-insensitive name match in key order and paging them
 * by data.perPage, and video/{id}/config, listing a video's streams without a token check.
 */
public final class HomeClassEndpoints {

    public static void register(Routes routes, State state) {
        VimeoEndpoints.Data data = VimeoEndpoints.data(state);
        routes.add("GET", "me/videos", request -> {
            if (!data.tokens.contains(request.bearer())) {
                return Response.json(401, Map.of("error", "You must provide a valid authenticated access token."));
            }
            String query = request.query("query") == null ? "" : request.query("query").toLowerCase();
            List<VimeoEndpoints.Video> found = new ArrayList<>();
            for (VimeoEndpoints.Video video : new TreeMap<>(data.videos).values()) {
                if (video.name.toLowerCase().contains(query)) found.add(video);
            }
            int page;
            try {
                page = request.query("page") == null ? 1 : Integer.parseInt(request.query("page"));
            } catch (NumberFormatException e) {
                return Response.error(400, "page must be a number");
            }
            int last = Math.max(1, (found.size() + data.perPage - 1) / data.perPage);
            if (page < 1 || page > last) return Response.error(400, "no page " + page);
            List<Map<String, Object>> videos = new ArrayList<>();
            for (VimeoEndpoints.Video video : found.subList((page - 1) * data.perPage, Math.min(found.size(), page * data.perPage))) {
                videos.add(VimeoEndpoints.videoJson(video, false));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("total", found.size());
            body.put("page", page);
            body.put("per_page", data.perPage);
            // Only first and last paging links are given, unlike the Vimeo API, which also gives
            // next and previous.
            body.put("paging", Map.of("first", "/me/videos?page=1", "last", "/me/videos?page=" + last));
            body.put("data", videos);
            return Response.ok(body);
        });
        routes.add("GET", "video/{id}/config", request -> {
            VimeoEndpoints.Video video = data.videos.get(request.path("id"));
            if (video == null) return Response.error(404, "no video " + request.path("id"));
            List<Map<String, Object>> progressive = new ArrayList<>();
            for (Map.Entry<String, String> stream : video.streams.entrySet()) {
                progressive.add(Map.of("quality", stream.getKey(), "url", stream.getValue()));
            }
            return Response.ok(Map.of("video", Map.of("id", video.id, "title", video.name),
                    "request", Map.of("files", Map.of("progressive", progressive))));
        });
    }
}
