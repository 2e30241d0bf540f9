package unnamed

import java.util.NoSuchElementException

/**
 * Yields the ranges of input that lie between matches of getNextMatch. getNextMatch returns a
 * (start, length) pair or null when nothing more is found. A positive limit caps how many ranges
 * are produced.
 */
class MatchRangeSequence
constructor(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        override fun hasNext(): Boolean {
            // hasNext only computes the next range once and keeps it, so repeated calls do not
            // move the search forward.
            if (nextState == -1) {
                calcNext()
            }
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1) {
                calcNext()
            }
            if (nextState == 0) throw NoSuchElementException()
            // Clearing the cached item forces the next call to compute a fresh range.
            val result = nextItem as IntRange
            nextItem = null
            nextState = -1

            return result
        }

        // -1: not computed yet, 0: no more ranges, 1: nextItem is ready
        private var nextState: Int = -1
        private var nextItem: IntRange? = null

        // last known position *after* a match (or at the position where a match is not found)
        private var currentStartIndex: Int = startIndex.coerceIn(0, input.length)

        // position where the next search starts; equals to currentStartIndex after a nonempty match or to 1 + currentStartIndex after an empty match to avoid returning empty match at the same position twice, -1 once the last range is produced
        private var nextSearchIndex: Int = currentStartIndex

        // number of ranges computed so far; once it reaches limit the rest of the input becomes the last range
        private var counter: Int = 0

        private fun calcNext() {
            when {
                // A negative nextSearchIndex means the tail range was already returned.
                nextSearchIndex < 0 -> {
                    nextState = 0
                    nextItem = null
                    return
                }
                // The counter only grows when limit is positive. With limit 2, the first call
                // searches and the second returns the rest of the input.
                limit > 0 && ++counter >= limit -> {
                    // limit reached: the rest of the input becomes the last range below
                }
                // Searching at exactly input.length is allowed, so an empty match at the end can
                // still be found.
                nextSearchIndex <= input.length -> {
                    val match = getNextMatch(input, nextSearchIndex)
                    if (match == null) {
                        // No further match: everything from currentStartIndex to the end becomes
                        // the last range, which is empty if the start is at the end.
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                        nextState = 1
                    } else {
                        val (index, length) = match
                        // Example: input "a,b" with "," found at 1, length 1. This gives 0..0,
                        // then the search resumes at 2 and the next range is 2..2.
                        nextItem = currentStartIndex..<index
                        currentStartIndex = index + length
                        nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                        nextState = 1
                    }
                    return
                }
            }
            // Reached when the limit is hit or when an empty match pushed nextSearchIndex past the
            // end.
            nextItem = currentStartIndex..input.lastIndex
            nextSearchIndex = -1
            nextState = 1
        }
    }
}
