package com.fenreren.product;

import fontGenerator.ErrorList;
import fontGenerator.ErrorTaskContainer;
import fontGenerator.UnexpectedError;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Superclass for all Ant tasks. Aggregates a {@link Product}
 * object.
 */
public abstract class ProductTask extends Task {

	/** the product that must be ran */
	protected Product product;

	/** Creates a new task. */
	public ProductTask() {
		this.product = newProduct();
	}

	/** @return the {@link ProductOptions}. */
	public ProductOptions getOptions() {
		return this.product.getOptions();
	}

	public void setVerboseLevel(int verboseLevel) {
		if (verboseLevel<0) verboseLevel=0;
		else if (verboseLevel>9) verboseLevel=9;
		this.getOptions().verboseLevel=verboseLevel;
	}

	public void setSanityCheck(boolean sanityCheck) {
		this.getOptions().sanityCheck=sanityCheck;
	}

	@Override
	public void execute() {
		ErrorList errors = this.product.getErrors();

		try {
			this.product.process();
		} catch(Throwable t) {
			if (this.getOptions().sanityCheck) {
				t.printStackTrace();
			}

			UnexpectedError errorMessage = (new UnexpectedError()).withArgument(-1);
			errors.add(null, null, errorMessage);
		}

		this.outputError();
	}

	/**
	 * Print out all errors encountered.
	 * Call can override it to do something else.
	 */
	public void outputError() {
		ErrorList errors = this.product.getErrors();

		if (this.errorContainer == null) {
			boolean isError = errors.hasErrors();
			errors.flush();
			if (isError) {
				throw new BuildException("Terminated with errors");
			}
		} else {
			this.errorContainer.verify(errors);
		}
	}

	/** @return a new {@link Product}. */
	protected abstract Product newProduct();

	/* **********************
	 *
	 * ERROR CONTAINER
	 *
	 */

	/** Error container. */
	private ErrorTaskContainer errorContainer;

	/** Sets an error container. */
	public void addConfiguredErrorTaskContainer(ErrorTaskContainer container) {
		this.errorContainer = container;
	}

	public Product getProduct() {
		return product;
	}
}
