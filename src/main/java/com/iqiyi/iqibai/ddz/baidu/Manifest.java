/*
 * Holds the push-info provider write permission name for this package.
 */
package com.iqiyi.iqibai.ddz.baidu;

public final class Manifest {
	public static final class permission {
		public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.iqiyi.iqibai.ddz.baidu";
	}
}
