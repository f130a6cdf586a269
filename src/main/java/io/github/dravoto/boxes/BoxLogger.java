package io.github.dravoto.boxes;

import java.util.logging.Logger;

/**
 * A named logger; getLogger gives one for a part of the plug-in.
 */
public class BoxLogger {

	private final Logger logger;

	public BoxLogger(String name) {
		this.logger = Logger.getLogger(name);
	}

	public BoxLogger getLogger(String name) {
		return new BoxLogger(this.logger.getName() + "." + name);
	}

	public void log(Level level, String message, Exception e) {
		// Each Level name must be one that java.util.logging.Level.parse accepts, or it throws
		// IllegalArgumentException.
		this.logger.log(java.util.logging.Level.parse(level.name()), message, e);
	}
}
