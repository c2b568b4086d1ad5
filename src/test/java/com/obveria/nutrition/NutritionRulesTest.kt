/*
 * Checks the nutrition rules that other jobs depend on: the calorie and target-weight payload
 * built from an editor profile, the per-page completeness checks of the profile form, the fasting
 * window stored in the "intermittent_fasting" preferences, and the fasting notices and work. Each
 * test runs on a fresh Robolectric application. setUp first installs a synchronous test
 * WorkManager, allows exact alarms and grants the notification permission, so that alarms, work
 * and notifications can be read back on the very next line. The fasting tests go through
 * CurrentIntermittentFastingManager and then check the preferences, AlarmManager,
 * NotificationManager or WorkManager that it writes to.
 */
package com.obveria.nutrition

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.obveria.nutrition.core.NutritionProfileDataSend
import com.obveria.nutrition.data.dto.SelectedIntake
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.framework.IntermittentFastingWork
import com.obveria.nutrition.framework.IntermittentFastingWork.Companion.cancelIntermittentFastingWork
import com.obveria.nutrition.framework.IntermittentFastingWork.Companion.enqueueIntermittentFastingWork
import com.obveria.nutrition.framework.IntermittentFastingWork.Companion.isIntermittentFastingWorkScheduled
import com.obveria.nutrition.framework.NotificationReceiver
import com.obveria.nutrition.presentation.ui.activity.IntermittentFastingActivity
import org.robolectric.Robolectric
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter.EditorProfile
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The rules the profile and fasting jobs rest on: calories sent, form completeness, fasting times and notices. */
@RunWith(RobolectricTestRunner::class)
class NutritionRulesTest {

    /**
     * The Robolectric application is shared by the whole test. The fasting manager and the
     * assertions read the same SharedPreferences and system services through it.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One hour in milliseconds, 3,600,000, is used to express fasting windows. For example, "16/8"
     * must give end minus start of 16 * 3,600,000 = 57,600,000.
     */
    private val hour = 60 * 60 * 1000L

