package com.fenreren.product;

/**
 * Initialization step of a {@link Product}, created once by its constructor.
 */
public final class ProductInitializer {

	/** @param level the initialization level. */
	public ProductInitializer(int level) {
	}
}
