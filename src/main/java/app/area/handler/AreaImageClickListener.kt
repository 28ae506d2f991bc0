/*
 * Handles a tap on the area picture. With camera and storage permission it opens a picture dialog
 * offering the gallery, the camera, built-in default pictures and delete. Without permission it
 * either requests permissions or shows a hint. The saved image is found through
 * DeviceControlImpl.getPicturePath, keyed by "AreaImage" and the area name. Camera shots go to a
 * "temp" file or to a new MediaStore entry. Gallery and camera results come back to the activity
 * under its own request codes.
 */
package app.area.handler

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Test.SelectDefaultPictureActivity
import app.device.DeviceControlImpl
import java.io.File
import support.PrefHelper

class AreaImageClickListener(private val activity: AreaAddOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.hasCameraAndStoragePermission()) {
            // This argument is true only when a saved image path exists and that file is on disk.
            // A null path gives null, which does not equal true, so the argument is false.
            activity.showModeSelectDialog(
                activity.getString(R.string.selectPicture),
                true,
                DeviceControlImpl.getPicturePath(activity, "AreaImage", activity.area.areaName)
                    ?.let { File(it).exists() } == true,
                object : DialogCallback() {
                    override fun onModeTwo(modeTwo: String) {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "image/*"
                        activity.startActivityForResult(intent, activity.PICK_IMAGE_REQUEST)
                    }

                    override fun onModeOne(modeOne: String) {
                        // If external storage is not mounted, the camera option does nothing and
                        // shows no message.
                        if (activity.isExternalStorageMounted()) {
                            var imageUri: Uri? = null
                            // The output Uri is built in one of three ways. On Android Q it is a
                            // new MediaStore image row. On API 24 and up it is a FileProvider Uri
                            // for the temp file, whose authority (package name plus .fileprovider)
                            // must match a provider declared in the manifest. Below 24 it is a
                            // plain file Uri.
                            if (activity.isAndroidQ) {
                                imageUri =
                                    activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
                            } else if (Build.VERSION.SDK_INT >= 24) {
                                imageUri = FileProvider.getUriForFile(
                                    activity,
                                    activity.packageName + ".fileprovider",
                                    DeviceControlImpl.getPictureFile(activity, "AreaImage", "temp")
                                )
                            } else {
                                imageUri =
                                    Uri.fromFile(DeviceControlImpl.getPictureFile(activity, "AreaImage", "temp"))
                            }
                            // insert can return null; then cameraUri keeps its old value and the
                            // camera is not started.
                            if (imageUri != null) {
                                activity.cameraUri = imageUri
                                val takeIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                // With EXTRA_OUTPUT the camera app writes the full photo to
                                // imageUri rather than returning only a thumbnail.
                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                                activity.startActivityForResult(takeIntent, activity.TAKE_PHOTO_REQUEST)
                            }
                        }
                    }

                    override fun onModeThree(modeThree: String) {
                        activity.openActivity(SelectDefaultPictureActivity::class.java)
                    }

                    override fun onDelete() {
                        val filePath = DeviceControlImpl.getPicturePath(activity, "AreaImage", activity.area.areaName)
                        if (filePath != null) {
                            val file = File(filePath)
                            if (file.exists()) {
                                // The icon goes back to the default drawable only after a
                                // successful delete. A missing file or a failed delete leaves the
                                // view unchanged.
                                if (file.delete()) {
                                    activity.ui.iconView.setImageResource(R.drawable.ic_area_default)
                                }
                            }
                        }
                    }
                }
            )
        } else {
            // Permissions are requested only when PrefHelper says to, and the pref is updated
            // before the request. When it says not to, only a text dialog appears and no request
            // is made.
            if (PrefHelper.getInstance(activity).shouldRequestPermission()) {
                PrefHelper.getInstance(activity).setPermissionRequested(false)
                activity.requestAppPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    activity.PERMISSION_REQUEST
                )
            } else {
                activity.showContentDialog(activity.getString(R.string.pleaseOpenCamera))
            }
        }
    }
}
