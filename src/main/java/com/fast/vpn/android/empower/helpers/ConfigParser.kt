/*
 * Collects remote lines, one proto value, DNS options and inline tag blocks from config text, then
 * builds a gd.j profile from them. parseConfig must run before convertProfile, which reads what
 * the parse left in the fields. A second parse adds to the lists; later tags and proto lines
 * overwrite earlier ones.
 */
package com.fast.vpn.android.empower.helpers

import java.io.Reader

/** Reads an OpenVPN config: remote, proto, dhcp-option DNS lines and inline <tag> blocks. */
class ConfigParser {
    class ConfigParseError(message: String) : Exception(message)

    private val remotes = mutableListOf<List<String>>()
    private val dns = mutableListOf<String>()
    private val inline = mutableMapOf<String, String>()
    private var proto = "udp"

    fun parseConfig(reader: Reader) {
        var tag: String? = null
        val block = StringBuilder()
        for (raw in reader.readLines()) {
            val line = raw.trim()
            // Inside a block every line is kept untrimmed, blank ones and those starting with # or
            // ; included, because this check runs before the comment skip; a block with no closing
            // line is never stored.
            if (tag != null) {
                if (line == "</$tag>") {
                    inline[tag] = block.toString()
                    tag = null
                } else {
                    block.append(raw).append('\n')
                }
                continue
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue
            if (line.startsWith("<") && line.endsWith(">")) {
                tag = line.substring(1, line.length - 1)
                block.setLength(0)
                continue
            }
            val words = line.split(Regex("\\s+"))
            when {
                words[0] == "remote" && words.size >= 3 -> remotes.add(words.drop(1))
                words[0] == "proto" && words.size >= 2 -> proto = words[1]
                words[0] == "dhcp-option" && words.size >= 3 && words[1] == "DNS" -> dns.add(words[2])
            }
        }
    }

    fun convertProfile(): gd.j {
        if (remotes.isEmpty()) throw ConfigParseError("no remote in config")
        val profile = gd.j()
        profile.n0 = remotes.map { r ->
            gd.a().apply {
                v = r[0]
                w = r[1]
                // proto is read here, after the whole parse, so the last proto line applies to
                // every remote without a third word; e.g. remote h 1194 with proto tcp gives
                // false.
                x = r.getOrElse(2) { proto }.startsWith("udp")
            }
        }.toTypedArray()
        profile.dns.addAll(dns)
        profile.inline.putAll(inline)
        return profile
    }
}
