/*
 * Shows the logged-in account's page: its avatar, a title naming it as admin or sub account, and
 * click targets for changing the picture, the password and the sub account list. An avatar change
 * flows from a click handler to onActivityResult. There a gallery or camera image goes to
 * startCrop, whose uCrop screen writes a square JPEG to the account folder's "temp" file. The crop
 * result is then decoded, written back, shown with Glide, moved onto the account-named file and
 * announced with an AccountRefreshEvent. avatarBitmap, tempCameraUri and avatarPath carry state
 * between these steps.
 */
package com.soldavel.ilightsinv2.activity.Account

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.yalantis.ucrop.UCropActivity

import app.gateway.GatewayController
import de.hdodenhof.circleimageview.CircleImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.io.FileOutputStream

import app.databinding.HomeItemBinding
import app.databinding.ToolbarCardBinding
import app.event.AccountRefreshEvent
import app.device.DeviceControlImpl

import account.handlers.AccountImageClickListener
import account.handlers.AccountModifyPasswordClickListener
import account.handlers.AccountManagerListClickListener
import account.handlers.AccountManagerBackClickListener

class AccountManagerActivity : BaseActivity() {

    companion object {
        const val defaultFlag: Int = 0
    }

    lateinit var binding : HomeItemBinding

    /**
     * A getter, so each use reads the current presenter rather than a copy taken at construction.
     */
    val manager: GatewayController get() = presenter

    var avatarBitmap: Bitmap? = null
    var tempCameraUri: Uri? = null

    var avatarPath: String? = null
    /**
     * This is the default until onCreate replaces it with the login name. The avatar file is named
     * after this value, so it must be set before any picture lookup.
     */
    var accountName: String = "Admin"
    var isSubAccountManager: Boolean = false

    /**
     * These codes are matched in onRequestPermissionsResult and onActivityResult. The crop screen
     * uses 69, which is passed in startCrop.
     */
    val permissionRequestCode: Int = 1024
    val galleryRequestCode: Int = 1
    val cameraRequestCode: Int = 2

