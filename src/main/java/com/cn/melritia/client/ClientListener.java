/*
 * Declares no methods; it is only the listener type that ClientHelper stores.
 */
package com.cn.melritia.client;

public interface ClientListener {
}
