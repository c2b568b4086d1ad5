/*
 * Shows the signed-in user's profile (name, last name, email, access code and photo) and hands
 * every user action to a presenter, which answers through the View callbacks below. The presenter
 * is built on first use with a thread executor, the main-thread helper, this fragment as its view
 * and a profile repository over the activity, and it follows the fragment's lifecycle: resume once
 * the view exists, pause in onPause, destroy in onDestroy. A tap on the photo runs a loop through
 * the presenter and back here, which either asks for missing storage and camera permissions or
 * opens ImageDialog. The picked image comes back from the host activity through
 * onActivityFragmentResult and goes on to the presenter. The photo itself is read by Picasso from
 * a fixed file under the app's external files directory.
 */
package com.obveria.personalprofile.presentation.ui.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralleno.coredata.data.models.Profile
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.personalprofile.Actions
import com.obveria.personalprofile.R
import com.obveria.personalprofile.databinding.FragmentPersonalProfileBinding
import com.obveria.personalprofile.presentation.presenters.PersonalProfilePresenter
import com.obveria.personalprofile.presentation.presenters.impl.PersonalProfilePresenterImp
import com.obveria.personalprofile.presentation.ui.custom.ImageDialog
import com.obveria.share.IOnActivityResult
import com.obveria.share.IOnBackPressed
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.threading.MainThreadImpl
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Acts as the presenter's view, takes back presses and receives activity results that the host
 * forwards.
 */
