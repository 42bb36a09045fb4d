/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cn.melritia.fragment;

class EmptyPlaceholder {
}
