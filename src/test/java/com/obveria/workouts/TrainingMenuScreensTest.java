/*
 * Hosts TrainingMenuFragment and the personal trainer activities over a server seeded per test.
 * The local objectives and a default app property are saved before each test. Tests vary the
 * profile's goal, pathologies and consent flag through profile(), and the personalized plan's end
 * date through plan(). They then check where each menu card leads: the consent dialog before the
 * personal trainer, the warning that keeps the virtual trainer shut, the sport plan for the sport
 * goal, the training plans list, the end-of-plan reminder alarm and its notification, and the
 * dialog for a plan already over. One test runs with the server stopped to confirm that failed
 * loads leave the menu working.
 */
package com.obveria.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.mycoach.presentation.ui.activities.MyCoachChatActivity;
import com.obveria.share.MainThreadWait;
import com.obveria.share.Utils;
import com.obveria.workouts.presentation.ui.activities.MyPersonalTrainerActivity;
import com.obveria.workouts.presentation.ui.activities.PersonalizedTrainingActivity;
import com.obveria.workouts.presentation.ui.customs.LocalPersonalizedNotificationsPublisher;
import com.obveria.workouts.presentation.ui.fragments.MyPersonalTrainerFragment;
import com.obveria.workouts.presentation.ui.fragments.PersonalizedTrainingFragment;
import com.obveria.workouts.presentation.ui.fragments.ProgramsFragment;
import com.obveria.workouts.presentation.ui.fragments.SportWorkoutsFragment;
import com.obveria.workouts.presentation.ui.fragments.TrainingMenuFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainGuiAFragment;
import com.ralleno.coredata.data.models.AppProperty;
import com.ralleno.coredata.data.models.Objective;
import com.ralleno.coredata.data.models.Objectives;
import com.ralleno.coredata.data.models.Profile;
import com.ralleno.coredata.data.models.SubObjective;
import com.ralleno.coredata.data.models.Trainer;
import com.ralleno.coredata.data.storage.CoachStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.server.StandInServer;
import standin.server.State;
import standin.server.WorkoutsEndpoints;

/** The training menu with its consent and health gates, the personal trainer and the plan. */
@RunWith(RobolectricTestRunner.class)
public class TrainingMenuScreensTest {

    /**
     * The test reaches this server's data through WorkoutsEndpoints.data after signing in, and
     * stops the server after each test.
     */
    private final StandInServer server = StandInServer.fromServiceUrl();
    private final Application app = RuntimeEnvironment.getApplication();
    private WorkoutsEndpoints.Data data;

    @Before
    public void signIn() throws Exception {
        State state = WorkoutsScreens.signIn(server, app);
        // Picasso.get() relies on PicassoProvider having been created, which Robolectric does not
        // do by itself.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        data = WorkoutsEndpoints.data(state);
        // Goal 12 is the define objective's sub-objective and 24 is the sub-objective of the
        // objective named by R.string.objetive_sport; profile() picks among these ids, and 14
        // matches neither.
        Objectives objectives = new Objectives();
        objectives.setDefineObjective(new Objective(2, "Define", "define", new ArrayList<>(List.of(new SubObjective(12, "Tone up")))));
        objectives.setPerformanceObjective(new Objective(4, app.getString(R.string.objetive_sport), "performance", new ArrayList<>(List.of(new SubObjective(24, "10K")))));
        new ObjectivesRepositoryImp(app).save(objectives);
        new PropertiesRepositoryImp(app).setProperties(List.of(new AppProperty("vimeoDefaultToken", "vimeo-token", null)));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Saves the local profile with only the goal, the pathologies string and the consent flag
     * (lopd) varying between tests; every other positional value is fixed.
     */
    private void profile(int goal, String pathologies, int lopd) {
        new ProfileRepositoryImp(app).saveProfile(new Profile("Ana", null, "ana@example.com", null, null, null, 0.0, 70f, goal, pathologies,
                0, -1, -1, null, 0, "", -1, "", -1, lopd));
    }

    /**
     * Today shifted by plusDays as a date string: today(5) is five days ahead and today(-1) is
     * yesterday.
     */
    private static String today(int plusDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, plusDays);
        return Utils.getDate(day.getTime());
    }

