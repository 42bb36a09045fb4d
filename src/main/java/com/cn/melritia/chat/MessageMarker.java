/*
 * Declares no members, so implementing it only tags a class as this type.
 */
package com.cn.melritia.chat;

public interface MessageMarker {
}
