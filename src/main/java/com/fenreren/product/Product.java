package com.fenreren.product;

import fontGenerator.ErrorList;
import fontGenerator.ToolError;
import fontGenerator.UnexpectedError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Common implementation of the 'main class' of all tool.
 * <p>
 * 
 * It follows a template method pattern, orchestrating the general understandable behavior
 * of all tool.
 * <p>
 * 
 * It instantiates custom implementations of {@link ProductOptions} and {@link ErrorList}.
 */
public abstract class Product {

	/** Options. */
	protected ProductOptions options;
	/** Errors. */
	protected ErrorList errors;

	/** Private banner (built once). */
	private String banner;

	/**
	 * Constructor.
	 */
	public Product() {
		// Both factories run from this constructor, so a subclass override executes before that
		// subclass's own field initializers have run.
		this.options = this.newOptions();
		this.errors  = this.newErrors();
		new ProductInitializer(1);
	}

	/**
	 * Main execution.
	 * 
	 * Executes above methods in turn and print out any occurring error.
	 */
	public final void run(final String[] args) {
		// compute if one of the options requires to execute unprotected
		boolean withoutCatch = false;
		// Any one of these two flags anywhere on the command line turns off the catch-all below,
		// so throwables reach the caller unchanged.
		for (int i=args.length; --i >= 0; ) {
			if (args[i].equals("-sanityCheck") || args[i].equals("-istSpecialMode")) {
				withoutCatch = true;
				break;
			}
		}

		boolean mustExit = false;
		if (withoutCatch) {
			mustExit = this.runChecked(args);
		} else {
			try {
				// Any throwable, including errors, is replaced by one generic message and exit
				// status -1; its own text and stack trace are not printed.
				mustExit = this.runChecked(args);
			} catch(Throwable t) {
				// print out exception
				UnexpectedError error = (new UnexpectedError()).withArgument(-1);
				System.out.println(error.formatMessage());
				System.exit(-1);
			}
		}

		// Exit status 1 means usage was printed or flushed errors were reported; a normal run
		// returns without calling exit.
		if (mustExit) {
			System.exit(1);
		}
	}

	/**
	 * Creates the options object filled from the given arguments.
	 */
	protected abstract ProductOptions newOptions();

	/**
	 * Creates the error container.
	 * Subclasses may override it to provide a different error container.
	 * Default creates a {@link ErrorList}.
	 */
	protected ErrorList newErrors() {
		return new ErrorList();
	}

	/** Process the actual build. */
	public abstract void process();

	/**
	 * Run method executed without sanity protection.
	 * @return true if execution terminated prematurely and exit should be forced.
	 */
	private boolean runChecked(final String[] args) {
		// read the given arguments to the options object
		try {
			// A false result from parsing shows usage and ends the run; process is never called.
			if (!this.options.parseArguments(args)) {
				this.printBannerAndUsage();
				return true;
			}
		} catch(ToolError error) {
			// A parse error is recorded rather than rethrown, so the flush below reports it and
			// stops the run before process.
			this.errors.add(null, null, error);
		}

		if (this.errors != null && this.errors.flush()) {
			this.printBannerAndUsage();
			return true;
		}

		// must invoke 'process' and flush the errors after it has been processed
		boolean flushed = false;
		// Runs only after parsing succeeded and the first flush returned false; the second flush
		// then decides the exit status.
		this.process();

		if (this.errors != null) {
			flushed = this.errors.flush();
		}

		return flushed;
	}

	/**
	 * Prints out the banner.
	 */
	private void printBannerAndUsage() {
		int startYear = 2004;
		int endYear   = 2014;
		String cprText = "(c) Example Vendor - " + startYear
				+ ((startYear != endYear) ? "-" + endYear : "");

		System.out.print(this.buildBanner());
		System.out.println(" - " + cprText);

		this.options.printUsage(System.out);
	}

	/**
	 * @return the banner for the console output.
	 */
	private String buildBanner() {
		// Built at most once per instance; later calls return the cached string.
		if (this.banner != null) return this.banner;

		String NAME    = null;
		String VERSION = null;

		// First step: check if a properties file can be found
		InputStream stream = this.getClass().getResourceAsStream("product.properties");
		if (stream != null) {
			Properties properties = new Properties();
			// A failed load leaves the properties empty, so both values fall back to the defaults
			// below.
			try { properties.load(stream);} catch(IOException e) {} finally { try { stream.close(); } catch(IOException e) {} }
			NAME    = (String)properties.get("product.printable.name");
			VERSION = (String)properties.get("product.version");
		}

		if (NAME == null) {
			NAME = "Unknown product";
		}
		if (VERSION == null) {
			VERSION = "Unknown version";
		}

		this.banner = NAME + " - " + VERSION;
		return this.banner;
	}

	public final void logInfo(int verboseLevel, final String msg) {
		// Higher levels mean more detail: a message prints only when its level is at or below the
		// configured one.
		if (verboseLevel <= this.options.verboseLevel) {
			System.out.println("INFO: "+msg);
		}
	}

	/* ***********************
	 *
	 * GETTERS
	 */

	public final ErrorList getErrors() { return this.errors; }

	public ProductOptions getOptions() { return this.options; }
}
