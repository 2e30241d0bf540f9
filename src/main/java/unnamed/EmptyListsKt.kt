package unnamed

/**
 * Returns Nothing, so callers can use it where an expression of any type is expected.
 */
public fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}

/**
 * A non-empty result is a list view backed by the vararg array.
 */
public fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()

/**
 * Every call returns the same EmptyList object.
 */
public fun <T> emptyList(): List<T> = EmptyList
