/*
 * Checks Options, a map from Option keys to values: defaults for absent keys, stored nulls, digest
 * updates through each option's Updater, and equality by content. The updater records the key text
 * plus the value, so seen shows the order in which entries are digested.
 */
package app.imaging

import org.junit.Assert.*
import org.junit.Test
import java.security.MessageDigest

class OptionsTest {
    private val seen = mutableListOf<String>()
    private val up = Option.Updater<Int?> { k, v, _ -> seen += String(k, Key.CHARSET) + v }
    private val a = Option("a", 1, up)
    private val b = Option("b", 2, up)
    private fun opts(vararg e: Pair<Option<*>, Any?>) = Options().apply { for ((k, v) in e) values.put(k, v) }

    @Test
    fun optionsKeepValuesDigestAndCompare() {
        assertEquals(1, Options().getOption(a))
        val o = opts(b to 5, a to null)
        assertEquals(listOf(null, 5), listOf(o.getOption(a), o.getOption(b)))
        val md = MessageDigest.getInstance("SHA-256")
        o.updateDigest(md)
        val bytes = a.cachedKeyBytes
        o.updateDigest(md)
        // The key bytes are computed once and reused on the next digest.
        assertSame(bytes, a.cachedKeyBytes)
        assertEquals(listOf("b5", "anull", "b5", "anull"), seen)
        val c = Options().apply { putAll(o) }
        // Options built from fresh keys with other defaults still equal o, so option equality
        // rests on the key alone.
        val d = opts(Option.of("a", 0) to null, Option.of("b", 0) to 5)
        assertEquals(listOf(o, o.hashCode(), o), listOf(c, c.hashCode(), d))
        c.values.put(b, 6)
        assertNotEquals(o, c)
        assertNotEquals(a, b)
    }
}
