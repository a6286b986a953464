/*
 * Static helpers in a companion object sit alongside an abstract base for reflection queries and
 * preference storage. The helpers do AES encryption and decryption with one of three built-in keys
 * chosen by a 1-based index, reflective ViewBinding inflation, elevation state animators,
 * coroutine completion, and small type and character checks. None of them share mutable state. The
 * concrete preference methods all go through the subclass's getPreferences, so it must return
 * non-null. decryptAes takes raw cipher bytes, not the encoded string that encryptAes returns.
 */
package com.ralverel.dsxmusic.utils

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ralverel.dsxmusic.R
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import progress.ProgressListener
import common.CoroutineUndefined
import common.ConfigHolder
import common.DeviceInfo
import state.ResultFailure
import state.ResultHolder
import kotlin.reflect.KClass
import level.Level
import kotlin.ranges.IntRange
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import context.ContextCombiner
import kotlin.coroutines.CoroutineContext.Key as ContextKey
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import state.ScopeCoroutine

abstract class CryptoPrefsUtils(i: Int) {
    companion object {
        /**
         * see [android.R.attr.stateListAnimator]
         */
        @JvmField
        val STATE_LIST_ANIMATOR_ATTRS = intArrayOf(android.R.attr.stateListAnimator)

        /**
         * Preallocated Level values 7 through 10, created once when the companion object is
         * initialized.
         */
        @JvmField
        val LEVEL_7: Level = Level(7)
        @JvmField
        val LEVEL_8: Level = Level(8)
        @JvmField
        val LEVEL_9: Level = Level(9)
        @JvmField
        val LEVEL_10: Level = Level(10)

        /**
         * Has zero length, so one shared instance can serve every caller needing an empty key
         * array.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOf<ContextKey<*>?>()

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * keyIndex is 1-based: values 1..3 map to KEYS[0..2]. Any other value, such as 0 (index
         * -1) or 4, returns an empty array without touching Cipher. Cipher exceptions, such as a
         * bad padding from a wrong key or corrupted data, propagate to the caller.
         */
        fun decryptAes(data: ByteArray, keyIndex: Int): ByteArray {
            val index = keyIndex - 1
            if (index < 0 || index >= 3) {
                return byteArrayOf()
            }
            // The key bytes come from the string's UTF-8 encoding, so its length must be 16, 24 or
            // 32 bytes, or init throws InvalidKeyException.
            val keyBytes = AesKeys.KEYS[index].toByteArray()
            val keySpec = SecretKeySpec(keyBytes, "AES")
            // The transformation must match the one in encryptAes, or the padding check in doFinal
            // fails.
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            return cipher.doFinal(data)
        }

        @JvmStatic
        fun isWhitespaceOrSpace(c: Char): Boolean {
            // isSpaceChar widens the test: a non-breaking space (U+00A0) fails isWhitespace but
            // passes here.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun inflateBinding(ownerClass: Class<*>, inflater: LayoutInflater?, parent: ViewGroup?): ViewBinding {
            // The cast requires ownerClass to extend a parameterized class; a raw or non-generic
            // superclass throws ClassCastException.
            val genericSuperclass: Type = ownerClass.genericSuperclass
            val actualTypeArguments = (genericSuperclass as ParameterizedType).actualTypeArguments
            val length = actualTypeArguments.size
            var viewBindingClass: Class<*>? = null
            var i = 0
            // The loop keeps the last type argument that is a ViewBinding subtype, so for Base<VM,
            // FooBinding> it picks FooBinding.
            while (i < length) {
                val typeArgument = actualTypeArguments[i]
                if (typeArgument is Class<*> && ViewBinding::class.java.isAssignableFrom(typeArgument)) {
                    viewBindingClass = typeArgument
                }
                i++
            }

            var viewBinding: ViewBinding? = null
            if (viewBindingClass != null) {
                try {
                    // Looks up a public method whose name comes from decodeName, with the
                    // signature (LayoutInflater, ViewGroup, boolean).
                    val method =
                        viewBindingClass.getMethod(decodeName(), *arrayOf<Class<*>>(
                            LayoutInflater::class.java,
                            ViewGroup::class.java,
                            Boolean::class.javaPrimitiveType!!
                        ))
                    // The receiver is null because the method is static, and false is passed so
                    // the inflated view is not attached to parent.
                    viewBinding = method.invoke(null, inflater, parent, false) as ViewBinding?
                } catch (e: Exception) {
                    // Reflection failures are only logged, and viewBinding stays null.
                    e.printStackTrace()
                }
            }
            // If no binding type was found or the call failed, the non-null assertion throws
            // NullPointerException here.
            return viewBinding!!
        }

        @JvmStatic
        fun splitProgress(progress: Float, alphas: FloatArray) {
            // One 0..1 progress becomes two crossfade alphas, and alphas needs at least two slots.
            // For example, 0.25 gives [0.5, 0] and 0.75 gives [0, 0.5]. At exactly 0.5 both are 0.
            if (progress <= 0.5f) {
                alphas[0] = 1.0f - (progress * 2.0f)
                alphas[1] = 0.0f
            } else {
                alphas[0] = 0.0f
                alphas[1] = (progress * 2.0f) - 1.0f
            }
        }

        @JvmStatic
        fun applyElevationStateAnimator(elevation: Float, view: View) {
            // Every state transition animates over this resource duration, except the fallback
            // state.
            val duration = view.resources
                .getInteger(R.integer.app_bar_elevation_anim_duration)
            // The animator uses the first state set that matches, so the order of the addState
            // calls matters.
            val stateListAnimator = StateListAnimator()
            // This set requires enabled, one app attribute present and another absent (the
            // negative entry). It must come before the plain enabled set, which would otherwise
            // shadow it.
            val states1 = intArrayOf(
                android.R.attr.state_enabled,
                2130904240,
                -2130904241
            )
            val objectAnimatorOfFloat = ObjectAnimator.ofFloat(
                view, "elevation", *floatArrayOf(0.0f)
            ).setDuration(duration.toLong())
            stateListAnimator.addState(states1, objectAnimatorOfFloat)
            // Any other enabled state animates to the caller's elevation.
            val states2 = intArrayOf(android.R.attr.state_enabled)
            val objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(
                view,
                "elevation",
                *floatArrayOf(elevation)
            ).setDuration(duration.toLong())
            stateListAnimator.addState(states2, objectAnimatorOfFloat2)
            // An empty set matches every remaining state, such as disabled. It drops elevation to
            // 0 with no animation.
            val states3 = IntArray(0)
            val objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(
                view, "elevation", *floatArrayOf(0.0f)
            ).setDuration(0L)
            stateListAnimator.addState(states3, objectAnimatorOfFloat3)
            view.stateListAnimator = stateListAnimator
        }

        @JvmStatic
        fun encryptAes(data: ByteArray, keyIndex: Int): String? {
            val index = keyIndex - 1
            return try {
                val encrypted: ByteArray
                if (index >= 0 && 3 > index) {
                    val keyBytes = AesKeys.KEYS[index].toByteArray()
                    val keySpec = SecretKeySpec(keyBytes, "AES")
                    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec)
                    encrypted = cipher.doFinal(data)
                } else {
                    encrypted = ByteArray(0)
                }
                ByteEncoding.encode(encrypted)
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Runs the block in place; returns its result, or the suspension marker
         * if it suspended or the coroutine still waits for its children.
         */
        @JvmStatic
        fun startUndispatchedOrReturn(
            coroutine: ScopeCoroutine<*>,
            receiver: ScopeCoroutine<*>,
            block: (Any?, Any?) -> Any?
        ): Any? {
            // Exceptions from block are wrapped in ResultFailure, so they take the same completion
            // path as normal results.
            val result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                ResultFailure(false, e)
            }
            // If block suspended, this marker is returned unchanged and the coroutine resumes
            // later.
            var outcome: Any? = COROUTINE_SUSPENDED
            if (result !== outcome) {
                // A WAITING_CHILDREN state means children are still running, so the suspension
                // marker is returned.
                val state = coroutine.makeCompletingOnce(result)
                if (state !== CoroutineUndefined.WAITING_CHILDREN) {
                    // A failed completion is rethrown synchronously to the caller instead of being
                    // returned.
                    if (state is ResultFailure) {
                        throw state.cause
                    }
                    // A ResultHolder is unwrapped to its inner state when that state is non-null.
                    // Otherwise the state itself is returned.
                    val holder = state as? ResultHolder
                    if (holder != null) {
                        val inner = holder.state
                        if (inner != null) {
                            return inner
                        }
                    }
                    outcome = state
                }
            }
            return outcome
        }

        /**
         * Decodes the hex-encoded, XOR-chained name constant.
         */
        @JvmStatic
        fun decodeName(): String {
            try {
                val chars = "22747b797e6662".toCharArray()
                val bytes = ByteArray(7)
                // Each pair of hex digits becomes one byte, high nibble first, giving 7 bytes from
                // 14 digits.
                for (i in 0 until 7) {
                    val pos = i * 2
                    val high = "0123456789abcdef".indexOf(chars[pos]) shl 4
                    bytes[i] = ("0123456789abcdef".indexOf(chars[pos + 1]) or high).toByte()
                }
                val mask = 115.toByte()
                // The first byte is XORed with a fixed constant. Each later byte is XORed with the
                // previous decoded byte and the mask, so decoding must run left to right.
                var current = (bytes[0].toInt() xor 0x4b).toByte()
                bytes[0] = current
                for (i in 1 until 7) {
                    current = (current.toInt() xor bytes[i].toInt() xor mask.toInt()).toByte()
                    bytes[i] = current
                }
                return String(bytes, charset("UTF-8"))
            } catch (e: Exception) {
                e.printStackTrace()
                // An empty name makes the getMethod lookup in inflateBinding fail.
                return ""
            }
        }

        /**
         * Returns the device string when enabled in the config, otherwise an empty string.
         */
        @JvmStatic
        fun getDeviceString(context: Context?): String {
            ConfigHolder.getInstance()
            val enabled = ConfigHolder.isEnabled(false)
            if (!enabled) {
                return ""
            }
            var value: String? = ""
            try {
                // Any Throwable from the read, errors included, is swallowed, and the empty
                // default is kept.
                value = DeviceInfo.read(context)
            } catch (e: Throwable) {
                // falls back to an empty string
            }
            // Both null and empty map to an empty string, so the result is never null.
            return if (!TextUtils.isEmpty(value)) value!! else ""
        }

        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            // The cast assumes the KClass implementation exposes jClass. A non-primitive class
            // returns immediately.
            var c: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (!c.isPrimitive) {
                return c
            }
            // Primitive classes are mapped to their boxed types. For example, Int::class has the
            // primitive int as jClass and yields java.lang.Integer.
            when (c.name) {
                "double" -> c = java.lang.Double::class.java
                "int" -> c = java.lang.Integer::class.java
                "byte" -> c = java.lang.Byte::class.java
                "char" -> c = java.lang.Character::class.java
                "long" -> c = java.lang.Long::class.java
                "void" -> c = java.lang.Void::class.java
                "boolean" -> c = java.lang.Boolean::class.java
                "float" -> c = java.lang.Float::class.java
                "short" -> c = java.lang.Short::class.java
                else -> {}
            }
            return c
        }

