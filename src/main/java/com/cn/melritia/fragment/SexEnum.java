/*
 * Has only two values, so ScoreboardParser maps every sex it doesn't match to SEX_FEMALE.
 */
package com.cn.melritia.fragment;

/**
 * A user's sex as the scoreboard rows hold it.
 */
public enum SexEnum {
	SEX_MALE, SEX_FEMALE
}
