// Stands in for the Bukkit server's ChatColor: turns a plug-in's colour codes into the game's.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	/**
	 * The given char followed by 0-9, a-f, k-o, r or x, in either case, becomes the section sign
	 * and that code in lower case.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
				.matcher(textToTranslate).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
	}
}
