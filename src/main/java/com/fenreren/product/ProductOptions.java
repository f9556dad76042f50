package com.fenreren.product;

import java.io.PrintStream;

/**
 * Options superclass.
 * 
 * This object itself is able to parse very classical options, and is easily
 * extensible.
 */
public abstract class ProductOptions {

	/** Verbose mode (0=silent)*/
	public int verboseLevel;
	
	/** Sanity check option */
	public boolean sanityCheck;

	/**
	 * Parses the arguments given on the command line.
	 * @return <code>false</code> if a help flag has been found
	 */
	public final boolean parseArguments(final String[] args) {
		int     i              = 0;
		int     length         = args.length;

		while (i<length) {
			String arg = args[i++];

			if (isHelpFlag(arg)) {
				return false;
			}
			
			boolean parsed = false;
			if      (arg.equals("-verbose"         )) { verboseLevel = 1; parsed = true;}
			else if (arg.equals("-verbosee"        )) { verboseLevel = 2; parsed = true;}
			else if (arg.equals("-verboseee"       )) { verboseLevel = 3; parsed = true;}
			else if (arg.equals("-verboseeee"      )) { verboseLevel = 4; parsed = true;}
			else if (arg.equals("-verboseeeee"     )) { verboseLevel = 5; parsed = true;}
			else if (arg.equals("-verboseeeeee"    )) { verboseLevel = 6; parsed = true;}
			else if (arg.equals("-verboseeeeeee"   )) { verboseLevel = 7; parsed = true;}
			else if (arg.equals("-verboseeeeeeee"  )) { verboseLevel = 8; parsed = true;}
			else if (arg.equals("-verboseeeeeeeee" )) { verboseLevel = 9; parsed = true;}
			else if (arg.equals("-sanityCheck"     )) { sanityCheck = true; parsed = true;}
			else if (isHelpFlag(arg                )) {
				this.printUsage(System.out);
				parsed = true;
			}

			if (!parsed) {
				if (i<length && this.handleOption(arg, args[i])) {
					i++;
				}
			}
		}

		return true;
	}

	/** @return <code>true</code> if the given argument is a help flag. */
	private static boolean isHelpFlag(String arg) {
		return arg.equals("-h") || arg.equals("-help");
	}
	
	/**
	 * This method is called to give a chance to the product to
	 * interpret some options
	 */
	public boolean handleOption(String option, String argument) {
		return false;
	}

	/**
	 * @param out the stream to print the usage on
	 */
	public void printUsage(PrintStream out) {
		out.print("-verbose[e....e]\n"
				+ "\textra messages are printed out to the console (add extra e to get more messages)\n");
	}
}