class PersonalProfileFragment : Fragment(), PersonalProfilePresenter.View, IOnBackPressed,
    IOnActivityResult {

    private lateinit var binding: FragmentPersonalProfileBinding

    // Condici√≥n para filtrar varios clicks seguidos en los botones y evitar que se abran varios fragmentos encima de s√≠ mismos
    private var actionInProgress = false

    /**
     * The lazy block runs on first access, normally presenter.resume() in onViewCreated.
     * requireActivity() throws if the fragment is not attached at that moment.
     */
    private val presenter: PersonalProfilePresenterImp by lazy {
        PersonalProfilePresenterImp(
            ThreadExecutor.getInstance(),
            MainThreadImpl.getInstance(),
            this,
            ProfileRepositoryImp(requireActivity())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPersonalProfileBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subrayar el texto de cambio de contrase√±a
        binding.tvCambioContrasena.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // Para cambiar el color de los espacios de Nombre, Apellido, Codigo y Email
        binding.etNombre.setTextColor(if (binding.etNombre.isEnabled) Color.BLACK else Color.GRAY)
        // Each color is picked once from the field's enabled state at view creation. Enabling or
        // disabling a field later leaves its color unchanged.
        binding.etEmail.setTextColor(if (binding.etEmail.isEnabled) Color.BLACK else Color.GRAY)
        binding.etApellido.setTextColor(if (binding.etApellido.isEnabled) Color.BLACK else Color.GRAY)
        binding.etCodigo.setTextColor(if (binding.etCodigo.isEnabled) Color.BLACK else Color.GRAY)

        binding.btnSave.setOnClickListener { onSaveButtonClicked() }
        binding.tvCambioContrasena.setOnClickListener { onChangePasswordButtonClicked() }
        binding.ibFotografia.setOnClickListener { onProfileImageClicked() }

        // Called last, after the binding and listeners exist, because presenter callbacks such as
        // showProfile write straight into the binding.
        presenter.resume()
    }


    override fun onResume() {
        super.onResume()
        // Clears the double-click guard each time the screen comes back, for example on return
        // from the password screen, so Save and the password link respond again.
        actionInProgress = false
    }


    override fun showProfile(profile: Profile) {
        // The photo is loaded from the local file, not from the Profile object, so it appears even
        // if the profile holds no image data.
        loadLocalProfileImage()
        binding.etNombre.setText(profile.name)
        binding.etApellido.setText(profile.lastName)
        binding.etEmail.setText(profile.email)
        binding.etCodigo.setText(profile.accessCode)
    }


    override fun showChangePasswordView() {
        Actions.openChangePassword(this)
    }

    override fun showImageDialogOrRequestPermissionsView() {
        _showImageDialogOrRequestPermissions()
    }

    override fun showImageProfiledSuccessfullyToast() {
        Toast.makeText(
            this.activity,
            R.string.profile_update_success_message,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showImageProfileUpdatedErrorToast(error: String) {
        Toast.makeText(this.activity, error, Toast.LENGTH_SHORT).show()
    }

    override fun showMainMenuView() {
        Actions.openDashboard(this)
    }

    // Metodo para modificar imagen
    override fun refreshImage(fileImage: File) {
        // Paso el valor de la imagen y se lo doy a mi imageView
        binding.ibFotografia.setImageURI(Uri.fromFile(fileImage))

    }

    // Borra la imagen mostrada en el ImageView
    override fun deleteImageView() {
        binding.ibFotografia.setImageDrawable(null)
    }


    override fun showProgress() {
        binding.progressbar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressbar.visibility = View.GONE

    }


    /**
     * Controlo para que este m√©todo solo se ejecute una vez
     */
    private fun onSaveButtonClicked() {
        // The first tap sets the flag and later taps are dropped until onResume clears it. Save
        // and the password link share this one flag, so a pending save also blocks the password
        // link.
        if (!actionInProgress) {
            actionInProgress = true
            presenter.onSaveButtonClicked()
        }
    }

    /**
     * Controlo para que este m√©todo solo se ejecute una vez
     */
    private fun onChangePasswordButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true
            presenter.onChangePasswordButtonClicked()
        }
    }

    private fun onProfileImageClicked() {
        presenter.onProfileImageClicked()
    }


    override fun onActivityFragmentResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        // The "result" extra can be null and is passed on as it is. The request code goes to the
        // presenter, and this method always returns true to mark the result as handled.
        presenter.onPickImageResult(requestCode, resultCode, data.getStringExtra("result"))
        return true
    }

        // ----------- Para cargar imagen localmente --------------
    private fun loadLocalProfileImage() {
        // Ruta donde se almacena la imagen
        val externalFilesDir = requireContext().getExternalFilesDir(null)
        // Every load reads image/profile.jpg under the external files directory, the same file
        // that a new photo replaces.
        val imagePath = externalFilesDir?.toString() + "/image/profile.jpg"

        val filePhoto = File(imagePath)
        Log.d(TAG, "loadLocalImage" + filePhoto.absolutePath)
        val picasso: Picasso =
            Picasso.get()
        // The shared instance keeps bitmaps in memory, and a new photo overwrites the same file.
        picasso.invalidate(filePhoto)
        // The avatar drawable is shown when the file is missing or cannot be decoded.
        val requestCreator = picasso.load(filePhoto).error(com.obveria.share.R.drawable.avatar)

        requestCreator.into(binding.ibFotografia, object : Callback {
            override fun onSuccess() {
                // About 100 ms after a successful load, the spinner is hidden and the bitmap
                // Picasso set is taken out and set again as a plain bitmap. This Handler uses the
                // looper of the calling thread.
                Handler().postDelayed({
                    binding.imageProgressbar.visibility = View.GONE
                    binding.ibFotografia.visibility = View.VISIBLE
                    val bitmapDrawable: BitmapDrawable =
                        binding.ibFotografia.drawable as BitmapDrawable
                    val bitmap: Bitmap = bitmapDrawable.bitmap

                    binding.ibFotografia.setImageBitmap(bitmap)
                }, 100)
            }

            // On failure the spinner is hidden as well and the avatar is set explicitly, so the
            // image view never stays hidden.
            override fun onError(e: Exception) {
                binding.imageProgressbar.visibility = View.GONE
                binding.ibFotografia.visibility = View.VISIBLE
                binding.ibFotografia.setImageDrawable(
                    ContextCompat.getDrawable(
                        // The view's context: the answer may come after the screen was left.
                        binding.ibFotografia.context, com.obveria.share.R.drawable.avatar
                    )
                )
            }
        })

    }

    /**
     * Collects only the permissions not yet granted. The media permission depends on the API
     * level: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE below that, and CAMERA is
     * checked in both cases. Example: on API 34 with media granted and camera denied, the list is
     * [CAMERA], one request goes out with code 123 and the dialog waits for the answer.
     */
    private fun _showImageDialogOrRequestPermissions() {
        val list = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                list.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED

        ) {
            list.add(Manifest.permission.CAMERA)
        }

        if (list.size > 0) {
            val permissions = list.toTypedArray()
            // The same request code is used whichever permissions are in the list.
            requestPermissions(permissions, CAMARA)
        } else {
            // With nothing missing, the dialog opens at once without a permission round trip.
            val imageDialog = ImageDialog(requireActivity())
            imageDialog.show()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked. The dialog opens only if every requested permission was
        // granted; after any denial nothing happens until the photo is tapped again.
        if (permissionsGranted(grantResults)) {
            ImageDialog(requireActivity()).show()
        }
    }

    private fun permissionsGranted(grantResults: IntArray): Boolean {
        // Returns false on the first denied entry. An empty array yields false.
        if (grantResults.isEmpty())
            return false
        for (r in grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }

    override fun onBackPressed(): Boolean {
        // Back always leads to the dashboard, and returning true tells the host that the press was
        // handled.
        Actions.openDashboard(this)
        return true
    }

    companion object {
        private const val TAG = "PersonalProfileFragment"
        /**
         * Request code for the permission prompt in _showImageDialogOrRequestPermissions.
         */
        const val CAMARA = 123
        const val GALERIA = 124

        /**
         * The fragment takes no arguments, so the instance is created without a Bundle.
         */
        fun newInstance(): PersonalProfileFragment {
            return PersonalProfileFragment()
        }
    }
}
