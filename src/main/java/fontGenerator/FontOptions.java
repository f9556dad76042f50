/*
 * Collects font generator command-line settings: each recognised flag stores its argument in a
 * public field, and other flags go to the base class.
 */
package fontGenerator;

public final class FontOptions extends GeneratorOptions {
	public String format;
	public String endianness;


    public String outputFolder;

    @Override
    public final boolean handleOption(final String option, final String arg) {
        if (option.equals("-format")) {
            this.format = arg;
            return true;
        }

        if (option.equals("-endianness")) {
            this.endianness = arg;
            return true;
        }

        if (option.equals("-outputFolder")) {
            this.outputFolder = arg;
            return true;
        }


        // Unrecognised flags are forwarded, yet false is returned whatever the base class does.
        super.handleOption(option, arg);
        return false;
    }
}
