/*
 * Empty package-private class with no fields or methods.
 */
package com.cn.melritia.chat;

class ChatPlaceholder {

}
