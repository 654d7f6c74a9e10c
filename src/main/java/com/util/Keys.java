/*
 * Holds fixed string keys: three field names and a sheet name.
 */
package com.util;

public class Keys {

	public static final String KEY_NAME= "name";
	public static final String KEY_SHEET= "Sheet1";
	public static final String KEY_ENAME= "ename";
	public static final String KEY_LINK= "link";
}
