package com.fenreren.generator;

import fontGenerator.PathFilter;

import java.util.regex.Pattern;

/**
 * Convenience implementation of the {@link PathFilter} interface that considers
 * a path is accepted if both of the two following rules are true :
 * <ul><li>the path matches at least one of the <i>includes</i> patterns.</li>
 *     <li>the path does not match any of the <i>excludes</i> patterns.</li>
 * </ul>
 */
public class PatternFilter
	implements PathFilter
{
	// ----------------------------------------------------------------------
	// Pattern compilation
	// ----------------------------------------------------------------------

	/**
	 * Converts glob patterns to regular expressions: <code>?</code> matches one
	 * character, <code>*</code> anything but a <code>/</code> and <code>**</code> anything.
	 */
	protected static Pattern[] compilePatterns(String[] patterns)
	{
		// A null pattern list compiles to an empty array, so a filter built from it matches
		// nothing on that side.
		if (patterns == null)
		{
			return new Pattern[0];
		}
		int length = patterns.length;
		Pattern[] result = new Pattern[length];
		// Filling from the end still keeps result[i] aligned with patterns[i], so pattern order is
		// preserved.
		for (int i = length; --i >= 0;)
		{
			String glob = patterns[i];
			StringBuilder buffer = new StringBuilder( );
			char[] chars = glob.toCharArray( );
			for (int index = 0; index < chars.length; index++)
			{
				char character = chars[index];
				if (character == '?')
				{
					buffer.append('.');
				}
				else if (character == '*')
				{
					// The following star is still visited on its own turn and adds [^/]*, which
					// can match empty, so "**" becomes .*[^/]* and still matches across slashes.
					int next = index + 1;
					if (next < chars.length && chars[next] == '*')
					{
						buffer.append(".*");
					}
					else
					{
						buffer.append("[^/]*");
					}
				}
				else
				{
					// Each literal character is quoted, so "." or "$" in a glob matches only
					// itself.
					buffer.append(Pattern.quote(String.valueOf(character)));
				}
			}
			result[i] = Pattern.compile(buffer.toString( ));
		}

		return result;
	}

	// ----------------------------------------------------------------------
	// Implementation
	// ----------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see fontGenerator.PathFilter#accept(java.lang.String)
	 */
	@Override
	public final boolean accept(String path)
	{
		// Excludes are checked first, so a path matching both lists is rejected. matches() needs
		// the whole path to match.
		if (excludes != null)
		{
			for (Pattern exclude : excludes)
			{
				if (exclude.matcher(path).matches( ))
				{
					return false;
				}
			}
		}

		if (includes != null)
		{
			for (Pattern include : includes)
			{
				if (include.matcher(path).matches( ))
				{
					return true;
				}
			}
		}

		// With null or empty includes every path is rejected.
		return false;
	}

	// ----------------------------------------------------------------------
	// Implementation data
	// ----------------------------------------------------------------------

	/** The compiled include patterns. */
	protected Pattern[] includes;
	/** The compiled exclude patterns. */
	protected Pattern[] excludes;
}
