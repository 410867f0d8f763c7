/*
 * Declares a descriptor type with one configure step that takes two Kotlin types, a raw list and a
 * pair.
 */
package app.device;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.ArrayList;

import kotlin.Pair;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public interface DeviceConfigBuilder extends CallableMemberDescriptor {
    /**
     * Returns another DeviceConfigBuilder, so configure calls can be chained.
     */
    public DeviceConfigBuilder configure(KotlinType kotlinType, ArrayList arrayList, KotlinType kotlinType2, Pair pair);
}
