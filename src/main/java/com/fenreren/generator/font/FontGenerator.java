/*
 * Turns a list of font requests into encoded font files and a properties file listing them, as the
 * font-specific ResourcesGenerator. process runs its steps in a fixed order: classpath,
 * endianness, output format, request collection, conversion of each request to FontData through
 * FontRequestFactory, encoding each font, and then writing the properties. After each step that
 * can report errors, it returns early if the shared error list holds any. The fonts and outputs
 * arrays are indexed alike, and a null entry in fonts marks a font that is skipped from then on.
 */
package com.fenreren.generator.font;

import com.fenreren.generator.ResourcesGenerator;
import com.fenreren.product.ProductOptions;

import fontGenerator.EjfFontGenerator;
import fontGenerator.FontData;
import fontGenerator.FontFormat;
import fontGenerator.FontGeneratorError;
import fontGenerator.FontGeneratorErrorList;
import fontGenerator.FontOptions;
import fontGenerator.FontRequestFactory;
import fontGenerator.GeneratorError;
import fontGenerator.GeneratorErrorList;
import fontGenerator.RawFontGenerator;
import fontGenerator.SourceRequest;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * {@link ResourcesGenerator} implementation that handles font files.
 * <p>
 * Besides the encoded fonts, the generator writes an output properties file
 * that lists all the generated fonts.
 */
