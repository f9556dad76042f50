package fontGenerator;

/**
 * Extends {@link ToolError} to add Resource Generator dedicated
 * {@link #warning} boolean.
 */
public class GeneratorError extends ToolError {

	/** Warning flag. */
	public boolean warning;

	private int line   = -1;
	private int column = -1;

	/** Protected constructor. */
	protected GeneratorError(boolean warning) {
		this.warning = warning;
	}

	protected GeneratorError(int line, int column, boolean warning) {
		this.line    = line;
		this.column  = column;
		this.warning = warning;
	}

	@Override
	public final int getStartColumn() { return this.line; }
	@Override
	public final int getEndColumn() { return this.column; }

	@Override
	public String[] messages() {
		return GeneratorMessages.defaultMessages();
	}

	@Override
	public final boolean isError() { return ! this.warning; }

	@Override
	public final boolean isWarning() { return this.warning; }

	@Override
	public String getCategory() {
		return "RESGEN " + (this.warning ? "WARNING" : "ERROR");
	}

	//
	// SPECIFIC ARGUMENTS CREATOR
	//

	/** Sets message kind 3 with the given argument. */
	public final GeneratorError withKind3Argument(String argument) {
		this.kind      = 3;
		this.arguments = new String[] { argument };
		return this;
	}

	/** Sets message kind 2 with the given argument. */
	public final GeneratorError withKind2Argument(String argument) {
		this.kind      = 2;
		this.arguments = new String[] { argument };
		return this;
	}

	/** Sets message kind 5 with the given argument. */
	public final GeneratorError withKind5Argument(String argument) {
		this.kind      = 5;
		this.arguments = new String[] { argument };
		return this;
	}
}
