package io.github.dravoto.boxes;

/**
 * Levels of {@link BoxLogger}, named as java.util.logging's.
 */
public enum Level {
	/**
	 * Only WARNING so far; new names must match java.util.logging's.
	 */
	WARNING
}
