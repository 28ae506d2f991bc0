package app.mine

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R

// 提示关闭的监听
class TipsCloseListener(val screen: ScheduleListFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // 点击关闭次数加1，达到3次时询问是否不再显示提示
        screen.prefHelper.setTipsCloseCount(screen.prefHelper.getTipsCloseCount() + 1)
        // Only exactly 3 asks. onCancel() subtracts 1, so the next close reaches 3 and asks again. onConfirm()
        // adds 2, making 5, so later closes stay past 3 and never ask again.
        if (screen.prefHelper.getTipsCloseCount() == 3) {
            screen.baseActivity.showConfirmDialog(
                screen.getString(R.string.neverShowTipAgain),
                false,
                object : DialogCallback() {
                    override fun onCancel() {
                        screen.prefHelper.setTipsCloseCount(screen.prefHelper.getTipsCloseCount() - 1)
                    }

                    override fun onConfirm() {
                        // 如果点击弹窗不再显示按钮，次数加2
                        screen.prefHelper.setTipsCloseCount(screen.prefHelper.getTipsCloseCount() + 2)
                    }
                })
        }
        screen.binding!!.tipsLayout.visibility = View.GONE
    }
}
