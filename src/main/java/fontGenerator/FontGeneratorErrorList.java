/*
 * Makes the generic error list create font generator errors carrying the given start and end
 * range.
 */
package fontGenerator;

public final class FontGeneratorErrorList extends GeneratorErrorList {

	/** {@inheritDoc} */
	@Override
	public final GeneratorError createError(int start, int end, boolean warning) {
		return FontGeneratorError.createWithRange(start, end, warning);
	}
}
