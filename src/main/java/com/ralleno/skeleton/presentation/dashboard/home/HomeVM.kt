/*
 * Drives the dashboard home screen by combining app modules, profile, a loaded flag, booked
 * activities and a message into one ViewState, then picking a single banner from that state. On
 * creation it loads booked activities, fetches the profile from the backend only when none is
 * stored, and fetches feeds, toggling the loaded flag around that work. Feeds are read from
 * FeedStore on each recomputation rather than from a flow. Cancelling a class calls the
 * repository, clears the local alarm and calendar event when the result is a null success, and
 * then refreshes the activity list.
 */
package com.ralleno.skeleton.presentation.dashboard.home

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.CalendarContract
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obveria.share.LocalNotificationsPublisher
import com.obveria.share.Utils
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.AppModules
import com.ralleno.coredata.data.models.BookedHome
import com.ralleno.coredata.data.models.Profile
import com.ralleno.coredata.data.storage.FeedStore
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.PropertiesStore
import com.ralleno.coredata.data.storage.SharedStore
import com.ralleno.shared.data.CurrentSession
import com.ralleno.shared.presentation.toState
import com.ralleno.skeleton.R
import com.ralleno.skeleton.data.repository.SplashStore
import com.ralleno.skeleton.domain.AppModuleRepository
import com.ralleno.skeleton.domain.AppUpdateRepository
import com.ralleno.skeleton.domain.BookingHomeRepository
import com.ralleno.skeleton.domain.FeedsRepository
import com.ralleno.skeleton.domain.NpsRepository
import com.ralleno.skeleton.domain.ProfileRepository
import com.ralleno.skeleton.presentation.activity.HomeBanner
import com.ralleno.skeleton.presentation.dashboard.sortAndPrepareToPrint
import com.ralleno.uc3m.feed_component.model.Advert
import com.ralleno.uc3m.feed_component.model.Feed
import com.ralleno.uc3m.feed_component.model.Welcome
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HomeVM @Inject constructor(
    appModuleRepository: AppModuleRepository,
    private val feedStore: FeedStore,
    private val profileStore: ProfileStore,
    private val profileRepository: ProfileRepository,
    private val propertiesStore: PropertiesStore,
    private val bookingHome: BookingHomeRepository,
    private val bookingHomeRepository: BookingHomeRepository,
    private val sharedStore: SharedStore,
    private val splashStore: SplashStore,
    private val feedsRepository: FeedsRepository,
    internal val appModuleUpdateRepository: AppUpdateRepository,
    internal val npsRepository: NpsRepository,
    val currentSession: CurrentSession,
    @param:ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Used as a flow source in combine, so any module change recomputes the home state.
     */
    private val appModuleState = appModuleRepository.getDataModules()
    /**
     * Seeded synchronously from the store. It is only reassigned in init, after a backend fetch
     * made when the store was empty.
     */
    private val profile: MutableStateFlow<Profile?> =
        MutableStateFlow<Profile?>(profileStore.getProfile())
    /**
     * calculate ignores this value, but setting it to true after getFeeds makes combine emit
     * again, so the state re-reads FeedStore.
     */
    private val loaded = MutableStateFlow(false)

    private val directedActivities = MutableStateFlow(emptyList<BookedHome>())

    /**
     * Holds localized error text from a cancellation attempt. Null means no message.
     */
    private val activityMessage = MutableStateFlow<String?>(null)

    /**
     * Emits a fresh ViewState whenever any of the five flows changes, with viewModelScope and an
     * empty ViewState passed to toState.
     */
    internal val state: StateFlow<ViewState> = combine(
        appModuleState,
        profile,
        loaded,
        directedActivities,
        activityMessage,
        ::calculate
    ).toState(viewModelScope, ViewState())

    // First match wins: app update, consent, NPS survey, then splash feed.
    internal val bannerState: StateFlow<HomeBanner> =
        state.map { state ->
            Log.d("BANNER", "check banners")
            // The repositories are queried again on every state emission. A failed result gives
            // null from getOrNull, and the check falls through to the next banner.
            val updateResult = appModuleUpdateRepository.getUpdateInfo()
            val update = updateResult.getOrNull()
            // An update banner needs both flags true. An available update with showPopup false
            // shows nothing here.
            if (update != null && update.showPopup && update.updateAvailable) {
                return@map HomeBanner.AppUpdate(update)
            }

            val consentResult = appModuleUpdateRepository.getVivagymConsent()
            val consent = consentResult.getOrNull()
            if (consent != null && consent.showConsentsScreen) {
                return@map HomeBanner.Consent(consent)
            }

            val npsData = npsRepository.getNps()
            // Missing NPS data is treated like an empty survey list.
            val npsList = npsData?.nps.orEmpty()
            if (npsList.isNotEmpty()) {
                return@map HomeBanner.Nps(npsList.first())
            }

            // splashFeeds already excludes feeds recorded as shown, so only the first unshown one
            // can appear.
            if (state.splashFeeds.isNotEmpty()) {
                return@map HomeBanner.Splash(state.splashFeeds.first())
            }

            return@map HomeBanner.None
        }.toState(viewModelScope, HomeBanner.None)

    init {
        viewModelScope.launch {
            loaded.value = false
            // updateActivities starts its own coroutine and is not awaited, so bookings load
            // alongside the profile and feed fetches.
            updateActivities()
            if (profileStore.getProfile() == null) {
                profileRepository.getProfileFromBack()
                // Pushing the newly stored profile into the flow is what makes the greeting
                // recompute.
                profile.value = profileStore.getProfile()
            }
            feedsRepository.getFeeds()
            loaded.value = true
        }
    }

    /**
     * Builds the whole screen state from plain values. Feed data comes from the store at call
     * time, not from the parameters.
     */
    private fun calculate(
        appModules: AppModules,
        profile: Profile?,
        loaded: Boolean,
        homeActivities: List<com.ralleno.coredata.data.models.BookedHome>,
        error: String?
    ): ViewState {
        val qrModule = getQR(appModules)
        // Converts stored feeds flagged for splash into the UI Feed model.
        val splashFeeds = feedStore.getFilterFeeds()
            .filter { feed -> feed.showInSplash }
            .map {
                Feed(
                    start = it.start,
                    end = it.end,
                    title = it.title,
                    url = it.url,
                    image = it.image,
                    locale = it.locale,
                    type = it.type,
                    isShowInSplash = it.showInSplash,
                    isShowInCarousel = it.showInCarousel,
                    splashImg = it.splashImg
                )
            }
        // Drops every feed equal to one that splashStore lists as already shown.
        val unshownSplashFeeds = splashFeeds.minus(splashStore.getFeedShow().toSet())

        // The activitiesPreview module is hidden when there are no booked activities. For example,
        // an empty list with three home modules, one of them activitiesPreview, leaves two.
        val services = if (homeActivities.isNotEmpty()) {
            appModules.list.filter { it.showInHome }.sortAndPrepareToPrint()
        } else {
            appModules.list.filter { it.showInHome && it.moduleType != "activitiesPreview" }
                .sortAndPrepareToPrint()
        }

        // The carousel receives all filtered feeds, not only the splash ones.
        val averts = getAverts(feedStore.getFilterFeeds(), profile, qrModule)
        val bookingModule = getBooking(appModules)
        return ViewState(
            services,
            averts,
            unshownSplashFeeds,
            qrModule,
            bookingModule,
            homeActivities,
            error
        )
    }

    /**
     * Always puts a Welcome card first, followed by every feed in store order.
     */
    private fun getAverts(
        filterFeeds: List<com.ralleno.coredata.data.models.Feed>,
        profile: Profile?,
        qrModule: AppModule?
    ): List<Advert> {
        val averts = mutableListOf<Advert>()
        averts.add(
            Welcome().apply {
                // When there is no profile the name argument is empty, so the greeting is shown
                // without a name.
                title = context.getString(
                    R.string.hello_name,
                    profile?.name ?: ""
                )
                image = propertiesStore.getPropertyByName("imagenCarrusel")
                pin = null
                memberType = profileStore.getMemberType()
                // The QR label is set only when the module exists and access is granted.
                qr = if (qrModule?.hasAccess == true) qrModule.name else null
            }
        )
        averts.addAll(filterFeeds.map {
            Feed(
                start = it.start,
                end = it.end,
                title = it.title,
                url = it.url,
                image = it.image,
                locale = it.locale,
                type = it.type,
                isShowInSplash = it.showInSplash,
                isShowInCarousel = it.showInCarousel,
                splashImg = it.splashImg
            )
        })


        return averts
    }

    /**
     * Cancels a booking and reports the outcome through activityMessage.
     */
    fun onCancelClassClick(bookedHome: BookedHome) =
        viewModelScope.launch {
            val canceledResult = bookingHomeRepository.cancelBookedActivity(
                bookedHome.id,
                bookedHome.clubId
            )
            // A success carrying null counts as cancelled. A success carrying any value is shown
            // as a cancellation error.
            if (canceledResult.isSuccess) {
                val resultIsNull = canceledResult.getOrNull() == null
                if (resultIsNull) {
                    cancelAlarmNotification(bookedHome)
                    cancelEventCalendar(bookedHome)
                    activityMessage.value = null
                } else {
                    activityMessage.value = context.getString(R.string.error_cancel_class)
                }
            }
            // A failed result replaces any message with the connection error.
            if (canceledResult.exceptionOrNull() != null) {
                activityMessage.value = context.getString(R.string.conection_error)
            }
            // The list is refreshed in every case so the UI matches the backend.
            updateActivities()
        }

    private fun updateActivities() =
        viewModelScope.launch {
            val bookedActivityResult = bookingHome.getBookedHome()

            if (bookedActivityResult.isSuccess) {
                directedActivities.value = bookedActivityResult.getOrNull()!!
            }
            // On failure the list is emptied, which also hides the activitiesPreview module.
            if (bookedActivityResult.exceptionOrNull() != null) {
                directedActivities.value = listOf()
            }
        }

    private fun cancelAlarmNotification(bookedHome: BookedHome) {
        try {
            val notificationIntent =
                Intent(context, LocalNotificationsPublisher::class.java)
            // The clubId request code and the publisher intent must match those used when
            // scheduling, because AlarmManager.cancel finds the alarm by PendingIntent equality.
            // FLAG_IMMUTABLE is required on Android 12 and later.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                bookedHome.clubId,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // On Android 12 and later, the cancel call is made only when exact alarms are
            // permitted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                alarmManager.cancel(pendingIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelEventCalendar(bookedHome: BookedHome) {
        try {
            // Splits the booking date at "T" into a date part "yyyy-MM-dd" and a time part
            // beginning "HH:mm". A null date or an unexpected format throws and ends up in the
            // catch below.
            val date = bookedHome.date!!.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val stringDate = date[0].split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val time = date[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val calendar = Calendar.getInstance()
            // Calls set(year, month, day, hour, minute, second) with seconds set to 0. The month
            // is reduced by one because Calendar months are zero-based, so "03" becomes 2.
            // Milliseconds keep their current value.
            calendar[stringDate[0].toInt(), stringDate[1].toInt() - 1, stringDate[2].toInt(), time[0].toInt(), time[1].toInt()] =
                0
            val title = bookedHome.className
            val id = bookedHome.id.toLong()
            val startDateTime = Utils.getDateTime(calendar.time)
            // The lookup key is the class title, booking id and formatted start time, so all three
            // must equal what was saved when the event was created.
            val eventId = sharedStore.getCalendarEvent(title, id, startDateTime)

            val cr = context.contentResolver

            val eventUri = ContentUris.withAppendedId(
                CalendarContract.Events.CONTENT_URI,
                eventId
            )
            // Deletes the provider event and then forgets its stored id.
            cr.delete(eventUri, null, null)
            sharedStore.removeCalendarEvent(eventId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first QR module the user can access, or null.
     */
    private fun getQR(appModules: AppModules): AppModule? =
        appModules.list.firstOrNull { it.moduleId == "qr" && it.hasAccess }

    /**
     * Returns the first activities module the user can access, or null.
     */
    private fun getBooking(appModules: AppModules): AppModule? =
        appModules.list.firstOrNull { it.moduleId == "activities" && it.hasAccess }

    /**
     * Public entry point for refreshing bookings from the UI.
     */
    fun reloadActivities() {
        viewModelScope.launch {
            updateActivities()
        }
    }
}
