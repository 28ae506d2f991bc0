/*
 * Shows the settings screen and routes each of its rows to its own click listener. onCreateView
 * inflates the layout, looks up seventeen required child views one by one and packs them with the
 * root into FragmentSettingBinding. If any lookup fails, it throws instead. onViewCreated then
 * hides the device and data rows when the app is neither connected nor ready, loads the account
 * name and avatar, and attaches the listeners. ui is only set between onCreateView and
 * onDestroyView, and every method here dereferences it with !!, so they all need the view to
 * exist.
 */
package app.mine

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.BaseFragment
import app.databinding.FragmentSettingBinding
import app.device.DeviceControlImpl
import app.event.AccountRefreshEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.view.CustomToolbar
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsFragment : BaseFragment() {

    /**
     * Null before onCreateView and after onDestroyView; the !! on each access throws
     * NullPointerException outside that window.
     */
    private var ui: FragmentSettingBinding? = null
    /**
     * Glide's disk cache and memory cache are both turned off for the avatar, so every load shows
     * the bitmap just decoded rather than an earlier cached result for the same target.
     */
    private val glideOptions: RequestOptions

    /**
     * Also the key for the avatar file lookup; it stays "Admin" unless onViewCreated replaces it
     * with the login account name.
     */
    private var accountName = "Admin"

    init {
        glideOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true) as RequestOptions
    }

    /**
     * The lookups are nested so the first missing view stops the chain. For example, if
     * app_version_tv is absent, the first two lookups succeed, id is left at R.id.app_version_tv,
     * and control falls through to the throw at the end.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        // Each required child is looked up in turn; id holds the one that was last looked up.
        var id = R.id.add_device_layout
        val addDeviceLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
        if (addDeviceLayout != null) {
            id = R.id.add_group_layout
            val addGroupLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
            if (addGroupLayout != null) {
                id = R.id.app_version_tv
                val appVersionTv = DeviceControlImpl.findChildViewById(view, id) as TextView?
                if (appVersionTv != null) {
                    id = R.id.bind_setting_layout
                    val bindSettingLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                    if (bindSettingLayout != null) {
                        id = R.id.data_backup_layout
                        val dataBackupLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                        if (dataBackupLayout != null) {
                            id = R.id.edit_device_layout
                            val editDeviceLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                            if (editDeviceLayout != null) {
                                id = R.id.edit_group_layout
                                val editGroupLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                                if (editGroupLayout != null) {
                                    id = R.id.error_info_layout
                                    val errorInfoLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                                    if (errorInfoLayout != null) {
                                        id = R.id.toolbar
                                        val toolbar = DeviceControlImpl.findChildViewById(view, id) as CustomToolbar?
                                        if (toolbar != null) {
                                            id = R.id.card_view
                                            val cardView = DeviceControlImpl.findChildViewById(view, id) as CardView?
                                            if (cardView != null) {
                                                id = R.id.gateway_setting_layout
                                                val gatewaySettingLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                                                if (gatewaySettingLayout != null) {
                                                    id = R.id.accountManagerLayout
                                                    val accountManagerLayout = DeviceControlImpl.findChildViewById(view, id) as RelativeLayout?
                                                    if (accountManagerLayout != null) {
                                                        id = R.id.exit_app_tv
                                                        val exitAppTv = DeviceControlImpl.findChildViewById(view, id) as TextView?
                                                        if (exitAppTv != null) {
                                                            id = R.id.power_info_layout
                                                            val powerInfoLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                                                            if (powerInfoLayout != null) {
                                                                id = R.id.privacy_layout
                                                                val privacyLayout = DeviceControlImpl.findChildViewById(view, id) as FrameLayout?
                                                                if (privacyLayout != null) {
                                                                    id = R.id.head_image
                                                                    val headImage = DeviceControlImpl.findChildViewById(view, id) as CircleImageView?
                                                                    if (headImage != null) {
                                                                        id = R.id.user_name_tv
                                                                        val userNameTv = DeviceControlImpl.findChildViewById(view, id) as TextView?
                                                                        if (userNameTv != null) {
                                                                            // The inflated root is cast to ConstraintLayout; a
                                                                            // layout with a different root type would throw
                                                                            // ClassCastException here rather than the
                                                                            // missing-view error below.
                                                                            ui = FragmentSettingBinding(
                                                                                view as ConstraintLayout,
                                                                                addDeviceLayout,
                                                                                addGroupLayout,
                                                                                appVersionTv,
                                                                                bindSettingLayout,
                                                                                dataBackupLayout,
                                                                                editDeviceLayout,
                                                                                editGroupLayout,
                                                                                errorInfoLayout,
                                                                                toolbar,
                                                                                cardView,
                                                                                gatewaySettingLayout,
                                                                                accountManagerLayout,
                                                                                exitAppTv,
                                                                                powerInfoLayout,
                                                                                privacyLayout,
                                                                                headImage,
                                                                                userNameTv
                                                                            )
                                                                            return ui!!.root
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
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups returned null. getResourceName gives the full
        // "package:type/entry" name for id, which is appended to this prefix in the exception
        // message.
        val missingId = "Missing required view with ID: "
        val resourceName = view.resources.getResourceName(id)
        val stringBuilder = missingId + resourceName
        throw NullPointerException(stringBuilder)
    }

    /**
     * Dropping the binding releases the views. After this point, any call to refreshAccountImage
     * or onViewCreated code that touches ui would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ui = null
    }

    /**
     * The two account-name branches never overlap: the first requires isReady false and the second
     * true. If the app is connected but not ready, neither branch runs, so all rows stay visible
     * and accountName stays "Admin".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ui!!.toolbar.setCenterTitleText(getString(R.string.settings))
        // The ten hidden rows leave only the account manager row, the exit text and the version
        // text usable.
        if (!api.isConnected() && !api.isReady) {
            ui!!.addDeviceLayout.visibility = View.GONE
            ui!!.addGroupLayout.visibility = View.GONE
            ui!!.editDeviceLayout.visibility = View.GONE
            ui!!.editGroupLayout.visibility = View.GONE
            ui!!.bindSettingLayout.visibility = View.GONE
            ui!!.gatewaySettingLayout.visibility = View.GONE
            ui!!.powerInfoLayout.visibility = View.GONE
            ui!!.errorInfoLayout.visibility = View.GONE
            ui!!.dataBackupLayout.visibility = View.GONE
            ui!!.privacyLayout.visibility = View.GONE

            accountName = api.getLoginAccountName(baseActivity)
            ui!!.userNameTv.text = accountName
        }
        if (api.isReady) {
            accountName = api.getLoginAccountName(baseActivity)
            ui!!.userNameTv.text = accountName
        }
        // This must come after accountName is set, because the avatar path is looked up by that
        // name.
        refreshAccountImage()
        // Each listener is given this fragment, so it can reach baseActivity and api itself.
        ui!!.accountManagerLayout.setOnClickListener(AccountManagerClickListener(this))
        ui!!.addDeviceLayout.setOnClickListener(SelectGatewayClickListener(this))
        ui!!.addGroupLayout.setOnClickListener(AddGroupClickListener(this))
        ui!!.editDeviceLayout.setOnClickListener(DeviceListClickListener(this))
        ui!!.editGroupLayout.setOnClickListener(GroupListClickListener(this))
        ui!!.bindSettingLayout.setOnClickListener(BindListClickListener(this))
        ui!!.gatewaySettingLayout.setOnClickListener(GatewayListClickListener(this))
        ui!!.powerInfoLayout.setOnClickListener(EnergyDeviceListClickListener(this))
        ui!!.errorInfoLayout.setOnClickListener(EnergyErrorListClickListener(this))
        ui!!.dataBackupLayout.setOnClickListener(BackupDataClickListener(this))
        ui!!.privacyLayout.setOnClickListener(PrivacySettingClickListener(this))
        ui!!.exitAppTv.setOnClickListener(ExitAppClickListener(this))
        // The version text comes from baseActivity.versionName; the same view then gets
        // EmptyClickListener.
        ui!!.appVersionTv.text = baseActivity.versionName
        ui!!.appVersionTv.setOnClickListener(EmptyClickListener)
    }

    /**
     * Looks up the avatar path under "AccountImage" for the current accountName. If the lookup
     * returns null, the image view is left as it is. If the path is given but no file is there,
     * the default head icon is shown instead.
     */
    fun refreshAccountImage() {
        val picturePath =
            DeviceControlImpl.picturePath(baseActivity, "AccountImage", accountName)
        if (picturePath != null) {
            if (File(picturePath).exists()) {
                val options = BitmapFactory.Options()
                // An inSampleSize of 2 halves each dimension when decoding, so an 800×600 file
                // becomes a 400×300 bitmap with a quarter of the pixels.
                options.inSampleSize = 2
                val bitmap = BitmapFactory.decodeFile(picturePath, options)
                Glide.with(this).load(bitmap).apply(glideOptions)
                    .into(ui!!.headImage)
            } else {
                ui!!.headImage.setImageResource(R.drawable.default_head_icon)
            }
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, which the image view updates
     * in refreshAccountImage need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyUserHeadImageChangeEvent(event: AccountRefreshEvent) {
        refreshAccountImage()
    }

    companion object {

        @JvmField
        val MODE_DEFAULT = 0
    }
}
