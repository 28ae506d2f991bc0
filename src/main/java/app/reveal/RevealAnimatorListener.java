/*
 * Ties a CircularRevealWidget's reveal cache to an animator's lifetime: the cache is built when
 * the animation starts and destroyed when it ends.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget target;

    public RevealAnimatorListener(CircularRevealWidget target) {
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.target.buildCircularRevealCache();
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation also
     * releases the cache.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.target.destroyCircularRevealCache();
    }
}