    @Before
    fun setUp() {
        // The synchronous executor runs enqueued work on the calling thread, so
        // isIntermittentFastingWorkScheduled sees the result straight away. This must run before
        // any WorkManager.getInstance call in a test.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // This permission is needed for the running and ending fast notices to be posted so that
        // their ids can be found in the shadow NotificationManager.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Each call builds a new payload from the editor, so copies with one changed field can be
     * compared side by side.
     */
    private fun kcal(editor: EditorProfile) = NutritionProfileDataSend(editor).getProfileToSend()

    @Test
    fun caloriesFollowGenderActivityGoalAndAgeWithTheBirthdayCounted() {
        // The birth date is 55 years and one day ago, so the 55th birthday has already passed
        // whatever today is.
        val woman = EditorProfile(gender = "Female", height = 160, weight = 60, physicalIntensityId = 3, desiredBalanceId = 3,
            dateOfBirth = LocalDate.now().minusYears(55).minusDays(1).toString())
        // Exact values pin the formula, so any change to the coefficients fails here rather than
        // passing silently.
        assertEquals(2389, kcal(woman).dailyKcal)
        assertEquals(54, kcal(woman).targetWeight)
        // Only the order is checked: physicalIntensityId 5 must give more calories than 4 for the
        // same woman.
        assertTrue(kcal(woman.copy(physicalIntensityId = 5)).dailyKcal > kcal(woman.copy(physicalIntensityId = 4)).dailyKcal)

        val man = EditorProfile(gender = "Male", height = 170, weight = 80, physicalIntensityId = 2, desiredBalanceId = 2)
        // This man is one day short of his 41st birthday, so he still counts as 40.
        val turns41Tomorrow = kcal(man.copy(dateOfBirth = LocalDate.now().minusYears(41).plusDays(1).toString())).dailyKcal
        val turned41Today = kcal(man.copy(dateOfBirth = LocalDate.now().minusYears(41).toString())).dailyKcal
        assertEquals(2842, turns41Tomorrow)
        assertEquals(2700, turned41Today)
    }

    @Test
    fun eachProfilePageNeedsItsAnswers() {
        val editor = EditorProfile(gender = "Male", dateOfBirth = "1990-01-01", height = 180, weight = 0)
        assertFalse(editor.isPageOneDataCompletedByUser())
        assertTrue(editor.copy(weight = 75).isPageOneDataCompletedByUser())
        assertFalse(editor.isPageTwoCompletedByUser())
        assertTrue(editor.copy(preferenceIds = mutableListOf(1L, 2L)).isVeganAndVegetarianOptionsSelectedAtSameTime())
        assertFalse(editor.copy(preferenceIds = mutableListOf(1L, 3L)).isVeganAndVegetarianOptionsSelectedAtSameTime())
        // One intake with an empty dish list is enough to make page three incomplete, even though
        // intake 3 has a dish.
        assertFalse(editor.copy(selectedIntakes = listOf(SelectedIntake(3, listOf(2L)), SelectedIntake(5, listOf()))).isPageThreeCompletedByUser())
        // The fasting ids 1, 2 and 3 map in that order to the type names that the profile carries.
        assertEquals(listOf("12/12", "14/10", "16/8"), listOf(1, 2, 3).map { editor.copy(intermittentFasting = it).toNutritionProfile().intermittentFasting })
    }

    @Test
    fun aFastRunsItsHoursSchedulesItsEndAndANewTypeStartsAgain() {
        val fasting = CurrentIntermittentFastingManager(context)
        // Taking the time before the call gives a lower bound, because the stored start is read
        // from the clock inside startFasting.
        val before = System.currentTimeMillis()
        fasting.startFasting("16/8")

        val prefs = context.getSharedPreferences("intermittent_fasting", Context.MODE_PRIVATE)
        // The -1 default makes a missing key fail the range and length checks below.
        val start = prefs.getLong("start_date_time_in_millis", -1)
        val end = prefs.getLong("end_date_time_in_millis", -1)
        assertTrue(start >= before)
        assertEquals(16 * hour, end - start)
        assertEquals(16 * hour, fasting.getCountDownLimitInMillis())
        assertTrue(fasting.isFastingConfigured() && !fasting.isFastingComplete())
        // A fast started now is shown with a "Today, " prefix.
        assertTrue(fasting.getStartDateTime().startsWith("Today, "))
        val alarms = context.getSystemService(AlarmManager::class.java)
        // The alarm fires exactly at the stored end time, which is what delivers the end notice.
        assertEquals(end, shadowOf(alarms).nextScheduledAlarm!!.triggerAtTime)

        // Setting the same type again leaves the running window alone, so the start time is
        // unchanged.
        fasting.setFastingType("16/8")
        assertEquals(start, prefs.getLong("start_date_time_in_millis", -1))
        // A different type restarts the window: end minus start becomes 14 * 3,600,000 =
        // 50,400,000.
        fasting.setFastingType("14/10")
        assertEquals(14 * hour, prefs.getLong("end_date_time_in_millis", -1) - prefs.getLong("start_date_time_in_millis", -1))
        assertEquals("14/10", fasting.getFastingType())
    }

    @Test
    fun aRunningFastIsNotifiedAndScheduledThenTheEndNoticeReplacesItAndTheFastIsCleared() {
        val workManager = WorkManager.getInstance(context)
        val notifications = context.getSystemService(NotificationManager::class.java)
        val fasting = CurrentIntermittentFastingManager(context)
        fasting.startFasting("12/12")
        // With the synchronous executor, enqueueing both registers the work and posts the
        // running-fast notice with id 12345 before the next assertion.
        workManager.enqueueIntermittentFastingWork()
        assertTrue(workManager.isIntermittentFastingWorkScheduled())
        assertNotNull(shadowOf(notifications).getNotification(12345))

        // This moves the window to 13 h ago through 1 h ago: a 12-hour span that matches "12/12",
        // whose end is already past. commit writes synchronously, so isFastingComplete sees it.
        context.getSharedPreferences("intermittent_fasting", Context.MODE_PRIVATE).edit()
            .putLong("start_date_time_in_millis", System.currentTimeMillis() - 13 * hour)
            .putLong("end_date_time_in_millis", System.currentTimeMillis() - hour).commit()
        assertTrue(fasting.isFastingComplete())
        // The receiver is called directly with an empty Intent, in place of the alarm. It posts
        // the end notice with id 1234 and removes the running notice with id 12345.
        NotificationReceiver().onReceive(context, Intent())
        assertNotNull(shadowOf(notifications).getNotification(1234))
        assertNull(shadowOf(notifications).getNotification(12345))

        // When the fast is complete, this clears the stored fast and cancels the fasting work, as
        // both assertions below show.
        fasting.endFastingIfNeeded()
        assertFalse(fasting.isFastingConfigured())
        assertFalse(workManager.isIntermittentFastingWorkScheduled())
        // This cancels again once the work is already gone, so nothing queued is left behind by
        // the test.
        workManager.cancelIntermittentFastingWork()
    }

    @Test
    fun fastingScreenKeepsTheRunningFastWithoutATypeAndSchedulesItsWork() {
        val fasting = CurrentIntermittentFastingManager(context)
        // The fast is started before the screen opens, and its start text is captured to show that
        // opening the screen does not restart it.
        fasting.startFasting("16/8")
        val start = fasting.getStartDateTime()

        // setup() drives create, start and resume. No "fasting_type" extra is given, so the screen
        // has to use the running fast.
        val activity = Robolectric.buildActivity(IntermittentFastingActivity::class.java).setup().get()

        // The type, the start and the shown type text are all those of the fast already running.
        // The screen also enqueues the fasting work.
        assertEquals("16/8", fasting.getFastingType())
        assertEquals(start, fasting.getStartDateTime())
        assertEquals("16/8", activity.findViewById<android.widget.TextView>(R.id.fastingTypeView).text.toString())
        assertTrue(WorkManager.getInstance(context).isIntermittentFastingWorkScheduled())
        // Finishing the activity ends its lifecycle before the next test.
        activity.finish()
    }
}
