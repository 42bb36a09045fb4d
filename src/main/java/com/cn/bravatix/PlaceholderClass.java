/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.cn.bravatix;

public final class PlaceholderClass {
}
