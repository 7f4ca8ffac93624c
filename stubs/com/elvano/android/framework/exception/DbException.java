/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: the database failure that DbUtils throws.
 */
package com.elvano.android.framework.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
