/*
 * Checks package unnamed's collection, sequence and function helpers against the java.util and
 * Kotlin behaviour they mirror. The cases cover the shared empty list, splitting by match ranges
 * with a limit, lazy mapping, joinToString truncation and the text a lambda prints.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class UnnamedHelpersTest {
    /**
     * find returns the next match as (start, length), or null when there is none. Each piece
     * between matches is cut from input, and the pieces are joined with |.
     */
    private fun ranges(input: String, limit: Int, find: (CharSequence, Int) -> Pair<Int, Int>?) =
        MatchRangeSequence(input, 0, limit, find).map { input.substring(it) }.joinToString("|")

    private val comma: (CharSequence, Int) -> Pair<Int, Int>? =
        { s, from -> s.indexOf(',', from).takeIf { it >= 0 }?.let { Pair(it, 1) } }

    @Test
    fun listsAndSort() {
        assertSame(EmptyList, emptyList<String>())
        assertSame(EmptyList, listOf<Int>())
        assertEquals(java.util.Arrays.asList(1, 2), listOf(1, 2))
        assertEquals(java.util.Collections.singletonList(null), singletonListOf<String?>(null))
        val l = java.util.ArrayList(java.util.Arrays.asList(3, 1, 2))
        l.sort()
        assertEquals(java.util.Arrays.asList(1, 2, 3), l)
        assertTrue(runCatching { throwIndexOverflow() }.exceptionOrNull() is ArithmeticException)
    }

    @Test
    fun matchRangesHonourTheLimitAndEmptyMatches() {
        assertEquals("a|b|c", ranges("a,b,c", 0, comma))
        // Limit 2 stops after two pieces and leaves the rest, "b,c", unsplit, while limit 0 splits
        // at every match.
        assertEquals("a|b,c", ranges("a,b,c", 2, comma))
        // A zero-length match at every index gives empty pieces at both ends, so "ab" splits into
        // "", a, b, "".
        assertEquals("|a|b|", ranges("ab", 0) { _, from -> Pair(from, 0) })
    }

    @Test
    fun lazyMapJoinAndIterable() {
        var calls = 0
        val seq = Sequence { java.util.Arrays.asList(1, 2, 3).iterator() }.map { calls++; it * 10 }
        // map is lazy, so nothing runs until the sequence is iterated.
        assertEquals(0, calls)
        // Limit 2 keeps two elements and then appends the truncation mark "...".
        assertEquals("<10; 20; ...>", seq.joinToString("; ", "<", ">", 2))
        assertEquals("10, 20, 30", seq.joinToString())
        assertEquals("x-y", Sequence { java.util.Arrays.asList('x', 'y').iterator() }.joinToString("-"))
        val iterable = seq.asIterable()
        assertEquals(java.util.Arrays.asList(10, 20, 30), iterable.toList())
        // Each toList walks the sequence again and yields an equal list.
        assertEquals(iterable.toList(), iterable.toList())
    }

    @Test
    fun lambdaPrintsItsFunctionTypeAndOverlayDefaults() {
        val lambda = object : LambdaBase<Int>(1), (String) -> Int {
            override fun invoke(p1: String) = p1.length
        }
        // LambdaBase with arity 1 prints the function type with boxed Java type names.
        assertEquals("Function1<java.lang.String, java.lang.Integer>", lambda.toString())
        val overlay = OverlayConfig()
        assertEquals(2000L, overlay.durationMs)
        assertEquals(java.util.Arrays.asList(OverlayShape.RECT, OverlayShape.CIRCLE), overlay.shapes.asList())
    }
}
