/*
 * Holds an int value paired with its display text, both mutable; the constructor takes the text
 * first and the value second.
 */
package com.selvevan.musicstore.ui.adapter;

public class IntStringPair {
	private int value;
	private String text;

	public IntStringPair(String text, int value) {
		this.value = value;
		this.text = text;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
