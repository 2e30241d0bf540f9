/*
 * Returns Collections.singletonList, an immutable list holding exactly one element.
 */
package unnamed

import java.util.Collections

public fun <T> singletonListOf(element: T): List<T> {
    return Collections.singletonList(element)
}
