/*
 * Immutable row data for the level list; all three values, including the experience amount, are
 * kept as strings.
 */
package com.cn.melritia.activity;

/**
 * A row of the level list: the level's badge key, its title and the experience it takes.
 */
class LevelInfo {
	final String image;
	final String name;
	final String empirical;

	LevelInfo(String image, String name, String empirical) {
		this.image = image;
		this.name = name;
		this.empirical = empirical;
	}
}
