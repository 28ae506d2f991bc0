/*
 * Gives every screen one base activity that sets its content from the subclass's view binding,
 * keeps it registered with EventBus from onCreate to onDestroy, and offers small helpers for
 * permissions, toasts, vibration, animation and checking typed numbers. String events posted on
 * EventBus arrive at onPrivateAction and go on to handlePrivateAction, which subclasses override.
 * Each show...Dialog method inflates a layout and opens it through showCenterDialog or
 * showBottomDialog, which both show the dialog before returning. It then either wires buttons to a
 * callback or hands the found views to a control object whose listeners drive the device. In the
 * device dialogs the views are stored on the control, the initial state is read back from it and
 * drawn, and only then are listeners attached, so drawing the initial state cannot reach those
 * listeners.
 */
package com.soldavel.ilightsinv2.base

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.soldavel.ilightsinv2.base.DialogCallback

import androidx.viewbinding.ViewBinding
import callback.PercentPickerCallback

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.application.MyApplication
import com.soldavel.ilightsinv2.view.picker.HourAndMinutePicker
import com.soldavel.ilightsinv2.view.picker.PercentPicker

import androidx.core.app.ActivityCompat

import app.device.control.BrightnessButtonClickListener
import app.device.control.BrightnessButtonsListener
import app.device.control.BrightnessSeekBarListener
import app.device.control.ColorPickerListener
import app.device.control.ConfirmDismissListener
import app.device.control.CurtainCloseClickListener
import app.device.control.CurtainControl
import app.device.control.CurtainOpenClickListener
import app.device.control.CurtainSeekBarListener
import app.device.control.CurtainStateController
import app.device.control.CurtainStopClickListener
import app.device.control.DeviceSwitchGroupControl
import app.device.control.DialogDismissListener
import app.device.control.FirstSwitchListener
import app.device.control.PowerSwitchListener
import app.device.control.LightButtonClickListener
import app.device.control.LightControl
import app.device.control.LightControlBase
import app.device.control.LightSeekBarListener
import app.device.control.LightSwitchOneListener
import app.device.control.LightSwitchThreeListener
import app.device.control.LightSwitchTwoListener
import app.device.control.PresetColor1Listener
import app.device.control.PresetColor2Listener
import app.device.control.PresetColor3Listener
import app.device.control.PresetColor4Listener
import app.device.control.PresetColor5Listener
import app.device.control.PresetColor6Listener
import app.device.control.PresetColor7Listener
import app.device.control.ProgressDialogController
import app.device.control.SceneFourClickListener
import app.device.control.SceneFourteenClickListener
import app.device.control.SceneNineClickListener
import app.device.control.SceneSeventeenClickListener
import app.device.control.SceneSevenClickListener
import app.device.control.SceneTwelveClickListener
import app.device.control.SecondSwitchListener
import app.device.control.SingleBrightnessSeekListener
import app.device.control.SingleLightBrightnessControl
import app.device.control.SwitchFourthChangeListener
import app.device.control.SwitchListener1
import app.device.control.SwitchListener2
import app.device.control.SwitchListener3
import app.device.control.SwitchPanelController
import app.device.control.SwitchThirdChangeListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.gateway.GatewayController

import app.device.FormatHelper

