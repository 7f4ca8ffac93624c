/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: base64 through the platform's android.util.Base64.
 */
package com.elvano.android.framework.crypt;

public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
