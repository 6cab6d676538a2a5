// Stand-in for Bukkit's ChatColor: the colours the plug-in names and the '&' code translation.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
