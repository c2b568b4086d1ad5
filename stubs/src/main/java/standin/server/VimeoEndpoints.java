// Stand-in for the app's servers and the Vimeo API (VIMEO_URL, vimeo.url): the Vimeo channel tree
// the app server hands out (ApiService.getVimeoModules), and the Vimeo API calls of
// com.ralleno.coredata's VimeoService (a video with its download links; showcase and folder videos,
// paged), answered from State with a bearer-token check.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VimeoEndpoints {

    /** One channel of the app server's tree, in the JSON names of coredata's VimeoModule. */
    public static final class Module {
        public String app = "vimeo";
        public String name;
        public String channelId;
        public int row;
        public String image;
        public boolean showInApp = true;
        public Integer maxVideos;
        public String noAccessMessage;
        public String vimeoId;
        public String parent;
        public List<Module> subchannels = new ArrayList<>();

        public Module(String channelId, String name, String vimeoId) {
            this.channelId = channelId;
            this.name = name;
            this.vimeoId = vimeoId;
        }

        public Module sub(Module child) {
            child.parent = channelId;
            child.row = subchannels.size() + 1;
            subchannels.add(child);
            return this;
        }
    }

    /** A Vimeo video: its name and the renditions offered for download ("public_name", height, link). */
    public static final class Video {
        public final String id;
        public final String name;
        public final List<Map<String, Object>> download = new ArrayList<>();
        /** Seconds; 0 while it is an upcoming or running live class (streaming). Tags by name. */
        public int duration;
        public boolean streaming;
        public final List<String> tags = new ArrayList<>();
        /** Progressive streams of its player config (HomeClassEndpoints), quality -> URL, in order. */
        public final Map<String, String> streams = new LinkedHashMap<>();

        public Video(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public Video rendition(String publicName, int height, String link) {
            Map<String, Object> rendition = new LinkedHashMap<>();
            rendition.put("public_name", publicName);
            rendition.put("height", height);
            rendition.put("link", link);
            download.add(rendition);
            return this;
        }
    }

    /** What the Vimeo area holds; tests fill it. */
    public static final class Data {
        /** The channel tree under each root channel id. */
        public final Map<String, List<Module>> channels = new ConcurrentHashMap<>();
        /** Access tokens the Vimeo API accepts. */
        public final Set<String> tokens = ConcurrentHashMap.newKeySet();
        public final Map<String, Video> videos = new ConcurrentHashMap<>();
        /** Showcases (albums) and folders (projects): ids of their videos, in order. */
        public final Map<String, List<String>> albums = new ConcurrentHashMap<>();
        public final Map<String, List<String>> projects = new ConcurrentHashMap<>();
        /** Page size of the video lists. */
        public volatile int perPage = 25;
        /** Every page asked for: "albums|projects id page". */
        public final List<String> pagesServed = new CopyOnWriteArrayList<>();

        public Video addVideo(String id, String name) {
            Video video = new Video(id, name);
            videos.put(id, video);
            return video;
        }
    }

    public static Data data(State state) { return state.area("vimeo", Data::new); }

    public static void register(Routes routes, State state) {
        Data data = data(state);
        // List<VimeoModule>: the channels under channelId.
        routes.add("GET", "api/v2.0/{locale}/app/vimeo-channels", request -> {
            String channelId = request.query("channelId");
            if (channelId == null || channelId.isEmpty()) return Response.error(400, "channelId is required");
            List<Module> modules = data.channels.get(channelId);
            if (modules == null) return Response.error(404, "no channel " + channelId);
            return Response.ok(modules);
        });
        // VimeoVideoDownloadDto: {"download": [...]}, with the video's uri and name as Vimeo sends them.
        routes.add("GET", "videos/{id}", request -> {
            if (!data.tokens.contains(request.bearer())) return unauthorized();
            Video video = data.videos.get(request.path("id"));
            if (video == null) return Response.error(404, "no video " + request.path("id"));
            return Response.ok(videoJson(video, true));
        });
        routes.add("GET", "me/albums/{id}/videos", request -> page(data, "albums", data.albums, request));
        routes.add("GET", "me/projects/{id}/videos", request -> page(data, "projects", data.projects, request));
    }

    /** VimeoResponse: one page of a showcase or folder, with Vimeo's paging links (URIs). */
    private static Response page(Data data, String kind, Map<String, List<String>> lists, Request request) {
        if (!data.tokens.contains(request.bearer())) return unauthorized();
        String id = request.path("id");
        List<String> ids = lists.get(id);
        if (ids == null) return Response.error(404, "no " + kind + " " + id);
        int page;
        try {
            page = request.query("page") == null ? 1 : Integer.parseInt(request.query("page"));
        } catch (NumberFormatException e) {
            return Response.error(400, "page must be a number");
        }
        int perPage = data.perPage;
        int last = Math.max(1, (ids.size() + perPage - 1) / perPage);
        if (page < 1 || page > last) return Response.error(400, "no page " + page);
        data.pagesServed.add(kind + " " + id + " " + page);
        List<Map<String, Object>> videos = new ArrayList<>();
        for (String videoId : ids.subList((page - 1) * perPage, Math.min(ids.size(), page * perPage))) {
            Video video = data.videos.get(videoId);
            if (video != null) videos.add(videoJson(video, false));
        }
        String base = "/me/" + kind + "/" + id + "/videos?page=";
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("next", page < last ? base + (page + 1) : null);
        paging.put("previous", page > 1 ? base + (page - 1) : null);
        paging.put("first", base + 1);
        paging.put("last", base + last);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", ids.size());
        body.put("page", page);
        body.put("per_page", perPage);
        body.put("paging", paging);
        body.put("data", videos);
        return Response.ok(body);
    }

    static Map<String, Object> videoJson(Video video, boolean withDownloads) {
        Map<String, Object> size = new LinkedHashMap<>();
        size.put("width", 640);
        size.put("height", 360);
        size.put("link", "https://i.vimeocdn.com/video/" + video.id + "_640x360.jpg");
        size.put("link_with_play_button", "https://i.vimeocdn.com/filter/overlay?src=" + video.id);
        Map<String, Object> pictures = new LinkedHashMap<>();
        pictures.put("uri", "/videos/" + video.id + "/pictures/1");
        pictures.put("sizes", List.of(size));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uri", "/videos/" + video.id);
        json.put("name", video.name);
        pictures.put("base_link", "https://i.vimeocdn.com/video/" + video.id);
        json.put("pictures", pictures);
        json.put("duration", video.duration);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String tag : video.tags) tags.add(Map.of("tag", tag.replace(" ", "").toLowerCase(), "name", tag));
        json.put("tags", tags);
        json.put("embed", Map.of("html", "<iframe></iframe>", "badges", Map.of("live", Map.of("streaming", video.streaming))));
        if (withDownloads) json.put("download", video.download);
        return json;
    }

    /** Vimeo's answer to a missing or unknown token. */
    private static Response unauthorized() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", "You must provide a valid authenticated access token.");
        return Response.json(401, body);
    }
}
