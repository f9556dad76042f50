package com.fenreren.generator.font;

import com.fenreren.generator.ResourcesGeneratorTask;
import com.fenreren.product.Product;

import fontGenerator.FontOptions;

/**
 * {@link ResourcesGeneratorTask} dedicated to font generation.
 * <p>
 * This task configuration maps all standard options plus options
 * specifics to {@link FontGenerator} :
 * <ul>
 * <li>the output format of the generated fonts</li>
 * <li>the target platform endianness</li>
 * <li>the output directory of the generated fonts</li>
 * </ul>
 *
 */
public class FontGeneratorTask
	extends ResourcesGeneratorTask
{

	@Override
	protected Product newProduct()
	{
		return new FontGenerator();
	}

	@Override
	public FontOptions getOptions()
	{
		return (FontOptions)super.getOptions();
	}

	public void setFormat(String format)
	{
		this.getOptions().format = format;
	}

	public void setEndianness(String endianness){
		this.getOptions().endianness = endianness;
	}

	public void setOutputDirectory(String outputDirectory){
		this.getOptions().outputFolder= outputDirectory.trim();
	}

}