/**
 * Base for the app's activities: inflates the view binding, registers with EventBus for its
 * lifetime, and builds the shared dialogs whose views are handed to the control objects passed in.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Filled in onCreate from the system vibrator service and null before then; vibrate goes
     * through ?. so a missing service just skips the buzz.
     */
    var vibrator: Vibrator? = null

    /**
     * The app's gateway facade singleton, looked up on first access.
     */
    val presenter: GatewayController by lazy(InstanceProvider)

    /**
     * Bound to the main looper, so runnables handed to postDelayed run on the UI thread whichever
     * thread posts them; the handler is created on first use.
     */
    val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A plain cast of the Application object, which throws ClassCastException if the running
     * application class is anything other than MyApplication.
     */
    val myApplication: MyApplication get() = application as MyApplication

    /**
     * Computed once, when the activity object is constructed; true on API 29 and above.
     */
    val isAndroidQ: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Constant true, so logInfo writes every message it is given.
     */
    val logEnabled: Boolean = true

    /**
     * Background dim shared by showBottomDialog and showCenterDialog, on the 0 (no dim) to 1
     * (fully dark) scale of Window.setDimAmount.
     */
    val dimAmount: Float = 0.8f

    /**
     * The tag is the concrete subclass's simple name, so lines from different screens can be told
     * apart in the log.
     */
    fun logInfo(content: String) {
        if (logEnabled) Log.i(javaClass.simpleName, content)
    }

    /** logInfo under the name the area device list uses. */
    fun log(content: String) = logInfo(content)

    /**
     * Receives the String events that onPrivateAction forwards. The base body is empty, so a
     * subclass that does not override it ignores them all. With EventBus's default thread mode it
     * runs on whichever thread posted the event, not necessarily the main thread.
     */
    open fun handlePrivateAction(action: String) {

    }

    /**
     * Subclasses reach this through super.onCreate, and getViewBinding is called inside it, so
     * whatever the subclass's binding relies on must be ready before the subclass calls
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getViewBinding is called just this once here, and the root of the binding it returns
        // becomes the whole content view.
        setContentView(getViewBinding().root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag exists only from API 23, hence the guard; it switches the
            // status bar icons to dark.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置状态栏为淡色模式
        }
        // getSystemService may return null, hence the nullable cast. The register call that
        // follows succeeds only because onPrivateAction carries @Subscribe: EventBus throws when a
        // registered class has no subscriber method.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // to a finished activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives String events posted on EventBus, including those sent by dispatchMessage.
     */
    @Subscribe
    fun onPrivateAction(action: String) {
        // Every String posted to the default EventBus reaches every registered BaseActivity, not
        // only the one that posted it, so each subclass's handlePrivateAction also sees actions
        // meant for other screens.
        handlePrivateAction(action)
    }

    /**
     * Starts the target activity and keeps this one on the back stack.
     */
    fun openActivity(activity: Class<*>) {
        openActivityOptionallyFinish(activity, false)
    }

    /**
     * finish runs only after startActivity has been requested, so with finish true the new screen
     * opens and this one leaves the back stack; with false it is a plain start.
     */
    fun openActivityOptionallyFinish(activity: Class<*>, finish: Boolean) {
        val intent = Intent(this, activity)
        startActivity(intent)
        if (finish) finish()
    }

    /**
     * time is in milliseconds, and the runnable runs on the main thread through uiHandler.
     */
    fun postDelayed(runnable: Runnable, time: Long) {
        uiHandler.postDelayed(runnable, time)
    }

    /**
     * True only when both permissions are granted; below API 23 both checks pass at once through
     * hasPermission.
     */
    fun hasCameraAndStoragePermission() =
        hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Below API 23 permissions are granted at install time, so true is returned and the || stops
     * before checkSelfPermission, a method that exists only from API 23.
     */
    fun hasPermission(permission: String): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only MEDIA_MOUNTED counts, so storage that is mounted read-only is reported as not mounted.
     */
    fun isExternalStorageMounted() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Either provider being on is enough; false only when the network and GPS providers are both
     * off.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * A 50 ms one-shot at amplitude 10 on the 1 to 255 scale. Below API 26 nothing happens,
     * because VibrationEffect does not exist there.
     */
    fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator?.vibrate(VibrationEffect.createOneShot(50, 10))
    }

    /**
     * Below API 23 nothing is requested and no result callback follows; otherwise the outcome
     * arrives in onRequestPermissionsResult with the same requestCode.
     */
    fun requestAppPermissions(permissions: Array<String>, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /**
     * The toast is built on the application context rather than the one passed in, while the text
     * is resolved through this activity's getString.
     */
    fun showToast(context: Context, @StringRes id: Int) =
        Toast.makeText(context.applicationContext, getString(id), Toast.LENGTH_SHORT).show()

    /**
     * Same as the resource version, but with literal text.
     */
    fun showToastMessage(context: Context, content: String) =
        Toast.makeText(context.applicationContext, content, Toast.LENGTH_SHORT).show()

    /** A short toast of [message] on this screen. */
    fun showToast(message: String) = showToastMessage(this, message)

    /**
     * Same as showToastMessage but shown for LENGTH_LONG.
     */
    fun showLongToast(context: Context, message: String?) =
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_LONG).show()

    /**
     * Posts the String through the same EventBus that onPrivateAction listens on.
     */
    fun dispatchMessage(message: String) = postEvent(message)

    /**
     * Sticky: EventBus keeps this as the latest event of its class, so subscribers that register
     * later still receive it.
     */
    fun postStickyEvent(any: Any) = EventBus.getDefault().postSticky(any)

    /**
     * Delivered to every registered subscriber of the event's type; for a String that includes
     * every live BaseActivity.
     */
    fun postEvent(any: Any) = EventBus.getDefault().post(any)

    /**
     * The title view shows content. Confirm and cancel each call their callback first and only
     * then dismiss. Closing by back press, or by an outside touch when allowed, calls neither
     * callback.
     */
    fun showConfirmDialog(content: String, canceledOnTouchOutside: Boolean, callback: DialogCallback) {
        val root = inflateLayout(2131492953)
        val dialog = showCenterDialog(root)
        val tvTitle = root.findViewById<TextView>(2131296638)
        val tvConfirm = root.findViewById<TextView>(2131296636)
        val tvCancel = root.findViewById<TextView>(2131296632)
        tvTitle.text = content
        // Applied while the dialog is already showing, and it overrides the true that
        // showCenterDialog set.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        tvConfirm.setOnClickListener {
            callback.onConfirm()
            dialog.dismiss()
        }
        tvCancel.setOnClickListener {
            callback.onCancel()
            dialog.dismiss()
        }
    }

    /**
     * Uses the same layout as showContentDialog, but here confirm runs onConfirm before
     * dismissing. Back and outside touches stay enabled from showCenterDialog and close it with no
     * callback.
     */
    fun showContentDialogWithCallback(title: String?, callback: DialogCallback) {
        val root = inflateLayout(2131492954)
        val dialog = showCenterDialog(root)
        val tvContent = root.findViewById<TextView>(2131296638)
        val tvConfirm = root.findViewById<TextView>(2131296636)
        tvContent.text = title
        tvConfirm.setOnClickListener {
            callback.onConfirm()
            dialog.dismiss()
        }
    }

    /**
     * No callback at all: confirm only dismisses. Outside touches are switched off, but back still
     * closes the dialog.
     */
    fun showContentDialog(content: String) {
        val root = inflateLayout(2131492954)
        val dialog = showCenterDialog(root)
        val tvContent = root.findViewById<TextView>(2131296638)
        val tvConfirm = root.findViewById<TextView>(2131296636)
        tvContent.text = content
        dialog.setCanceledOnTouchOutside(false)
        tvConfirm.setOnClickListener { dialog.dismiss() }
    }

    /**
     * A bottom sheet in which each option calls its own callback and then dismisses; cancel, back
     * and outside touches dismiss with no callback.
     */
    fun showOptionDialog(callback: DialogCallback) {
        val root = inflateLayout(2131492960)
        val dialog = showBottomDialog(root)
        val tvOptionOne = root.findViewById<TextView>(2131296642)
        val tvOptionTwo = root.findViewById<TextView>(2131296641)
        val tvCancel = root.findViewById<TextView>(2131296632)
        tvOptionOne.setOnClickListener {
            callback.onOptionOne()
            dialog.dismiss()
        }
        tvOptionTwo.setOnClickListener {
            callback.onOptionTwo()
            dialog.dismiss()
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Unlike the other dialogs, the listener passed in goes on the cancel view and the dialog is
     * returned, so closing it is left to that listener or to the caller. A null listener leaves
     * the cancel view with no click action.
     */
    fun showTipDialog(tip: String?, bind: View.OnClickListener?): Dialog {
        val root = inflateLayout(2131492970)
        val tvTip = root.findViewById<TextView>(R.id.dialogTitle)
        tvTip.text = tip
        root.findViewById<TextView>(R.id.dialogLoadCancel).setOnClickListener(bind)
        val dialog = showCenterDialog(root)
        // Outside touches are switched off after showing; back still cancels the dialog.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * The controller is handed the dialog and each view it needs, so it can later update the
     * title, progress bar and tip texts. The listeners below are built from the controller after
     * these assignments.
     */
    fun showLoadingDialog(title: String?, progressDialogControl: ProgressDialogController): Dialog {
        val root = inflateLayout(2131492971)
        val dialog = showCenterDialog(root)
        progressDialogControl.dialog = dialog
        progressDialogControl.dialogTitle = root.findViewById(R.id.dialogTitle)
        progressDialogControl.dialogProgress = root.findViewById(R.id.dialogProgress)
        progressDialogControl.dialogTipSmallTv = root.findViewById(R.id.dialogTipSmallTv)
        progressDialogControl.dialogTipTv = root.findViewById(R.id.dialogTipTv)
        progressDialogControl.diverLineIv = root.findViewById(R.id.diverLineIv)
        progressDialogControl.dialogLoadOk = root.findViewById(R.id.dialogLoadOk)
        progressDialogControl.dialogLoadCancel = root.findViewById(R.id.dialogLoadCancel)

        // The title is written through the controller field that was just assigned, so the
        // assignments above must come first.
        progressDialogControl.dialogTitle.text = title
        // The cancel view's listener is built from the dialog alone, while the OK view's listener
        // also gets the controller.
        progressDialogControl.dialogLoadCancel.setOnClickListener(DialogDismissListener(dialog))
        progressDialogControl.dialogLoadOk.setOnClickListener(ConfirmDismissListener(progressDialogControl, dialog))

        // Outside touches cannot close it; back still can.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Confirm passes the selected item to onPercentSelected and then closes the dialog.
     */
    fun showPercentDialog(selectIndex: Int, percentList: ArrayList<String>, callback: PercentPickerCallback) {
        // A bottom sheet with the shared settings, so back and outside touches close it without
        // calling onPercentSelected.
        val root = inflateLayout(2131492975)
        val dialog = showBottomDialog(root)
        val percentPicker = root.findViewById<PercentPicker>(2131297118)
        percentPicker.setList(percentList)

        val tvCancel = root.findViewById<TextView>(2131296394)
        val tvConfirm = root.findViewById<TextView>(2131297309)

        // Holds the preselected item until the picker reports a change, so confirming without
        // scrolling returns that item.
        var selectedPercent: String = percentList[if (selectIndex >= percentList.size) 0 else selectIndex]

        // An index past the end falls back to item 0, both in the picker and in selectedPercent;
        // for example, selectIndex 12 with 10 items shows and returns item 0. percentList must not
        // be empty, since item 0 is then read.
        if (selectIndex >= percentList.size) {
            percentPicker.setSelectedPercent(0)
        } else {
            percentPicker.setSelectedPercent(selectIndex)
        }
        // Each scroll overwrites the captured local, and confirm reads whatever value it holds at
        // click time.
        percentPicker.setOnPercentSelectedListener { percent -> selectedPercent = percent }

        tvCancel.setOnClickListener { dialog.dismiss() }
        tvConfirm.setOnClickListener {
            callback.onPercentSelected(selectedPercent)
            dialog.dismiss()
        }
    }

    /**
     * hour and minutes are used as item positions in the two pickers, and the same numbers go back
     * unchanged if the user confirms without scrolling.
     */
    fun showTimePickerDialog(percent: String?, hour: Int, minutes: Int, deviceDatabase: DialogCallback) {
        val root = inflateLayout(2131492977)
        val dialog = showBottomDialog(root)
        val tvTitle = root.findViewById<TextView>(R.id.titleTv)
        val hourAndMinutePicker = root.findViewById<HourAndMinutePicker>(2131297344)
        val tvCancel = root.findViewById<TextView>(2131296394)
        val tvConfirm = root.findViewById<TextView>(2131297309)
        tvTitle.text = percent
        hourAndMinutePicker.hourPicker.setSelectedItemPosition(hour, true)
        hourAndMinutePicker.minutePicker.setSelectedItemPosition(minutes, true)
        var selectedHour = hour
        var selectedMinute = minutes
        // Keeps only the last pair the picker reports; confirm hands that pair to onTimeSelected.
        hourAndMinutePicker.setOnTimeSelectedListener { selected, selectedMinutes ->
            selectedHour = selected
            selectedMinute = selectedMinutes
        }

        tvCancel.setOnClickListener { dialog.dismiss() }
        tvConfirm.setOnClickListener {
            deviceDatabase.onTimeSelected(selectedHour, selectedMinute)
            dialog.dismiss()
        }
    }

    /**
     * The title text is passed back unchanged (null as an empty string) to whichever mode
     * callback fires.
     */
    fun showModeSelectDialog(
        percent: String?, showSceneMode: Boolean, showClearScene: Boolean, s: DialogCallback
    ) {
        // The scene row is shown only when showSceneMode is true and the delete block only when
        // showClearScene is true. A hidden row cannot be tapped, so its callback never fires.
        val root = inflateLayout(2131492976)
        val dialog = showBottomDialog(root)
        val tvTitle = root.findViewById<TextView>(2131296678)
        val tvPreset = root.findViewById<TextView>(2131296671)
        val tvAuto = root.findViewById<TextView>(2131296665)
        val tvScene = root.findViewById<TextView>(2131296668)
        // deleteLayout is the block that is shown or hidden, while tvDelete inside it carries the
        // click.
        val deleteLayout = root.findViewById<FrameLayout>(2131296521)
        val tvDelete = root.findViewById<TextView>(2131296639)
        val tvCancel = root.findViewById<TextView>(2131296633)
        tvScene.visibility = if (showSceneMode) View.VISIBLE else View.GONE
        deleteLayout.visibility = if (showClearScene) View.VISIBLE else View.GONE

        tvTitle.text = percent

        tvPreset.setOnClickListener {
            s.onModeOne(percent.orEmpty())
            dialog.dismiss()
        }
        tvAuto.setOnClickListener {
            s.onModeTwo(percent.orEmpty())
            dialog.dismiss()
        }
        tvScene.setOnClickListener {
            s.onModeThree(percent.orEmpty())
            dialog.dismiss()
        }
        tvDelete.setOnClickListener {
            s.onDelete()
            dialog.dismiss()
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * percent becomes the title text. When showThree is false only the third switch's container is
     * hidden, yet all three switches are still initialised and wired to the controller.
     */
    fun showDeviceSwitchDialog(
        percent: String?, showThree: Boolean, switchPanelController: SwitchPanelController
    ) {
        val root = inflateLayout(2131492982)
        val dialog = showCenterDialog(root)
        switchPanelController.titleNameTv = root.findViewById(R.id.titleNameTv)
        switchPanelController.deviceSwitchOne = root.findViewById(R.id.deviceSwitchOne)
        switchPanelController.deviceSwitchTwo = root.findViewById(R.id.deviceSwitchTwo)
        switchPanelController.deviceSwitchThree = root.findViewById(R.id.deviceSwitchThree)
        val switch_third_layout = root.findViewById<FrameLayout>(R.id.deviceSwitchThreeFL)
        if (!showThree) {
            switch_third_layout.visibility = View.GONE
        }

        switchPanelController.titleNameTv.text = percent

        //进入页面初始化
        switchPanelController.deviceSwitchOne.setSwitchState(switchPanelController.initSwitch() == 1.toByte(), false)
        // Like the first switch, each one starts on exactly when its init value is the byte 1; 0
        // or any other value shows it off.
        switchPanelController.deviceSwitchTwo.setSwitchState(switchPanelController.initSwitch2() == 1.toByte(), false)
        switchPanelController.deviceSwitchThree.setSwitchState(switchPanelController.initSwitch3() == 1.toByte(), false)

        // Attached only after the initial states are drawn, so drawing those states cannot reach
        // the controller through these listeners.
        switchPanelController.deviceSwitchOne.setOnSwitchStateChangeListener(SwitchListener1(switchPanelController))
        switchPanelController.deviceSwitchTwo.setOnSwitchStateChangeListener(SwitchListener2(switchPanelController))
        switchPanelController.deviceSwitchThree.setOnSwitchStateChangeListener(SwitchListener3(switchPanelController))

        // Only a cancel, from back or an outside touch, reaches onDialogCancel; a plain dismiss()
        // does not fire a cancel listener.
        dialog.setOnCancelListener { switchPanelController.onDialogCancel() }
    }

    /**
     * Shows four switches whose on/off pattern is decoded from the controller's run status, then
     * wires a separate listener to each.
     */
    fun showFourSwitchDialog(percent: String?, deviceSwitchGroupControl: DeviceSwitchGroupControl) {
        val root = inflateLayout(2131492983)
        val dialog = showCenterDialog(root)
        deviceSwitchGroupControl.titleNameTv = root.findViewById(R.id.titleNameTv)
        deviceSwitchGroupControl.deviceSwitchOne = root.findViewById(R.id.deviceSwitchOne)
        deviceSwitchGroupControl.deviceSwitchTwo = root.findViewById(R.id.deviceSwitchTwo)
        deviceSwitchGroupControl.deviceSwitchThree = root.findViewById(R.id.deviceSwitchThree)
        deviceSwitchGroupControl.deviceSwitchFour = root.findViewById(R.id.deviceSwitchFour)


        deviceSwitchGroupControl.titleNameTv.text = percent

        // Each pair of run-status codes selects one of the 16 on/off combinations of the four
        // switches, and every combination appears exactly once. For example, 13 or 14 turns on one
        // and three, and 28 or 29 turns on one, two and four. A code that is not listed leaves the
        // switches as the layout inflated them.
        val mode = deviceSwitchGroupControl.initRunStatus()

        when (mode) {
            0, 1 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            3, 4 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            // This branch sits out of numeric order; it is the three-and-four combination.
            31, 32 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
            // 254 and 169 both turn all four switches on.
            254, 169 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
            6, 7 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            8, 9 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            11, 12 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            13, 14 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            16, 17 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            18, 19 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(false)
            }
            21, 22 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
            23, 24 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
            26, 27 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
            28, 29 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
            34, 35 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
            36, 37 -> {
                deviceSwitchGroupControl.deviceSwitchOne.setCheck(false)
                deviceSwitchGroupControl.deviceSwitchTwo.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchThree.setCheck(true)
                deviceSwitchGroupControl.deviceSwitchFour.setCheck(true)
            }
        }

        // Attached after the when block, so the initial setCheck calls happen before any listener
        // exists.
        deviceSwitchGroupControl.deviceSwitchOne.setOnCheckChangeListener(FirstSwitchListener(deviceSwitchGroupControl))
        deviceSwitchGroupControl.deviceSwitchTwo.setOnCheckChangeListener(SecondSwitchListener(deviceSwitchGroupControl))
        deviceSwitchGroupControl.deviceSwitchThree.setOnCheckChangeListener(SwitchThirdChangeListener(deviceSwitchGroupControl))
        deviceSwitchGroupControl.deviceSwitchFour.setOnCheckChangeListener(SwitchFourthChangeListener(deviceSwitchGroupControl))

        dialog.setOnCancelListener { deviceSwitchGroupControl.onDialogCancel() }
    }

    /**
     * percent is the title. needBrightnessSwitch only hides or shows the switch; the switch is
     * still checked from the control and wired either way.
     */
    fun showSingleLightDialog(
        needBrightnessSwitch: Boolean, percent: String?, singleLightBrightnessControl: SingleLightBrightnessControl
    ) {
        val root = inflateLayout(2131492964)
        val dialog = showCenterDialog(root)
        singleLightBrightnessControl.titleName = root.findViewById(R.id.titleName)
        singleLightBrightnessControl.lightSwitch1 = root.findViewById(R.id.lightSwitch1)
        singleLightBrightnessControl.singleLightSeekBar = root.findViewById(R.id.singleLightSeekBar)
        singleLightBrightnessControl.singleLightBrightnessPercentTv = root.findViewById(2131297269)
        singleLightBrightnessControl.lowBrightnessBtn = root.findViewById(R.id.singleLightLowBtn)
        singleLightBrightnessControl.heightBrightnessBtn = root.findViewById(R.id.singleLightHeightBtn)

        singleLightBrightnessControl.titleName.text = percent
        singleLightBrightnessControl.lightSwitch1.visibility = if (needBrightnessSwitch) View.VISIBLE else View.GONE
        singleLightBrightnessControl.lightSwitch1.setCheck(singleLightBrightnessControl.isHeightBrightnessEnabled())
        // The bar starts from getMinProgress converted by brightnessToProgress, and the label then
        // formats the bar's resulting progress value instead of a brightness value.
        singleLightBrightnessControl.singleLightSeekBar.progress =
            singleLightBrightnessControl.brightnessToProgress(singleLightBrightnessControl.getMinProgress())
        singleLightBrightnessControl.singleLightBrightnessPercentTv.text =
            singleLightBrightnessControl.brightnessPercentText(singleLightBrightnessControl.singleLightSeekBar.progress)

        // One seek listener serves the bar and one click listener serves both buttons; with a
        // shared View.OnClickListener, the View passed to onClick is what tells low from high.
        val seekBarListener = SingleBrightnessSeekListener(singleLightBrightnessControl)
        val buttonListener = BrightnessButtonClickListener(singleLightBrightnessControl)
        singleLightBrightnessControl.lightSwitch1.setOnCheckChangeListener(PowerSwitchListener(singleLightBrightnessControl))
        singleLightBrightnessControl.singleLightSeekBar.setOnSeekBarChangeListener(seekBarListener)
        singleLightBrightnessControl.lowBrightnessBtn.setOnClickListener(buttonListener)
        singleLightBrightnessControl.heightBrightnessBtn.setOnClickListener(buttonListener)

        dialog.setOnCancelListener { singleLightBrightnessControl.onDialogCancel() }
    }

    /**
     * lightWay decides both where the dialog sits (bottom when true, centre when false) and
     * whether the third channel's row is visible.
     */
    fun showLightDialog(percent: String?, lightWay: Boolean, lightControl: LightControl) {
        val root = inflateLayout(2131492965)
        val dialog = if (lightWay) showBottomDialog(root) else showCenterDialog(root)
        lightControl.titleName = root.findViewById(R.id.titleName)

        lightControl.lightSwitch1 = root.findViewById(R.id.lightSwitch1)
        lightControl.lightSeekBar1 = root.findViewById(R.id.lightSeekBar1)
        lightControl.lightBrightnessPercentTv1 = root.findViewById(R.id.lightBrightnessPercentTv1)
        lightControl.lightLowBtn1 = root.findViewById(R.id.lightLowBtn1)
        lightControl.lightHeightBtn1 = root.findViewById(R.id.lightHeightBtn1)

        lightControl.lightSwitch2 = root.findViewById(R.id.lightSwitch2)
        lightControl.lightSeekBar2 = root.findViewById(R.id.lightSeekBar2)
        lightControl.lightBrightnessPercentTv2 = root.findViewById(R.id.lightBrightnessPercentTv2)
        lightControl.lightLowBtn2 = root.findViewById(R.id.lightLowBtn2)
        lightControl.lightHeightBtn2 = root.findViewById(R.id.lightHeightBtn2)

        lightControl.threeWayLayout = root.findViewById(R.id.threeWayLayout)
        lightControl.lightSwitch3 = root.findViewById(R.id.lightSwitch3)
        lightControl.lightSeekBar3 = root.findViewById(R.id.lightSeekBar3)
        lightControl.lightBrightnessPercentTv3 = root.findViewById(R.id.lightBrightnessPercentTv3)
        lightControl.lightLowBtn3 = root.findViewById(R.id.lightLowBtn3)
        lightControl.lightHeightBtn3 = root.findViewById(R.id.lightHeightBtn3)

        // All three channels are looked up, filled and wired regardless; hiding threeWayLayout
        // only removes channel 3 from view.
        lightControl.threeWayLayout.visibility = if (lightWay) View.VISIBLE else View.GONE
        lightControl.titleName.text = percent

        // Written under a fixed tag with Log.i directly, so it does not go through logInfo.
        Log.i("TwoOrThreeWay", "brightness: ${lightControl.getBrightness()}  brightness2: ${lightControl.getBrightness2()}  brightness3: ${lightControl.getBrightness3()}")
        // Each bar and its label read the same brightness value, the bar through
        // brightnessToProgress and the label through brightnessPercentText.
        lightControl.lightSeekBar1.progress = lightControl.brightnessToProgress(lightControl.getBrightness())
        lightControl.lightBrightnessPercentTv1.text = lightControl.brightnessPercentText(lightControl.getBrightness())

        lightControl.lightSeekBar2.progress = lightControl.brightnessToProgress(lightControl.getBrightness2())
        lightControl.lightBrightnessPercentTv2.text = lightControl.brightnessPercentText(lightControl.getBrightness2())

        lightControl.lightSeekBar3.progress = lightControl.brightnessToProgress(lightControl.getBrightness3())
        lightControl.lightBrightnessPercentTv3.text = lightControl.brightnessPercentText(lightControl.getBrightness3())

        // A switch starts on only when its state byte equals 1.
        lightControl.lightSwitch1.setSwitchState(lightControl.getSwitchState() == 1.toByte(), false)
        lightControl.lightSwitch2.setSwitchState(lightControl.getSwitchState2() == 1.toByte(), false)
        lightControl.lightSwitch3.setSwitchState(lightControl.getSwitchState3() == 1.toByte(), false)

        // One seek listener is shared by three bars and one click listener by six buttons, so the
        // view handed to each callback is what identifies the channel.
        val seekBarListener = LightSeekBarListener(lightControl)
        val buttonListener = LightButtonClickListener(lightControl)

        lightControl.lightSeekBar1.setOnSeekBarChangeListener(seekBarListener)
        lightControl.lightSeekBar2.setOnSeekBarChangeListener(seekBarListener)
        lightControl.lightSeekBar3.setOnSeekBarChangeListener(seekBarListener)

        lightControl.lightLowBtn1.setOnClickListener(buttonListener)
        lightControl.lightLowBtn2.setOnClickListener(buttonListener)
        lightControl.lightLowBtn3.setOnClickListener(buttonListener)

        lightControl.lightHeightBtn1.setOnClickListener(buttonListener)
        lightControl.lightHeightBtn2.setOnClickListener(buttonListener)
        lightControl.lightHeightBtn3.setOnClickListener(buttonListener)

        lightControl.lightSwitch1.setOnSwitchStateChangeListener(LightSwitchOneListener(lightControl))
        lightControl.lightSwitch2.setOnSwitchStateChangeListener(LightSwitchTwoListener(lightControl))
        lightControl.lightSwitch3.setOnSwitchStateChangeListener(LightSwitchThreeListener(lightControl))

        dialog.setOnCancelListener { lightControl.onDialogCancel() }
    }

    /**
     * percent is the title. singleCurtain shows the position bar and its label; without it only
     * the three buttons remain visible.
     */
    fun showCurtainDialog(
        percent: String?, singleCurtain: Boolean, curtainControl: CurtainControl
    ) {
        val root = inflateLayout(2131492956)
        val dialog = showCenterDialog(root)
        curtainControl.titleName = root.findViewById(R.id.titleName)
        curtainControl.curtainViewDown = root.findViewById(R.id.curtainViewDown)
        curtainControl.curtainViewStop = root.findViewById(R.id.curtainViewStop)
        curtainControl.curtainViewUp = root.findViewById(R.id.curtainViewUp)
        curtainControl.curtainSeekBarLL = root.findViewById(R.id.curtainSeekBarLL)
        curtainControl.curtainViewSeekBar = root.findViewById(R.id.curtainViewSeekBar)
        curtainControl.curtainPercentTv = root.findViewById(R.id.curtainPercentTv)
        curtainControl.titleName.text = percent
        curtainControl.curtainSeekBarLL.visibility = if (singleCurtain) View.VISIBLE else View.GONE
        // Curtain ids 1, 2 and 3 each mark a different single view as active through
        // setActiveStates; any other id leaves that call out.
        when (curtainControl.getCurtainId().toInt()) {
            1 -> {
                curtainControl.setActiveStates(false, false, true)
            }
            2 -> {
                curtainControl.setActiveStates(true, false, false)
            }
            3 -> {
                curtainControl.setActiveStates(false, true, false)
            }
        }

        // A negative position is first reported to the control as 0. The bar and label then read
        // getCurtainPosition again, so they show whatever the control holds after that call.
        if (curtainControl.getCurtainPosition() < 0) {
            curtainControl.onPositionChanged(0)
        }
        curtainControl.curtainViewSeekBar.progress = curtainControl.getCurtainPosition()
        // The label is the position followed by a percent sign; for example, 40 gives "40%".
        curtainControl.curtainPercentTv.text = "${curtainControl.getCurtainPosition()}%"

        curtainControl.curtainViewDown.setOnClickListener(CurtainOpenClickListener(curtainControl))
        curtainControl.curtainViewStop.setOnClickListener(CurtainStopClickListener(curtainControl))
        curtainControl.curtainViewUp.setOnClickListener(CurtainCloseClickListener(curtainControl))
        val seekBarListener = CurtainSeekBarListener(curtainControl)
        curtainControl.curtainViewSeekBar.setOnSeekBarChangeListener(seekBarListener)
        dialog.setOnCancelListener { curtainControl.onDialogCancel() }
    }

    /**
     * Two curtain groups with up, stop and down each. Unlike the other device dialogs, everything
     * is wired before the dialog is shown.
     */
    fun showDualCurtainDialog(
        percent: String?, curtainStateController: CurtainStateController
    ) {
        val root = inflateLayout(2131492957)
        curtainStateController.titleNameTv = root.findViewById(R.id.titleNameTv)
        curtainStateController.curtainViewUp1 = root.findViewById(R.id.curtainViewUp1)
        curtainStateController.curtainViewStop1 = root.findViewById(R.id.curtainViewStop1)
        curtainStateController.curtainViewDown1 = root.findViewById(R.id.curtainViewDown1)
        curtainStateController.curtainViewUp2 = root.findViewById(R.id.curtainViewUp2)
        curtainStateController.curtainViewStop2 = root.findViewById(R.id.curtainViewStop2)
        curtainStateController.curtainViewDown2 = root.findViewById(R.id.curtainViewDown2)

        curtainStateController.titleNameTv.text = percent

        // Codes 4, 7 and 9 belong to the first group and 12, 14 and 17 to the second; a single
        // code activates just its own group. Combined codes come in pairs that set one value in
        // each group; for example, 24 or 93 activates 7 in the first group and 12 in the second.
        // Any other code activates nothing.
        when (curtainStateController.getSelectedMode()) {
            4, 7, 9 -> curtainStateController.setFirstGroupActive(curtainStateController.getSelectedMode())
            12, 14, 17 -> curtainStateController.setSecondGroupActive(curtainStateController.getSelectedMode())

            19, 89 -> {
                curtainStateController.setFirstGroupActive(4)
                curtainStateController.setSecondGroupActive(12)
            }
            22, 99 -> {
                curtainStateController.setFirstGroupActive(4)
                curtainStateController.setSecondGroupActive(14)
            }
            24, 93 -> {
                curtainStateController.setFirstGroupActive(7)
                curtainStateController.setSecondGroupActive(12)
            }
            27, 103 -> {
                curtainStateController.setFirstGroupActive(7)
                curtainStateController.setSecondGroupActive(14)
            }
            29, 109 -> {
                curtainStateController.setFirstGroupActive(4)
                curtainStateController.setSecondGroupActive(17)
            }
            32, 113 -> {
                curtainStateController.setFirstGroupActive(7)
                curtainStateController.setSecondGroupActive(17)
            }
            35, 97 -> {
                curtainStateController.setFirstGroupActive(9)
                curtainStateController.setSecondGroupActive(12)
            }
            37, 107 -> {
                curtainStateController.setFirstGroupActive(9)
                curtainStateController.setSecondGroupActive(14)
            }

            40, 117 -> {
                curtainStateController.setFirstGroupActive(9)
                curtainStateController.setSecondGroupActive(17)
            }

        }


        curtainStateController.curtainViewUp1.setOnClickListener(SceneFourClickListener(curtainStateController))
        curtainStateController.curtainViewDown1.setOnClickListener(SceneSevenClickListener(curtainStateController))
        curtainStateController.curtainViewStop1.setOnClickListener(SceneNineClickListener(curtainStateController))

        curtainStateController.curtainViewUp2.setOnClickListener(SceneTwelveClickListener(curtainStateController))
        curtainStateController.curtainViewDown2.setOnClickListener(SceneFourteenClickListener(curtainStateController))
        curtainStateController.curtainViewStop2.setOnClickListener(SceneSeventeenClickListener(curtainStateController))

        // Shown only now, after all views are filled and listeners attached; cancel then reaches
        // onDialogCancel as in the other device dialogs.
        val dialog = showCenterDialog(root)
        dialog.setOnCancelListener { curtainStateController.onDialogCancel() }
    }

    /**
     * lightWay picks a bottom or centre dialog and shows or hides the RGB section through
     * setRgbVisibility. showTestButton toggles only colorTempForTestLL.
     */
    fun showRgbColorDialog(
        percent: String?, lightWay: Boolean, showTestButton: Boolean, lightControl: LightControlBase
    ) {
        val root = inflateLayout(2131492962)
        val dialog = if (lightWay) showBottomDialog(root) else showCenterDialog(root)
        lightControl.titleTv = root.findViewById(R.id.titleTv)
        lightControl.rgbColorPicker = root.findViewById(R.id.rgbColorPicker)
        lightControl.rgbColorFL = root.findViewById(R.id.rgbColorFL)
        lightControl.rgbColorCV = root.findViewById(R.id.rgbColorCV)
        lightControl.rgbLineIv = root.findViewById(R.id.rgbLineIv)
        lightControl.rgbAssignColorLL = root.findViewById(R.id.rgbAssignColorLL)
        lightControl.rgbRedBtn = root.findViewById(R.id.rgbRedBtn)
        lightControl.rgbPinkBtn = root.findViewById(R.id.rgbPinkBtn)
        lightControl.rgbBlueDarkBtn = root.findViewById(R.id.rgbBlueDarkBtn)
        lightControl.rgbBlueLightBtn = root.findViewById(R.id.rgbBlueLightBtn)
        lightControl.rgbGreenBtn = root.findViewById(R.id.rgbGreenBtn)
        lightControl.rgbYellowBtn = root.findViewById(R.id.rgbYellowBtn)
        lightControl.rgbWhiteBtn = root.findViewById(R.id.rgbWhiteBtn)
        lightControl.brightnessSeekBar = root.findViewById(R.id.brightnessSeekBar)
        lightControl.lowBrightnessBtn = root.findViewById(R.id.lowBrightnessBtn)
        lightControl.heightBrightnessBtn = root.findViewById(R.id.heightBrightnessBtn)
        lightControl.brightnessTv = root.findViewById(R.id.brightnessTv)
        lightControl.colorTemperatureSeekBar = root.findViewById(R.id.colorTemperatureSeekBar)
        lightControl.lowColorTemperatureBtn = root.findViewById(R.id.lowColorTemperatureBtn)
        lightControl.heightColorTemperatureBtn = root.findViewById(R.id.heightColorTemperatureBtn)
        lightControl.colorTemperatureTv = root.findViewById(R.id.colorTemperatureTv)
        lightControl.colorTemperatureMinRangeTv = root.findViewById(R.id.colorTemperatureMinRangeTv)
        lightControl.colorTemperatureMaxRangeTv = root.findViewById(R.id.colorTemperatureMaxRangeTv)
        lightControl.colorTempForTestLL = root.findViewById(R.id.colorTempForTestLL)
        lightControl.colorTemperature2Tv = root.findViewById(R.id.colorTemperature2Tv)
        lightControl.colorTemperatureSeekBar2 = root.findViewById(R.id.colorTemperatureSeekBar2)
        lightControl.colorTemperature3Tv = root.findViewById(R.id.colorTemperature3Tv)
        lightControl.colorTemperatureSeekBar3 = root.findViewById(R.id.colorTemperatureSeekBar3)

        lightControl.titleTv.text = percent
        if (lightWay) {
            lightControl.setRgbVisibility(View.VISIBLE)
        } else {
            lightControl.setRgbVisibility(View.GONE)
        }
        lightControl.colorTempForTestLL.visibility = if (showTestButton) View.VISIBLE else View.GONE


        // The bar uses the control's own brightness conversion and the label its percent
        // formatter, both from the same getBrightness value.
        lightControl.brightnessSeekBar.progress = lightControl.brightnessToProgress(lightControl.getBrightness())
        lightControl.brightnessTv.text = lightControl.brightnessPercentText(lightControl.getBrightness())


        // The colour temperature bars run inverted over 153..370
        lightControl.colorTemperatureSeekBar.max = 217
        // The max of 217 set just above must come first, or the inflated max could clamp the new
        // progress. The bar stores 370 minus the temperature, so 200 becomes 170, and the label
        // converts back: 217 − 170 + 153 = 200. SeekBar clamps progress to 0..217, so a stored 400
        // shows as 370 and a stored 100 as 153.
        lightControl.colorTemperatureSeekBar.progress = 370 - lightControl.getColorTemperature()
        // The label is derived from the clamped progress, not from getColorTemperature directly,
        // so it always matches the bar.
        val colorTemperature = 217 - lightControl.colorTemperatureSeekBar.progress + 153
        lightControl.colorTemperatureTv.text =
            FormatHelper.formatColorTemperature(colorTemperature, lightControl.getColorTemperatureType())

        // The second bar uses the same inversion and clamping, reading getColorTemperature2.
        lightControl.colorTemperatureSeekBar2.max = 217
        lightControl.colorTemperatureSeekBar2.progress = 370 - lightControl.getColorTemperature2()
        val colorTemperature2 = 217 - lightControl.colorTemperatureSeekBar2.progress + 153
        lightControl.colorTemperature2Tv.text =
            FormatHelper.formatColorTemperature(colorTemperature2, lightControl.getColorTemperatureType())

        // The third bar is not inverted and keeps its inflated max: its progress equals
        // getColorTemperature3, shown as a percentage.
        lightControl.colorTemperatureSeekBar3.progress = lightControl.getColorTemperature3()
        lightControl.colorTemperature3Tv.text = "${lightControl.getColorTemperature3()}%"

        // A stored pick point is restored only when both coordinates are positive, so 0 on either
        // axis counts as none. getPixel needs the point inside the palette bitmap. With no bitmap,
        // the coordinates are still set but selectedColor is left unchanged.
        if (lightControl.getPickX() > 0 && lightControl.getPickY() > 0) {
            val colorPicker = lightControl.rgbColorPicker
            val pickX = lightControl.getPickX()
            val pickY = lightControl.getPickY()
            colorPicker.selectX = pickX
            colorPicker.selectY = pickY
            val bitmap = colorPicker.paletteBitmap
            if (bitmap != null) {
                colorPicker.selectedColor = bitmap.getPixel(pickX, pickY)
            }
            // The preview card takes whatever colour the picker reports after the selection above.
            lightControl.rgbColorCV.setCardBackgroundColor(lightControl.rgbColorPicker.getColor())
        }


        // Range labels depend on the type; for example, type 3 shows 3000K to 5500K. Any type
        // outside 1..7 falls to 2700K–6500K. The same type is also passed to
        // formatColorTemperature for the temperature labels above.
        when (lightControl.getColorTemperatureType()) {
            1 -> {
                lightControl.colorTemperatureMinRangeTv.text = "2700K"
                lightControl.colorTemperatureMaxRangeTv.text = "6000K"
            }
            2 -> {
                lightControl.colorTemperatureMinRangeTv.text = "3000K"
                lightControl.colorTemperatureMaxRangeTv.text = "6000K"
            }
            3 -> {
                lightControl.colorTemperatureMinRangeTv.text = "3000K"
                lightControl.colorTemperatureMaxRangeTv.text = "5500K"
            }
            4 -> {
                lightControl.colorTemperatureMinRangeTv.text = "2500K"
                lightControl.colorTemperatureMaxRangeTv.text = "5500K"
            }
            5 -> {
                lightControl.colorTemperatureMinRangeTv.text = "2200K"
                lightControl.colorTemperatureMaxRangeTv.text = "6500K"
            }
            6 -> {
                lightControl.colorTemperatureMinRangeTv.text = "3000K"
                lightControl.colorTemperatureMaxRangeTv.text = "6500K"
            }
            7 -> {
                lightControl.colorTemperatureMinRangeTv.text = "3000K"
                lightControl.colorTemperatureMaxRangeTv.text = "5000K"
            }
            else -> {
                lightControl.colorTemperatureMinRangeTv.text = "2700K"
                lightControl.colorTemperatureMaxRangeTv.text = "6500K"
            }
        }

        // A single listener instance serves all four bars, and one click listener serves the four
        // step buttons below.
        val seekBarListener = BrightnessSeekBarListener(lightControl)
        lightControl.brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener)
        lightControl.colorTemperatureSeekBar.setOnSeekBarChangeListener(seekBarListener)
        lightControl.colorTemperatureSeekBar2.setOnSeekBarChangeListener(seekBarListener)
        lightControl.colorTemperatureSeekBar3.setOnSeekBarChangeListener(seekBarListener)

        val buttonsListener = BrightnessButtonsListener(lightControl)
        lightControl.lowBrightnessBtn.setOnClickListener(buttonsListener)
        lightControl.heightBrightnessBtn.setOnClickListener(buttonsListener)
        lightControl.lowColorTemperatureBtn.setOnClickListener(buttonsListener)
        lightControl.heightColorTemperatureBtn.setOnClickListener(buttonsListener)

        // The palette and each of the seven preset colour buttons get their own listener built on
        // the same control.
        lightControl.rgbColorPicker.setOnColorChangedListener(ColorPickerListener(lightControl))

        lightControl.rgbRedBtn.setOnClickListener(PresetColor1Listener(lightControl))
        lightControl.rgbPinkBtn.setOnClickListener(PresetColor2Listener(lightControl))
        lightControl.rgbBlueDarkBtn.setOnClickListener(PresetColor3Listener(lightControl))
        lightControl.rgbBlueLightBtn.setOnClickListener(PresetColor4Listener(lightControl))
        lightControl.rgbGreenBtn.setOnClickListener(PresetColor5Listener(lightControl))
        lightControl.rgbYellowBtn.setOnClickListener(PresetColor6Listener(lightControl))
        lightControl.rgbWhiteBtn.setOnClickListener(PresetColor7Listener(lightControl))

        dialog.setOnCancelListener { lightControl.onDialogCancel() }
    }

    /**
     * On each finger-down, a focused EditText that was touched outside its bounds loses focus and
     * the soft keyboard is hidden; every event then continues to normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            var isShouldHideSoftKey = false
            // Only a focused EditText triggers the check; any other focused view, or none, skips
            // straight to dispatch.
            if (v != null && v is EditText) {
                // l receives the view's top-left corner in window coordinates, the same frame as
                // ev.x and ev.y for an event reaching the activity.
                val l = intArrayOf(0, 0)
                v.getLocationInWindow(l)
                val left = l[0]
                val top = l[1]
                val bottom = top + v.getHeight()
                // Example: a field at left 100 with width 200 has right 300, so a touch at x 300
                // counts as outside because the bounds test is strict, and the keyboard hides.
                val right = left + v.getWidth()
                // Hide the keyboard only when the touch lands outside the focused EditText
                isShouldHideSoftKey = !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
            }
            if (isShouldHideSoftKey && v != null) {
                // 系统输入键盘
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // HIDE_NOT_ALWAYS leaves a keyboard that was explicitly forced open; clearFocus
                // then takes focus away from the field.
                inputManager.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
            }
        }
        // The event is passed on in every case, so the tap still reaches whatever view lies under
        // it.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Three full turns (1080°) while scaling up to 1.5× and back on both axes, all played together
     * over 1.5 s.
     */
    fun rotateImage(view: View) {
        val animator1: ObjectAnimator
        val animator2: ObjectAnimator
        val animator3: ObjectAnimator
        animator1 = ObjectAnimator.ofFloat(view, "rotation", 0f, 1080f)
        animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f)
        animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f)
        val set = AnimatorSet()
        set.setDuration(1500)
        set.playTogether(animator1, animator2, animator3)
        set.start()
    }

    /**
     * Nudges the view 10 px along x and back over 500 ms, starting from its current translationX,
     * so a call made during an earlier nudge starts from the partly moved position.
     */
    fun translationView(view: View) {
        val currentTranslationX: Float
        currentTranslationX = view.translationX
        ObjectAnimator.ofFloat(
            view, "translationX",
            currentTranslationX, currentTranslationX + 10, currentTranslationX
        ).apply {
            duration = 500
            start()
        }
    }

    /**
     * Called once from onCreate, and the root of the binding it returns becomes the content view.
     */
    abstract fun getViewBinding(): ViewBinding

    /**
     * The icon's visibility changes only on later edits; adding the watcher does not update its
     * current state.
     */
    fun watchTextClear(editText: EditText, clearIcon: TextView) {
        editText.addTextChangedListener(TextEmptyVisibilityWatcher(clearIcon))
    }

    /**
     * Shows the icon while the field holds any text and sets it to GONE once the field is emptied.
     */
    private class TextEmptyVisibilityWatcher(private val mClearIcon: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            mClearIcon.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Re-checks the trimmed text after every edit. The Boolean from checkValueInRange is dropped
     * here, so only the message view changes.
     */
    fun watchNumberRange(
        etSize: EditText, tvErrorMsg: TextView, minSize: Int, maxSize: Int, countInTen: Boolean
    ) {
        etSize.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val value = s.toString().trim()
                checkValueInRange(value, tvErrorMsg, minSize, maxSize, countInTen)
            }
        })
    }

    /**
     * Returns true when the value is invalid and shows the matching message; false hides the
     * message. A value that does not parse as an Int is treated as out of range.
     */
    fun checkValueInRange(
        value: String, textView: TextView, minSize: Int, maxSize: Int, countInTen: Boolean
    ): Boolean {
        // Example with 10..100 and countInTen true: "" gives the empty-input message, "abc" or
        // "5.5" the range message, and "35" passes the range but fails the multiple-of-ten check,
        // while "40" hides the view. Whether the limits themselves count as inside is decided by
        // FormatHelper.isInRange.
        var error = false
        if (!TextUtils.isEmpty(value)) {
            // The result is compared with true so that a null from toIntOrNull fails the same way
            // as an out-of-range number. Untrimmed text such as " 5" does not parse, which is why
            // watchNumberRange trims first.
            if (value.toIntOrNull()?.let { FormatHelper.isInRange(it, minSize, maxSize) } != true) {
                textView.visibility = View.VISIBLE
                textView.text = "${getString(2131821137)} $minSize - $maxSize"
                error = true
            } else {
                if (countInTen) {
                    // toInt cannot throw here because toIntOrNull has already parsed the same
                    // string.
                    if (value.toInt() % 10 != 0) {
                        textView.visibility = View.VISIBLE
                        textView.text = getString(2131821326)
                        error = true
                    } else {
                        textView.visibility = View.GONE
                    }
                } else {
                    textView.visibility = View.GONE
                }
            }
        } else {
            textView.visibility = View.VISIBLE
            textView.text = getString(2131821102)
            error = true
        }
        return error
    }

    /**
     * Confirm passes the raw text to onInputConfirmed and then closes the dialog.
     */
    fun showInputDialog(title: String?, content: String?, callback: PercentPickerCallback) {
        // Confirm and cancel use listener classes rather than lambdas; back or an outside touch
        // closes the dialog without calling the callback.
        val root = inflateLayout(2131492955)
        val dialog = showCenterDialog(root)

        val tvTitle = root.findViewById<TextView>(R.id.dialogTitle)
        val etInput = root.findViewById<EditText>(2131296638)
        val tvConfirm = root.findViewById<TextView>(2131296636)
        val tvCancel = root.findViewById<TextView>(2131296632)

        tvTitle.text = title
        // A null content leaves the field empty.
        etInput.setText(content)

        tvConfirm.setOnClickListener(TextSubmitClickListener(callback, etInput, dialog))
        tvCancel.setOnClickListener(DismissClickListener(dialog))
    }

    /**
     * Passes the untrimmed field text to the callback, then dismisses the dialog.
     */
    protected class TextSubmitClickListener(
        private val callback: PercentPickerCallback,
        private val etInput: EditText, private val dialog: Dialog
    ) : View.OnClickListener {
        /**
         * The text is read at click time, so it reflects whatever the user typed after the dialog
         * opened.
         */
        override fun onClick(v: View) {
            callback.onInputConfirmed(etInput.text.toString())
            dialog.dismiss()
        }
    }

    /**
     * Shares its layout with showThreeOptionDialog. An empty or null title hides both the title
     * and its icon, so only the two rows remain.
     */
    fun showModeDialog(title: String?, mode3Name: String?, mode10Name: String?, callback: DialogCallback) {
        val root = inflateLayout(2131492974)
        val dialog = showBottomDialog(root)

        val tvTitle = root.findViewById<TextView>(2131296663)
        val tvTitleIcon = root.findViewById<ImageView>(2131296662)
        val tvMode3 = root.findViewById<TextView>(2131296660)
        val tvMode10 = root.findViewById<TextView>(2131296661)
        if (TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.GONE
            tvTitleIcon.visibility = View.GONE
        } else {
            tvTitle.text = title
        }
        tvMode3.text = mode3Name
        tvMode10.text = mode10Name

        // The names shown are the ones returned: the first row to onModeOne, the second to
        // onModeTwo; a null name is passed as an empty string.
        tvMode3.setOnClickListener {
            callback.onModeOne(mode3Name.orEmpty())
            dialog.dismiss()
        }
        tvMode10.setOnClickListener {
            callback.onModeTwo(mode10Name.orEmpty())
            dialog.dismiss()
        }
    }

    /**
     * The time picker of the reset-time and on/off-time rows: the mode sheet with its two rows
     * offering 4 and 10, which reach the callback's onOptionSelected.
     */
    fun showThreeOptionDialog(callback: DialogCallback) {
        // The title and its icon are always hidden here, and the two rows are relabelled with
        // fixed text.
        val root = inflateLayout(2131492974)
        val dialog = showBottomDialog(root)
        root.findViewById<View>(2131296663).visibility = View.GONE
        root.findViewById<View>(2131296662).visibility = View.GONE
        val tvFour = root.findViewById<TextView>(2131296660)
        val tvTen = root.findViewById<TextView>(2131296661)
        tvFour.text = "4"
        tvTen.text = "10"
        tvFour.setOnClickListener(FragmentModeFourClickListener(callback, dialog))
        tvTen.setOnClickListener(FragmentModeTenClickListener(callback, dialog))
    }

    /**
     * Closes the given dialog on any click, with no callback.
     */
    protected class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Looked up from PackageManager on each access, using this app's own package name.
     */
    val versionName: String
        get() {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            return packageInfo.versionName
        }

    /**
     * Inflated without a parent, so the root's layout_ attributes are not applied; the dialog
     * window settings decide the final size.
     */
    fun inflateLayout(resId: Int): View {
        return layoutInflater.inflate(resId, null)
    }

    /** inflateLayout under the name the area device list uses. */
    fun inflateView(resId: Int): View = inflateLayout(resId)

    /** A centre dialog around [view], already showing (showCenterDialog). */
    fun createDialog(view: View): Dialog = showCenterDialog(view)

    /**
     * Builds a full-width sheet anchored to the bottom, dimmed, closable by back or an outside
     * touch, and already showing when returned.
     */
    fun showBottomDialog(view: View): Dialog {
        val dialog = Dialog(this, 2131886082)
        dialog.setContentView(view)
        // A Dialog creates its window in its constructor, so the !! here does not meet null.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.x = 0
        attributes.y = 0
        attributes.width = resources.displayMetrics.widthPixels
        // measure(0, 0) passes UNSPECIFIED in both directions, which yields the layout's natural
        // height.
        view.measure(0, 0)
        attributes.height = view.measuredHeight
        window.attributes = attributes
        // setLayout runs after the attributes are written, so the final window is match-parent
        // wide and wrap-content tall.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setDimAmount(dimAmount)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Bottom sheets use this window animation, while centre dialogs use a different one.
        dialog.window!!.setWindowAnimations(2131886754)
        dialog.show()
        return dialog
    }

    /**
     * Uses the same theme and dim as the bottom sheet but keeps the theme's gravity and size, and
     * shows before returning. Callers that want outside touches ignored switch that off
     * afterwards.
     */
    fun showCenterDialog(view: View): Dialog {
        val dialog = Dialog(this, 2131886082)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window!!
        window.setDimAmount(dimAmount)
        window.setWindowAnimations(2131886755)
        dialog.show()
        return dialog
    }
}
