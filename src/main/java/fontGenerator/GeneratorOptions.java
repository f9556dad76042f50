/*
 * Holds the command-line settings for the font generator. handleOption compares the option name
 * exactly and stores its argument in the matching field. The same names appear in printUsage,
 * except -invalidFormats, which is accepted but stores nothing.
 */
package fontGenerator;

import com.fenreren.product.ProductOptions;

import java.io.PrintStream;

public class GeneratorOptions extends ProductOptions {

	public String baseFolder;
    public String listFile;
	public String classpath;
    /**
     * Defaults to ':' and is changed only through setPathSeparator.
     */
    public char pathSeparator = ':';
    public PathFilter filter;

    public String outputFile;


    @Override
    public final void printUsage(final PrintStream out) {
        out.println("-list file\n\tPath to list-file to process"); //$NON-NLS-1$
        out.println("-outputFile file\n\tOutput file");//$NON-NLS-1$
        out.println("-classpath path\n\tOutput classpath"); //$NON-NLS-1$
    	out.println("-pathSeparator path\n\tSeparator for path in classpath (usually : or ;)");
    }

    /**
     * Returns true when the option is one of the five names handled here and false for any other
     * name.
     */
    @Override
    public boolean handleOption(final String option, final String arg) {
        if (option.equals("-classpath")) {
            this.classpath = arg;
            return true;
    	} else if (option.equals("-pathSeparator")) {
            setPathSeparator(arg);
            return true;
        } else if (option.equals("-list")) {
            this.listFile = arg;
            return true;
        } else if (option.equals("-invalidFormats")) {
            return true;
        } else if (option.equals("-outputFile")) {
            this.outputFile = arg;
            return true;
        }
        return false;
    }


    public final void setPathSeparator(final String arg) {
        final String str = arg.trim();
        // Any other length leaves the current separator as it is: "" after trimming "  ", or ";;".
        if (str.length() == 1) {
            this.pathSeparator = str.charAt(0);
        }
    }

}
