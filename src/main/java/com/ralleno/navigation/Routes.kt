package com.ralleno.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/**
 * Each subclass fixes the route string handed to NavController; objects take no arguments, data
 * classes put theirs into the path or query.
 */
sealed class Routes(open val value: String) {
    object Splash : Routes("splash")

    object Test : Routes("test")

    object LoginInit : Routes("login")

    object LoginMail : Routes("login/mail")

    object Register : Routes("registry")

    data class RegisterFeedback(private val email: String, private val success: Boolean) :
        Routes("registry/feedback/$email/$success") {
        companion object {
            const val base = "registry/feedback"
        }
    }

    object RecoverPass : Routes("recover_pass")

    object Support : Routes("support")
    object Link : Routes("link")

    object Activities : Routes("activities")

    object Raf : Routes("raf")

    object Virtual : Routes(value = "virtual")

    object TrainingPtModule : Routes("pt")

    object PersonalProfile : Routes("personalProfile")

    object ClientWorkouts : Routes("clientWorkouts")

    object ClientWorkoutsW : Routes("clientWorkoutsW")

    object TrainWorkouts : Routes("timeWorkouts")

    object Locator : Routes("locator")


    object TrainLibrary : Routes("library")

    data class EmailErrorCheck(private val email: String) : Routes("email_check_error/${email}") {
        companion object {
            const val base = "email_check_error"
        }
    }

    /**
     * [channelId] - Optional id (default null) of the vimeo video channel.
     * [rootChannelId] - Optional id (default null) for the root value of recursive videos.
     * [vimeoToken] - Optional token (default null) needed in private video channels.
     * [containerType] - Optional type (default null) of the component.
     */
    data class Vimeo(
        val channelId: String? = null,
        val rootChannelId: String? = null,
        val vimeoToken: String? = null,
        val containerType: String? = null
    ) : Routes("vimeo") {
        /**
         * Rebuilt on every read from the current fields, not taken from the "vimeo" given to the
         * constructor. "?" is added only when some field is non-null, and null fields are left
         * out: Vimeo(channelId = "a", containerType = "t") gives
         * "vimeo?channelId=a&containerType=t", and Vimeo() gives "vimeo".
         */
        override val value: String
            get() {
                val route = StringBuilder(base)
                if (channelId != null || rootChannelId != null || vimeoToken != null || containerType != null) {
                    route.append("?")
                }
                this.channelId?.let {
                    route.append("channelId=$it&")
                }
                this.rootChannelId?.let {
                    route.append("rootChannelId=$it&")
                }
                this.vimeoToken?.let {
                    route.append("vimeoToken=$it&")
                }
                this.containerType?.let {
                    route.append("containerType=$it")
                }
                return route.toString()
            }

        companion object {
            const val base = "vimeo"
        }
    }

    /**
     * [channelId] - Required id of the vimeo video channel.
     * [maxVideos] - Optional value that indicates the maximum number of videos to show.
     * [rootChannelId] - Optional id (default null) for the root value of recursive videos.
     * [vimeoToken] - Optional token (default null) needed in private video channels.
     * [containerType] - Optional type (default null) of the component.
     * [removeFromName] - Optional value (default null) to remove partial information from the title of videos.
     * [filter] - Optional argument (default null) to filter the videos by title.
     */
    data class VimeoChannel(
        val channelId: String?,
        val maxVideos: Int? = null,
        val rootChannelId: String? = null,
        val vimeoToken: String? = null,
        val containerType: String? = null,
        val removeFromName: String? = null,
        val filter: String? = null
        ) : Routes(
        "$base/$channelId" +
            "?maxVideos=$maxVideos" +
            "&rootChannelId=$rootChannelId" +
            "&vimeoToken=$vimeoToken" +
            "&containerType=$containerType" +
            "&removeFromName=$removeFromName" +
            "&filter=$filter"
    ) {
        /**
         * Every query key is always present, and a null argument is written as the text "null":
         * VimeoChannel("c") gives "vimeoChannel/c?maxVideos=null&rootChannelId=null&...".
         */
        companion object {
            const val base = "vimeoChannel"
        }
    }

    /**
     * [personalInfo] - Optional argument for personal information.
     * [gestionaCuota] - Optional argument for subscription management.
     * [misPagos] - Optional argument for payment history.
     * [metodosPago] - Optional argument for current payment method.
     */
    data class Profile(
        val personalInfo: String?,
        val gestionaCuota: String?,
        val misPagos: String?,
        val metodosPago: String?
    ) : Routes(
        "profile" +
            "?personalInfo=$personalInfo" +
            "&gestionaCuota=$gestionaCuota" +
            "&misPagos=$misPagos" +
            "&metodosPago=$metodosPago"
    ) {
        /**
         * As with VimeoChannel, all four keys are always written, and null values appear as the
         * text "null".
         */
        companion object {
            const val base = "profile"
        }
    }

    object Home : Routes("home")

    object Dashboard : Routes("dashboard")

    object Wearables : Routes("wearables")

    object Social : Routes("social")

    object Stats : Routes("stats")

    data class OneExperience(val resourceId: String, val refreshHome: Boolean) :
        Routes("linkAutologin/$resourceId/$refreshHome") {
        companion object {
            const val base = "linkAutologin"
        }
    }

    object Chat : Routes("chat")

    object Challenge : Routes("challenge")

    /**
     * submodule holds the unmatched route text, so any "/" or "?" in it becomes part of the
     * not-found route.
     */
    data class NotFoundModule(private val submodule: String) :
        Routes("not-found/$submodule") {
        companion object {
            const val base = "not-found"
        }
    }

    /**
     * These extensions are declared inside Routes, so they can only be called where a Routes
     * instance is in scope as dispatch receiver.
     */
    fun NavController.navigate(route: Routes) {
        this.navigate(route.value)
    }
    fun NavController.navigate(route: Routes, builder: NavOptionsBuilder.() -> Unit) {
        this.navigate(route.value, builder)
    }

    /**
     * If no graph destination matches, this goes to "not-found/<route>" instead, so an unmatched
     * Routes.Chat becomes "not-found/chat". That fallback must itself match a destination, or
     * navigate throws.
     */
    fun NavController.safeNavigate(route: Routes, builder: NavOptionsBuilder.() -> Unit) {
        if (this.findDestination(route.value) != null) {
            this.navigate(route.value, builder)
        } else {
            this.navigate(Routes.NotFoundModule(route.value).value, builder)
        }
    }

    fun NavController.safeNavigate(route: Routes) {
        if (this.findDestination(route.value) != null) {
            this.navigate(route.value)
        } else {
            this.navigate(Routes.NotFoundModule(route.value).value)
        }
    }

    /**
     * Same fallback, for a raw route string.
     */
    fun NavController.safeNavigate(route: String) {
        if (this.findDestination(route) != null) {
            this.navigate(route)
        } else {
            this.navigate(Routes.NotFoundModule(route).value)
        }
    }

    fun NavController.safeNavigate(route: String, builder: NavOptionsBuilder.() -> Unit) {
        if (this.findDestination(route) != null) {
            this.navigate(route, builder)
        } else {
            this.navigate(Routes.NotFoundModule(route).value, builder)
        }
    }
}
