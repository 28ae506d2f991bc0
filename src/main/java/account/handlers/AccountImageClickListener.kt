/*
 * Handles a click on the account avatar. With permission, it offers a dialog to take a photo, pick
 * one from the gallery, or delete the saved picture; without permission, it either asks for
 * permissions once or shows a hint. The camera path builds an output URI suited to the Android
 * version, stores it in tempCameraUri and launches capture under cameraRequestCode. The gallery
 * path uses galleryRequestCode, so both results return to AccountManagerActivity. Deleting resets
 * the avatar view and posts AccountRefreshEvent.
 */
package account.handlers

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.soldavel.ilightsinv2.base.DialogCallback
import app.event.AccountRefreshEvent
import app.device.DeviceControlImpl
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Account.AccountManagerActivity
import java.io.File
import support.PrefHelper

class AccountImageClickListener(private val accountManagerActivity: AccountManagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (accountManagerActivity.hasCameraAndStoragePermission()) {
            val title = accountManagerActivity.getString(R.string.selectPicture)

            val path = DeviceControlImpl.picturePath(accountManagerActivity, "AccountImage", accountManagerActivity.accountName)
            // exist is false both when picturePath returns null and when no file is at the path;
            // it is passed to the dialog with the title.
            val exist = path != null && File(path).exists()

            //Avatar Dialog.
            accountManagerActivity.showModeSelectDialog(title, false, exist, object : DialogCallback() {
                override fun onModeOne(modeOne: String) {
                    // Take a picture with the camera.
                    if (accountManagerActivity.isExternalStorageMounted()) {
                        val uri: Uri?
                        if (accountManagerActivity.isAndroidQ) {
                            uri = accountManagerActivity.contentResolver
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
                        } else if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(
                                accountManagerActivity, accountManagerActivity.packageName + ".fileprovider",
                                DeviceControlImpl.pictureFile(accountManagerActivity, "AccountImage", "temp")
                            )
                        } else {
                            uri = Uri.fromFile(DeviceControlImpl.pictureFile(accountManagerActivity, "AccountImage", "temp"))
                        }
                        if (uri != null) {
                            // Kept on the activity before launch, because the capture writes to
                            // this URI, which is passed under the "output" extra.
                            accountManagerActivity.tempCameraUri = uri
                            val intent = Intent("android.media.action.IMAGE_CAPTURE")
                            intent.addFlags(1)
                            intent.putExtra("output", uri)
                            accountManagerActivity.startActivityForResult(intent, accountManagerActivity.cameraRequestCode)
                        }
                    }
                }

                override fun onModeTwo(modeTwo: String) {
                    // System picture gallery.
                    val intent = Intent("android.intent.action.GET_CONTENT")
                    intent.type = "image/*"
                    accountManagerActivity.startActivityForResult(intent, accountManagerActivity.galleryRequestCode)
                }

                override fun onDelete() {
                    //Remove file.
                    val path = DeviceControlImpl.picturePath(accountManagerActivity, "AccountImage", accountManagerActivity.accountName)
                    val pathValid = path != null
                    if (pathValid) {
                        val file = File(path)
                        if (file.exists()) {
                            val result = file.delete()
                            //Set Default Avatar.
                            if (result) {
                                (accountManagerActivity.binding.listView as ImageView).setImageResource(R.drawable.default_account)
                                accountManagerActivity.postEvent(AccountRefreshEvent())
                            }
                        }
                    }
                }
            })
        } else {
            // isFirstRequestPermission allows one in-app request. It is cleared before requesting,
            // so every later click without permission shows the pleaseOpenCamera dialog instead.
            val alert = PrefHelper.getInstance(accountManagerActivity).isFirstRequestPermission()
            if (alert) {
                PrefHelper.getInstance(accountManagerActivity).setFirstRequestPermission(false)
                accountManagerActivity.requestAppPermissions(permissions, accountManagerActivity.permissionRequestCode)
            } else {
                val tips = accountManagerActivity.getString(R.string.pleaseOpenCamera)
                accountManagerActivity.showContentDialog(tips)
            }
        }
    }
    companion object {
        /**
         * Camera plus external storage read and write, requested together under
         * permissionRequestCode.
         */
        private val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}
