/*
 * Declares an empty interface whose type parameter must be Comparable to itself.
 */
package unnamed

public interface OrderedValue<T : Comparable<T>>
