package com.fenreren.generator;

import com.fenreren.product.ProductTask;

import fontGenerator.GeneratorOptions;

import org.apache.tools.ant.types.PatternSet;

/**
 * Abstract ANT task that wraps a {@link ResourcesGenerator}.
 * <p>
 * This implementation maps all Ant options supported by
 * {@link ProductTask} plus the resources list specific options.
 */
public abstract class ResourcesGeneratorTask extends ProductTask {

	/**
	 * @return the options used by the ant task to save its value before run the product.
	 */
	@Override
	public GeneratorOptions getOptions( ) {
		return (GeneratorOptions)super.getOptions( );
	}

	public void setList(String listFile) {
		// The value is trimmed, so surrounding whitespace in the attribute does not reach the file
		// path.
		this.getOptions().listFile = listFile.trim();
	}

	public void setPathSeparator(String pathSeparator){
		this.getOptions().setPathSeparator(pathSeparator);
	}


	public void setClasspath(String classpath){
		this.getOptions().classpath = classpath.trim();
	}

	/**
	 * Accepting the attribute keeps Ant from rejecting it as unsupported. The value is ignored.
	 */
	public void setInvalidFormats(String invalidFormats){
		// discard this option
	}

	public void setOutputFile(String output) {
		// An empty value becomes null, which makes writeProperties write nothing.
		this.getOptions().outputFile = (output.length() == 0) ? null : output;
	}

	public void addConfiguredListPatternSet(PatternSet patterns)
	{
		// Each nested pattern set replaces the previous one, so only the last takes effect.
		this.getOptions( ).filter = new PatternSetFilter(patterns);
	}

	@Override
	public void setVerboseLevel(int verboseLevel) {
		// Clamped to 0..9, e.g. 12 becomes 9 and -1 becomes 0.
		if (verboseLevel < 0) {
			verboseLevel = 0;
		} else if (verboseLevel > 9) {
			verboseLevel = 9;
		}
		this.getOptions().verboseLevel = verboseLevel;
	}

	public void setListExtension(String listExtension) {
		// Stored as baseFolder, which buildRequests turns into a SuffixFilter scan of the sources.
		getOptions().baseFolder = listExtension;
	}
	
	
}
