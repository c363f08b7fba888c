/*
 * Shows a form for editing the username, full name, mobile number and profile picture, filled in
 * from the stored current user. Tapping the picture opens a dialog. The camera or gallery choice
 * asks for runtime permission and then starts a capture or pick activity. onActivityResult
 * previews the image and keeps its File in imageFile. The save button passes the three fields and
 * imageFile to the presenter, which calls goToProfileScreen to close the activity on success. A
 * camera capture depends on createImageFile having set currentPhotoPath before the result arrives.
 */
package com.valvovo.pantherapp.domain.authentication.profile

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.helpers.FilePathUtility
import com.valvovo.pantherapp.helpers.FileUtils
import com.valvovo.pantherapp.helpers.ImageDialogListener
import com.valvovo.pantherapp.helpers.SnackBarUtils
import com.valvovo.pantherapp.helpers.content
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.activity_edit_profile.*
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Request codes given to startActivityForResult and matched in onActivityResult to tell a camera
 * capture from a gallery pick.
 */
private const val CAMERA: Int = 6001
private const val GALLERY: Int = 5001

class EditProfileActivity : BaseActivity(), EditProfileIView, ImageDialogListener {

    private var profileImageDialog: ProfileImageDialog? = null
    /**
     * Only createImageFile sets this; because it is lateinit, reading it before a capture has been
     * started would throw.
     */
    private lateinit var currentPhotoPath: String
    var presenter: EditProfilePresenter? = null
    lateinit var preferencesManager: PreferencesManager
    /**
     * Stays null until an image is picked or captured, and is sent as it stands in the edit
     * request.
     */
    private var imageFile: File? = null

    override fun initializeComponents() {
        preferencesManager = PreferencesManager(this)
        // The activity passes itself twice, once as the view callback and once as the Context.
        presenter = EditProfilePresenter(AuthenticationRepo(), preferencesManager, this, this)
        showProfileData()

        btnEditProfile.setOnClickListener {
            presenter?.editProfile(EditProfileRequest(etUsername.content(),etFullName.content(),etMobile.content()
            ,imageFile))
        }

        profileImage.setOnClickListener {
            // A new dialog is made on each tap, and the field keeps the latest one so the camera
            // and gallery callbacks can dismiss it.
            profileImageDialog = ProfileImageDialog(this, this)
            profileImageDialog?.show()
        }

    }

    override fun onCameraClicked() {
        profileImageDialog?.dismiss()
        checkCameraPermission()
    }

    override fun onGalleryClicked() {
        profileImageDialog?.dismiss()
        checkGalleryPermission()
    }
    override fun screenToolbar(): Toolbar = toolbar

    override fun snackBarParentLayout(): View = contentLayout

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun goToProfileScreen() {
        finish()
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun layoutResource(): Int {
        return R.layout.activity_edit_profile
    }

    private fun checkGalleryPermission() {
        // Only an accepted result opens the gallery; a declined one does nothing.
        askPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (it.isAccepted) {
                choosePhotoFromGallery()
            }
        }
            .onDeclined {
                // a declined permission is ignored
            }
    }

    private fun checkCameraPermission() {
        askPermission(Manifest.permission.CAMERA){
            if (it.isAccepted) {
                takePhotoFromCamera()
            }
        }
            .onDeclined {
                // a declined permission is ignored
            }
    }

    private fun showProfileData() {
        val user = preferencesManager.currentUser()
        etFullName.setText(user.fullname)
        etMobile.setText(user.mobile)
        etUsername.setText(user.username)
        Glide.with(applicationContext).
            load(user.profile_image).
            placeholder(R.drawable.test).
            error(R.drawable.test).
            centerCrop().
            into(profileImage)
    }


    private fun choosePhotoFromGallery() {
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(
            galleryIntent,
            GALLERY
        )

    }

    private fun takePhotoFromCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no installed app can handle image capture, the tap has no effect.
        if (intent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                // Besides making the file, createImageFile stores its path in currentPhotoPath for
                // onActivityResult.
                photoFile = createImageFile()
            } catch (ex: IOException) {
                SnackBarUtils.showErrorSnackBar(this, snackBarParentLayout(), ex.localizedMessage ?: ex.toString())
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file is exposed through a FileProvider content URI under the
                // "$packageName.profilePic" authority and passed as EXTRA_OUTPUT, so the camera
                // app writes the full image into that file.
                val photoURI = FileProvider.getUriForFile(
                    this, "$packageName.profilePic",
                    photoFile
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, CAMERA)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A gallery result is used whenever it carries a URI, while a camera result is used only
        // with RESULT_OK.
        if (requestCode ==
            GALLERY) {
            if (data != null) {
                val contentURI = data.data
                if (contentURI != null) {
                    try {
                        // If FileUtils.getFile throws IOException, the preview and imageFile keep
                        // their earlier values.
                        val file = FileUtils.getFile(this, contentURI)
                        profileImage.setImageURI(contentURI)
                        imageFile = file
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

            }

        } else if (requestCode == CAMERA && resultCode == RESULT_OK) {
            // The camera wrote into the file from createImageFile, so the path comes from
            // currentPhotoPath, not from the result intent. Backing out leaves that file empty.
            val imageUri = Uri.fromFile(File(currentPhotoPath))
            var imagePath = FilePathUtility.getPathFromUri(this,imageUri)
            // When no path can be resolved, the earlier image and imageFile stay as they were.
            if(imagePath != null){
                val file = File(imagePath)
                profileImage.setImageURI(imageUri)
                imageFile = file
        }
        }
    }


    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.ENGLISH
        ).format(Date())
        // The name is AVATAR_IMAGE followed by the yyyyMMdd_HHmmss stamp. createTempFile adds a
        // unique part before ".JPEG", so two captures in the same second still get separate files.
        val imageFileName = "AVATAR_IMAGE$timeStamp"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // This creates the app's pictures folder on first use.
        if (!storageDir!!.exists()) {
            storageDir.mkdirs()
        }
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".JPEG", /* suffix */
            storageDir /* directory */
        )
        // The path is stored so the camera branch of onActivityResult can locate the file without
        // reading the result intent.
        currentPhotoPath = image.absolutePath
        return image
    }




}
