/*
 * Lifecycle callbacks that keep the application's activityLinkedList in step with created and
 * destroyed activities, and record the last resumed activity as currentActivity. Pause, start,
 * stop and state-save events do nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.soldavel.ilightsinv2.application.MyApplication
import com.soldavel.ilightsinv2.base.BaseActivity
import com.yalantis.ucrop.UCropActivity

class ActivityTracker(private val application: MyApplication) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityDestroyed(activity: Activity) {
        application.activityLinkedList.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        application.activityLinkedList.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // UCropActivity returns before the cast, so currentActivity keeps the previous activity;
        // any other resumed activity that is not a BaseActivity throws ClassCastException.
        if (activity is UCropActivity) {
            return
        }
        application.currentActivity = activity as BaseActivity
    }
}
