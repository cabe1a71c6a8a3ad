// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.regex.Pattern;

/**
 * Replaces the alternate character followed by a color or format code with the section sign and
 * the lowercased code.
 */
public class ChatColor {
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return Pattern.compile(Pattern.quote("" + altColorChar) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE).matcher(text).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
	}
}
