/*
 * Creates a scene when the "Type" extra is 1 and edits the "Scene" extra when it is 0.
 * getViewBinding looks up the required views and stores them in binding, which onCreate and the
 * Views getters read afterwards. Handler objects such as the save, back, select, name-watcher and
 * image-pick listeners receive the activity and work through its public fields and request codes.
 * An image goes through onActivityResult to startCrop, comes back as request 69, is saved as JPEG
 * and shown with Glide, and its file path is kept in imagePath. EventBus subscribers replace the
 * selected device and schedule lists and set dataChanged, which onBackPressed reads in edit mode.
 */
package com.soldavel.ilightsinv2.activity.Scene

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import com.soldavel.ilightsinv2.base.DialogCallback

import app.device.control.ProgressDialogController
import app.databinding.TabPagerBinding
import app.databinding.ToolbarCardBinding
import androidx.viewbinding.ViewBindings
import app.device.DeviceControlImpl
import app.gateway.GatewayController
import app.event.BitmapHolder
import app.event.ItemListWithFlag
import app.event.ItemListWithFlagState
import app.model.DeviceListItem
import app.model.SceneInfo
import app.scene.listeners.BackClickListener
import app.scene.listeners.SceneImagePickClickListener
import app.scene.listeners.SceneLoadTask
import app.scene.listeners.SceneNameTextWatcher
import app.scene.listeners.SceneSaveClickListener
import app.scene.listeners.SceneSelectClickListener

import com.soldavel.ilightsinv2.base.BaseActivity
import com.yalantis.ucrop.UCropActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import org.greenrobot.eventbus.Subscribe
import androidx.viewbinding.ViewBinding

import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Timer

