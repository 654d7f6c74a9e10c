package com.util;

/**
 * One recipe row of the feed: the shown name, the recipe's link and the English name that search
 * matches.
 */
public class ItemData {
	private String name;
	private String link;
	private String ename;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}
}
