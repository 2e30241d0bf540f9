/*
 * Provides sequence helpers. map wraps a sequence lazily in TransformingSequence. joinTo appends
 * elements with a separator, prefix, postfix and optional limit, and joinToString builds a String
 * through it. asIterable gives a fresh iterator on each traversal.
 */
package unnamed

public fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    return TransformingSequence(this, transform)
}

public fun <T, A : Appendable> Sequence<T>.joinTo(
    buffer: A,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): A {
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        // The count rises before the limit check, so the separator is written even for the element
        // that is then rejected. With limit 2 over a, b, c, the result is "a, b, ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            appendElement(buffer, element, transform)
        } else break
    }
    if (limit in 0 ..< count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

public fun <T> Sequence<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

public fun <T> Sequence<T>.asIterable(): Iterable<T> {
    return Iterable { this@asIterable.iterator() }
}
