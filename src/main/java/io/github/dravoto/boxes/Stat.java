package io.github.dravoto.boxes;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

/**
 * One stored value of an account, kept as the text of its database column.
 */
public class Stat {

	private String value;

	public Stat(String value) {
		this.value = value;
	}

	public void add(int i) {
		// Throws NumberFormatException on non-integer text such as a JSON array stat, and int sums
		// wrap on overflow.
		this.value = String.valueOf(getAsInt() + i);
	}

	public void remove(int i) {
		// Nothing stops the value going below zero: "3" minus 5 gives "-2".
		add(-i);
	}

	public int getAsInt() {
		return Integer.parseInt(this.value);
	}

	/**
	 * @return the value parsed as a JSONArray; changes to it are kept only through {@link #set(String)}
	 */
	public JSONArray getArray() {
		// Text that is JSON but not an array throws ClassCastException.
		return (JSONArray) JSONValue.parse(this.value);
	}

	public void set(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
