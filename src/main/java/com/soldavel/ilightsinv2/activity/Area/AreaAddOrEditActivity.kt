/*
 * Screen for creating or editing an area; type 0 (TYPE_EDIT) means edit. onCreate reads the "Type"
 * and "Area" extras, sets up the toolbar's cancel and save handlers, and in edit mode shows the
 * stored area picture, starts a background device loader and fills in the name. A picture can come
 * from a gallery pick or a camera shot, both routed through a square-start crop activity, or from
 * a BitmapHolder event. Each final bitmap is written as JPEG to the "AreaImage"/"temp" picture
 * file, shown in ui.iconView, and its path kept in imagePath. A DeviceListHolder event replaces
 * the devices list.
 */
package com.soldavel.ilightsinv2.activity.Area

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.area.handler.AreaAddSaveListener
import app.area.handler.AreaDeviceLoader
import app.area.handler.AreaFinishClickListener
import app.area.handler.AreaImageClickListener
import app.area.handler.AreaNameTextWatcher
import app.area.handler.SelectDeviceClickListener
import app.databinding.RadarPanelBinding
import app.databinding.ToolbarCardBinding
import app.device.DeviceControlImpl
import app.event.BitmapHolder
import app.event.DeviceListHolder
import app.model3.DeviceInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.model.AreaInfo
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AreaAddOrEditActivity : BaseActivity() {
    /**
     * Set from the "Type" extra: 1 gets the integrate-device title, TYPE_EDIT (0) gets the edit
     * title and the edit-only loading, and any other value leaves the title unset.
     */
    var type = -1
    var area = AreaInfo()

    /**
     * Replaced as a whole list, not merged, by onSelectDeviceBackEvent.
     */
    var devices = ArrayList<DeviceInfo>()

    /**
     * The name the area had when editing began; hasAreaNameChanged compares the edit text against
     * it.
     */
    var areaName = ""
    var areaNameChanged = false

    var saving = false
    var hasImage = false

    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult; the crop request
     * uses the literal 69 in both startCrop and onActivityResult.
     */
    val PERMISSION_REQUEST = 1024
    val PICK_IMAGE_REQUEST = 1
    val TAKE_PHOTO_REQUEST = 2

    var selectedBitmap: Bitmap? = null
    var imagePath: String? = null
    /**
     * Read only on API level M and above when a camera result arrives, so it must hold the photo's
     * Uri before the camera returns, or the !! there throws.
     */
    var cameraUri: Uri? = null

    /**
     * Disk and memory caching are both off, so each load shows the newly chosen bitmap rather than
     * an earlier cached image.
     */
    val glideOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true) as RequestOptions

    /**
     * Assigned only inside getViewBinding; any read before that call throws.
     */
    lateinit var ui: RadarPanelBinding

    /**
     * Inflates the layout with no parent and requires eight children, nested so the first null
     * lookup ends the chain; only when all are present are they packed into a RadarPanelBinding
     * with the toolbar wrapped by ToolbarCardBinding.bind.
     */
    override fun getViewBinding(): ViewBinding {
            val view = layoutInflater.inflate(2131492895, null, false)
            // Each required child is looked up in turn; the first one missing is reported by its id
            var missingId = 2131296353
            val areaImageView = DeviceControlImpl.findChildViewById(view, 2131296353) as ImageView?
            if (areaImageView != null) {
                missingId = 2131296354
                val areaLayout = DeviceControlImpl.findChildViewById(view, 2131296354) as LinearLayout?
                if (areaLayout != null) {
                    missingId = 2131296355
                    val areaNameEditTv = DeviceControlImpl.findChildViewById(view, 2131296355) as EditText?
                    if (areaNameEditTv != null) {
                        missingId = 2131296356
                        val areaNameTipTv = DeviceControlImpl.findChildViewById(view, 2131296356) as TextView?
                        if (areaNameTipTv != null) {
                            missingId = 2131296357
                            val areaFrame = DeviceControlImpl.findChildViewById(view, 2131296357) as FrameLayout?
                            if (areaFrame != null) {
                                missingId = 2131296358
                                val areaIconView = DeviceControlImpl.findChildViewById(view, 2131296358) as ImageView?
                                if (areaIconView != null) {
                                    missingId = 2131296902
                                    val contentFrame = DeviceControlImpl.findChildViewById(view, 2131296902) as FrameLayout?
                                    if (contentFrame != null) {
                                        missingId = 2131297370
                                        val toolbarView = DeviceControlImpl.findChildViewById(view, 2131297370)
                                        if (toolbarView != null) {
                                            ui = RadarPanelBinding(
                                                view as ConstraintLayout, areaImageView, areaLayout, areaNameEditTv,
                                                areaNameTipTv, areaFrame, areaIconView, contentFrame,
                                                ToolbarCardBinding.bind(toolbarView)
                                            )
                                            return ui
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // missingId still holds the id of the first lookup that came back null, so its
            // resource name goes into the exception message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

    val isAreaNameChanged: Boolean
        get() = hasAreaNameChanged()

    /**
     * Both conditions are needed: with the flag set, areaName "Hall" and the text typed back to
     * "Hall", the result is false.
     */
    fun hasAreaNameChanged(): Boolean {
        if (areaNameChanged) {
            if (areaName != ui.areaNameEditTv.text.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Only RESULT_OK results are handled; cancelled picks, photos and crops change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST) {
                if (data != null && data.data != null) {
                    val sourceUri = data.data
                    startCrop(sourceUri!!)
                }
            } else if (requestCode == TAKE_PHOTO_REQUEST) {
                // Below API level M the photo is read from the temp picture file instead of
                // cameraUri.
                if (isExternalStorageMounted()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        startCrop(cameraUri!!)
                    } else {
                        startCrop(Uri.fromFile(DeviceControlImpl.getPictureFile(this, "AreaImage", "temp")))
                    }
                }
            } else if (requestCode == 69) {
                if (data != null) {
                    val uri = data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                    if (uri != null) {
                        // The bitmap is decoded before the FileOutputStream below is opened;
                        // startCrop asked for output at the same getPictureFile arguments, so if
                        // those name one file, opening the stream first would truncate the image
                        // before it is read.
                        selectedBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri))

                        if (isExternalStorageMounted()) {
                            val file = DeviceControlImpl.getPictureFile(this, "AreaImage", "temp")
                            val fOut = FileOutputStream(file)

                            // Quality 90 matches the compression quality requested from the crop
                            // activity.
                            selectedBitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fOut)

                            Glide.with(this).load(selectedBitmap).apply(glideOptions).into(ui.iconView)

                            imagePath = file.path

                            fOut.flush()
                            fOut.close()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        type = intent.getIntExtra("Type", -1)

        // Without an "Area" extra, the default empty AreaInfo stays in place.
        if (intent.hasExtra("Area")) {
            // The cast throws if the extra holds a Serializable of another type.
            area = intent.getSerializableExtra("Area") as AreaInfo
        }

        if (type == 1) {
            ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.integrate_device_list_label))
        } else if (type == TYPE_EDIT) {
            ui.cardBinding.toolbar.setCenterTitleText(getString(R.string.Edit))
        }

        ui.cardBinding.toolbar.setLeftText(getString(R.string.Cancel))
        ui.cardBinding.toolbar.setLeftBackClickListener(AreaFinishClickListener(this))
        ui.cardBinding.toolbar.setRightSaveText(getString(R.string.save))
        ui.cardBinding.toolbar.setRightSaveClickListener(AreaAddSaveListener(this))

        if (type == TYPE_EDIT) {
            val picture = DeviceControlImpl.picturePath(this, "AreaImage", area.areaName)

            if (picture != null && File(picture).exists()) {
                val options = BitmapFactory.Options()
                // A sample size of 2 decodes at half width and half height, so a 1000x800 picture
                // loads as 500x400.
                options.inSampleSize = 2
                selectedBitmap = BitmapFactory.decodeFile(picture, options)

                Glide.with(this).load(selectedBitmap).apply(glideOptions).into(ui.iconView)
            }

            // The loader runs off the main thread, so the work it does happens after onCreate
            // continues.
            Thread(AreaDeviceLoader(this)).start()
        }

        if (type == TYPE_EDIT) {
            // An index of 0 ends onCreate before the name is filled and before the click and text
            // listeners are attached; the picture load and loader thread above have already
            // started by then.
            if (area.areaInGatewayInfoIndex == 0) {
                logInfo("AreaAddOrEditActivity, Type Edit 传递过来的 Area 为空!!!")
                return
            }

            areaName = area.areaName
            ui.areaNameEditTv.setText(area.areaName)
        }

        ui.frameView.setOnClickListener(SelectDeviceClickListener(this))
        watchTextClear(ui.areaNameEditTv, ui.areaNameTipTv)
        ui.areaNameEditTv.addTextChangedListener(AreaNameTextWatcher(this))
        ui.valueView.setOnClickListener(AreaImageClickListener(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST) {
            // An empty result array, as when the request is interrupted, also shows the toast;
            // only the first permission's result is checked.
            if (grantResults.size == 0 || (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                showToastMessage(this, getString(R.string.noPermission))
            }
        }
    }

    /**
     * Default thread mode, so this runs on whichever thread posts the event.
     */
    @Subscribe
    fun onSelectDeviceBackEvent(event: DeviceListHolder) {
        devices = event.items
    }

    /**
     * Runs on the main thread because it updates ui.iconView; this path writes at quality 100,
     * unlike the cropped path's 90.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPictureEvent(event: BitmapHolder) {
        selectedBitmap = event.bitmap

        val file = DeviceControlImpl.getPictureFile(this, "AreaImage", "temp")
        val fOut = FileOutputStream(file)

        selectedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fOut)

        Glide.get(this).requestManagerRetriever.get(this).load(selectedBitmap).apply(glideOptions).into(ui.iconView)

        // imagePath is set before the stream is flushed and closed, but both happen within this
        // one call.
        imagePath = file.path

        fOut.flush()
        fOut.close()
    }

    /**
     * Builds the crop intent by hand with extras: input and output Uris, JPEG at quality 90,
     * hidden bottom controls, free-style cropping and a starting aspect ratio of 1:1; the result
     * returns to onActivityResult under code 69.
     */
    fun startCrop(source: Uri) {
        val destination = Uri.fromFile(DeviceControlImpl.getPictureFile(this, "AreaImage", "temp"))

        val intent = Intent()

        val bundle = Bundle()
        bundle.putParcelable("com.yalantis.ucrop.InputUri", source)
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", destination)

        val compressOptions = Bundle()
        compressOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
        compressOptions.putInt("com.yalantis.ucrop.CompressionQuality", 90)
        compressOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
        compressOptions.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)

        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
        bundle.putAll(compressOptions)

        intent.setClass(this, UCropActivity::class.java)
        intent.putExtras(bundle)

        startActivityForResult(intent, 69)
    }

    companion object {
        const val TYPE_EDIT = 0
    }
}
