/*
 * Runs each workouts interactor against StandInServer with an Executor that runs the interactor in
 * place and a MainThread that runs each post at once, so every callback has fired by the time
 * execute returns and the assertions can follow straight after. Setup starts the server, creates a
 * user with tokens, saves the access token, builds the Api on that Authentication and seeds
 * session 7. Callbacks either save into a repository, so the test can read back what is kept, or
 * add a line to results; errors join results with an error prefix.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveria.api.Api;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.Program;
import com.obveria.api.domain.model.Ratings;
import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import com.obveria.api.domain.model.Tag;
import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.authentication.Authentication;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.AcceptLOPDInteractor;
import com.obveria.workouts.domain.interactors.ChangeExerciseInteractor;
import com.obveria.workouts.domain.interactors.CheckSportWorkoutInteractor;
import com.obveria.workouts.domain.interactors.GetAllExercisesLibraryInteractor;
import com.obveria.workouts.domain.interactors.GetPersonalizedTrainingInteractor;
import com.obveria.workouts.domain.interactors.GetProgramPersonalizedInteractor;
import com.obveria.workouts.domain.interactors.GetProgramsInteractor;
import com.obveria.workouts.domain.interactors.GetSportWorkoutExtraInteractor;
import com.obveria.workouts.domain.interactors.GetSportWorkoutsInteractor;
import com.obveria.workouts.domain.interactors.GetVirtualPtInteractor;
import com.obveria.workouts.domain.interactors.GetWorkoutsLibraryInteractor;
import com.obveria.workouts.domain.interactors.GetWorkoutsRatingsInteractor;
import com.obveria.workouts.domain.interactors.SendRatingsInteractor;
import com.obveria.workouts.domain.interactors.impl.AcceptLOPDInteractorImp;
import com.obveria.workouts.domain.interactors.impl.ChangeExerciseCircuitInteractorImp;
import com.obveria.workouts.domain.interactors.impl.CheckSportWorkoutInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetAllExercisesLibraryInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetPersonalizedTrainingInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetProgramPersonalizedInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetProgramsInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetSportWorkoutExtraInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetSportWorkoutsInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetVirtualPtInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetWorkoutsLibraryInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetWorkoutsRatingsInteractorImp;
import com.obveria.workouts.domain.interactors.impl.SendRatingsInteractorImp;
import com.obveria.workouts.domain.repository.impl.ListExercisesRepositoryImp;
import com.obveria.workouts.domain.repository.impl.PersonalizedTrainingRepositoryImp;
import com.obveria.workouts.domain.repository.impl.ProgramsRepositoryImp;
import com.obveria.workouts.domain.repository.impl.SportWorkoutsRepositoryImp;
import com.obveria.workouts.domain.repository.impl.WorkoutsLibraryRepositoryImp;
import com.ralleno.coredata.data.models.Exercise;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.State;
import standin.server.WorkoutsEndpoints;

/**
 * Each workouts job's call against the stand-in server, through its interactor (run in place, its
 * result delivered at once) and, where the presenter keeps the answer, its repository.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutsInteractorsTest {

    /**
     * NOW runs the interactor on the calling thread and MAIN runs each callback immediately, so
     * nothing is left queued.
     */
    static final Executor NOW = interactor -> interactor.run();
    static final MainThread MAIN = Runnable::run;

    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects callback outcomes, strings and integers alike, in the order they arrive, for
     * comparison with a List.of.
     */
    private final List<Object> results = new ArrayList<>();
    private WorkoutsEndpoints.Data data;
    private Api api;

    @Before
    public void signIn() throws Exception {
        // The access token is saved in Authentication before ApiService is built on it.
        server.start();
        State state = server.state();
        State.Tokens tokens = state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym"));
        Authentication authentication = new Authentication(context);
        authentication.saveAccessToken(tokens.access());
        api = new ApiService(authentication);
        data = WorkoutsEndpoints.data(state);
        // Session 7 holds Squat under detail 70, with Lunge as its alternative, and Plank under
        // detail 71; several tests below use these ids.
        data.sessions.put(7, json("{id: 7, name: 'Legs', summary: {duration: '30 min', exercises: 2}, exercises: ["
                + "{exerciseId: 1, detailId: 70, name: 'Squat', alternatives: [{exerciseId: 2, name: 'Lunge'}]},"
                + "{exerciseId: 3, detailId: 71, name: 'Plank'}]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Gson's parseString is lenient, so the unquoted keys and single-quoted strings used
     * throughout parse; package visibility lets the other workouts tests build server data the
     * same way.
     */
    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Errors become result lines instead of failures, so an unexpected one shows up in the final
     * list comparison.
     */
    private void error(String message) {
        results.add("error " + message);
    }

    @Test
    public void programsAreFetchedAndKept() {
        data.programs.add(json("{goal: 'Tone', img: 'p.png', levels: [{levelId: 1, level: 'Easy', sessions: [{id: 7, name: 'Legs'}]}]}"));
        ProgramsRepositoryImp repository = new ProgramsRepositoryImp(context);
        new GetProgramsInteractorImp(NOW, MAIN, new GetProgramsInteractor.Callback() {
            // The repository keeps what the callback hands it; reading back the nested session
            // name shows levels and sessions survive the save.
            public void onProgramsSuccess(List<Program> programs) { repository.savePrograms(programs); }
            public void onErrorPrograms(String error) { error(error); }
        }, api, "es").execute();

        assertEquals("Legs", repository.getPrograms().get(0).getLevels().get(0).getSessions().get(0).getName());
    }

    @Test
    public void aProgramSessionComesWithItsSummaryAndExercises() {
        new GetProgramPersonalizedInteractorImp(NOW, MAIN, api, new GetProgramPersonalizedInteractor.Callback() {
            public void onGetProgramPersonalizedSuccess(int id, String name, com.ralleno.coredata.data.models.Summary summary, List<Exercise> exercises) {
                // Index 1 is the session's second exercise, Plank.
                results.add(id + " " + name + " " + summary.getDuracion() + " " + exercises.get(1).getNombre());
            }
            public void onGetProgramPersonalizedError(String message) { error(message); }
        }, "es", 7).execute();
        new GetProgramPersonalizedInteractorImp(NOW, MAIN, api, new GetProgramPersonalizedInteractor.Callback() {
            public void onGetProgramPersonalizedSuccess(int id, String name, com.ralleno.coredata.data.models.Summary s, List<Exercise> e) { results.add(id); }
            // Session 8 was never seeded, so the server's message reaches the error callback.
            public void onGetProgramPersonalizedError(String message) { error(message); }
        }, "es", 8).execute();

        assertEquals(List.of("7 Legs 30 min Plank", "error no such session"), results);
    }

    @Test
    public void workoutsLibraryIsFetchedAndSplitIntoTodayAndEarlier() {
        // Four entries: today's becomes getWorkoutToday, the 2020 and 2019 ones form the earlier
        // list in server order, and the 2999 one appears in neither.
        data.library.add(json("{id: 1, name: 'Old', date: '2020-01-01'}"));
        data.library.add(json("{id: 2, name: 'Today', date: '" + Utils.getCurrentDate() + "'}"));
        data.library.add(json("{id: 3, name: 'Older', date: '2019-01-01'}"));
        data.library.add(json("{id: 4, name: 'Future', date: '2999-01-01'}"));
        WorkoutsLibraryRepositoryImp repository = new WorkoutsLibraryRepositoryImp(context);
        new GetWorkoutsLibraryInteractorImp(NOW, MAIN, new GetWorkoutsLibraryInteractor.Callback() {
            public void onGetWorkoutsLibrarySuccess(List<WorkoutsLibrary> library) { repository.saveWorkoutsLibrary(library); }
            public void onGetWorkoutsLibraryError(String message) { error(message); }
        }, api, "es").execute();

        assertEquals("Today", repository.getWorkoutToday().getName());
        List<String> earlier = new ArrayList<>();
        for (WorkoutsLibrary w : repository.filterWorkoutsLibrary()) earlier.add(w.getName());
        assertEquals(List.of("Old", "Older"), earlier);
    }

    @Test
    public void lopdConsentIsSentAndItsValueComesBack() {
        // Sends consent as true; the callback gets 1 and the server stores 1 against the user.
        new AcceptLOPDInteractorImp(NOW, MAIN, new AcceptLOPDInteractor.Callback() {
            public void onAcceptLOPDSuccess(int lopd) { results.add(lopd); }
            public void onAcceptLOPDError(String message) { error(message); }
        }, api, true).execute();

        assertEquals(List.of(1), results);
        assertEquals(Integer.valueOf(1), data.lopd.get("ana@example.com"));
    }

    @Test
    public void personalizedProgramIsFetchedOrRefusedWithTheServersMessage() {
        GetPersonalizedTrainingInteractor.Callback callback = new GetPersonalizedTrainingInteractor.Callback() {
            public void onPersonalizedSuccess(com.ralleno.coredata.data.models.Headers headers, List<com.ralleno.coredata.data.models.Personalized> personalized) {
                PersonalizedTrainingRepositoryImp repository = new PersonalizedTrainingRepositoryImp(context);
                repository.saveHeaders(headers);
                repository.savePersonalized(personalized);
                // Headers and workouts go through the repository and are read back: program
                // Summer, first workout's days 1,3.
                results.add(repository.getHeaders().getProgram() + " " + repository.getPersonalized().get(0).getDays());
            }
            public void onErrorPersonalized(String message) { error(message); }
        };
        // The first call runs before any personalized data exists and gets NO_PERSONALIZED; the
        // same callback then succeeds once data is seeded, so results keep both in order.
        new GetPersonalizedTrainingInteractorImp(NOW, MAIN, callback, api, null, "es").execute();
        data.personalized.put("ana@example.com", json("{headers: {goal: 'Tone', program: 'Summer'}, workouts: [{id: 7, name: 'Legs', days: '1,3'}]}"));
        new GetPersonalizedTrainingInteractorImp(NOW, MAIN, callback, api, null, "es").execute();

        assertEquals(List.of("error " + WorkoutsEndpoints.NO_PERSONALIZED, "Summer 1,3"), results);
    }

    @Test
    public void sportPlanIsFetchedCheckedAndItsExerciseOpensItsSession() {
        String today = Utils.getCurrentDate();
        // One cycle spanning today and one unfinished workout 5 dated today, whose exercise 50 has
        // workoutUrl 7.
        data.sportPlans.put("ana@example.com", json("{summary: {goal: 'Run 10k', startDate: '2020-01-01', endDate: '2999-01-01'},"
                + "cycles: [{id: 1, name: 'Base', start: '2020-01-01', end: '2999-01-01'}],"
                + "workouts: [{id: 5, date: '" + today + "', finished: false, exercises: [{id: 50, name: 'Run', instructions: ['Easy'], workoutUrl: '7'}]}]}"));
        SportWorkoutsRepositoryImp repository = new SportWorkoutsRepositoryImp(context);
        new GetSportWorkoutsInteractorImp(NOW, MAIN, new GetSportWorkoutsInteractor.Callback() {
            public void onSportWorkoutsSuccess(SportWorkoutsSummary summary, List<SportCycle> cycles, List<SportWorkout> workouts) {
                repository.saveSummary(summary);
                repository.saveCycles(cycles);
                repository.saveWorkouts(workouts);
            }
            public void onSportWorkoutsError(String error) { error(error); }
        }, api, "es").execute();
        // Checking workout 5 marks it on the server and, through the callback, in the repository;
        // both are asserted below.
        new CheckSportWorkoutInteractorImp(NOW, MAIN, new CheckSportWorkoutInteractor.Callback() {
            public void onCheckSuccess(int workoutId) { repository.checkWorkout(workoutId); }
            public void onCheckError(String error) { error(error); }
        }, api, 5, "es").execute();
        new GetSportWorkoutExtraInteractorImp(NOW, MAIN, api, new GetSportWorkoutExtraInteractor.Callback() {
            public void onSportWorkoutsExtraSuccess(int id, com.ralleno.coredata.data.models.Summary summary, List<Exercise> exercises, String date) {
                // Squat, the first exercise of session 7, comes back for exercise 50, and the date
                // passed in comes back as today's.
                results.add(id + " " + exercises.get(0).getNombre() + " " + date.equals(today));
            }
            public void onSportWorkoutsExtraError(String error) { error(error); }
        }, "es", 5, 50, today).execute();

        // The only cycle, spanning today, is the one found.
        assertEquals("Base", repository.searchSportCycleActually().getName());
        assertTrue(repository.getCurrentWeek().getWorkouts().get(0).isFinished());
        // Reads the server's own workouts data to show the check reached it, not only the local
        // repository.
        assertTrue(server.state().area("workouts", WorkoutsEndpoints.Data::new).sportPlans.get("ana@example.com")
                .getAsJsonArray("workouts").get(0).getAsJsonObject().get("finished").getAsBoolean());
        assertEquals(List.of("5 Squat true"), results);
    }

    @Test
    public void exerciseLibraryIsFetchedAndFilteredByTags() {
        data.exerciseLibrary = json("{tagsCategories: [{id: 1, name: 'Muscle'}, {id: 2, name: 'Place'}],"
                + "tags: [{id: 10, category: 'Muscle', name: 'Legs'}, {id: 11, category: 'Muscle', name: 'Core'}, {id: 20, category: 'Place', name: 'Home'}],"
                + "exercises: [{id: 1, name: 'Squat', tags: [10, 20]}, {id: 2, name: 'Plank', tags: [11]}, {id: 3, name: 'Crunch', tags: [11, 20]}, {id: 4, name: 'Curl', tags: [20]}]}");
        ListExercisesRepositoryImp repository = new ListExercisesRepositoryImp(context);
        new GetAllExercisesLibraryInteractorImp(NOW, MAIN, new GetAllExercisesLibraryInteractor.Callback() {
            public void onGetExercisesLibrarySuccess(List<Tag> categories, List<Tag> tags, List<LibraryExercises> exercises) {
                repository.saveExercises(exercises);
                repository.saveTags(tags);
                repository.saveTagsCategories(categories);
            }
            public void onGetExercisesLibraryError(String error) { error(error); }
        }, api, "es").execute();

        List<String> filters = new ArrayList<>();
        // getAllFilters returns each category as a tag without a category, followed by its tags;
        // the hash marks the categories.
        for (Tag tag : repository.getAllFilters()) filters.add((tag.getCategory() == null ? "# " : "") + tag.getName());
        assertEquals(List.of("# Muscle", "Legs", "Core", "# Place", "Home"), filters);
        List<Tag> all = repository.getAllFilters();
        // Legs or Core, at Home: Squat and Crunch; Plank is not done at home, Curl works neither.
        List<String> found = new ArrayList<>();
        // Indexes 1, 2 and 4 of that list are Legs, Core and Home.
        for (LibraryExercises e : repository.getExercisesWithFilter(List.of(all.get(1), all.get(2), all.get(4)))) found.add(e.getName());
        assertEquals(List.of("Squat", "Crunch"), found);
        // Filtering leaves the stored exercises as they were: all four are still there.
        assertEquals(4, repository.getExercises().size());
    }

    @Test
    public void switchingAnExerciseGivesTheNextLibraryExerciseTheSessionLacks() {
        // A three-exercise library set against session 7's Squat at detail 70 and Plank at detail
        // 71.
        data.exerciseLibrary = json("{exercises: [{id: 1, name: 'Squat'}, {id: 2, name: 'Lunge'}, {id: 3, name: 'Plank'}]}");
        ChangeExerciseInteractor.Callback callback = new ChangeExerciseInteractor.Callback() {
            // The detail id sent comes back with the new exercise.
            public void onChangeExerciseSuccess(Exercise exercise, int detailId) { results.add(exercise.getNombre() + " " + detailId); }
            public void onChangeExerciseError(String error) { error(error); }
        };
        // The second identical call gives a different answer, so the server keeps each switch in
        // session 7.
        new ChangeExerciseCircuitInteractorImp(NOW, MAIN, callback, api, 7, 70, "es").execute();
        new ChangeExerciseCircuitInteractorImp(NOW, MAIN, callback, api, 7, 70, "es").execute();
        new ChangeExerciseCircuitInteractorImp(NOW, MAIN, callback, api, 7, 71, "es").execute();
        new ChangeExerciseCircuitInteractorImp(NOW, MAIN, callback, api, 7, 71, "es").execute();

        // Lunge for Squat, then Squat back (Plank is in the session); Lunge for Plank, then Plank back.
        assertEquals(List.of("Lunge 70", "Squat 70", "Lunge 71", "Plank 71"), results);
    }

    @Test
    public void ratingsAreSentWithTheirValues() {
        new GetWorkoutsRatingsInteractorImp(NOW, MAIN, new GetWorkoutsRatingsInteractor.Callback() {
            public void onGetWorkoutsRatingsSuccess() { results.add("rated"); }
            public void onGetWorkoutsRatingsError(String error) { error(error); }
        }, api, 3, 1, 2, 245, 30).execute();
        new SendRatingsInteractorImp(NOW, MAIN, new SendRatingsInteractor.Callback() {
            public void onRatingsSuccess(Ratings ratings) { results.add(ratings.getCal() + " kcal " + ratings.getDuration() + " min"); }
            public void onRatingsError(String error) { error(error); }
        }, "es", api, 7, 1, 3, 0, "2024-03-05 10:00:00").execute();

        assertEquals(List.of("rated", "300 kcal 30 min"), results);
        assertEquals(List.of("ana@example.com 3 1 2 245 30", "ana@example.com 7 3 1 0 2024-03-05 10:00:00"), data.ratings);
    }

    @Test
    public void virtualTrainerBuildsASessionFromTheFormsValues() {
        // Squat lists place 0, Plank place 1 and Curl equipment 5; the others list neither.
        data.exerciseLibrary = json("{exercises: [{id: 1, name: 'Squat', places: [0]}, {id: 2, name: 'Lunge'}, {id: 3, name: 'Plank', places: [1]},"
                + "{id: 4, name: 'Curl', equipment: ['5']}, {id: 5, name: 'Crunch'}, {id: 6, name: 'Burpee'}]}");
        GetVirtualPtInteractor.Callback callback = new GetVirtualPtInteractor.Callback() {
            public void onVirtualPtSuccess(int session, com.ralleno.coredata.data.models.Summary summary, List<Exercise> exercises) {
                List<String> names = new ArrayList<>();
                for (Exercise e : exercises) names.add(e.getNombre() + " x" + e.getSeries());
                results.add(summary.getDuracion() + " " + names);
            }
            public void onVirtualPtError(String error) { error(error); }
        };
        // Home, 30 minutes, feeling 1, no equipment; the gym with a dumbbell (5) for 20; outside, the trainer's time when feeling great.
        new GetVirtualPtInteractorImp(NOW, MAIN, callback, api, "es", 1, 1, 30, 1, 0, 0, "", 0).execute();
        // With equipment 5 for 20 minutes, the answer is Squat and Lunge at one series each.
        new GetVirtualPtInteractorImp(NOW, MAIN, callback, api, "es", 0, 0, 20, 0, 0, 0, "5", 0).execute();
        // Though 500 minutes are asked, the answer is 60 minutes of four series each.
        new GetVirtualPtInteractorImp(NOW, MAIN, callback, api, "es", 3, 2, 500, 0, 1, 0, "", 0).execute();
        // With only Squat, at place 0, left in the library, the first request comes back as an
        // error.
        data.exerciseLibrary = json("{exercises: [{id: 1, name: 'Squat', places: [0]}]}");
        new GetVirtualPtInteractorImp(NOW, MAIN, callback, api, "es", 1, 1, 30, 1, 0, 0, "", 0).execute();

        assertEquals(List.of("30 min [Lunge x2, Plank x2, Crunch x2]", "20 min [Squat x1, Lunge x1]",
                "60 min [Lunge x4, Crunch x4, Burpee x4]", "error no exercise for that place"), results);
    }
}