        @JvmStatic
        fun equalsChar(c: Char, c1: Char, ignoreCase: Boolean): Boolean {
            // Identical characters match without case folding.
            if (c == c1) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperCase: Char = Character.toUpperCase(c)
            val upperCase2: Char = Character.toUpperCase(c1)
            // Comparing the lowercase of the uppercase forms also catches characters whose
            // uppercase forms differ but fold to the same lowercase.
            return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(
                upperCase2
            )
        }

        @JvmStatic
        operator fun CoroutineContext.plus(context: CoroutineContext): CoroutineContext {
            // An empty right side short-circuits. Otherwise each element of context is folded onto
            // this through ContextCombiner.combine.
            return if (context != EmptyContext) context.fold(
                this,
                ContextCombiner.combine
            ) as CoroutineContext else this
        }

        /**
         * Returns true if the given URI is a media uri.
         *
         * @return True for uri like content://media/..., false otherwise.
         */
        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            return uri != null && "content".equals(uri.scheme) && "media".equals(uri.authority)
        }

        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            // Unlike getJavaObjectType, primitives are not boxed, so Int::class yields the
            // primitive int.
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // The accepted radix range is 2..36 inclusive. For example, 1 or 37 throws with a
            // message naming the range.
            val range = IntRange(2, 36)
            if (!(2 <= radix && radix <= range.last)) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }
    }

    /**
     * Subclasses supply the reflective lookups, progress handling and the preferences backing
     * store.
     */
    abstract fun supportsType(clazz: Class<*>?): Boolean

    abstract fun getConstructor(clazz: Class<*>?): Constructor<*>?

    abstract fun getFieldAccessor(cls: Class<*>?, field: Field?): Method?

    abstract fun onProgress(f: Float, f2: Float, progressListener: ProgressListener?)

    abstract fun getFieldNames(clazz: Class<*>?): Array<String>?

    abstract fun getPreferences(context: Context?): SharedPreferences?

    fun getStringPref(context: Context?, key: String?, defValue: String?): String? {
        // The non-null assertion throws if getPreferences returns null.
        return getPreferences(context)!!.getString(key, defValue)
    }

    fun putLongPref(value: Long, context: Context?, key: String?) {
        // commit writes synchronously, and its success flag is ignored.
        getPreferences(context)!!.edit().putLong(key, value).commit()
    }

    fun removeStatPref(context: Context, key: String?) {
        // This method uses its own fixed-name private preferences file, not getPreferences.
        context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE).edit().remove(key).commit()
    }
}
