/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

public class StringUtils {

	/** null 或长度为 0。 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
