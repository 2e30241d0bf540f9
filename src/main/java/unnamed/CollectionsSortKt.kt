/*
 * Sorts a mutable list in place by natural order, skipping lists with fewer than two elements.
 */
package unnamed

import java.util.Collections

public fun <T : Comparable<T>> MutableList<T>.sort(): Unit {
    if (size > 1) Collections.sort(this)
}
