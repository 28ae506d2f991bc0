/*
 * Computes a value at most once, using double-checked locking on a volatile field. Reads skip the
 * lock once _value no longer holds the UninitializedValue marker. The recheck under the lock lets
 * only one caller run the initializer.
 */
package app.util

import app.core.UninitializedValue

import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T, lock: Any? = null) : kotlin.Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UninitializedValue

    private val lock = lock ?: this

    override val value: T
        get() {
            if (_value !== UninitializedValue) {
                return _value as T
            }
            return synchronized(lock) {
                if (_value !== UninitializedValue) {
                    _value as T
                } else {
                    // If the initializer throws, _value stays unset and the initializer is kept,
                    // so the next read tries again.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    // Serialized as an already initialized value
    private fun writeReplace(): Any = SerializedLazy(value)
}