public final class FontGenerator
	extends ResourcesGenerator
{
	/**
	 * Runs the generator from the command line.
	 */
	public static void main(String[] args)
	{
		new FontGenerator().run(args);
	}

	// ----------------------------------------------------------------------
	// Generation Steps
	// ----------------------------------------------------------------------

	@Override
	public final GeneratorErrorList newErrors()
	{
		// process casts the error list to FontGeneratorErrorList, which relies on this factory.
		return new FontGeneratorErrorList();
	}

	@Override
	public final ProductOptions newOptions()
	{
		// process and the parse methods cast options to FontOptions, which relies on this factory.
		return new FontOptions();
	}

	@Override
	public final GeneratorError newMessage(boolean warning)
	{
		return FontGeneratorError.create(warning);
	}


	@Override
	public final void process()
	{
		try
		{
			logInfo(8, "Parsing classpath");
			parseClasspath();
			logInfo(8, "check endianness");
			// Endianness is validated even when the Ejf format is chosen later, so a missing or
			// unknown value stops the run either way.
			boolean isBigEndian = parseEndianness();
			if (errors.hasErrors())
			{
				return;
			}

			logInfo(8, "getting output format");
			int format = parseFormat();
			if (errors.hasErrors())
			{
				return;
			}

			logInfo(8, "loading and parsing font list");
			SourceRequest[ ] requests = buildRequests();
			FontData[ ] fonts;
			if (requests == null)
			{
				fonts = null;
			}
			else
			{
				FontRequestFactory factory = new FontRequestFactory((FontGeneratorErrorList) errors);
				fonts = new FontData[requests.length];
				for (int i = requests.length; --i >= 0;)
				{
					fonts[i] = factory.createRequest(requests[i]);
				}
			}
			// A null requests array means buildRequests already reported why collecting failed, so
			// stopping here needs no further message.
			if (errors.hasErrors() || fonts == null)
			{
				return;
			}

			String outputFolder = ((FontOptions)this.options).outputFolder;
			FontFormat[ ] outputs = new FontFormat[fonts.length];
			logInfo(8, "converting fonts");
			for (int i = fonts.length; --i >= 0;)
			{
				FontData font = fonts[i];
				if (font == null)
				{
					continue;
				}

				String outName = null;
				// Without an output folder each font is written to its own file path; otherwise it
				// goes under the folder by name, e.g. folder out and name fonts/a give the
				// absolute path of out/fonts/a.
				if (outputFolder == null || outputFolder.length() <= 0)
				{
					outName = font.file;
				}
				else
				{
					outName = new File(outputFolder, font.name).getAbsolutePath();
				}

				File outDir = new File(outName).getParentFile();
				// Parent folders are created first so the writer can open the output path.
				outDir.mkdirs();

				// Format 0 selects the Ejf writer; every other value, including the default 1,
				// selects the raw writer with the parsed endianness.
				FontFormat writer = format == 0
					? new EjfFontGenerator(outName)
					: new RawFontGenerator(outName, isBigEndian);
				logInfo(1, "Try to encode " + font.name + "...");
				if (writer.generateFont(font, (FontGeneratorErrorList)errors))
				{
					logInfo(1, "Generation of " + writer.path + " done.");
					outputs[i] = writer;
				}
				else
				{
					// Clearing the entry drops a font that failed without reporting an error from
					// the properties, while fonts and outputs stay aligned by index.
					fonts[i] = null;
				}
			}
			if (errors.hasErrors())
			{
				return;
			}
			logInfo(8, "creating output properties");
			writeProperties(fonts, outputs);
		}
		catch (RuntimeException exception)
		{
			// Any runtime failure in the steps becomes a kind 0 error, so the run ends with a
			// reported error rather than a thrown exception.
			FontGeneratorError message = FontGeneratorError.create(false);
			message.kind = 0;
			errors.report(message);
			exception.printStackTrace();
		}
	}

	private int parseFormat()
	{
		String userFormat = ((FontOptions)this.options).format;
		if (userFormat == null)
		{
			// An unset format means the raw output; a non-numeric value such as abc reports kind 8
			// and also falls back to 1, but process stops on that error anyway.
			return 1;
		}

		int result;
		try
		{
			result = Integer.valueOf(userFormat);
		}
		catch (Exception exception)
		{
			FontGeneratorError message = FontGeneratorError.create(false);
			message.kind = 8;
			message.arguments = new String[] { userFormat };
			errors.report(message);
			result = 1;
		}

		return result;
	}

	private boolean parseEndianness()
	{
		String userEndianness = ((FontOptions)this.options).endianness;
		boolean result = true;
		boolean hasValue = false;
		try
		{
			// A null setting makes toLowerCase throw, and the catch turns that into the
			// missing-value report below; matching ignores case, so BIG gives true and Little
			// gives false.
			String lowerCase = userEndianness.toLowerCase();
			if (lowerCase.equals("big"))
			{
				result = true;
				hasValue = true;
			}
			else if (lowerCase.equals("little"))
			{
				result = false;
				hasValue = true;
			}
		}
		catch (Throwable exception)
		{
			// a missing endianness is reported below
		}
		if (!hasValue)
		{
			FontGeneratorError message = FontGeneratorError.create(false);
			message.kind = 9;
			message.arguments = new String[] { userEndianness == null ? "null" : userEndianness };
			errors.report(message);
		}
		// On error the default true is returned but unused, since process returns after its error
		// check.
		return result;
	}

	private void writeProperties(FontData[ ] input, FontFormat[ ] results)
	{
		String out = ((FontOptions)this.options).outputFile;
		char pathSeparator = ((FontOptions)this.options).pathSeparator;
		// Without an output file no properties are written, even though the fonts are already
		// encoded.
		if (out == null)
		{
			return;
		}

		FileWriter result = null;
		BufferedWriter buffered = null;
		PrintWriter printer = null;
		try
		{
			result = new FileWriter(out);
			buffered = new BufferedWriter(result);
			printer = new PrintWriter(buffered);
			printer.print("ej.microui.user.fonts=");
			// Both lines list fonts from last to first; a null spec is a font that was never built
			// or failed to encode.
			for (int i = input.length; --i >= 0;)
			{
				FontData spec = input[i];
				if (spec == null)
				{
					continue;
				}
				String name = spec.name;
				String unixName = name.replace('\\', '/');
				// The first line forces a leading slash and puts a colon after each entry, so name
				// fonts\a becomes /fonts/a plus the writer's extension and a colon; a colon also
				// follows the last entry.
				if (unixName.charAt(0) != '/')
					unixName = '/' + unixName;
				printer.print(unixName + results[i].getExtension()+":");
			}
			printer.println();

			printer.print("fonts.resources=");
			for (int i = input.length ; --i >= 0;)
			{
				FontData spec = input[i];
				if (spec == null)
				{
					continue;
				}
				String name = spec.name;
				String unixName = name.replace('\\', '/');
				// The second line instead strips one leading slash and ends each entry, including
				// the last, with the configured path separator.
				if (unixName.charAt(0) == '/')
					unixName = unixName.substring(1);
				printer.print(unixName + results[i].getExtension()+pathSeparator);
			}
			printer.println();
			printer.close();
		}
		catch (Exception exception)
		{
			// PrintWriter does not throw IOException from print, so this mostly reports a failure
			// to open the file, or a runtime failure while printing, with the output path.
			errors.report(FontGeneratorError.create(false).withOutputFileArgument(out));
		}
		finally
		{
			// Closing an already closed writer has no effect, so these closes also cover a printer
			// that was never created; close failures are ignored.
			if (printer != null)
			{
				printer.close();
			}
			if (buffered != null)
			{
				try
				{
					buffered.close();
				}
				catch (IOException exception)
				{
					// ignore
				}
			}
			if (result != null)
			{
				try
				{
					result.close();
				}
				catch (IOException exception)
				{
					// ignore
				}
			}
		}
	}

}
