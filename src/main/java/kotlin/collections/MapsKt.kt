/*
 * Provides static entry points for map helpers. Each one forwards its arguments unchanged to
 * MapsKt__MapsKt or MapsKt__MapsJVMKt and returns that result. Keys and values are typed Any?
 * throughout.
 */
package kotlin.collections

import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.Pair
import kotlin.PublishedApi
import kotlin.SinceKotlin

/**
 * The private constructor lets callers reach only the companion's static functions.
 */
class MapsKt private constructor() : MapsKt___MapsKt() {
    companion object {
        @PublishedApi
        @SinceKotlin("1.3")
        @JvmStatic
        internal fun build(map: Map<Any?, Any?>): Map<Any?, Any?> = MapsKt__MapsJVMKt.build(map)

        @PublishedApi
        @SinceKotlin("1.3")
        @JvmStatic
        internal fun createMapBuilder(): Map<Any?, Any?> = MapsKt__MapsJVMKt.createMapBuilder()

        @PublishedApi
        @SinceKotlin("1.3")
        @JvmStatic
        internal fun createMapBuilder(capacity: Int): Map<Any?, Any?> = MapsKt__MapsJVMKt.createMapBuilder(capacity)

        @JvmStatic
        fun emptyMap(): Map<Any?, Any?> = MapsKt__MapsKt.emptyMap()

        @SinceKotlin("1.1")
        @JvmStatic
        fun getValue(map: Map<Any?, Any?>, key: Any?): Any? = MapsKt__MapsKt.getValue(map, key)

        /**
         * The spread operator hands the vararg array on as separate pairs.
         */
        @JvmStatic
        fun hashMapOf(vararg pairs: Pair<Any?, Any?>): HashMap<Any?, Any?> = MapsKt__MapsKt.hashMapOf(*pairs)

        @JvmStatic
        fun linkedMapOf(vararg pairs: Pair<Any?, Any?>): LinkedHashMap<Any?, Any?> =
            MapsKt__MapsKt.linkedMapOf(*pairs)

        @PublishedApi
        @JvmStatic
        internal fun mapCapacity(capacity: Int): Int = MapsKt__MapsJVMKt.mapCapacity(capacity)

        /**
         * The single-pair overload forwards to the JVM file, while the vararg overload below
         * forwards to the common file.
         */
        @JvmStatic
        fun mapOf(pair: Pair<Any?, Any?>): Map<Any?, Any?> = MapsKt__MapsJVMKt.mapOf(pair)

        @JvmStatic
        fun mapOf(vararg pairs: Pair<Any?, Any?>): Map<Any?, Any?> = MapsKt__MapsKt.mapOf(*pairs)

        /**
         * Its declared return type is Map, so callers see only the read-only interface unless they
         * cast.
         */
        @JvmStatic
        fun mutableMapOf(vararg pairs: Pair<Any?, Any?>): Map<Any?, Any?> = MapsKt__MapsKt.mutableMapOf(*pairs)

        @JvmStatic
        fun plus(map: Map<Any?, Any?>, pair: Pair<Any?, Any?>): Map<Any?, Any?> = MapsKt__MapsKt.plus(map, pair)

        @JvmStatic
        fun toMap(iterable: Iterable<Pair<Any?, Any?>>): Map<Any?, Any?> = MapsKt__MapsKt.toMap(iterable)

        @SinceKotlin("1.1")
        @JvmStatic
        fun toMap(map: Map<Any?, Any?>): Map<Any?, Any?> = MapsKt__MapsKt.toMap(map)

        @SinceKotlin("1.1")
        @JvmStatic
        fun toMutableMap(map: Map<Any?, Any?>): Map<Any?, Any?> = MapsKt__MapsKt.toMutableMap(map)
    }
}
