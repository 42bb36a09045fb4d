/*
 * An empty class: it declares no fields or methods.
 */
package com.cn.melritia.entity;

public class GrowPlan {
}
