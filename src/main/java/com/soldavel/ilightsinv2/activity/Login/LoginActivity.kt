/*
 * Runs the sign-in screen for a gateway: it restores or pre-fills the credentials, runs a
 * first-launch privacy dialog and location checks, and reacts to login and gateway-detection
 * events. Listeners built around this activity, and the BaseActivity action hook, drive login;
 * results come back as LoginStateEvent on the main thread and are handled in onLoginStateEvent.
 * Preferences are keyed by short strings: "4" is the first-launch flag, "3" the remember flag, "1"
 * the account, "2" the password and "0" the last successful login time. The activity registers
 * with the location receiver in onCreate and must unregister in onDestroy.
 */
package com.soldavel.ilightsinv2.activity.Login

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.MainActivity
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.utils.LocationStateReceiver
import app.databinding.ConstraintItemBinding
import com.soldavel.ilightsinv2.base.FragmentStopClickListener
import com.soldavel.ilightsinv2.base.FragmentCloseClickListener
import app.dialog.TextLinkSpan
import app.dali.lookup.CommandIndex
import app.model2.LoginStateEvent
import app.model2.LoginDetectGatewayBackEvent
import app.device.FormatHelper
import java.util.Locale
import app.dali.lookup.CheckedChangeListener
import app.dali.lookup.LoginClickListener
import app.dali.lookup.LoginDialogListener
import app.dali.lookup.PasswordToggleListener
import app.dali.lookup.SearchGatewaysClickListener
import app.dali.lookup.UploadImageTask
import org.greenrobot.eventbus.ThreadMode
import support.PrefHelper

class LoginActivity : BaseActivity(), LocationStateReceiver.LocationChangeListener {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned in onCreate before any preference read, so onCreate and the methods that read
     * preferences depend on that order.
     */
    lateinit var prefHelper: PrefHelper
    /**
     * Tracks the password field's current mode; updatePasswordVisibility is the only place that
     * applies it to the views.
     */
    var passwordVisible = false
    /**
     * Set while the enable-GPS dialog is up, so repeated provider changes don't stack more
     * dialogs; it is cleared only when the user confirms.
     */
    var gpsDialogShown = false

    lateinit var emphasizeAnim: Animation
    lateinit var gatewayLogo: ImageView
    lateinit var gatewayFindTip: TextView
    lateinit var loginAccountEt: EditText
    lateinit var loginPasswordEt: EditText
    lateinit var loginPasswordVisible: ImageView
    lateinit var loginHintTv: TextView
    lateinit var loginProgressBar: ProgressBar
    lateinit var loginBtn: Button
    lateinit var loginRememberCheckbox: CheckBox
    lateinit var searchGatewayTv: TextView
    lateinit var appVersionTv: TextView

    var counter = 0

    /**
     * Shared by both permission requests, and matched in onRequestPermissionsResult to pick out
     * their results.
     */
    val locationRequestCode = 1

    /**
     * Pre-filled only when key "0" is 0, that is, before any successful login has been saved.
     */
    val defaultAccount = "Admin"
    val defaultPassword = "00000000"
    val testAccount = "test"
    val guestPassword = "8888"

    /**
     * Key "4" defaults to true, so the permission prompt appears only once. The flag is cleared
     * before the request, so a denial never causes a second prompt. Later launches only check that
     * location is on.
     */
    fun checkFirstLaunchPermissions() {
        if (prefHelper.preferences.getBoolean("4", true)) {
            prefHelper.preferences.edit().putBoolean("4", false).apply()
            androidx.core.app.ActivityCompat.requestPermissions(
                this,
                arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
                locationRequestCode,
            )
        } else {
            ensureLocationEnabled()
        }
    }

