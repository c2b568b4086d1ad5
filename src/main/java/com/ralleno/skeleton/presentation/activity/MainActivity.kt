/*
 * Hosts the app's single Compose navigation graph and turns incoming intents into navigation. On
 * creation and on each new intent, handleIntent reads push extras and deep-link data. It then does
 * one of three things: it opens GenericWebViewActivity with an extracted URL, it stores a module
 * id in deeplinkModuleId for the dashboard to read, or it saves login tokens and restarts the
 * process. The dashboard route gets that id plus callbacks for the theme dialog, the profile-image
 * flow, the in-app review and closing the app. Back presses and activity results go first to the
 * fragment in R.id.fragment when it implements the shared interfaces.
 */
package com.ralleno.skeleton.presentation.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.obveria.share.IOnActivityResult
import com.obveria.share.IOnBackPressed
import com.ralleno.coredata.data.models.AppUpdateInfo
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.ThemeStore
import com.ralleno.login.presentation.checkemail.CheckEmailErrorScreen
import com.ralleno.login.presentation.init.LoginInitScreen
import com.ralleno.login.presentation.login.LoginMailScreen
import com.ralleno.login.presentation.recover.RecoverPassScreen
import com.ralleno.login.presentation.recover.RecoveryFeedbackScreen
import com.ralleno.login.presentation.registry.RegistryScreen
import com.ralleno.navigation.Routes
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.data.repository.getAppColorInt
import com.ralleno.shared.ui.theme.Theme
import com.ralleno.shared.ui.theme.UC3MSkeletonTheme
import com.ralleno.skeleton.App
import com.ralleno.skeleton.R
import com.ralleno.skeleton.presentation.BannerDialog
import com.ralleno.skeleton.presentation.dashboard.consent.ConsentDialogFragment
import com.ralleno.skeleton.presentation.dashboard.dashboard.DashboardScreen
import com.ralleno.skeleton.presentation.nps.NpsDialog
import com.ralleno.skeleton.presentation.splash.SplashScreen
import com.ralleno.skeleton.presentation.webview.GenericWebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Guards showAppUpdateDialog against stacking dialogs. It is set true when either update
     * dialog is shown, and only the optional dialog's dismiss listener resets it, so after the
     * forced dialog it stays true for this activity instance.
     */
    private var isDialogShowing: Boolean = false
    /**
     * Module id from the latest handled intent, passed to DashboardScreen when that destination
     * composes. Nothing here resets it after use, so later compositions of the dashboard receive
     * the same id.
     */
    private var deeplinkModuleId: String? = null

    /**
     * Assigned inside setContent on first composition. handleIntent (on new intents) and
     * onPickImageResult navigate with it, so they rely on setContent having already run, or the
     * lateinit access throws.
     */
    lateinit var navController: NavHostController

    private val vm : MainActivityVM by viewModels()

    /**
     * CAMARA is the permission request code used by showImageDialogOrRequestPermissions and
     * onRequestPermissionsResult. Both values are compared against resultCode in
     * onPickImageResult.
     */
    val GALERIA = 124
    val CAMARA = 123
    /**
     * Set by onPickImageResult, either to the fixed camera path under external storage or to the
     * path returned by the gallery.
     */
    private var imageFile: File? = null


    /**
     * The login check runs on the main thread, the update check on IO, and the dialog is built
     * back on Main because AlertDialog must be created on the UI thread. A null result from
     * checkUpdate shows nothing; the job is cancelled with the activity's lifecycle.
     */
    fun requestAppInfo() = lifecycleScope.launch{
        if(vm.isUserLogged()){
            withContext(Dispatchers.IO){
                vm.checkUpdate()?.let {
                    withContext(Dispatchers.Main) {
                        showAppUpdateDialog(it)
                    }
                }
            }
        }
    }

    /**
     * Runs on lifecycleScope's main dispatcher. The consent fragment appears only when
     * showConsentsScreen is true, and null p1 or p2 are passed as empty strings.
     */
    fun checkConsentInfo() = lifecycleScope.launch{
        if(vm.isUserLogged()){
            vm.checkConsentInfo()?.let {
                if(it.showConsentsScreen){
                    ConsentDialogFragment.newInstance(it.p1?:"", it.p2?:"").show(supportFragmentManager, "consent")

                }
            }
        }
    }

    /**
     * Runs on every return to the foreground, not only on first start.
     */
    override fun onResume() {
        super.onResume()
        vm.checkPush(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passing true lets a module id found in this intent navigate straight to the dashboard.
        // getIntent() is not replaced here, so the activity's intent property still returns the
        // launch intent.
        handleIntent(intent, true)
        Log.d("onNewIntent", intent.toString())
        Log.d("onNewIntent", intent.dataString.toString())
        // Only the keys are logged, the extras may carry tokens
        Log.d("onNewIntent", intent.extras?.keySet().toString())
    }

    /**
     * Branch order decides the handling: a plain url extra, then an on_click anchor, then a url
     * anchor, then a module extra, then intent data. Only the first matching branch runs. The
     * token check after the branches runs for every intent.
     */
    private fun handleIntent(intent: Intent?, onNewIntent: Boolean = false) {
        intent?.let {
            // Takes url extras without anchor markup. Because the test is `!= true`, a url extra
            // that is present but null also lands here, and the web view then starts with no data.
            if(it.hasExtra("url") && it.getStringExtra("url")?.contains("a href=") != true){
                val i = Intent(this, GenericWebViewActivity::class.java)
                i.data = it.getStringExtra("url")?.let { url -> Uri.parse(url) }
                // The string template turns a missing report id into the literal text "null"
                // rather than leaving the extra out.
                i.putExtra("agillic_id", "${it.getStringExtra("agillic_report_id")}")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
            }else if (it.hasExtra("on_click") && it.getStringExtra("on_click") != null && it.getStringExtra("on_click")!!.contains("a href=") && it.getStringExtra("on_click")!!.startsWith("CA_PUSH_FORM_DEEPLINK ")) {
                Log.d("Deeplink", "Contiene una URL CA")
                Log.d("Deeplink", it.getStringExtra("on_click").toString())
                var deeplink = it.getStringExtra("on_click")?.split("a href=\"")?.getOrNull(1)
                Log.d("Deeplink", deeplink.toString())
                deeplink = deeplink?.split("\">")?.firstOrNull()
                Log.d("Deeplink", deeplink.toString())
                val intentWV = Intent(this, GenericWebViewActivity::class.java)
                if (deeplink != null) {
                    intentWV.data = Uri.parse(deeplink)
                }
                intentWV.putExtra("agillic_id", "${it.getStringExtra("agillic_report_id")}")
                intentWV.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intentWV)
            }else if (it.hasExtra("url") && it.getStringExtra("url") != null && it.getStringExtra("url")!!.contains("a href=")) {
                Log.d("Deeplink", "Contiene una URL CA")
                Log.d("Deeplink", it.getStringExtra("url").toString())
                var deeplink = it.getStringExtra("url")?.split("a href=\"")?.getOrNull(1)
                Log.d("Deeplink", deeplink.toString())
                deeplink = deeplink?.split("\">")?.firstOrNull()
                Log.d("Deeplink", deeplink.toString())
                val intentWV = Intent(this, GenericWebViewActivity::class.java)
                if (deeplink != null) {
                    intentWV.data = Uri.parse(deeplink)
                }
                intentWV.putExtra("agillic_id", "${it.getStringExtra("agillic_report_id")}")
                intentWV.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intentWV)
            } else if(it.hasExtra("module")){
                // Notification deep link
                deeplinkModuleId = it.getStringExtra("module")
                Log.d("Deeplink", "Notification module: $deeplinkModuleId")
                // Falls back to agillic_report_id. A non-numeric value or -1 sends no feedback.
                var agillicId = it.getStringExtra("agillic_id")
                if(agillicId == null) agillicId = it.getStringExtra("agillic_report_id")
                agillicId?.toIntOrNull()?.takeIf { it != -1 }?.let { vm.sendAgillicFeedback(it) }
            } else {
                // No push extras matched, so the intent's data URI is treated as a deep link. With
                // no data at all, the module id becomes null.
                val action = it.action
                val data = it.data
                Log.d("Deeplink", it.toString())
                Log.d("Deeplink", "$action")
                Log.d("Deeplink", "$data")
                // Deep link
                when{
                    // Any path containing "internalUrl" matches. Its url query parameter becomes
                    // the web view's data, and a missing parameter opens the web view without one.
                    // This branch leaves deeplinkModuleId unchanged.
                    data != null && data.path != null && data.path!!.contains("internalUrl") -> {
                        // Open Generic WebView
                        // Internal module url(internalUrl)
                        val url = data.getQueryParameter("url")
                        val i = Intent(this, GenericWebViewActivity::class.java)
                        if (url != null) {
                            i.data = Uri.parse(url)
                        }
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(i)
                    }
                    else -> {
                        deeplinkModuleId = if (data != null && data.path != null && data.path!!.contains("module") && data.getQueryParameter("moduleId") != null){
                            // Module deep link
                            data.getQueryParameter("moduleId")
                        }else if (data != null && data.toString().contains(getDeeplink())){
                            data.lastPathSegment
                        }else{
                            data?.getQueryParameter("module")
                        }
                        Log.d("Deeplink", "Data module: $deeplinkModuleId")
                    }
                }

                var agillicId = it.getStringExtra("agillic_id")
                if(agillicId == null) agillicId = it.getStringExtra("agillic_report_id")
                // Blank ids and "-1" are skipped before parsing, and text that does not parse as
                // an Int is skipped as well.
                if(agillicId != null && agillicId != "-1" && agillicId.isNotBlank()) agillicId.toIntOrNull()?.let { id -> vm.sendAgillicFeedback(id) }
            }
        }

        Log.d("Start-INTENT", intent.toString())
        // Only the keys are logged, the extras may carry tokens
        Log.d("Start-INTENT", "Extras: ${intent?.extras?.keySet()?.toString()}")

        // Both token extras must be present. A missing expires extra is saved as 0. triggerRebirth
        // ends the process, so the dashboard navigation below never runs on this path.
        if (intent?.hasExtra("access_token") == true && intent.hasExtra("refresh_token")){
            Authentication(this).apply {
                saveAccessToken(intent.getStringExtra("access_token"))
                saveRefreshToken(intent.getStringExtra("refresh_token"))
                saveAccessTokenTime(intent.getIntExtra("expires", 0))
                userEmail =  intent.getStringExtra("username")
            }
            vm.connectionLog()
            triggerRebirth()
        }
        // Only on new intents, because during onCreate navController is not yet assigned. On first
        // launch the dashboard reads deeplinkModuleId when it is first composed.
        if (onNewIntent && deeplinkModuleId != null){
            navController.navigate(Routes.Dashboard.value)
        }
    }

    /**
     * Matched with contains in handleIntent, so a URI carrying this text anywhere in it counts as
     * an app deep link.
     */
    private fun getDeeplink(): String {
        return "deeplink.example"
    }

    /**
     * Restarts the launcher activity in a fresh task, then ends the process so that singletons and
     * view models are rebuilt with the new session. The `!!` throws if the package has no launch
     * intent.
     */
    fun triggerRebirth() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        startActivity(Intent.makeRestartActivityTask(intent.component))
        Runtime.getRuntime().exit(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request code 200 has no case in onRequestPermissionsResult, which reacts only to
            // CAMARA.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 200)
        }

        // Obtengo igual si el intent trae algo para redireccionar
        handleIntent(intent)

        setContent {
            // rememberNavController returns the same controller across recompositions, so
            // reassigning the field keeps it pointing at the live graph.
            navController = rememberNavController()
            val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)

            // Enabled only while the current route is "login". Back then closes the whole task; on
            // every other route the key goes to the normal dispatcher.
            BackHandler(currentBackStackEntry?.destination?.route == "login") {
                finishAndRemoveTask()
            }
            // The Compose content is themed with darkTheme false. The choice made in the theme
            // dialog goes through AppCompatDelegate's night mode instead of this flag.
            UC3MSkeletonTheme(
                darkTheme = false
            ) {
                NavHost(
                    navController = navController,
                    startDestination = Routes.Splash.value,
                    modifier = Modifier.systemBarsPadding(),
                ) {
                    composable(route = Routes.Splash.value) {
                        SplashScreen(navController)
                    }
                    composable(route = Routes.LoginInit.value) {
                        LoginInitScreen(navController)
                    }
                    composable(route = Routes.LoginMail.value) {
                        LoginMailScreen(navController)
                    }
                    composable(route = Routes.RecoverPass.value) {
                        RecoverPassScreen(controller = navController)
                    }
                    composable(route = Routes.Register.value) {
                        RegistryScreen(navController)
                    }
                    // Route arguments arrive as strings. toBoolean makes anything other than
                    // "true" (ignoring case), including a missing value, false.
                    composable(route = "registry/feedback/{email}/{success}") {
                        RecoveryFeedbackScreen(navController, it.arguments?.getString("email"), it.arguments?.getString("success").toBoolean())
                    }
                    composable(route = "email_check_error/{email}") {
                        CheckEmailErrorScreen(navController, it.arguments?.getString("email"))
                    }
                    composable(route = Routes.Dashboard.value) {
                        // Called during composition, so it runs again each time this destination
                        // recomposes.
                        vm.acceptAgillic()
                        // The dashboard triggers the activity-level actions through these function
                        // references; deeplinkModuleId is read at composition time.
                        DashboardScreen(
                            navController,
                            supportFragmentManager,
                            deeplinkModuleId = deeplinkModuleId,
                            onHomeClick = ::showThemeAlert,
                            onProfileClick = ::showImageDialogOrRequestPermissions,
                            onReviewManagerClick = ::requestReviewInfo,
                            onCloseAppClick = ::closeAppClick
                        )
                    }
                }
            }
        }
    }

    /**
     * Example: allowUsage=false with showPopup and updateAvailable gives the forced dialog with
     * only an update button. allowUsage=true gives the optional dialog. If showPopup or
     * updateAvailable is false, nothing is shown.
     */
    private fun showAppUpdateDialog(appUpdateInfo: AppUpdateInfo) {
        if (!isDialogShowing) {
            if (!appUpdateInfo.allowUsage && appUpdateInfo.showPopup && appUpdateInfo.updateAvailable) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.warning))
                builder.setMessage(appUpdateInfo.message)
                builder.setPositiveButton(R.string.update_app) { _, _ ->
                    openUrl(this, appUpdateInfo.updateLink)
                }
                // Not cancelable and with no dismiss listener. Pressing update still closes the
                // dialog, but isDialogShowing stays true, so no other update dialog opens from
                // this activity.
                builder.setCancelable(false)
                builder.show()
                isDialogShowing = true
            } else if (appUpdateInfo.showPopup && appUpdateInfo.updateAvailable) {
                // The flag lives on the App object, so one dismissal hides the optional dialog
                // across activity recreation until the process ends.
                if(!(applicationContext as App).updateDialogCanceled){
                    val builder = AlertDialog.Builder(this@MainActivity)
                    builder.setTitle(getString(R.string.warning))
                    builder.setMessage(appUpdateInfo.message)
                    builder.setPositiveButton(R.string.update_app) { _, _ ->
                        openUrl(this, appUpdateInfo.updateLink)
                    }
                    builder.setCancelable(false)
                    builder.setNegativeButton(R.string.update_later) { dialog, _ ->
                        dialog.dismiss()
                    }
                    // Both the later button and the update button dismiss the dialog, so either
                    // choice marks it as cancelled for the rest of the process.
                    builder.setOnDismissListener {
                        (applicationContext as App).updateDialogCanceled = true
                        isDialogShowing = false
                    }
                    builder.show()
                    isDialogShowing = true
                }
            }
        }
    }

    private fun openUrl(context: Context, url: String) {
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun closeAppClick() {
        finishAndRemoveTask()
    }

    private fun showThemeAlert() {
        val theme = getAppTheme()

        val builder = AlertDialog.Builder(this)
        val themeDialog: View = layoutInflater.inflate(R.layout.dialog_theme, null)
        themeDialog.findViewById<TextView>(R.id.txt1).setBackgroundColor(this.getAppColorInt())
        val radio = themeDialog.findViewById<RadioGroup>(R.id.rgTheme)
        // The stored theme is checked before the listener is attached below, so preselecting it
        // does not call onChangeTheme.
        when(theme){
            Theme.LIGHT -> radio.check(R.id.rbLight)
            Theme.DARK -> radio.check(R.id.rbDark)
            Theme.SYSTEM -> radio.check(R.id.rbAutomatic)
        }
        builder.setView(themeDialog)
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
            dialog.dismiss()
        }

        val dialog = builder.create()

        // The button color is set once the dialog shows, because getButton returns its view only
        // after the dialog has been created.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(this.getAppColor().toArgb())
        }
        // There is no confirm button: picking any option applies it at once and closes the dialog.
        radio.setOnCheckedChangeListener { _, checkedId ->
            val radioButton = radio.findViewById<RadioButton>(checkedId)
            if (radioButton.isChecked) {
                onChangeTheme(radioButton.id)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    private fun getAppTheme() = ThemeStore(this).getThemeMode()

    /**
     * Any id other than rbDark or rbLight, including rbAutomatic, falls back to following the
     * system. The choice is saved so getAppTheme preselects it next time. AppCompat recreates
     * started activities when the night mode changes.
     */
    private fun onChangeTheme(id: Int) {
        when (id) {
            R.id.rbDark -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                ThemeStore(this).setThemeMode(Theme.DARK)
            }
            R.id.rbLight -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                ThemeStore(this).setThemeMode(Theme.LIGHT)
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                ThemeStore(this).setThemeMode(Theme.SYSTEM)
            }
        }
    }

    /**
     * Collects only the permissions still missing: READ_MEDIA_IMAGES on Android 13 and later,
     * READ_EXTERNAL_STORAGE below that, plus CAMERA. They are requested in one call. The image
     * dialog opens here when nothing is missing, or otherwise from onRequestPermissionsResult.
     */
    private fun showImageDialogOrRequestPermissions() {
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }else{
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }
        if (permissions.size > 0) {
            requestPermissions(permissions.toTypedArray(), CAMARA)
        } else {
            val dialogo = com.obveria.personalprofile.presentation.ui.custom.ImageDialog(this)
            dialogo.show()
        }
    }

    // The module shown in R.id.fragment takes the back key first (a level up, its own steps, its exit
    // dialog). Where there is none, it leaves the key, or it took itself away for the dashboard, the
    // dashboard's own back runs.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Null when there is no fragment, when it is hidden, or when it does not implement
        // IOnBackPressed.
        val module = supportFragmentManager.findFragmentById(R.id.fragment)?.takeIf { it.isVisible } as? IOnBackPressed
        if (module?.onBackPressed() == true) {
            // Applies any removal the module just committed, so the check below sees whether the
            // module is really gone.
            supportFragmentManager.executePendingTransactions()
            if (supportFragmentManager.findFragmentById(R.id.fragment) != null) return
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The activity's own image handling runs first, then the fragment's. A null data intent
        // skips the fragment, and request code 2222 also reloads the modules.
        onPickImageResult(requestCode, resultCode, data?.getStringExtra("result"))
        // The module shown in R.id.fragment (the profile's photo upload) takes the result too.
        data?.let { (supportFragmentManager.findFragmentById(R.id.fragment) as? IOnActivityResult)?.onActivityFragmentResult(requestCode, resultCode, it) }
        if (requestCode == 2222){
            vm.loadModules()
        }
    }

    fun onPickImageResult(requestCode: Int, resultCode: Int, imageResult: String?) {
        // Both branches need request code 2; resultCode, not requestCode, selects camera or
        // gallery.
        if (requestCode == 2 && resultCode == CAMARA) {
            try {
                val externalStorageDir = Environment.getExternalStorageDirectory()
                val myDir = File(externalStorageDir.absolutePath + "/beUp/")
                // The folder is created when missing. Only the path is built here, and nothing is
                // written to the file in this method.
                if (!myDir.exists()) {
                    myDir.mkdirs()
                }

                val path = externalStorageDir.absolutePath + "/beUp/profile.jpg"
                imageFile = File(path)
                // popUpTo without inclusive keeps the existing dashboard entry, removes anything
                // above it and pushes a new dashboard on top.
                navController.navigate(Routes.Dashboard.value) { popUpTo(Routes.Dashboard.value) }
            } catch (e: Exception) {
                Log.e(javaClass.simpleName, "Error writing bitmap", e)
            }
        } else if (requestCode == 2 && resultCode == GALERIA) {
            try{
                // A null imageResult makes File's constructor throw, and the catch prints the
                // trace. This branch navigates without popUpTo, so another dashboard entry is
                // stacked.
                imageFile = File(imageResult)
                navController.navigate(Routes.Dashboard.value)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the CAMARA request code opens the image dialog, and only when permissionsGranted
        // finds no denied entry.
        if (requestCode == CAMARA && permissionsGranted(grantResults)) {
            val dialogo = com.obveria.personalprofile.presentation.ui.custom.ImageDialog(this)
            dialogo.show()
        }
    }

    private fun permissionsGranted(grantResults: IntArray): Boolean {
        // Returns false at the first entry that is not PERMISSION_GRANTED.
        for (grantResult: Int in grantResults) if (grantResult != PackageManager.PERMISSION_GRANTED) return false
        return true
    }

    private fun requestReviewInfo(): Result<Unit> {
        // The outer runCatching covers only the synchronous setup. Errors in the completion
        // listener, including it.result throwing for a failed task, are swallowed by the inner
        // one. The returned success therefore means only that the request was started. Without
        // Play Services nothing happens and the result is still success.
        val result = runCatching {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                val manager = ReviewManagerFactory.create(this)
                manager.requestReviewFlow().addOnCompleteListener {
                    runCatching {
                        val reviewInfo = it.result
                        manager.launchReviewFlow(this, reviewInfo)
                    }
                }
            }
        }
        result.exceptionOrNull()?.printStackTrace()
        return result
    }

    /**
     * Runs on lifecycleScope's main dispatcher, so each dialog is created on the UI thread.
     * AppUpdate goes through the same isDialogShowing guard, Consent shows only when
     * showConsentsScreen is true, and None shows nothing.
     */
    fun showBanner(homeBanner: HomeBanner) = lifecycleScope.launch{
        when(homeBanner){
            is HomeBanner.AppUpdate -> showAppUpdateDialog(homeBanner.appInfo)
            is HomeBanner.Consent -> if (homeBanner.consentInfo.showConsentsScreen) {
                ConsentDialogFragment.newInstance(homeBanner.consentInfo.p1?:"", homeBanner.consentInfo.p2?:"").show(supportFragmentManager, "consent")
            }
            is HomeBanner.Nps -> NpsDialog.newInstance(homeBanner.nps).show(supportFragmentManager, "nps")
            is HomeBanner.Splash -> BannerDialog(this@MainActivity, homeBanner.feed).show()
            HomeBanner.None -> Unit

        }
    }
}
