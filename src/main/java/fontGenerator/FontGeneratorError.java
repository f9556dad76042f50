package fontGenerator;

/**
 * Extends {@link GeneratorError} to add Font Generator messages.
 */
public final class FontGeneratorError extends GeneratorError {

	private FontGeneratorError(boolean warning) {
		super(warning);
	}

	private FontGeneratorError(int start, int end, boolean warning) {
		super(start, end, warning);
	}

	/** @return a new error spanning the given range. */
	public final static GeneratorError createWithRange(int start, int end, boolean warning) {
		// Keeps start and end for the context printout; the plain constructor leaves both at -1.
		return new FontGeneratorError(start, end, warning);
	}

	/**
	 * Creates a new error with the given warning flag.
	 * @return the created error.
	 */
	public final static FontGeneratorError create(boolean warning) {
		return new FontGeneratorError(warning);
	}

	/** {@inheritDoc} */
	@Override
	public final String getCategory() {
		return "FONT GENERATOR " + (this.warning ? "WARNING" : "ERROR");
	}

	/** {@inheritDoc} */
	@Override
	public final String[] messages() {
		// Builds a new array on every call, copying the common messages each time.
		return FontGeneratorMessages.buildMessages();
	}

	// specific ARGUMENTS CREATORS

	/** Sets message kind 18 (invalid range) with the given argument. */
	public final GeneratorError withRangeArgument(String argument) {
		// Kind 18 is the "This range is invalid" entry of the Font Generator table; its single \0
		// slot refers to this argument.
		this.kind      = 18;
		this.arguments = new String[] { argument };
		return this;
	}
}
