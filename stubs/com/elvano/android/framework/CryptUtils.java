/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: its base64 helper.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.crypt.Base64;

public class CryptUtils {

	public static String base64Encode(byte[] data) {
		return Base64.encode(data);
	}
}
