/*
 * Lets the scene editor choose a picture for the scene once camera and storage permissions are
 * held. A dialog offers the camera, the gallery, built-in icons and deleting the current image.
 * Camera and gallery results come back to the activity through startActivityForResult with its
 * request codes, and the camera's target URI is stored in activity.imageUri beforehand. Without
 * permissions, the system request is made once; later clicks only show a dialog asking the user to
 * enable the camera.
 */
package app.scene.listeners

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
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Test.SelectDefaultPictureActivity
import app.device.DeviceControlImpl
import support.PrefHelper
import java.io.File

class SceneImagePickClickListener(@JvmField val activity: SceneAddOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Check camera and storage permissions
        if (activity.hasCameraAndStoragePermission()) {
            val modeOne = activity.getString(R.string.selectPicture)
            val picPath = DeviceControlImpl.picturePath(
                activity,
                "SceneImage",
                activity.scene.sceneName
            )
            // hasImage is true only when picturePath returns a path and a file exists at that
            // path; the value is passed on to showModeSelectDialog.
            val hasImage = picPath != null && File(picPath).exists()

            activity.showModeSelectDialog(
                modeOne,
                true,
                hasImage,
                object : DialogCallback() {
                    // The path is looked up again from the current scene name. The preview goes
                    // back to the default photo only if the file existed and was actually deleted.
                    override fun onDelete() {
                        // Clear selected image
                        val path = DeviceControlImpl.picturePath(
                            activity,
                            "SceneImage",
                            activity.scene.sceneName
                        )
                        path?.let {
                            val file = File(it)
                            if (file.exists() && file.delete()) {
                                activity.ui.imageView.setImageResource(R.mipmap.default_photo)
                            }
                        }
                    }

                    override fun onModeOne(modeOne: String) {
                        // Open camera
                        if (activity.isExternalStorageMounted()) {
                            var uri: Uri? = null
                            // Chooses the capture target by platform. On Q it is a new MediaStore
                            // row. On N and later it is a content URI from the app's FileProvider,
                            // because sharing file URIs with another app throws there. Otherwise
                            // it is a plain file URI to the temp picture file.
                            when {
                                activity.isAndroidQ -> {
                                    uri = activity.contentResolver.insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        ContentValues()
                                    )
                                }
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                                    uri = FileProvider.getUriForFile(
                                        activity,
                                        "${activity.packageName}.fileprovider",
                                        DeviceControlImpl.getPictureFile(
                                            activity,
                                            "SceneImage",
                                            "temp"
                                        )
                                    )
                                }
                                else -> {
                                    uri = Uri.fromFile(
                                        DeviceControlImpl.getPictureFile(
                                            activity,
                                            "SceneImage",
                                            "temp"
                                        )
                                    )
                                }
                            }

                            // insert can return null, and then nothing is launched. The URI is
                            // kept on the activity before the camera starts, and "output" is the
                            // capture intent's output extra, so the photo is written to that URI.
                            uri?.let {
                                activity.imageUri = it
                                val intent = Intent("android.media.action.IMAGE_CAPTURE").apply {
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    putExtra("output", it)
                                }
                                activity.startActivityForResult(intent, activity.cameraRequestCode)
                            }
                        }
                    }

                    override fun onModeThree(modeThree: String) {
                        // Select built-in icon
                        activity.openActivity(SelectDefaultPictureActivity::class.java)
                    }

                    override fun onModeTwo(modeTwo: String) {
                        // Open gallery
                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "image/*"
                        }
                        activity.startActivityForResult(intent, activity.pickImageRequestCode)
                    }
                }
            )
        } else if (PrefHelper.getInstance(activity).shouldRequest()) {
            PrefHelper.getInstance(activity).setShouldRequest(false)
            activity.requestAppPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                activity.permissionRequestCode
            )
        } else {
            activity.showContentDialog(activity.getString(R.string.pleaseOpenCamera))
        }
    }
}