    /**
     * Swaps the eye icon and input type together, so the icon always matches whether the text is
     * masked.
     */
    fun updatePasswordVisibility(visible: Boolean) {
        if (visible) {
            passwordVisible = true
            loginPasswordVisible.setImageResource(2131230933)
            loginPasswordEt.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            passwordVisible = false
            loginPasswordVisible.setImageResource(2131230931)
            loginPasswordEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Changing the input type can move the caret, so this puts it after the last character,
        // e.g. index 8 for an 8-character password.
        Selection.setSelection(loginPasswordEt.text, loginPasswordEt.text.length)
    }

    /**
     * Hides the actions and locks both fields while a login is pending; only the LOGIN_FAIL branch
     * of onLoginStateEvent undoes this.
     */
    fun showLoggingInState() {
        loginBtn.visibility = View.GONE
        loginRememberCheckbox.visibility = View.GONE
        searchGatewayTv.visibility = View.GONE
        loginAccountEt.isEnabled = false
        loginPasswordEt.isEnabled = false
        loginHintTv.visibility = View.VISIBLE
        loginProgressBar.visibility = View.VISIBLE
    }

    override fun getViewBinding(): androidx.viewbinding.ViewBinding {
        // French or Japanese picks the alternate layout, and the last binding argument is then 1
        // instead of 0.
        val isFrOrJa = Locale.getDefault().language?.let { language ->
            when (language) {
                "fr", "ja" -> true
                else -> false
            }
        } == true
        val layoutId = if (isFrOrJa) 2131492921 else 2131492920
        val view = layoutInflater.inflate(layoutId, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun requiredView(id: Int): View =
            androidx.viewbinding.ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
                )

        // Every listed child must exist in the inflated layout; the first missing one throws with
        // its resource name, so both layouts must contain all of these ids.
        return ConstraintItemBinding(
            view as ConstraintLayout,
            requiredView(2131296304) as ImageView,
            requiredView(R.id.appVersionTv) as TextView,
            requiredView(R.id.gatewayFindTip) as TextView,
            requiredView(R.id.gatewayLogo) as ImageView,
            requiredView(R.id.loginAccountET) as EditText,
            requiredView(2131296964) as ImageView,
            requiredView(R.id.loginBtn) as Button,
            requiredView(R.id.loginHintTv) as TextView,
            requiredView(R.id.loginPasswordET) as EditText,
            requiredView(2131296969) as ImageView,
            requiredView(R.id.loginPasswordVisible) as ImageView,
            requiredView(R.id.loginProgressBar) as ProgressBar,
            requiredView(R.id.loginRememberCheckbox) as CheckBox,
            requiredView(2131297077) as TextView,
            requiredView(2131297112) as ImageView,
            requiredView(R.id.searchGatewayTv) as TextView,
            requiredView(2131297384) as TextView,
            if (isFrOrJa) 1 else 0,
        )
    }

    /**
     * Only the "login" action switches the screen into its in-progress state; any other action is
     * ignored.
     */
    override fun handlePrivateAction(action: String) {
        if (action == "login") {
            showLoggingInState()
        }
    }

    /**
     * Called by the location receiver whenever providers change, so turning GPS on in settings
     * leads on to requestLocation.
     */
    override fun onProvidersChanged() {
        logInfo("isLocationEnabled ${isLocationEnabled()}")
        ensureLocationEnabled()
    }

    /**
     * Back never just pops this screen: on confirm it finishes this activity and every other one
     * the application tracks.
     */
    override fun onBackPressed() {
        showConfirmDialog(
            getString(R.string.areYouSureToExitApplication),
            false,
            object : DialogCallback() {
                override fun onConfirm() {
                    finish()
                    myApplication.finishAllActivities()
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener list is guarded by its own lock because the receiver also uses it; the
        // matching removal is in onDestroy.
        myApplication.locationStateReceiver.apply {
            synchronized(listeners) {
                listeners.add(this@LoginActivity)
            }
        }
        prefHelper = PrefHelper.getInstance(this)
        // First launch: show the privacy dialog
        if (prefHelper.preferences.getBoolean("4", true)) {
            val fragmentSoftLinkListener = LoginDialogListener(this)
            val dialogContent = inflateLayout(2131492968)
            val dialog =
                showCenterDialog(dialogContent)
            val privacyText: TextView = dialogContent.findViewById(2131297129)
            val btnLeft: TextView = dialogContent.findViewById(2131296632)
            val btnRight: TextView = dialogContent.findViewById(2131296636)
            dialog.setCanceledOnTouchOutside(false)

            // The text must contain both 《 and 》. If "《Terms》" spans 4 to 10, the span covers 4 to
            // 11 and includes the closing bracket. A missing bracket makes indexOf return -1 and
            // setSpan throw.
            if (!TextUtils.isEmpty(privacyText.text)) {
                val spannableString = SpannableString(privacyText.text.toString())
                val startIndex = spannableString.indexOf("《")
                val endIndex = spannableString.indexOf("》") + 1

                spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    TextLinkSpan(fragmentSoftLinkListener),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                privacyText.text = spannableString
                // Without LinkMovementMethod the TextLinkSpan would be drawn but would never
                // receive taps.
                privacyText.movementMethod = LinkMovementMethod.getInstance()
            }

            // Both buttons share the listener and the dialog, so either choice is handled by the
            // same LoginDialogListener.
            btnLeft.setOnClickListener(FragmentStopClickListener(fragmentSoftLinkListener, dialog))

            btnRight.setOnClickListener(FragmentCloseClickListener(fragmentSoftLinkListener, dialog))
        } else {
            // The privacy branch above does not call this, so on first launch the permission
            // request waits until the privacy dialog is dealt with.
            checkFirstLaunchPermissions()
        }

        emphasizeAnim = AnimationUtils.loadAnimation(this, R.anim.gateway_emphasize)

        gatewayLogo = findViewById(R.id.gatewayLogo)
        gatewayFindTip = findViewById(R.id.gatewayFindTip)
        loginAccountEt = findViewById(R.id.loginAccountET)
        loginPasswordEt = findViewById(R.id.loginPasswordET)
        loginPasswordVisible = findViewById(R.id.loginPasswordVisible)
        loginHintTv = findViewById(R.id.loginHintTv)
        loginProgressBar = findViewById(R.id.loginProgressBar)
        loginBtn = findViewById(R.id.loginBtn)
        loginRememberCheckbox = findViewById(R.id.loginRememberCheckbox)
        searchGatewayTv = findViewById(R.id.searchGatewayTv)
        appVersionTv = findViewById(R.id.appVersionTv)

        val locale = Locale.getDefault()
        // Extra letter spacing, in em units, is applied only for Chinese.
        if (locale.language == "zh") {
            loginBtn.letterSpacing = 2f
        }

        // A known gateway shows its formatted name in dark 18sp text. Otherwise a fixed prompt
        // stays until onLoginDetectGatewayBackEvent replaces it.
        if (presenter.hasGateway()) {
            gatewayFindTip.setTextColor(Color.parseColor("#1A1A1A"))
            gatewayFindTip.textSize = 18f
            gatewayFindTip.text = FormatHelper.formatName(presenter.gateway.getGatewayName())
        } else {
            gatewayFindTip.text = getString(2131820956)
        }

        // The account is always restored, but the password only when the remember flag was saved
        // as true.
        val isRemember = prefHelper.preferences.getBoolean("3", false)
        loginRememberCheckbox.isChecked = isRemember
        loginAccountEt.setText(prefHelper.getString("1", ""))
        if (isRemember) {
            loginPasswordEt.setText(prefHelper.getString("2", ""))
        }

        // 0 means no login has ever succeeded. The fields get the default credentials, the
        // password is shown and remember is ticked, and this overrides anything restored above.
        val lastLoginTime = prefHelper.preferences.getLong("0", 0L)
        if (lastLoginTime == 0L) {
            passwordVisible = true
            loginAccountEt.setText(defaultAccount)
            loginPasswordEt.setText(defaultPassword)
            loginRememberCheckbox.isChecked = true
        }

        // Applies the mode chosen above: shown on first use, masked otherwise.
        updatePasswordVisibility(passwordVisible)

        loginBtn.setOnClickListener(LoginClickListener(this))
        loginPasswordVisible.setOnClickListener(PasswordToggleListener(this))
        loginRememberCheckbox.setOnCheckedChangeListener(CheckedChangeListener(this))
        searchGatewayTv.setOnClickListener(SearchGatewaysClickListener(this))

        appVersionTv.text = versionName

        // This runs only on API levels above M. The upload thread starts only when the active
        // network is validated; with no active network the capabilities are null and nothing
        // starts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                val isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                if (isValidated) {
                    val thread: Thread =
                        Thread(UploadImageTask(this))
                    thread.start()
                }
            }
        }
    }

    /**
     * Removing the listener keeps the receiver from calling back into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        myApplication.locationStateReceiver.apply {
            synchronized(listeners) {
                listeners.remove(this@LoginActivity)
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so it can update views directly; it plays the
     * emphasis animation and shows the reported gateway name.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginDetectGatewayBackEvent(event: LoginDetectGatewayBackEvent) {
        gatewayLogo.startAnimation(emphasizeAnim)
        val foundGatewayTip = "${getString(2131820861)}: ${event.s}"
        gatewayFindTip.setTextColor(Color.parseColor("#1A1A1A"))
        gatewayFindTip.textSize = 18f
        gatewayFindTip.text = foundGatewayTip
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateEvent(event: LoginStateEvent) {
        // Codes not listed here are ignored.
        when (event.stateCode) {
            CommandIndex.LOGIN_SUCCESS -> {
                // Saving a nonzero login time means later launches skip the default credentials.
                val loginTime = System.currentTimeMillis()
                prefHelper.preferences.edit().putLong("0", loginTime).apply()
                prefHelper.putString("1", loginAccountEt.text.toString())
                prefHelper.preferences.edit().putBoolean("3", loginRememberCheckbox.isChecked).apply()
                // Unchecking remember stores an empty password, so the next launch restores only
                // the account.
                if (loginRememberCheckbox.isChecked) {
                    prefHelper.putString("2", loginPasswordEt.text.toString())
                } else {
                    prefHelper.putString("2", "")
                }
                showToastMessage(this, getString(R.string.loginSuccess))
                openActivityOptionallyFinish(
                    MainActivity::class.java, false
                )
                // This screen finishes after MainActivity is opened, so back from MainActivity
                // doesn't return here.
                finish()
            }

            // This and the next two codes only show a toast; they leave the controls as
            // showLoggingInState set them.
            CommandIndex.REMOTE_GATEWAY_OFFLINE -> {
                showToastMessage(this, getString(R.string.remoteGatewayOffline))
            }

            CommandIndex.LOGIN_ACCOUNT_OR_PASSWORD_ERROR -> {
                showToastMessage(this, getString(R.string.loginFailedPassword))
            }

            CommandIndex.ACCOUNT_NOT_FOUND -> {
                showToastMessage(this, getString(R.string.accountIsNoHave))
            }

            // Reverses every change made by showLoggingInState, then reports the failure.
            CommandIndex.LOGIN_FAIL -> {
                loginBtn.visibility = View.VISIBLE
                loginRememberCheckbox.visibility = View.VISIBLE
                searchGatewayTv.visibility = View.VISIBLE
                loginAccountEt.isEnabled = true
                loginPasswordEt.isEnabled = true
                loginHintTv.visibility = View.GONE
                loginProgressBar.visibility = View.GONE
                showToastMessage(this, getString(R.string.loginFailed))
            }

            else -> {}
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == locationRequestCode) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToastMessage(this, getString(R.string.noPermission))
            }

            // Location is requested only when the first permission, coarse location, was granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                myApplication.requestLocation()
            }
        }
    }

    /**
     * When location is off, shows at most one dialog at a time; confirming opens system location
     * settings and, on API 23 and up, requests coarse location again. When it is on, it goes
     * straight to requestLocation.
     */
    fun ensureLocationEnabled() {
        if (!isLocationEnabled()) {
            if (gpsDialogShown) return
            gpsDialogShown = true
            showConfirmDialog(
                getString(R.string.pleaseOpenGPS),
                false,
                object : DialogCallback() {
                    override fun onConfirm() {
                        val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(locationIntent)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(arrayOf(ACCESS_COARSE_LOCATION), locationRequestCode)
                        }
                        gpsDialogShown = false
                    }
                },
            )
        } else {
            myApplication.requestLocation()
        }
    }
}
