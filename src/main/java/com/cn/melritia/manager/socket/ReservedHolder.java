/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cn.melritia.manager.socket;

class ReservedHolder {
}
