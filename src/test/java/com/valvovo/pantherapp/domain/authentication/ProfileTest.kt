/*
 * Drives the profile screens end to end: personal info, editing the profile with a gallery or
 * camera photo, validation on the edit screen, and changing the password. Each test logs in,
 * launches a screen, types and clicks through the small helpers, then reads the SARA record back
 * through api.read and the saved user through prefs to see what reached the server. The photo
 * tests need a fixed order of calls. choosePhoto grants permissions and captures the started
 * intent, the test answers that intent with receiveResult, and only then does saveAndCheckAvatar
 * press save.
 */
package com.valvovo.pantherapp.domain.authentication

import org.robolectric.annotation.GraphicsMode
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import apistub.placeholderPng
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.info.PersonalInfoActivity
import com.valvovo.pantherapp.domain.authentication.password.ChangePasswordActivity
import com.valvovo.pantherapp.domain.authentication.profile.EditProfileActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

class ProfileTest : AppTest() {

    /**
     * Sets the text straight on the EditText with that id, so no key events are involved.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Reads the SARA record from the store again on each call, so assertions see writes the
     * screens made after any earlier read; the !! fails the test if the number is not registered.
     */
    private fun sara() = api.read { it.byMobile(SARA)!! }

    /** Picks gallery or camera in the photo dialog of the edit screen, permissions granted. */
    private fun choosePhoto(screen: EditProfileActivity, option: Int): Intent {
        // Permissions are granted before the dialog opens, since the test expects a
        // start-for-result right after the option is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.click(R.id.profileImage)
        // The photo dialog is the most recently shown one; option is the id of its gallery or
        // camera view.
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        // Asserts before taking the intent, so a missing start fails here rather than as a null;
        // receiveResult later needs this same intent to route the answer back.
        return shadowOf(screen).nextStartedActivityForResult.also { assertNotNull(it) }.intent
    }

    /** Saves the edit screen and checks the stand-in then serves the new avatar with these bytes. */
    private fun saveAndCheckAvatar(screen: EditProfileActivity, photo: ByteArray) {
        // Captured before saving, so the check below proves the avatar really changed on the
        // server record.
        val before = sara().avatar
        screen.click(R.id.btnEditProfile)
        // The screen finishing is taken as the sign that the save answer came back.
        assertTrue(waitFor { screen.isFinishing })
        assertTrue(sara().avatar != before)
        // Downloads the URL saved as the current user's profile_image and compares it byte for
        // byte with the given photo, so the upload must carry the exact file content.
        assertArrayEquals(photo, URL(prefs.currentUser().profile_image).readBytes())
    }

    @Test
    fun `personal info shows the profile from the server and opens edit and change password`() {
        login()
        // The name is changed on the server only after login, so the screen can show it only by
        // fetching the profile, not from what login saved.
        api.read { it.byMobile(SARA)!!.fullname = "Sara Changed" }
        val info = launch(PersonalInfoActivity::class.java)
        // Waits instead of asserting at once, since the field is filled when the answer arrives.
        assertTrue(waitFor { info.findViewById<EditText>(R.id.etFullName).text.toString() == "Sara Changed" })
        assertEquals("sara", info.findViewById<EditText>(R.id.etUsername).text.toString())
        assertEquals(SARA, info.findViewById<EditText>(R.id.etMobile).text.toString())
        info.click(R.id.btnEditProfile)
        assertEquals(EditProfileActivity::class.java.name, nextStarted(info)?.component?.className)
        info.click(R.id.tvChangePassword)
        assertEquals(ChangePasswordActivity::class.java.name, nextStarted(info)?.component?.className)
    }

    @Test
    fun `edit profile with a photo from the gallery`() {
        login()
        val screen = launch(EditProfileActivity::class.java)
        // The initial full name comes from the seeded SARA record, before any edit.
        assertEquals("Sara Adams", screen.findViewById<EditText>(R.id.etFullName).text.toString())
        val pick = choosePhoto(screen, R.id.gallery)
        assertEquals(Intent.ACTION_PICK, pick.action)
        val photo = placeholderPng(0x123456)
        // The shadow content resolver is told to serve the photo bytes for exactly this URI.
        val uri = Uri.parse("content://com.example.photos/picked/77")
        shadowOf(app.contentResolver).registerInputStream(uri, photo.inputStream())
        // Answers the pick intent with the URI in data, as a gallery picker does.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        screen.type(R.id.etFullName, "Sara New")
        // One save must send both the new name typed above and the picked photo.
        saveAndCheckAvatar(screen, photo)
        assertEquals("Sara New", sara().fullname)
        // The user saved in prefs is updated too, not only the server record.
        assertEquals("Sara New", prefs.currentUser().fullname)
    }

