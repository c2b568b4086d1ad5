// Stand-in for the app's servers: the training plans that com.ralleno.workouts_module lists (the plan
// library) and opens (a plan's exercises, at the path its url names after the host), answered from State.
package standin.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrainingPlanEndpoints {

    /** Where a plan's detail is served; the app fetches the path after "obveria.com/" on the service URL. */
    public static final String PLAN_PATH = "api/v2.0/workouts/plan/";

    /** What the plans area holds; tests read and set it. */
    public static final class Data {
        /** Each plan: id, name, duration, image, summary {duration, exercises} and exercises (ExercisePlan JSON). */
        public final List<Map<String, Object>> plans = new CopyOnWriteArrayList<>();
    }

    public static Data data(State state) { return state.area("trainingPlans", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("GET", "api/v2.0/{locale}/workouts/plan-library", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            return Response.ok(data(state).plans.stream().map(plan -> Map.of(
                    "id", plan.get("id"), "name", plan.get("name"), "duration", plan.get("duration"),
                    "image", plan.get("image"), "url", "https://app.obveria.com/" + PLAN_PATH + plan.get("id"))).toList());
        });

        routes.add("GET", PLAN_PATH + "{id}", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            for (Map<String, Object> plan : data(state).plans) {
                if (String.valueOf(plan.get("id")).equals(request.path("id"))) {
                    return Response.ok(Map.of("id", plan.get("id"), "name", plan.get("name"),
                            "summary", plan.get("summary"), "exercises", plan.get("exercises")));
                }
            }
            return Response.error(404, "no such plan");
        });
    }
}
