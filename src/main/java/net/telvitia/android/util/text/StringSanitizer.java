/*
 * Passes only dotted names of at least two segments, each starting with a letter, e.g.
 * "com.example.puzzle"; it returns null for "puzzle" or "bad name!".
 */
package net.telvitia.android.util.text;

public final class StringSanitizer {
	/**
	 * @return 合法的包名原样返回，否则为null
	 */
	public static String sanitize(String packageName) {
		if (packageName != null && packageName.matches("[A-Za-z]\\w*(\\.[A-Za-z]\\w*)+")) {
			return packageName;
		}
		return null;
	}
}
