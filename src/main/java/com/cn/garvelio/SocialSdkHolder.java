/*
 * A public final class with no fields or methods declared.
 */
package com.cn.garvelio;

public final class SocialSdkHolder {


}
