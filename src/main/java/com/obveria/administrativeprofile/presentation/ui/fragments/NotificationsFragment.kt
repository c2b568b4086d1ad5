/*
 * Shows the push-notification switch and turns the user's taps into consent updates through
 * NotificationPresenterImpl. On API 33 and later, a tap to enable first requests
 * POST_NOTIFICATIONS through requestPermissionLauncher. On older versions it checks whether
 * notifications are enabled for the app. When the permission or notifications are missing, a
 * snackbar links to the app's system settings. The presenter then calls setChecked or showError to
 * set the switch to the confirmed value.
 */
package com.obveria.administrativeprofile.presentation.ui.fragments

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.obveria.administrativeprofile.R
import com.obveria.administrativeprofile.presentation.presenters.NotificationPresenter
import com.obveria.administrativeprofile.presentation.presenters.impl.NotificationPresenterImpl
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.threading.MainThreadImpl

class NotificationsFragment : Fragment() {
    private lateinit var switchCompat: SwitchCompat
    private var presenter: NotificationPresenter? = null


    companion object {

        @JvmStatic
        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created here, once requireContext works, and is replaced each time the
        // view is recreated.
        presenter =
            NotificationPresenterImpl(
                this,
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance()
            )

        switchCompat = view.findViewById<SwitchCompat>(R.id.swNotification)

        val repository = ProfileRepositoryImp(requireContext())

        // Sets the initial state. On API 33 and later the switch is on only when both the
        // permission and the stored consent are present, so consent true with the permission
        // revoked shows off. Older versions use the stored consent alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            switchCompat.isChecked =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED && repository.isPushConsent()
        } else {
            switchCompat.isChecked = repository.isPushConsent()
        }

        // Only taps pass the isPressed check, so setting isChecked from code here or from the
        // presenter does not start another update.
        switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        val manager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Below API 33 there is no permission to request, so disabled
                        // notifications can only be turned on in the system settings.
                        if (manager.areNotificationsEnabled()) {
                            presenter?.onNotificatioSwitchClick(true)
                        } else {
                            showNotificationSnackbar()
                        }
                    }
                } else {
                    presenter?.onNotificatioSwitchClick(false)
                }
            }
        }
    }


    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment is created.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                presenter?.onNotificatioSwitchClick(isGranted)
            } else {
                showNotificationSnackbar()
                // A denied request turns the switch back off.
                switchCompat.isChecked = false
            }
        }

    private fun showNotificationSnackbar() {
        Snackbar.make(
            requireView(),
            R.string.notification_permission,
            Snackbar.LENGTH_LONG
        ).setAction(R.string.notification_settings) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }.show()
    }


    override fun onPause() {
        super.onPause()
        presenter?.pause()
    }



    fun setChecked(checked: Boolean) {
        switchCompat.isChecked = checked
    }

    /**
     * Shows the connection error and sets the switch to the given value, which the presenter
     * passes as the stored consent.
     */
    fun showError(checked: Boolean) {
        switchCompat.isChecked = checked
        Toast.makeText(requireContext(), R.string.conection_error, Toast.LENGTH_SHORT).show()
    }
}
