package com.fenreren.generator;

import org.apache.tools.ant.types.PatternSet;

/**
 * {@link PatternFilter} whose includes and excludes are those of an Ant {@link PatternSet}.
 */
public class PatternSetFilter
	extends PatternFilter
{
	public PatternSetFilter(PatternSet patterns)
	{
		this.includes = compilePatterns(patterns.getIncludePatterns(patterns.getProject( )));
		this.excludes = compilePatterns(patterns.getExcludePatterns(patterns.getProject( )));
	}
}
