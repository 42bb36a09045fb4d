/*
 * Plain holder that pairs an int id with a text label; both fields are public and can be
 * reassigned.
 */
package com.cn.melritia.dialog;

class Tagged
{
	public int id;
	public String label;

	public Tagged(int id, String label)
	{
		this.id = id;
		this.label = label;
	}
}