    /**
     * No disk or memory caching, so each avatar load shows the bitmap passed in and not a cached
     * earlier one.
     */
    val avatarRequestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)

    /**
     * Looks up each required child in a fixed order and sets missingId just before each lookup.
     * The first null therefore names itself in the exception. For example, if imageView and
     * inputContainer are found but footerLayout is null, the message carries footerLayout's
     * resource name. Only when every child is found is binding assigned and returned.
     */
    override fun getViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.home_item,null,false)

        // id of the first required child that is missing
        var missingId = R.id.imageView
        val imageView = DeviceControlImpl.findChildViewById(view, R.id.imageView) as CircleImageView?
        if (imageView != null) {
            missingId = R.id.inputContainer
            val inputContainer = DeviceControlImpl.findChildViewById(view, R.id.inputContainer) as FrameLayout?
            if (inputContainer != null) {
                missingId = R.id.footerLayout
                val footerLayout = DeviceControlImpl.findChildViewById(view, R.id.footerLayout) as FrameLayout?
                if (footerLayout != null) {
                    missingId = R.id.titleView
                    val titleView = DeviceControlImpl.findChildViewById(view, R.id.titleView) as TextView?
                    if (titleView != null) {
                        missingId = R.id.listView
                        val listView = DeviceControlImpl.findChildViewById(view, R.id.listView) as FrameLayout?
                        if (listView != null) {
                            missingId = R.id.cardView
                            val cardView = DeviceControlImpl.findChildViewById(view, R.id.cardView)
                            if (cardView != null) {
                                // The toolbar card gets its own binding from the found cardView,
                                // so its toolbar can be reached through this one.
                                val cardBinding = ToolbarCardBinding.bind(cardView)

                                binding = HomeItemBinding(view as LinearLayout, imageView, inputContainer, footerLayout, titleView, listView, cardBinding)

                                return binding
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding.toolbarCardBinding as ToolbarCardBinding).toolbar.setLeftText(getString(R.string.back))
        (binding.toolbarCardBinding as ToolbarCardBinding).toolbar.setCenterTitleText(getString(R.string.title_account))
        (binding.toolbarCardBinding as ToolbarCardBinding).toolbar.setLeftBackClickListener(AccountManagerBackClickListener(this))

        // Must come before the picture path lookup below, because the file is named after the
        // account.
        accountName = manager.getLoginAccountName(this)

        // A sub account sees the footer, which leads to the sub account list, and the sub account
        // title. Otherwise the footer is hidden and the admin title is shown.
        if(manager.isSubAccount()){
            isSubAccountManager = true
            (binding.footerLayout as FrameLayout).visibility = View.VISIBLE
            (binding.titleView as TextView).text = getString(R.string.title_sub_account)
        }
        else{
            isSubAccountManager = false
            (binding.footerLayout as FrameLayout).visibility = View.GONE
            (binding.titleView as TextView).text = getString(R.string.title_admin_account)
        }

        // If no path comes back, neither branch runs and the image view keeps its layout content.
        val filePath = DeviceControlImpl.getPictureFilePath(this, "AccountImage", accountName)
        filePath?.let{
            val imageFile = File(filePath)
            if(imageFile.exists()){

                val options = BitmapFactory.Options()
                // A sample size of 2 decodes at half width and half height. A 1000x1000 picture
                // becomes 500x500, a quarter of the pixels.
                options.inSampleSize = 2
                val bitmap = BitmapFactory.decodeFile(filePath, options)

                Glide.with(this@AccountManagerActivity)
                    .load(bitmap)
                    .apply(avatarRequestOptions)
                    .into(binding.listView as CircleImageView)
            }
            else{
                (binding.listView as CircleImageView).setImageResource(2131623936)
            }

        }

        (binding.imageView as FrameLayout).setOnClickListener(AccountImageClickListener(this))
        (binding.inputView as FrameLayout).setOnClickListener(AccountModifyPasswordClickListener(this))
        (binding.footerLayout as FrameLayout).setOnClickListener(AccountManagerListClickListener(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only this activity's permission request code is handled. An empty result array, as from
        // a cancelled request, is treated like a denial, and only the first permission's result is
        // checked.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val errorMessage = getString(R.string.noPermission)
                showToastMessage(this, errorMessage)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                // A gallery pick with no data URI does nothing.
                if (intent != null && intent.data != null) {
                    val uri = intent.data!!
                    startCrop(uri)
                }
            }
            else if (requestCode == cameraRequestCode) {

                // On M and later the camera image is read from tempCameraUri, which must already
                // be set or the non-null assertion throws. Earlier versions read the temp picture
                // file directly. Nothing happens when storage is not mounted.
                if(isExternalStorageMounted()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val uri = tempCameraUri!!
                        startCrop(uri)
                    }
                    else{
                        val uri = Uri.fromFile(DeviceControlImpl.getPictureFile(this, "AccountImage", "temp"))
                        startCrop(uri)
                    }

                }

            }
            // result of the crop screen started in startCrop
            else if (requestCode == 69 && intent != null) {
                // uCrop returns the written file's location under this output URI key.
                val resultUri: Uri? = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri")
                if (resultUri != null) {
                    avatarBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(resultUri))
                    if(isExternalStorageMounted()){
                        // This is the same temp file given as the crop output in startCrop, so the
                        // cropped image is re-encoded onto itself as JPEG at quality 90.
                        val targetFile = DeviceControlImpl.getPictureFile(this, "AccountImage", "temp")
                        val fileOutputStream = FileOutputStream(targetFile)
                        avatarBitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)

                        Glide.with(this@AccountManagerActivity)
                            .load(avatarBitmap)
                            .apply(avatarRequestOptions)
                            .into(binding.listView as CircleImageView)

                        avatarPath = targetFile.path
                        fileOutputStream.flush()
                        fileOutputStream.close()

                        // The temp file is moved onto the account-named file, the path onCreate
                        // loads from. The refresh event is posted whether or not the move
                        // happened.
                        if(!TextUtils.isEmpty(avatarPath) && avatarPath != null){
                            val oldFile = DeviceControlImpl.getPictureFile(this, "AccountImage", accountName)
                            val newFile = File(avatarPath!!)
                            if(newFile.exists()){
                                newFile.renameTo(oldFile)
                            }

                            postEvent(AccountRefreshEvent())
                        }

                    }
                }
            }
        }

    }

    fun startCrop(uri: Uri) {
        // Every crop writes to the one temp file, so each crop overwrites the last.
        val destinationUri = Uri.fromFile(DeviceControlImpl.getPictureFile(this, "AccountImage", "temp"))
        val uCrop = Intent()
        val options = Bundle()
        options.putParcelable("com.yalantis.ucrop.InputUri", uri)
        options.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)

        val configOptions = Bundle()
        // These settings request JPEG output at quality 90, hidden bottom controls and free-style
        // cropping. They are merged into the same extras bundle below.
        configOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
        configOptions.putInt("com.yalantis.ucrop.CompressionQuality", 90)
        configOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
        configOptions.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)

        // A 1 by 1 aspect ratio asks for a square crop to suit the circular avatar view.
        options.putFloat("com.yalantis.ucrop.AspectRatioX", 1f)
        options.putFloat("com.yalantis.ucrop.AspectRatioY", 1f)

        options.putAll(configOptions)

        // An explicit intent to UCropActivity carries all options as extras. Request code 69 is
        // the one onActivityResult matches for the crop result.
        uCrop.setClass(this@AccountManagerActivity, UCropActivity::class.java)
        uCrop.putExtras(options)
        startActivityForResult(uCrop, 69)
    }
}
