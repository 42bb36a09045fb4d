/*
 * A final class with no members, so it cannot be extended and declares nothing to use.
 */
package com.cn.melritia;

final public class AppConstants {
}
