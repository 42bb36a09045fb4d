/*
 * Each key is a random UUID with its hyphens removed, always 32 lowercase hex characters.
 */
package com.cn.melritia.util;

import java.util.UUID;

/**
 * Keys that pair a request with its answer on the server, e.g. an image code with the code typed
 * back.
 */
public class RequestKeyGenerator {

	public static String generateKey() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
