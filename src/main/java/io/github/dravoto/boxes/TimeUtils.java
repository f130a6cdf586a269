/*
 * Formats epoch milliseconds as dd/MM/yyyy HH:mm in the JVM's default time zone.
 */
package io.github.dravoto.boxes;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static String formatDate(long time) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(time));
	}
}
