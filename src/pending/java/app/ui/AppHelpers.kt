/*
 * Collects unrelated helpers, mostly in the companion of AppHelpers, whose shared pieces are a
 * no-arg instance and fixed marker objects. Top-level functions make read-only copies of
 * collections and unwrap IncompleteStateBox values. createSimpleState feeds rememberMutableState,
 * which must run inside a composition and open and close its groups in pairs. approximateTypeRange
 * recurses over a KotlinType and hands its per-argument bounds to approximateProjections, which
 * rebuilds the lower and upper types. Other members encode a GIF resource to a file, build Lottie
 * animatable values, read a shared preference and rename accessor Names through the ASCII case
 * helpers.
 */
package app.ui

import androidx.compose.animation.core.AnimationState
import android.content.Context
import android.util.Log
import android.view.KeyEvent
import androidx.activity.q_2
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.DerivedStateObserver
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.structuralEqualityPolicy
import nd.p_2
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.animatable.AnimatablePointValue
import r0.a3_2
import r0.e0_2
import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.IntegerParser
import com.airbnb.lottie.parser.PointFParser
import com.airbnb.lottie.utils.Utils
import com.bumptech.glide.load.EncodeStrategy
import r0.z2_2
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import t2.j_2
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import ye.v_2
import kotlinx.coroutines.Empty
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.ApproximationBounds
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.TypeArgument
import kotlinx.coroutines.internal.Symbol
import androidx.compose.runtime.Composer

/**
 * Returns the state held by an IncompleteStateBox when that state is non-null; any other receiver,
 * null included, comes back as is, and so does a box whose state is null.
 */
fun Any?.unwrapValue(): Any? {
    val state = (this as? IncompleteStateBox)?.state
    return state ?: this
}

/**
 * Snapshots the list so later changes to it don't show through: size 0 gives the shared empty
 * list, size 1 a singleton of that element, and larger sizes an unmodifiable wrapper over a fresh
 * ArrayList copy.
 */
