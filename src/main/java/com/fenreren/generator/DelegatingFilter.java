/*
 * Adapts a PathFilter to the NameFilter interface, so each path is accepted or rejected exactly as
 * the wrapped filter decides.
 */
package com.fenreren.generator;

import fontGenerator.NameFilter;
import fontGenerator.PathFilter;

final class DelegatingFilter implements NameFilter
{
	private PathFilter delegate;

	DelegatingFilter(ResourcesGenerator holder, PathFilter delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public final boolean accept(String path)
	{
		return this.delegate.accept(path);
	}

}
