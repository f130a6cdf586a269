package io.github.dravoto.boxes;

public class StringUtils {

	public static String repeat(String s, int times) {
		return s.repeat(times);
	}

	/**
	 * Turns '&' colour and format codes into Minecraft's '§' ones, e.g. "&aGreen" into "§aGreen".
	 */
	public static String formatColors(String s) {
		// Only the listed codes change, so "&z" stays as it is.
		return s.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
	}
}