    /** Monday 1 to Sunday 7, as the plan numbers its days. */
    private static int weekday() {
        // Calendar numbers Sunday 1 to Saturday 7, so subtracting one gives Monday 1 and Sunday 0,
        // which is mapped to 7; a Wednesday gives 4 - 1 = 3.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    private void plan(String endDate) {
        // The only workout's days field is today's weekday, so the plan has a session today
        // whatever day the test runs. A programDuration of 4 is what the screen shows as "4
        // Weeks".
        data.personalized.put("ana@example.com", WorkoutsInteractorsTest.json("{headers: {goal: 'Tone up', program: 'Summer plan', programDuration: 4, programEndDate: '" + endDate + "'},"
                + "workouts: [{id: 7, name: 'Legs day', days: '" + weekday() + "', summary: {duration: '30 min', exercises: 1}, exercises: [{exerciseId: 1, detailId: 70, name: 'Squat'}]}]}"));
    }

    /**
     * Joins every text in the newest dialog into one string so a message can be found with
     * contains.
     */
    private static String dialogText() {
        return WorkoutsScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void personalTrainerAsksForConsentOnceThenShowsThePlan() {
        // A consent flag of 0 makes the personal trainer card ask for consent before opening.
        profile(12, "", 0);
        plan(today(30));
        AppCompatActivity activity = WorkoutsScreens.host(TrainingMenuFragment.newInstance());
        assertTrue(WorkoutsScreens.texts(activity.findViewById(R.id.fragment)).containsAll(List.of("My personal trainer", "Virtual trainer", "Training plans")));

        activity.findViewById(R.id.cvMyPersonalTrainer).performClick();
        // The consent dialog is the newest one right after the click.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains(app.getString(R.string.health_data_title)));
        consent.findViewById(R.id.btnAccept).performClick();
        MainThreadWait.until(() -> WorkoutsScreens.shown(activity) instanceof PersonalizedTrainingFragment);
        // Accepting stores consent 1 both on the server, keyed by the user's email, and in the
        // local profile.
        assertEquals(Integer.valueOf(1), data.lopd.get("ana@example.com"));
        assertEquals(Integer.valueOf(1), new ProfileRepositoryImp(app).getProfile().getLopd());

        // Today's group opens by itself; its session opens the guided session.
        WorkoutsScreens.layout(activity);
        List<String> shown = WorkoutsScreens.texts(activity.findViewById(R.id.fragment));
        assertTrue(shown.toString(), shown.containsAll(List.of("Summer plan", "Tone up", "4 Weeks", app.getString(com.obveria.share.R.string.today), "Legs day")));
        // Opening today's session is expected right after the click, with no wait.
        activity.findViewById(R.id.ln_sesion).performClick();
        assertTrue(WorkoutsScreens.shown(activity) instanceof VirtualPtTrainGuiAFragment);
    }

    @Test
    public void virtualTrainerIsBarredByGoalOrPathologyAndASportGoalOpensTheSportPlan() {
        // There are two barred profiles: goal 14, which no saved sub-objective has, and goal 12
        // with pathologies "3,9". Both must show the pathologies warning and leave the menu on
        // screen.
        for (Object[] gate : new Object[][]{{14, ""}, {12, "3,9"}}) {
            profile((int) gate[0], (String) gate[1], 1);
            AppCompatActivity activity = WorkoutsScreens.host(TrainingMenuFragment.newInstance());
            activity.findViewById(R.id.cvVirtualPt).performClick();
            assertTrue(dialogText().contains(app.getString(R.string.warning_pathologies)));
            assertTrue(WorkoutsScreens.shown(activity) instanceof TrainingMenuFragment);
        }
        // Goal 24 is the sport objective's sub-objective, so the same card opens the sport plan.
        // Pathologies "3" alone do not bar the route, as the goal 12 case after it also shows.
        profile(24, "3", 1);
        AppCompatActivity sport = WorkoutsScreens.host(TrainingMenuFragment.newInstance());
        sport.findViewById(R.id.cvVirtualPt).performClick();
        assertTrue(WorkoutsScreens.shown(sport) instanceof SportWorkoutsFragment);
        profile(12, "3", 1);
        AppCompatActivity virtual = WorkoutsScreens.host(TrainingMenuFragment.newInstance());
        virtual.findViewById(R.id.cvVirtualPt).performClick();
        assertTrue(WorkoutsScreens.shown(virtual) instanceof VirtualPtFragment);
    }

    @Test
    public void aFailedPlansOrDayLoadLeavesTheMenuUsable() {
        profile(12, "", 1);
        // Stopping the server before hosting makes both loads below fail.
        server.stop();
        AppCompatActivity activity = WorkoutsScreens.host(TrainingMenuFragment.newInstance());
        activity.findViewById(R.id.cvTransformationsPlans).performClick();
        // Each failed load must hide the progress bar again, and the test waits for that before
        // the next click.
        MainThreadWait.until(() -> activity.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        activity.findViewById(R.id.cvTrainingOfTheDayBtn).performClick();
        MainThreadWait.until(() -> activity.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        activity.findViewById(R.id.cvVirtualPt).performClick();
        // After both failures the virtual trainer card still opens its screen.
        assertTrue(WorkoutsScreens.shown(activity) instanceof VirtualPtFragment);
    }

    @Test
    public void plansListTheirLevelsAndASessionOpensGuided() throws Exception {
        profile(12, "", 1);
        // The program list and the session 7 it points to are seeded before the menu is hosted.
        data.programs.add(WorkoutsInteractorsTest.json("{goal: 'Tone', img: '', levels: [{levelId: 0, level: 'Easy', sessions: [{id: 7, name: 'Legs', programName: 'Summer', programDuration: 4, duration: '30'}]}]}"));
        data.sessions.put(7, WorkoutsInteractorsTest.json("{id: 7, name: 'Legs', summary: {duration: '30 min', exercises: 1}, exercises: [{exerciseId: 1, detailId: 70, name: 'Squat'}]}"));
        AppCompatActivity activity = WorkoutsScreens.host(TrainingMenuFragment.newInstance());
        activity.findViewById(R.id.cvTransformationsPlans).performClick();
        MainThreadWait.until(() -> WorkoutsScreens.shown(activity) instanceof ProgramsFragment);
        RecyclerView programs = activity.findViewById(R.id.rvPrograms);
        // Rows appear only after the list is laid out, so layout is rerun on each poll until the
        // single program row exists.
        MainThreadWait.until(() -> { WorkoutsScreens.layout(activity); return programs.getChildCount() == 1; });
        assertTrue(WorkoutsScreens.texts(programs).containsAll(List.of("Tone", "Easy")));
        // Choosing the level shows its sessions along with the program name and its duration in
        // weeks.
        programs.getChildAt(0).findViewById(R.id.lnLevel).performClick();
        WorkoutsScreens.shown(activity);
        MainThreadWait.until(() -> { WorkoutsScreens.layout(activity); return ((RecyclerView) activity.findViewById(R.id.rvWorkouts)).getChildCount() == 1; });
        assertTrue(WorkoutsScreens.texts(activity.findViewById(R.id.fragment)).containsAll(List.of("Summer", "4 Weeks", "Legs")));
        ((RecyclerView) activity.findViewById(R.id.rvWorkouts)).getChildAt(0).performClick();
        // Tapping the session row loads session 7 and opens it on the guided screen.
        MainThreadWait.until(() -> WorkoutsScreens.shown(activity) instanceof VirtualPtTrainGuiAFragment);
    }

    @Test
    public void myTrainerRemindsBeforeTheEndEndsWithADialogAndChatsWithTheTrainer() {
        profile(12, "", 1);
        // The locally stored trainer list; it supplies the chat target for the ended plan below.
        new CoachStore(app).saveTrainers(List.of(new Trainer("5", "Marta", "trainer-5", "m.png", true)));
        // Five days left: a reminder at 10:00 two days before the end, once exact alarms are allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        plan(today(5));
        // Building MyPersonalTrainerActivity loads the plan by itself. With five days left it
        // shows PersonalizedTrainingFragment and schedules the reminder.
        AppCompatActivity activity = Robolectric.buildActivity(MyPersonalTrainerActivity.class).setup().get();
        MainThreadWait.until(() -> WorkoutsScreens.shown(activity) instanceof PersonalizedTrainingFragment);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar reminder = Calendar.getInstance();
        // today(3) is two days before the plan's end at today(5). The hour is set to 10, and the
        // result is compared to the millisecond with the next queued alarm.
        reminder.setTime(Utils.getDate(today(3)));
        reminder.set(Calendar.HOUR_OF_DAY, 10);
        assertEquals(reminder.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);

        // The reminder tells the date and opens the chat with the trainer.
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // Hands the alarm's saved intent to the publisher as the alarm would. The resulting
        // notification's text must include the intent's program_date, and its tap must open
        // MyCoachChatActivity.
        new LocalPersonalizedNotificationsPublisher().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(notice.extras.getString(android.app.Notification.EXTRA_TEXT).contains(fired.getStringExtra("program_date")));
        assertEquals(MyCoachChatActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // A plan past its end only says so; its button opens the chat with the assigned trainer.
        plan(today(-1));
        // A plan that ended yesterday keeps MyPersonalTrainerFragment on screen and shows the
        // no-program dialog, which is waited for because the load is asynchronous.
        AppCompatActivity ended = Robolectric.buildActivity(MyPersonalTrainerActivity.class).setup().get();
        MainThreadWait.until(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(app.getString(R.string.check_no_available_program)));
        assertTrue(WorkoutsScreens.shown(ended) instanceof MyPersonalTrainerFragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRequest).performClick();
        // The request button starts the chat with the stored trainer's uid and name as extras.
        Intent chat = shadowOf(ended).getNextStartedActivity();
        assertEquals(MyCoachChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("trainer-5", chat.getStringExtra("uid"));
        assertEquals("Marta", chat.getStringExtra("name"));
    }

    @Test
    public void dashboardsPersonalTrainingOpensThePlanTheStartStored() {
        profile(12, "", 1);
        // Plan headers and one personalized workout are written straight to local storage while
        // the server holds no personalized plan for this test.
        com.ralleno.coredata.data.storage.PersonalizedWorkoutStore store = new com.ralleno.coredata.data.storage.PersonalizedWorkoutStore(app);
        store.saveHeaders(new com.ralleno.coredata.data.models.Headers("Tone up", "Summer plan", 4, null));
        com.ralleno.coredata.data.models.Personalized legs = new com.google.gson.Gson().fromJson(
                "{id: 7, name: 'Legs day', days: '" + weekday() + "', summary: {duration: '30 min', exercises: 1}, exercises: []}", com.ralleno.coredata.data.models.Personalized.class);
        store.savePersonalized(new ArrayList<>(List.of(legs)));
        AppCompatActivity dashboard = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Actions.openPersonalTrainer must start PersonalizedTrainingActivity from a plain host
        // activity; the started intent is then reused to build that activity.
        Actions.openPersonalTrainer(dashboard);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PersonalizedTrainingActivity.class.getName(), opened.getComponent().getClassName());

        PersonalizedTrainingActivity activity = Robolectric.buildActivity(PersonalizedTrainingActivity.class, opened).setup().get();
        WorkoutsScreens.layout(activity);
        assertTrue(WorkoutsScreens.texts(activity.findViewById(R.id.fragment)).containsAll(List.of("Summer plan", "Legs day")));
        // The activity must stay open when its plan comes from storage.
        assertFalse(activity.isFinishing());
    }
}