class SceneAddOrEditActivity : BaseActivity() {
    override fun getViewBinding(): ViewBinding {
        // The layout is inflated with a null root and attachToRoot false, so the view gets no
        // parent or layout params here.
        val view = layoutInflater.inflate(2131492927, null, false)
        // 依次查找布局中的必需控件，缺失时抛出异常并带上控件 ID
        var id = 2131296835
        val gradualTimeEditText = ViewBindings.findChildViewById(view, 2131296835) as EditText?
        if (gradualTimeEditText != null) {
            id = 2131296836
            val gradualTimeTipView = ViewBindings.findChildViewById(view, 2131296836) as TextView?
            if (gradualTimeTipView != null) {
                id = 2131296902
                val imageLayout = ViewBindings.findChildViewById(view, 2131296902) as FrameLayout?
                if (imageLayout != null) {
                    id = 2131297212
                    val sceneImageView = ViewBindings.findChildViewById(view, 2131297212) as ImageView?
                    if (sceneImageView != null) {
                        id = 2131297213
                        val sceneImageLayout = ViewBindings.findChildViewById(view, 2131297213) as FrameLayout?
                        if (sceneImageLayout != null) {
                            id = 2131297214
                            val sceneNameEditText = ViewBindings.findChildViewById(view, 2131297214) as EditText?
                            if (sceneNameEditText != null) {
                                id = 2131297215
                                val sceneNameTipView = ViewBindings.findChildViewById(view, 2131297215) as TextView?
                                if (sceneNameTipView != null) {
                                    id = 2131297216
                                    val sceneSelectLayout = ViewBindings.findChildViewById(view, 2131297216) as FrameLayout?
                                    if (sceneSelectLayout != null) {
                                        id = 2131297218
                                        val sceneSelectImageView = ViewBindings.findChildViewById(view, 2131297218) as ImageView?
                                        if (sceneSelectImageView != null) {
                                            id = 2131297219
                                            val selectEditLayout = ViewBindings.findChildViewById(view, 2131297219) as LinearLayout?
                                            if (selectEditLayout != null) {
                                                id = 2131297370
                                                val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297370)
                                                if (toolbarView != null) {
                                                    // The toolbar subtree gets its own binding, which is
                                                    // passed as the last constructor argument.
                                                    val toolbarBinding = ToolbarCardBinding.bind(toolbarView)
                                                    // Assigned to the field as well as returned, because
                                                    // onCreate and the Views getters read the field and
                                                    // not the return value.
                                                    binding = TabPagerBinding(
                                                        view as ConstraintLayout,
                                                        gradualTimeEditText,
                                                        gradualTimeTipView,
                                                        imageLayout,
                                                        sceneImageView,
                                                        sceneImageLayout,
                                                        sceneNameEditText,
                                                        sceneNameTipView,
                                                        sceneSelectLayout,
                                                        sceneSelectImageView,
                                                        selectEditLayout,
                                                        toolbarBinding
                                                    )
                                                    return binding
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Each step sets id before its lookup, so id
        // holds the first missing view, and its resource name goes into the exception text.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Set only in getViewBinding; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding:TabPagerBinding
    /**
     * Stays -1 when the "Type" extra is missing. In that case no title is set and the edit-mode
     * loading is skipped.
     */
    var sceneType = -1 // 1 新增 0编辑
    /**
     * Replaced by the "Scene" extra when one is present; otherwise it stays a fresh SceneInfo.
     */
    var scene: SceneInfo = SceneInfo()
    /**
     * Replaced wholesale by onSelectSceneDeviceBackEvent rather than filled in place.
     */
    var selectedDevices: ArrayList<DeviceListItem> = ArrayList()
    var selectedSchedules: ArrayList<DeviceListItem> = ArrayList()
    /**
     * Only the latest event's flag counts, because each handler overwrites it. onBackPressed reads
     * it only when sceneType is 0.
     */
    var dataChanged = false
    /**
     * Filled only in edit mode. In create mode it stays "", so any edited name that is not empty
     * counts as changed.
     */
    var sceneName = ""
    var sceneNameEdited = false
    var isEditing = false
    var imageChanged = false
    var gradualTime = 0

    var pendingDevices: ArrayList<DeviceListItem> = ArrayList()
    /**
     * On API M and above, a TAKE_PHOTO_KITKAT result crops from this Uri, so it must be assigned
     * before that result arrives or the read throws.
     */
    lateinit var imageUri: Uri
    /**
     * The crop result uses 69, which must stay different from 0x400, 0x01 and 0x02 so that
     * onActivityResult can tell the branches apart.
     */
    val WRITE_REQUEST_CODE = 0x400
    val SELECT_PIC_KITKAT = 0x01
    val TAKE_PHOTO_KITKAT = 0x02
    var bitmap: Bitmap? = null
    var imagePath: String? = null

    /** The gateway facade, under the name the save handler uses. */
    val manager: GatewayController get() = presenter

    // The request codes under the names the image-pick handler uses.
    val cameraRequestCode get() = TAKE_PHOTO_KITKAT
    val pickImageRequestCode get() = SELECT_PIC_KITKAT
    val permissionRequestCode get() = WRITE_REQUEST_CODE

    // 已编辑过场景名且与原名称不同
    val isSceneNameChanged: Boolean get() = Companion.isSceneNameChanged(this)

    /** The views of layout 2131492927 with their own types, under the names the handlers use. */
    val ui = Views()

    inner class Views {
        val gradualTimeET: EditText get() = binding.inputView
        val gradualTimeTipTv: TextView get() = binding.titleView
        val imageView: ImageView get() = binding.imageView
        // These casts throw ClassCastException if the bound view has a different type.
        val sceneNameEditTv: EditText get() = binding.checkOne as EditText
        val sceneNameTipTv: TextView get() = binding.footerView
        val sceneSelectLayout: FrameLayout get() = binding.labelOne as FrameLayout
        val sceneSelectImageView: ImageView get() = binding.labelTwo as ImageView
    }

    var pendingIndex = 0
    var pendingAction: ProgressDialogController? = null
    var timer: Timer? = null

    companion object {
        const val NO_REQUEST = 0

        // 已编辑过场景名且与原名称不同
        @JvmStatic
        fun isSceneNameChanged(activity: SceneAddOrEditActivity): Boolean =
            activity.sceneNameEdited && activity.sceneName != activity.ui.sceneNameEditTv.text.toString()
    }

    /**
     * Glide neither reads nor writes its disk or memory caches for these loads, so a rewritten
     * temp image is not shown from an old cache entry.
     */
    val imageOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sceneType = intent.getIntExtra("Type", -1)
        if (intent.hasExtra("Scene")) {
            scene = intent.getSerializableExtra("Scene") as SceneInfo

        }
        // Only 1 and 0 set a centre title; any other value leaves it unset.
        when(sceneType) {
            1 -> {
                binding.innerBinding.toolbar.setCenterTitleText(getString(2131820586))
            }
            0 -> {
                binding.innerBinding.toolbar.setCenterTitleText(getString(2131820804))
            }
        }
        binding.innerBinding.toolbar.setLeftText(this.getString(2131820628))
        binding.innerBinding.toolbar.setLeftBackClickListener(
            BackClickListener(
                this
            )
        )
        binding.innerBinding.toolbar.setRightSaveText(getString(2131821176))
        binding.innerBinding.toolbar.setRightSaveClickListener(
            SceneSaveClickListener(this)
        )
        // Edit-mode setup: the group count becomes the gradual time, and a saved image is shown if
        // its file exists.
        if (sceneType == 0) {
            //编辑状态读取数据
            gradualTime = presenter.sceneManager.countGroup(scene)
            // 取出场景名对应的 sceneImage
            var path = DeviceControlImpl.picturePath(this, "SceneImage", scene.sceneName)
            // The path can be null, or the file can be missing; in both cases no image is loaded.
            if (path != null) {
                val w = File(path)
                if (w.exists()) {
                    val op = BitmapFactory.Options()
                    // A sample size of 2 decodes at half the width and half the height, so a
                    // 1080x1080 file becomes 540x540, a quarter of the pixels.
                    op.inSampleSize = 2
                    bitmap = BitmapFactory.decodeFile(path, op)
                    Glide.with(this).load(bitmap).apply(imageOptions)
                        .into(binding.imageView)
                }
            }
            // Runs SceneLoadTask on a plain thread that is not tied to the activity's lifecycle.
            Thread(SceneLoadTask(this)).start()
        }
        if (sceneType == 0) {
            // An edited scene with sceneInGatewayIndex 0 returns here. The name, the gradual-time
            // text and every listener below are then left unset.
            if (scene.sceneInGatewayIndex == 0) {
                return
            }
            sceneName = scene.sceneName
            ui.sceneNameEditTv.setText(scene.sceneName)
        }
        // In create mode gradualTime is still 0, so the field shows "0".
        binding.inputView.setText(gradualTime.toString())
        ui.sceneSelectLayout.setOnClickListener(
            SceneSelectClickListener(this)
        )
        ui.sceneNameEditTv.addTextChangedListener(
            SceneNameTextWatcher(this)
        )
        // Bounds for the gradual-time field: 0 up to 65530, shown through binding.titleView.
        watchNumberRange(
            binding.inputView,
            binding.titleView,
            0,
            65530,
            false
        )
        ui.sceneSelectImageView.setOnClickListener(
            SceneImagePickClickListener(this)
        )
    }

    override fun onBackPressed() {
        // The confirmation appears only when editing and after an event reported a change; create
        // mode always goes straight back.
        if (dataChanged && sceneType == 0) {
            showConfirmDialog(getString(2131820835), false, object : DialogCallback() {
                override fun onConfirm() {
                    finish()
                }
            })
        } else super.onBackPressed()
    }


    /**
     * The lists are emptied after super.onDestroy. This also empties any list object shared with
     * an event sender.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectedDevices.clear()
        selectedSchedules.clear()
        pendingDevices.clear()
    }

    @Subscribe
    fun onSelectSceneDeviceBackEvent(event: ItemListWithFlag) {
        // The old list is emptied and then replaced by the event's own list object, which the
        // activity keeps without copying.
        selectedDevices.clear()
        dataChanged = event.flag
        selectedDevices = event.items
        logInfo("event.list " + event.items.size + " isChangeData " + dataChanged)
    }

    /**
     * This subscriber and the one above declare no thread mode, so EventBus runs them on the
     * posting thread.
     */
    @Subscribe
    fun onSelectSceneScheduleBackEvent(event: ItemListWithFlagState) {
        selectedSchedules.clear()
        dataChanged = event.flag
        selectedSchedules = event.items
    }

    /**
     * Runs on the main thread, because it loads the bitmap into an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPictureEvent(event: BitmapHolder) {
        bitmap = event.bitmap
        val file = DeviceControlImpl.getPictureFile(this, "AreaImage", "temp")
        val out = FileOutputStream(file)
        // Compresses at quality 100 before Glide loads it and before imagePath points at the file.
        // A null bitmap skips the write.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        Glide.with(this)
            .load(bitmap).apply(imageOptions)
            .into(binding.imageView)
        imagePath = file.path
        out.flush()
        out.close()
    }

    /**
     * Builds the UCrop extras by hand: input and output Uris, JPEG at quality 90, hidden bottom
     * controls, free-style crop and a 1:1 aspect ratio. The result returns to onActivityResult as
     * request 69.
     */
    fun startCrop(uri: Uri) {
        val destinationUri = Uri.fromFile(
            DeviceControlImpl.getPictureFile(
                this,
                "SceneImage", "temp"
            )
        )
        val intent = Intent()
        val options = Bundle()
        options.putParcelable("com.yalantis.ucrop.InputUri", uri) //原图
        options.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri) //剪切后图像
        val op = Bundle()
        op.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
        op.putInt("com.yalantis.ucrop.CompressionQuality", 90)
        op.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
        op.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
        options.putFloat("com.yalantis.ucrop.AspectRatioX", 1f)
        options.putFloat("com.yalantis.ucrop.AspectRatioY", 1f)
        // Merges the option keys into the same extras bundle, so that one intent carries them all.
        options.putAll(op)
        intent.setClass(this, UCropActivity::class.java)
        intent.putExtras(options)
        startActivityForResult(intent, 69)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the write request is handled. An empty result array or a denial shows a toast, and
        // a grant does nothing here.
        if (requestCode == WRITE_REQUEST_CODE) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToastMessage(this, getString(2131821053))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PIC_KITKAT) {
                if (data != null && data.data != null) {
                    startCrop(data.data!!)
                }
            } else if (requestCode == TAKE_PHOTO_KITKAT) {
                if (isExternalStorageMounted()) {
                    // From M upward the camera output is read through imageUri; below M, through a
                    // file Uri for getPictureFile(this, "SceneImage", "temp").
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        startCrop(imageUri)
                    } else {
                        startCrop(
                            Uri.fromFile(
                                DeviceControlImpl.getPictureFile(
                                    this, "SceneImage", "temp"
                                )
                            )
                        )
                    }
                }
            } else if (requestCode == 69) {
                if (data != null) {
                    val uri = data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                    if (uri != null) {
                        // decodeStream can return null. The safe calls below then skip
                        // compressing, and Glide is given null.
                        bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri))
                        // Without mounted storage the decoded bitmap is kept in the field but is
                        // neither shown nor saved, and imagePath keeps its old value.
                        if (isExternalStorageMounted()) {
                            // The same getPictureFile arguments as the crop output, so the cropped
                            // image is decoded and then rewritten to that file at quality 90.
                            val file = DeviceControlImpl.getPictureFile(
                                this,
                                "SceneImage", "temp"
                            )
                            val out = FileOutputStream(file)
                            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, out)
                            Glide.with(this).load(bitmap).apply(imageOptions)
                                .into(binding.imageView)
                            imagePath = file.path
                            out.flush()
                            out.close()
                        }
                    }
                }
            }
        }
    }
}
