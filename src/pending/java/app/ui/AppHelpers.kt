package app.ui

import ae.n_2
import android.content.Context
import android.util.Log
import android.view.KeyEvent
import androidx.activity.q_2
import fg.b0_2
import fg.c0_2
import fg.c1_2
import fg.i1_2
import fg.j1_2
import fg.m1_2
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import l8.l_2
import n8.w_2
import nd.p_2
import nd.u_2
import nd.x_2
import nd.y_2
import qe.w0_2
import r0.a3_2
import r0.e0_2
import r0.g0_2
import r0.h1_2
import r0.i3_2
import r0.o1_2
import r0.y2_2
import r0.z2_2
import rg.f1_2
import rg.v0_2
import t2.j_2
import tg.r_2
import x.o_2
import x.q1_2
import ye.v_2

fun Any?.unwrapValue(): Any? {
    val state = (this as? f1_2)?.a
    return state ?: this
}

fun unmodifiableListCopy(list: ArrayList<Any?>): List<Any?> {
    return when (list.size) {
        0 -> x_2.m
        1 -> Collections.singletonList(u_2.W(list))
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

fun unmodifiableMapCopy(map: Map<Any?, Any?>): Map<Any?, Any?> {
    return when (map.size) {
        0 -> y_2.m
        1 -> u_2.V(map.entries).let { (k, v) -> Collections.singletonMap(k, v) }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

fun createSimpleState(value: Any?): o1_2<Any?> {
    return AppHelpers.createMutableState(value, i3_2.a)
}

class AppHelpers() : v_2, t6.c_2, l_2<w_2<y8.c_2>> {

    constructor(owner: rg.j0_2) : this()

    override fun a(data: w_2<y8.c_2>, file: File, options: l8.i_2): Boolean {
        val drawable = data.get()
        return try {
            g9.a_2.d(drawable.m.a.a.f().asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                i7.b_2.z("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun b(options: l8.i_2): l8.c_2 {
        return l8.c_2.SOURCE
    }

    override fun c(classId: of.b_2) {}

    companion object {

        @JvmField
        val instance = AppHelpers()

        @JvmField
        val completingAlready = b5.v_2("COMPLETING_ALREADY", 3)
        @JvmField
        val completingWaitingChildren = b5.v_2("COMPLETING_WAITING_CHILDREN", 3)
        @JvmField
        val completingRetry = b5.v_2("COMPLETING_RETRY", 3)
        @JvmField
        val tooLateToCancel = b5.v_2("TOO_LATE_TO_CANCEL", 3)
        @JvmField
        val sealed = b5.v_2("SEALED", 3)
        @JvmField
        val emptyFalse = v0_2(false)
        @JvmField
        val emptyTrue = v0_2(true)

        fun String.toLowerCaseAscii(): String {
            val builder = StringBuilder(length)
            for (char in this) {
                builder.append(if (char in 'A'..'Z') char.lowercaseChar() else char)
            }
            return builder.toString()
        }

        fun capitalize(s: String): String {
            if (s.isEmpty()) return s
            return if (s[0] in 'a'..'z') s[0].uppercaseChar() + s.substring(1) else s
        }

        fun approximateProjections(
            list: ArrayList<kg.d_2>,
            b0: b0_2
        ): b0_2 {
            val arguments = list
            val arrayList = ArrayList<fg.e1_2>(p_2.G(arguments))
            for (d in arguments) {
                gg.c_2.a.d(d.b, d.c)
                val lower = d.b
                val upper = d.c
                val parameter: w0_2 = d.a
                val projection: fg.e1_2 =
                    if (n_2.a(lower, upper).not() && parameter.Q() != m1_2.IN_VARIANCE) {
                        if (ne.j_2.E(lower) && parameter.Q() != m1_2.IN_VARIANCE) {
                            fg.e1_2(
                                upper,
                                if (m1_2.OUT_VARIANCE == parameter.Q()) m1_2.INVARIANT else m1_2.OUT_VARIANCE
                            )
                        } else if (ne.j_2.x(upper) && upper.W0()) {
                            fg.e1_2(
                                lower,
                                if (m1_2.IN_VARIANCE == parameter.Q()) m1_2.INVARIANT else m1_2.IN_VARIANCE
                            )
                        } else {
                            fg.e1_2(
                                upper,
                                if (m1_2.OUT_VARIANCE == parameter.Q()) m1_2.INVARIANT else m1_2.OUT_VARIANCE
                            )
                        }
                    } else {
                        fg.e1_2(lower)
                    }
                arrayList.add(projection)
            }
            return eb.d_2.E0(
                b0,
                arrayList,
                null,
                6
            )
        }

        fun createDensity(context: Context): t2.e_2 {
            val fontScale = context.resources.configuration.fontScale
            val fontScaleNonLinear: u2.a_2 = if (j_2.a.value) t2.o_2(fontScale) else u2.b_2.a(fontScale)
                ?: t2.o_2(fontScale)
            return t2.e_2(
                context.resources.displayMetrics.density,
                fontScale,
                fontScaleNonLinear
            )
        }

        infix fun Float.packFloatBoolean(b: Boolean): Long {
            val bits = this.toBits()
            return bits.toLong() shl 32 or ((if (b) 1L else 0L) and 0xffffffffL)
        }

        fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean {
            return (c0.e_2.c(event.keyCode) shr 32).toInt() == keyCode
        }

        fun approximateTypeRange(type: b0_2): kg.a_2<b0_2> {
            return when {
                q_2.v(type) -> {
                    val lowerRange = approximateTypeRange(q_2.x(type))
                    val upperRange = approximateTypeRange(q_2.K(type))

                    kg.a_2<b0_2>(
                        q_2.u(
                            c0_2.c(
                                q_2.x(lowerRange.a),
                                q_2.K(upperRange.a)
                            ), type
                        ),
                        q_2.u(
                            c0_2.c(
                                q_2.x(lowerRange.b),
                                q_2.K(upperRange.b)
                            ), type
                        )
                    )
                }

                type.V0() is sf.b_2 -> {
                    val typeProjection: c1_2 = (type.V0() as sf.b_2).b()
                    val boundType = j1_2.k(typeProjection.b(), type.W0())

                    when (typeProjection.a().ordinal) {
                        1 -> kg.a_2<b0_2>(boundType, a1.b_2.g(type).o())
                        2 -> kg.a_2<b0_2>(j1_2.k(a1.b_2.g(type).n(), type.W0()), boundType)
                        else -> throw AssertionError("Only nontrivial projections should have been captured, not: $typeProjection")
                    }
                }

                type.T0().isNotEmpty() && type.T0().size == type.V0().p().size -> {
                    val typeArguments: List<c1_2> = type.T0()
                    val parameters: List<w0_2> = type.V0().p()
                    val arrayList = ArrayList<kg.d_2>()
                    val arrayList2 = ArrayList<kg.d_2>()
                    for (pair in u_2.A0(typeArguments, parameters)) {
                        val argument = pair.m as c1_2
                        val parameter = pair.n as w0_2

                        val kind = if (argument.d()) m1_2.OUT_VARIANCE else i1_2.b(parameter.Q(), argument.a())
                        val typeArgument = when (kind.ordinal) {
                            0 -> kg.d_2(parameter, argument.b(), argument.b())
                            1 -> kg.d_2(parameter, argument.b(), vf.a_2.e(parameter).o())
                            2 -> kg.d_2(parameter, vf.a_2.e(parameter).n(), argument.b())
                            else -> throw k7.a_2()
                        }

                        if (argument.d()) {
                            arrayList.add(typeArgument)
                            arrayList2.add(typeArgument)
                        } else {
                            val inBounds = approximateTypeRange(typeArgument.b)
                            val outBounds = approximateTypeRange(typeArgument.c)
                            arrayList.add(kg.d_2(typeArgument.a, inBounds.b, outBounds.a))
                            arrayList2.add(kg.d_2(typeArgument.a, inBounds.a, outBounds.b))
                        }
                    }
                    // An argument whose in-projection is not a subtype of its out-projection has no lower bound
                    val hasInconsistentArgument = arrayList.any { !gg.c_2.a.d(it.b, it.c) }
                    val lower: b0_2 =
                        if (hasInconsistentArgument) a1.b_2.g(type).n() else approximateProjections(arrayList, type)
                    val upper = approximateProjections(arrayList2, type)

                    kg.a_2<b0_2>(lower, upper)
                }

                else -> kg.a_2<b0_2>(type, type)
            }
        }

        fun cancelChannel(channel: r_2<*>, cause: Throwable?) {
            var exception: CancellationException? = null
            if (cause != null) {
                exception = cause as? CancellationException
                if (exception == null) {
                    exception = CancellationException("Channel was consumed, consumer had failed")
                    exception.initCause(cause)
                }
            }
            channel.g(exception)
        }

        fun toReadOnlyClass(descriptor: qe.e_2): qe.e_2 {
            val fqName = rf.g_2.g(descriptor)
            val readOnlyFqName = pe.c_2.k[fqName]
                ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
            return vf.a_2.e(descriptor).j(readOnlyFqName)
        }

        fun copyWithValue(animation: x.n_2<Float, o_2>, float: Float): x.n_2<Float, o_2> {
            return x.n_2(
                animation.m,
                float,
                o_2(animation.o.a),
                animation.p,
                animation.q,
                animation.r
            )
        }

        fun getObjectPool(): t0.d_2<g0_2> {
            val stack = z2_2.b
            var observers = stack.a()
            if (observers == null) {
                observers = t0.d_2(arrayOf<g0_2>())
                stack.b(observers)
            }
            return observers
        }

        fun createLazyState(invoker: zd.a_2<Any?>): e0_2<Any?> {
            return e0_2(null, invoker)
        }

        fun readPreference(context: Context, preferenceKey: String): String {
            return context.getSharedPreferences("AMS_SHARED_PREFERENCES", 0).getString(
                preferenceKey,
                "0"
            ).toString()
        }

        fun String.isUpperCaseAt(index: Int): Boolean {
            return this[index] in 'A'..'Z'
        }

        fun AppHelpers.findBuiltInClass(classResolver: of.c_2, builtIns: ne.j_2): qe.e_2? {
            return pe.c_2.f(classResolver)?.let { builtIns.j(it.b()) }
        }

        fun createMutableState(value: Any?, policy: y2_2<Any?>): o1_2<Any?> {
            return o1_2(value, policy)
        }

        fun rememberMutableState(value: Any?, composer: r0.j_2): h1_2<Any?> {
            composer.e(-1058319986)
            composer.e(-492369756)

            var obj = composer.f()
            if (obj === r0.j_2.a_2.a) {
                obj = createSimpleState(value)
                composer.z(obj)
            }
            composer.B()

            @Suppress("UNCHECKED_CAST")
            val result: h1_2<Any?> = obj as h1_2<Any?>
            result.setValue(value)

            composer.B()
            return result
        }

        // Bits 2, 4 and 8 of the mask select the default velocity and the default frame times
        fun createFloatAnimatable(
            initialVelocity: Float,
            defaultsMask: Int
        ): x.n_2<Float, o_2> {
            val velocity = if (defaultsMask and 2 != 0) 0f else initialVelocity
            val lastFrameTimeNanos = if (defaultsMask and 4 != 0) Long.MIN_VALUE else 0L
            val finishedTimeNanos = if (defaultsMask and 8 != 0) Long.MIN_VALUE else 0L

            val e0 = x.n_2(
                q1_2.a_5,
                0f,
                o_2(velocity),
                lastFrameTimeNanos,
                finishedTimeNanos,
                false
            )

            return e0
        }

        fun createFlow(blockInvoker: zd.a_2<Any?>): ug.j0_2<Any?> {
            val blockProducerBlock = a3_2(blockInvoker, null)
            return ug.j0_2(blockProducerBlock)
        }

        fun createFloatSpec(
            delayFrameMills: k7.c_2,
            easing: z6.f_2,
            animationEnabled: Boolean
        ): f7.b_2 {
            val defaultAlpha = if (animationEnabled) l7.g_2.c() else 1f
            return f7.b_2(
                j7.n_2.a(
                    defaultAlpha,
                    easing,
                    eb.d_2.n,
                    delayFrameMills
                )
            )
        }

        fun createIntSpec(delayFrameMills: k7.d_2, easing: z6.f_2): f7.d_2 {
            return f7.d_2(
                j7.n_2.a(
                    1f,
                    easing,
                    c0.e_2.m,
                    delayFrameMills
                )
            )
        }

        fun createOffsetSpec(delayFrameMills: k7.d_2, easing: z6.f_2): f7.f_2 {
            return f7.f_2(
                j7.n_2.a(
                    l7.g_2.c(),
                    easing,
                    h1.f_2.n,
                    delayFrameMills
                )
            )
        }

        // Bit 4 of the mask enables prefix removal, bit 8 drops the replacement prefix
        fun of.e_2.propertyNameFromAccessor(
            getterPrefix: String,
            setterPrefix: String?,
            defaultsMask: Int
        ): of.e_2? {
            val removePrefix = defaultsMask and 4 != 0
            val addPrefix = if (defaultsMask and 8 != 0) null else setterPrefix
            if (n) return null

            val tokenValue = g()
            if (pg.j_2.m1(tokenValue, getterPrefix, false) && tokenValue.length != getterPrefix.length) {
                val charTokenValue = tokenValue[getterPrefix.length]
                if (charTokenValue !in 'a'..'z') {
                    if (addPrefix != null) {
                        return of.e_2.n(addPrefix + pg.n_2.D1(getterPrefix, tokenValue))
                    }
                    if (!removePrefix) {
                        return this
                    }
                    var capitalizedAfter = pg.n_2.D1(getterPrefix, tokenValue)
                    if (capitalizedAfter.isNotEmpty() && capitalizedAfter.isUpperCaseAt(0)) {
                        if (capitalizedAfter.length != 1 && capitalizedAfter.isUpperCaseAt(1)) {
                            val firstNonUpperIndex = (0..capitalizedAfter.length - 1)
                                .firstOrNull { !capitalizedAfter.isUpperCaseAt(it) }
                            capitalizedAfter = if (firstNonUpperIndex != null) {
                                val end = firstNonUpperIndex - 1
                                capitalizedAfter.substring(0, end).toLowerCaseAscii() + capitalizedAfter.substring(end)
                            } else {
                                capitalizedAfter.toLowerCaseAscii()
                            }
                        } else if (capitalizedAfter.isNotEmpty()) {
                            val first = capitalizedAfter[0]
                            if (first in 'A'..'Z') {
                                capitalizedAfter = first.lowercaseChar() + capitalizedAfter.substring(1)
                            }
                        }
                    }
                    if (of.e_2.o(capitalizedAfter)) return of.e_2.n(capitalizedAfter)
                }
            }
            return null
        }
    }
}
