/*
 * Holds one `OkHttpClient` for the process; the JVM creates it lazily and thread-safely on first
 * access to `Holder`.
 */
package tools

import okhttp3.OkHttpClient

/**
 * The app's shared HTTP client, made once for the process (the crash-log upload from the login
 * screen uses it).
 */
class AppConfig private constructor() {

    @JvmField
    val http: OkHttpClient = OkHttpClient()

    object Holder {
        @JvmField
        val instance = AppConfig()
    }
}