fun unmodifiableListCopy(list: ArrayList<Any?>): List<Any?> {
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

/**
 * Uses the same size cases as unmodifiableListCopy; for two or more entries the copy is a
 * LinkedHashMap, so iteration order follows the source map.
 */
fun unmodifiableMapCopy(map: Map<Any?, Any?>): Map<Any?, Any?> {
    return when (map.size) {
        0 -> emptyMap()
        1 -> map.entries.first().let { (k, v) -> Collections.singletonMap(k, v) }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

/**
 * Structural equality means that writing a value equal by == to the current one does not count as
 * a change for snapshot observers.
 */
fun createSimpleState(value: Any?): ParcelableSnapshotMutableState<Any?> {
    return AppHelpers.createMutableState(value, structuralEqualityPolicy())
}

/**
 * Glide ResourceEncoder that writes a GifDrawable's bytes straight to a file, reporting success as
 * a Boolean rather than throwing.
 */
class AppHelpers() : v_2, t6.c_2, ResourceEncoder<Resource<GifDrawable>> {

    /**
     * The owner argument is not stored; construction is the same as with the no-arg form.
     */
    constructor(owner: rg.j0_2) : this()

    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable = data.get()
        return try {
            // Writes a read-only view of the buffer, which has its own position, so copying it to
            // the file leaves the drawable's buffer position untouched.
            ByteBufferUtil.toFile(drawable.m.a.a.f().asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // An IOException turns into a false result; the warning is written only when the
            // GifEncoder tag is loggable at WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                i7.b_2.z("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /**
     * Returns SOURCE whatever the options hold.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun c(classId: ClassId) {}

    companion object {

        /**
         * Shared instance built with the no-arg constructor.
         */
        @JvmField
        val instance = AppHelpers()

        /**
         * Each marker Symbol is created once with its name, so every reader of these fields gets
         * the same instance.
         */
        @JvmField
        val completingAlready = Symbol("COMPLETING_ALREADY")
        @JvmField
        val completingWaitingChildren = Symbol("COMPLETING_WAITING_CHILDREN")
        @JvmField
        val completingRetry = Symbol("COMPLETING_RETRY")
        @JvmField
        val tooLateToCancel = Symbol("TOO_LATE_TO_CANCEL")
        @JvmField
        val sealed = Symbol("SEALED")
        /**
         * One prebuilt Empty for each Boolean flag value.
         */
        @JvmField
        val emptyFalse = Empty(false)
        @JvmField
        val emptyTrue = Empty(true)

        /**
         * Lowercases only ASCII A–Z; every other character, including non-ASCII capitals such as
         * 'Ä', is copied unchanged, so the result does not depend on the default locale.
         */
        fun String.toLowerCaseAscii(): String {
            val builder = StringBuilder(length)
            for (char in this) {
                builder.append(if (char in 'A'..'Z') char.lowercaseChar() else char)
            }
            return builder.toString()
        }

        /**
         * Uppercases the first character only when it is ASCII a–z: "name" gives "Name", while "",
         * "Name" and "élan" come back unchanged.
         */
        fun capitalize(s: String): String {
            if (s.isEmpty()) return s
            return if (s[0] in 'a'..'z') s[0].uppercaseChar() + s.substring(1) else s
        }

        /**
         * Turns each TypeArgument into one fg.e1_2 projection, in order, and rebuilds type with
         * that list through eb.d_2.E0.
         */
        fun approximateProjections(
            arguments: ArrayList<TypeArgument>,
            type: KotlinType
        ): KotlinType {
            val arrayList = ArrayList<fg.e1_2>(p_2.G(arguments))
            for (argument in arguments) {
                KotlinTypeChecker.DEFAULT.d(argument.b, argument.c)
                val lower = argument.b
                val upper = argument.c
                val parameter: TypeParameterDescriptor = argument.a
                // When the two bounds differ and Q() of the parameter is not IN_VARIANCE, the
                // projection takes one bound plus a variance; otherwise it takes lower alone.
                val projection: fg.e1_2 =
                    if (Intrinsics.areEqual(lower, upper).not() && parameter.Q() != Variance.IN_VARIANCE) {
                        // The first and last branches build the same projection from upper; only
                        // the middle branch, reached when E(lower) is false and x(upper) and W0()
                        // on upper are both true, uses lower.
                        if (KotlinBuiltIns.E(lower) && parameter.Q() != Variance.IN_VARIANCE) {
                            // The variance is OUT_VARIANCE, or INVARIANT when Q() already returns
                            // OUT_VARIANCE; the middle branch mirrors this with IN_VARIANCE.
                            fg.e1_2(
                                upper,
                                if (Variance.OUT_VARIANCE == parameter.Q()) Variance.INVARIANT else Variance.OUT_VARIANCE
                            )
                        } else if (KotlinBuiltIns.x(upper) && upper.W0()) {
                            fg.e1_2(
                                lower,
                                if (Variance.IN_VARIANCE == parameter.Q()) Variance.INVARIANT else Variance.IN_VARIANCE
                            )
                        } else {
                            fg.e1_2(
                                upper,
                                if (Variance.OUT_VARIANCE == parameter.Q()) Variance.INVARIANT else Variance.OUT_VARIANCE
                            )
                        }
                    } else {
                        fg.e1_2(lower)
                    }
                arrayList.add(projection)
            }
            return eb.d_2.E0(
                type,
                arrayList,
                null,
                6
            )
        }

        /**
         * Builds a t2.e_2 from the display density and the font scale of the context's resources,
         * together with the converter chosen below.
         */
        fun createDensity(context: Context): t2.e_2 {
            val fontScale = context.resources.configuration.fontScale
            // The elvis binds only to the else branch: when j_2.a.value is false the converter
            // comes from u2.b_2.a, and a null result falls back to t2.o_2, the same type used when
            // the flag is true.
            val fontScaleNonLinear: u2.a_2 = if (j_2.a.value) t2.o_2(fontScale) else u2.b_2.a(fontScale)
                ?: t2.o_2(fontScale)
            return t2.e_2(
                context.resources.displayMetrics.density,
                fontScale,
                fontScaleNonLinear
            )
        }

        /**
         * Puts the float's raw bits in the high 32 bits and the flag in the lowest bit: 1.0f with
         * true gives 0x3F80000000000001. Shifting by 32 drops the sign extension from toLong, so
         * negative floats pack correctly too.
         */
        infix fun Float.packFloatBoolean(b: Boolean): Long {
            val bits = this.toBits()
            return bits.toLong() shl 32 or ((if (b) 1L else 0L) and 0xffffffffL)
        }

        /**
         * Compares keyCode only with the high 32 bits of the Long that c0.e_2.c returns for the
         * event's key code; the low half plays no part.
         */
        fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean {
            return (c0.e_2.c(event.keyCode) shr 32).toInt() == keyCode
        }

        /**
         * Returns a pair of types built as (lower, upper) and recurses into nested types; any type
         * that matches none of the cases below is returned as both bounds.
         */
        fun approximateTypeRange(type: KotlinType): ApproximationBounds<KotlinType> {
            return when {
                // When q_2.v(type) holds, the parts q_2.x and q_2.K are approximated separately;
                // the first result joins the first bounds of both parts and the second joins their
                // second bounds, each through KotlinTypeFactory.c and q_2.u with the original
                // type.
                q_2.v(type) -> {
                    val lowerRange = approximateTypeRange(q_2.x(type))
                    val upperRange = approximateTypeRange(q_2.K(type))

                    ApproximationBounds<KotlinType>(
                        q_2.u(
                            KotlinTypeFactory.c(
                                q_2.x(lowerRange.a),
                                q_2.K(upperRange.a)
                            ), type
                        ),
                        q_2.u(
                            KotlinTypeFactory.c(
                                q_2.x(lowerRange.b),
                                q_2.K(upperRange.b)
                            ), type
                        )
                    )
                }

                // A captured type is bounded on one side by its projection's type: ordinal 1 pairs
                // it as lower with a1.b_2.g(type).o() as upper, ordinal 2 as upper with n() below,
                // and any other ordinal throws AssertionError.
                type.V0() is CapturedTypeConstructor -> {
                    val typeProjection: TypeProjection = (type.V0() as CapturedTypeConstructor).b()
                    val boundType = TypeUtils.k(typeProjection.b(), type.W0())

                    when (typeProjection.a().ordinal) {
                        1 -> ApproximationBounds<KotlinType>(boundType, a1.b_2.g(type).o())
                        2 -> ApproximationBounds<KotlinType>(TypeUtils.k(a1.b_2.g(type).n(), type.W0()), boundType)
                        else -> throw AssertionError("Only nontrivial projections should have been captured, not: $typeProjection")
                    }
                }

                // Reached only when type has arguments and their count equals its constructor's
                // parameter count; no arguments or a mismatch falls through to returning type as
                // both bounds.
                type.T0().isNotEmpty() && type.T0().size == type.V0().p().size -> {
                    val typeArguments: List<TypeProjection> = type.T0()
                    val parameters: List<TypeParameterDescriptor> = type.V0().p()
                    val arrayList = ArrayList<TypeArgument>()
                    val arrayList2 = ArrayList<TypeArgument>()
                    for (pair in typeArguments.zip(parameters)) {
                        val argument = pair.first
                        val parameter = pair.second

                        // Arguments for which d() is true are treated as OUT_VARIANCE; for the
                        // rest, the parameter's variance and the argument's projection are
                        // combined through TypeSubstitutor.b.
                        val kind = if (argument.d()) Variance.OUT_VARIANCE else TypeSubstitutor.b(parameter.Q(), argument.a())
                        // By ordinal, 0 uses the argument type as both bounds, 1 keeps it as lower
                        // with vf.a_2.e(parameter).o() as upper, and 2 keeps it as upper with n()
                        // as lower; anything else throws.
                        val typeArgument = when (kind.ordinal) {
                            0 -> TypeArgument(parameter, argument.b(), argument.b())
                            1 -> TypeArgument(parameter, argument.b(), vf.a_2.e(parameter).o())
                            2 -> TypeArgument(parameter, vf.a_2.e(parameter).n(), argument.b())
                            else -> throw k7.a_2()
                        }

                        // Arguments for which d() is true go unchanged into both lists; for every
                        // other argument both bounds are approximated recursively, and the two
                        // lists take opposite ends of those ranges.
                        if (argument.d()) {
                            arrayList.add(typeArgument)
                            arrayList2.add(typeArgument)
                        } else {
                            val inBounds = approximateTypeRange(typeArgument.b)
                            val outBounds = approximateTypeRange(typeArgument.c)
                            arrayList.add(TypeArgument(typeArgument.a, inBounds.b, outBounds.a))
                            arrayList2.add(TypeArgument(typeArgument.a, inBounds.a, outBounds.b))
                        }
                    }
                    // An argument whose in-projection is not a subtype of its out-projection has no lower bound
                    val hasInconsistentArgument = arrayList.any { !KotlinTypeChecker.DEFAULT.d(it.b, it.c) }
                    // If any lower-list argument fails the check, the lower result is
                    // a1.b_2.g(type).n() instead of a rebuilt type; the upper result is always
                    // rebuilt.
                    val lower: KotlinType =
                        if (hasInconsistentArgument) a1.b_2.g(type).n() else approximateProjections(arrayList, type)
                    val upper = approximateProjections(arrayList2, type)

                    ApproximationBounds<KotlinType>(lower, upper)
                }

                else -> ApproximationBounds<KotlinType>(type, type)
            }
        }

        /**
         * Passes null when there is no cause and passes a CancellationException cause as is; any
         * other Throwable is wrapped in a new CancellationException with the original as its
         * cause, so channel.g always gets a CancellationException or null.
         */
        fun cancelChannel(channel: ReceiveChannel<*>, cause: Throwable?) {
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

        /**
         * Looks up the fully qualified name in readOnlyToMutable; any class whose name has no
         * entry there throws IllegalArgumentException.
         */
        fun toMutableClass(descriptor: qe.e_2): qe.e_2 {
            val fqName = DescriptorUtils.getFqName(descriptor)
            val mutableFqName = JavaToKotlinClassMapper.readOnlyToMutable[fqName]
                ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
            return vf.a_2.e(descriptor).j(mutableFqName)
        }

        /**
         * Builds a new state that holds float as its value and keeps the source's other
         * constructor arguments; the vector is rebuilt from animation.o.a rather than reused, so
         * the copy never shares that vector object.
         */
        fun copyWithValue(animation: AnimationState<Float, AnimationVector1D>, float: Float): AnimationState<Float, AnimationVector1D> {
            return AnimationState(
                animation.m,
                float,
                AnimationVector1D(animation.o.a),
                animation.p,
                animation.q,
                animation.r
            )
        }

        /**
         * Reads from z2_2.b; when a() gives null, a new empty MutableVector is passed to b and
         * then returned, so the result is never null.
         */
        fun getObjectPool(): MutableVector<DerivedStateObserver> {
            val stack = z2_2.b
            var observers = stack.a()
            if (observers == null) {
                observers = MutableVector(arrayOf<DerivedStateObserver>())
                stack.b(observers)
            }
            return observers
        }

        fun createLazyState(invoker: zd.a_2<Any?>): e0_2<Any?> {
            return e0_2(null, invoker)
        }

        /**
         * Reads from a private (mode 0) preference file; a key that was never written yields the
         * string "0".
         */
        fun readPreference(context: Context, preferenceKey: String): String {
            return context.getSharedPreferences("AMS_SHARED_PREFERENCES", 0).getString(
                preferenceKey,
                "0"
            ).toString()
        }

        /**
         * The check is ASCII-only, and an index at or past the end throws instead of returning
         * false.
         */
        fun String.isUpperCaseAt(index: Int): Boolean {
            return this[index] in 'A'..'Z'
        }

        /**
         * Returns null when the Java name has no Kotlin mapping; otherwise the lookup goes through
         * builtIns.j with the mapped id's b().
         */
        fun AppHelpers.findBuiltInClass(fqName: FqName, builtIns: KotlinBuiltIns): qe.e_2? {
            return JavaToKotlinClassMapper.mapJavaToKotlin(fqName)?.let { builtIns.j(it.b()) }
        }

        fun createMutableState(value: Any?, policy: SnapshotMutationPolicy<Any?>): ParcelableSnapshotMutableState<Any?> {
            return ParcelableSnapshotMutableState(value, policy)
        }

        /**
         * Keeps one state object per call site across recompositions: when the composer holds
         * Composer.Empty the state is created and stored, and later compositions reuse it.
         */
        fun rememberMutableState(value: Any?, composer: Composer): MutableState<Any?> {
            // The two groups must close in reverse order, the inner one once the remembered value
            // is settled and the outer one just before returning, or the composer's group
            // structure is left unbalanced.
            composer.startReplaceableGroup(-1058319986)
            composer.startReplaceableGroup(-492369756)

            var obj = composer.rememberedValue()
            if (obj === Composer.Empty) {
                obj = createSimpleState(value)
                composer.updateRememberedValue(obj)
            }
            composer.endReplaceableGroup()

            @Suppress("UNCHECKED_CAST")
            val result: MutableState<Any?> = obj as MutableState<Any?>
            // Every call writes value into the state, so it always holds the latest argument;
            // under the structural policy an equal value records no change.
            result.setValue(value)

            composer.endReplaceableGroup()
            return result
        }

        // Bits 2, 4 and 8 of the mask select the default velocity and the default frame times
        fun createFloatAnimatable(
            initialVelocity: Float,
            defaultsMask: Int
        ): AnimationState<Float, AnimationVector1D> {
            // Mask 6, for example, gives velocity 0, lastFrameTimeNanos Long.MIN_VALUE and
            // finishedTimeNanos 0; mask 0 keeps initialVelocity and sets both times to 0.
            val velocity = if (defaultsMask and 2 != 0) 0f else initialVelocity
            val lastFrameTimeNanos = if (defaultsMask and 4 != 0) Long.MIN_VALUE else 0L
            val finishedTimeNanos = if (defaultsMask and 8 != 0) Long.MIN_VALUE else 0L

            // The value always starts at 0f, and the state is created as not running.
            val e0 = AnimationState(
                Float.VectorConverter,
                0f,
                AnimationVector1D(velocity),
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
            reader: k7.c_2,
            composition: LottieComposition,
            isDp: Boolean
        ): AnimatableFloatValue {
            // The scale passed to j7.n_2.a is the Lottie dp scale for dp values and 1 otherwise;
            // integer specs always use 1 and point specs always use the dp scale.
            val scale = if (isDp) Utils.dpScale() else 1f
            return AnimatableFloatValue(
                j7.n_2.a(
                    scale,
                    composition,
                    FloatParser.INSTANCE,
                    reader
                )
            )
        }

        fun createIntSpec(reader: k7.d_2, composition: LottieComposition): AnimatableIntegerValue {
            return AnimatableIntegerValue(
                j7.n_2.a(
                    1f,
                    composition,
                    IntegerParser.INSTANCE,
                    reader
                )
            )
        }

        fun createOffsetSpec(reader: k7.d_2, composition: LottieComposition): AnimatablePointValue {
            return AnimatablePointValue(
                j7.n_2.a(
                    Utils.dpScale(),
                    composition,
                    PointFParser.INSTANCE,
                    reader
                )
            )
        }

        // Bit 4 of the mask enables prefix removal, bit 8 drops the replacement prefix
        fun Name.propertyNameFromAccessor(
            getterPrefix: String,
            setterPrefix: String?,
            defaultsMask: Int
        ): Name? {
            // With mask 12, removal is on and addPrefix is null; with mask 4, a non-null
            // setterPrefix is still used as addPrefix.
            val removePrefix = defaultsMask and 4 != 0
            val addPrefix = if (defaultsMask and 8 != 0) null else setterPrefix
            if (n) return null

            val tokenValue = g()
            // The token must be longer than getterPrefix, and its next character must not be ASCII
            // a–z; with getterPrefix "is", the token "island" stops at that check because 'l' is
            // lowercase.
            if (pg.j_2.m1(tokenValue, getterPrefix, false) && tokenValue.length != getterPrefix.length) {
                val charTokenValue = tokenValue[getterPrefix.length]
                if (charTokenValue !in 'a'..'z') {
                    // A non-null addPrefix wins: the result is addPrefix followed by
                    // pg.n_2.D1(getterPrefix, tokenValue), with no case change.
                    if (addPrefix != null) {
                        return Name.n(addPrefix + pg.n_2.D1(getterPrefix, tokenValue))
                    }
                    // Without removal, the receiver itself is returned unchanged.
                    if (!removePrefix) {
                        return this
                    }
                    var capitalizedAfter = pg.n_2.D1(getterPrefix, tokenValue)
                    // Folds a leading run of capitals: "URLValue" finds its first non-capital at
                    // 4, so end is 3 and the result is "urlValue", leaving the last capital to
                    // start the next word; an all-capital "URL" becomes "url", and "Foo" becomes
                    // "foo".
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
                    // Returns a Name only when Name.o(capitalizedAfter) is true; that case and
                    // every path that matches nothing above end in null.
                    if (Name.o(capitalizedAfter)) return Name.n(capitalizedAfter)
                }
            }
            return null
        }
    }
}
