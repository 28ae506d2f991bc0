/*
 * Holds the up, stop and down views of two curtain groups and converts between their active flags
 * and a single mode number. setFirstGroupActive and setSecondGroupActive light the view whose code
 * matches, and getCurtainState reads the flags back into one code that combines both groups.
 * Subclasses supply getSelectedMode and refreshCurtains.
 */
package app.device.control

import android.widget.TextView
import com.soldavel.ilightsinv2.view.CurtainView

/**
 * BaseActivity.showDualCurtainDialog assigns all seven lateinit views before any method here runs.
 */
abstract class CurtainStateController {
    lateinit var titleNameTv: TextView
    lateinit var curtainViewUp1: CurtainView
    lateinit var curtainViewStop1: CurtainView
    lateinit var curtainViewDown1: CurtainView
    lateinit var curtainViewUp2: CurtainView
    lateinit var curtainViewStop2: CurtainView
    lateinit var curtainViewDown2: CurtainView

    abstract fun getSelectedMode(): Int

    abstract fun refreshCurtains()

    open fun onModeChanged(mode: Int) {
    }

    /** Cancelling the dialog refreshes the curtains through refreshCurtains. */
    fun onDialogCancel() = refreshCurtains()

    /**
     * One view of the group is lit for 4, 7 or 9. Any other mode, including a combined code such
     * as 19, clears all three.
     */
    fun setFirstGroupActive(mode: Int) {
        curtainViewUp1.setIsActive(mode == 4)
        curtainViewDown1.setIsActive(mode == 7)
        curtainViewStop1.setIsActive(mode == 9)
    }

    /**
     * Lights one view for 12, 14 or 17; any other mode clears this group.
     */
    fun setSecondGroupActive(mode: Int) {
        curtainViewUp2.setIsActive(mode == 12)
        curtainViewDown2.setIsActive(mode == 14)
        curtainViewStop2.setIsActive(mode == 17)
    }

    /**
     * Group one is checked in the order up, down, stop, and group two in the same order inside
     * each branch, so if two views of a group are lit, the earlier one wins. For example, Down1
     * with Stop2 active gives 32, and no lit view gives 1.
     */
    fun getCurtainState(): Int {
        // 根据两组窗帘状态确定模式值
        return if (curtainViewUp1.isActive) {
            // 第一组开
            when {
                curtainViewUp2.isActive -> 19      // 第一组开、第二组开
                curtainViewDown2.isActive -> 22    // 第一组开、第二组关
                curtainViewStop2.isActive -> 29    // 第一组开、第二组停
                else -> 4                   // 第一组开
            }
        } else if (curtainViewDown1.isActive) {
            // 第一组关
            when {
                curtainViewUp2.isActive -> 24      // 第一组关、第二组开
                curtainViewDown2.isActive -> 27    // 第一组关、第二组关
                curtainViewStop2.isActive -> 32    // 第一组关、第二组停
                else -> 7                   // 第一组关
            }
        } else if (curtainViewStop1.isActive) {
            // 第一组停
            when {
                curtainViewUp2.isActive -> 35      // 第一组停、第二组开
                curtainViewDown2.isActive -> 37    // 第一组停、第二组关
                curtainViewStop2.isActive -> 40    // 第一组停、第二组停
                else -> 9                   // 第一组停
            }
        } else {
            // 第一组未选择（默认状态）
            when {
                curtainViewUp2.isActive -> 12      // 仅第二组开
                curtainViewDown2.isActive -> 14    // 仅第二组关
                curtainViewStop2.isActive -> 17    // 仅第二组停
                else -> 1                   // 全部未选择
            }
        }
    }
}
