/*
 * Holds the display text of one suggestion; only package and subclass code can create it.
 */
package com.zenberel.utils.suggestion;

public class Suggestion {
	private String text;
	
	protected Suggestion(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
}
