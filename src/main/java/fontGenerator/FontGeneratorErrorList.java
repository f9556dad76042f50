package fontGenerator;

public final class FontGeneratorErrorList extends GeneratorErrorList {

	/** {@inheritDoc} */
	@Override
	public final GeneratorError createError(int kind, int argumentCount, boolean warning) {
		return FontGeneratorError.createWithRange(kind, argumentCount, false);
	}
}
