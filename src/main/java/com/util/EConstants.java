/*
 * Enum pairing each constant with a fixed label string, returned by getLabel().
 */
package com.util;

public enum EConstants {
	RECEIPE_LINK(""),
	BUNDLE(""),
	END("----"),
	TITLE_COLOR("#03A9F4"),
	SEPARATOR("-=-");
	;
	private String label;
	private EConstants(String label) {
		this.label=label;
	}
	public String getLabel() {
		return label;
	}
	
	
}