    /** Installs a camera app that answers the capture intent. */
    private fun addCamera() {
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        // Registers an activity with a default-category filter for ACTION_IMAGE_CAPTURE, so the
        // capture intent resolves under Robolectric's package manager.
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Runs with Robolectric's native graphics mode, so bitmap work on the captured file uses real
     * graphics code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `edit profile with a photo from the camera`() {
        login()
        addCamera()
        val screen = launch(EditProfileActivity::class.java)
        val capture = choosePhoto(screen, R.id.camera)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The screen must hand the camera an output URI to write into.
        assertNotNull(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
        // The camera app writes into the file the screen made for it.
        val photo = placeholderPng(0x654321)
        // single() requires the screen to have made exactly one file in its pictures folder;
        // writing the photo there plays the part of the camera.
        val file = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        file.writeBytes(photo)
        // A null data intent is what comes back when the camera wrote to EXTRA_OUTPUT, so the
        // screen has to read the file itself.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null)
        saveAndCheckAvatar(screen, photo)
    }

    @Test
    fun `edit profile checks full name then username, mobile is optional and no photo keeps the avatar`() {
        login()
        addCamera()
        val avatar = sara().avatar
        val screen = launch(EditProfileActivity::class.java)
        // A single space must count as missing, so the name is checked after trimming.
        screen.type(R.id.etFullName, " ")
        screen.type(R.id.etUsername, "")
        screen.click(R.id.btnEditProfile)
        assertTrue(waitForText(screen, "Please enter your full name"))
        // Only the first failing check is reported: with both fields empty, the username message
        // must not appear.
        assertFalse(texts(screen).any { it.contains("Please enter your username") })
        screen.type(R.id.etFullName, "Sara B")
        screen.click(R.id.btnEditProfile)
        assertTrue(waitForText(screen, "Please enter your username"))
        // Failed validation sends nothing, so the server name is unchanged.
        assertEquals("Sara Adams", sara().fullname)

        screen.type(R.id.etUsername, "sarab")
        // An empty mobile is accepted; the assertion below expects the server to keep the SARA
        // number.
        screen.type(R.id.etMobile, "")
        // Backing out of the camera leaves no photo to upload.
        shadowOf(screen).receiveResult(choosePhoto(screen, R.id.camera), Activity.RESULT_CANCELED, null)
        screen.click(R.id.btnEditProfile)
        assertTrue(waitFor { screen.isFinishing })
        // Compares all four fields at once: the new name and username, the old mobile and the
        // unchanged avatar.
        assertEquals(listOf("Sara B", "sarab", SARA, avatar), sara().let { listOf(it.fullname, it.username, it.mobile, it.avatar) })
    }

    @Test
    fun `change password checks its fields in order, shows the server's refusal, then the new one logs in`() {
        login()
        val screen = launch(ChangePasswordActivity::class.java)
        // Each row gives old, new and confirm values with the one message expected. Each row
        // passes every check that the rows above it failed, and the last row passes all local
        // checks but is refused by the server.
        listOf(
            Triple("", "", "") to "Please enter your old password",
            Triple(PASSWORD, "", "") to "Please enter your password",
            Triple(PASSWORD, "abc12", "abc12") to "Password should be at least 6 characters",
            Triple(PASSWORD, "newpass1", "") to "Please confirm your password",
            Triple(PASSWORD, "newpass1", "newpass2") to "Passwords do not match",
            Triple("wrongpass", "newpass1", "newpass1") to "The old password is wrong"
        ).forEach { (fields, message) ->
            screen.type(R.id.etOldPassword, fields.first)
            screen.type(R.id.etNewPassword, fields.second)
            screen.type(R.id.etConfirmPassword, fields.third)
            screen.click(R.id.btnChangePassword)
            assertTrue(message, waitForText(screen, message))
            // No refusal, local or from the server, closes the screen.
            assertFalse(screen.isFinishing)
        }
        // The server's refusal of the wrong old password leaves the stored password as it was.
        assertEquals(PASSWORD, sara().password)

        // Only the old field is retyped; new and confirm still hold newpass1 from the last row.
        screen.type(R.id.etOldPassword, PASSWORD)
        screen.click(R.id.btnChangePassword)
        assertTrue(waitFor { screen.isFinishing })
        // Logging in with the new password must return the same user id.
        assertEquals(sara().id, login(SARA, "newpass1").id)
    }
}
