/*
 * Builds a new Handler on every call, bound to the calling thread's Looper, which must exist.
 */
package com.soldavel.ilightsinv2.base

import android.os.Handler

object HandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler()
    }

}
