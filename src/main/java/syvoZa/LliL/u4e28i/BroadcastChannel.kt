/*
 * Picks a BroadcastChannel implementation from the requested capacity. Zero and unlimited
 * capacities throw IllegalArgumentException.
 */
@file:JvmName("LiliIlll_2")

package syvoZa.LliL.u4e28i

import syvoZa.LliL.iiIii

// -1: 合并模式，-2: 默认缓冲容量，Int.MAX_VALUE: 无限容量
@iiIii
public fun <E> BroadcastChannel(capacity: Int): BroadcastChannel<E> {
    return when (capacity) {
        -1 -> lIIL<E>()
        0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
        Int.MAX_VALUE -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
        -2 -> ILIIu4e281u4e28_2(ILu4e28L.iillL丨ll1.iiLl丨11LI())
        else -> ILIIu4e281u4e28_2(capacity)
    }
}
