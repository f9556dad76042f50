/*
 * Accepts a path only when it ends with the configured suffix.
 */
package com.fenreren.generator;

import fontGenerator.NameFilter;

final class SuffixFilter implements NameFilter
{
	private String suffix;

	SuffixFilter(ResourcesGenerator holder, String suffix)
	{
		this.suffix = suffix;

	}

	@Override
	public final boolean accept(String path)
	{
		// The match is case-sensitive, so "a.PNG" fails the suffix ".png".
		return path.endsWith(suffix);
	}

}
