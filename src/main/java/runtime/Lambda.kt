/*
 * Base for function objects that records their arity. toString strips the kotlin.jvm.functions
 * prefix, so "kotlin.jvm.functions.Function1<…>" prints as "Function1<…>".
 */
package runtime

import java.io.Serializable

abstract class Lambda<out R>(val arity: Int) : Serializable
{
    override fun toString(): String
    {
        var ret = javaClass.genericInterfaces[0].toString()
        if (ret.startsWith("kotlin.jvm.functions."))
        {
            ret = ret.substring("kotlin.jvm.functions.".length)
        }
        return ret
    }
}
