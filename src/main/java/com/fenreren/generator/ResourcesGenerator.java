/*
 * Collects the source requests that a subclass then turns into output. parseClasspath splits the
 * configured classpath into sources. buildRequests then gathers requests from an explicit list
 * file and from files found on those sources through a path filter and a suffix filter. Every
 * collected text goes through parseContent, which points the shared error list at that text and
 * hands it to FontSplitter along with the sources. Subclasses supply the message objects through
 * newMessage. parseClasspath must run before buildRequests, because the collection loops and the
 * splitter both read the sources field.
 */
package com.fenreren.generator;

import com.fenreren.product.Product;
import com.fenreren.product.ProductOptions;

import fontGenerator.ClasspathSource;
import fontGenerator.FontSplitter;
import fontGenerator.GeneratorError;
import fontGenerator.GeneratorErrorList;
import fontGenerator.GeneratorOptions;
import fontGenerator.NameFilter;
import fontGenerator.OutputBuffer;
import fontGenerator.PathFilter;
import fontGenerator.SourceRequest;
import fontGenerator.SourceText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Abstracts product that holds the steps of the resources generation :
 * <ol>
 * <li>determine the list of resources to generate</li>
 * <li>parse each resource to build a corresponding request</li>
 * <li>generate corresponding information using the request</li>
 * </ol>
 */
public abstract class ResourcesGenerator
	extends Product
{
	// ----------------------------------------------------------------------
	// Implementation data
	// ----------------------------------------------------------------------

	protected ClasspathSource[ ] sources;

	// ----------------------------------------------------------------------
	// Generation Steps
	// ----------------------------------------------------------------------

	protected final void parseClasspath()
	{
		GeneratorOptions opts = (GeneratorOptions)this.options;
		// A null classpath yields an empty source array, so the later loops over sources find
		// nothing instead of failing; each source is logged only at verbose level 9.
		sources = opts.classpath == null ?
			new ClasspathSource[0] :
			OutputBuffer.splitToSources(opts.classpath, opts.pathSeparator);
		for (ClasspathSource source : sources)
			logInfo(9, "\t- " + source);
	}

	protected final SourceRequest[ ] buildRequests()
	{
		GeneratorOptions opts = (GeneratorOptions)this.options;
		String listFile = opts.listFile;
		PathFilter filter = opts.filter;
		String baseFolder = opts.baseFolder;

		// With no list file, filter or base folder there is nothing to collect, so a kind 1 error
		// is reported and null tells the caller to stop; an empty list file or base folder string
		// passes this check but adds nothing, giving an empty array.
		if (listFile == null && filter == null && baseFolder == null)
		{
			GeneratorError message = newMessage(false);
			message.kind = 1;
			errors.report(message);
			return null;
		}

		// Requests accumulate in the order list file, filter matches, suffix matches; a path
		// accepted by both filters is parsed and added twice.
		ArrayList<SourceRequest> result = new ArrayList<SourceRequest>( );
		if (listFile != null && listFile.length( ) != 0)
		{
			SourceRequest[ ] content = parseFile(listFile);
			if (content == null)
			{
				// A missing, unreadable or empty list file aborts the whole build, even when
				// filters are also set.
				return null;
			}
			addAll(result, content);
		}

		if (filter != null)
		{
			collectFromSources(new DelegatingFilter(this, filter), result);
		}

		if (baseFolder != null && baseFolder.length( ) != 0)
		{
			collectFromSources(new SuffixFilter(this, baseFolder), result);
		}
		return result.toArray(new SourceRequest[result.size( )]);
	}

	private void collectFromSources(NameFilter filter, ArrayList<SourceRequest> result)
	{
		for (ClasspathSource sourceRoot : sources)
		{
			for (String path : sourceRoot.list(filter))
			{
				byte[ ] content = sourceRoot.readAll(path);
				// A null parse result ends the scan of all remaining paths and sources, not just
				// this one; buildRequests still returns whatever was gathered before it.
				SourceRequest[] requests = parseBytes(sourceRoot.locate(path), content);
				if (requests == null)
					return;
				addAll(result, requests);
			}
		}
	}

	private static void addAll(ArrayList<SourceRequest> result, SourceRequest[] requests) {
		for (SourceRequest request : requests)
		{
			result.add(request);
		}
	}

	protected abstract GeneratorError newMessage(boolean warning);

	private SourceRequest[ ] parseFile(String listFile)
	{
		File input = new File(listFile);
		if (!(input.exists( ) && input.isFile( ) && input.canRead( )))
		{
			errors.report(newMessage(false).withInvalidListArgument(listFile));
			return null;
		}

		FileReader fileReader = null;
		try
		{
			// The loop stops when the buffer is full or at end of file, and copyOf trims to the
			// chars actually read: a 12-byte file that decodes to 10 chars yields a 10-char text.
			char[ ] buffer = new char[(int) input.length( )];
			fileReader = new FileReader(input);
			int length = 0;
			for (int read; length < buffer.length && (read = fileReader.read(buffer, length, buffer.length - length)) != -1;)
			{
				length += read;
			}

			SourceRequest[ ] requests = parseContent(new SourceText(listFile, Arrays.copyOf(buffer, length)));
			// Unlike parseBytes, an empty result here is reported as a kind 4 warning and still
			// returns null, which aborts buildRequests.
			if (requests == null || requests.length == 0)
			{
				GeneratorError message = newMessage(true);
				message.kind = 4;
				errors.report(message);
				return null;
			}
			return requests;
		}
		catch (FileNotFoundException ex)
		{
			errors.report(newMessage(false).withInvalidListArgument(listFile));
		}
		catch (IOException ex)
		{
			errors.report(newMessage(false).withUnreadableListArgument(listFile));
		}
		finally
		{
			try
			{
				// fileReader is still null when the FileReader constructor threw; the broad catch
				// absorbs that case along with close failures.
				fileReader.close( );
			}
			catch (Exception closing)
			{
				// ignore
			}
		}
		return null;
	}

	private SourceRequest[ ] parseBytes(String path, byte[ ] content)
	{
		String asString;
		try
		{
			// Entries found on the classpath are decoded as UTF-8 whatever the platform charset,
			// whereas the list file is read by FileReader with the default charset.
			asString = new String(content, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			errors.report(newMessage(false).withUnreadableListArgument(path));
			return null;
		}

		return parseContent(new SourceText(path, asString.toCharArray( )));
	}

	private SourceRequest[ ] parseContent(SourceText requested)
	{
		// Setting the source first makes errors reported during splitting refer to this text and
		// its name.
		errors.setSource(requested.content, requested.name);
		logInfo(1, "Loading " + requested.name);
		FontSplitter parser = new FontSplitter(requested);
		return parser.split((GeneratorErrorList)getErrors( ), sources);
	}

	// ----------------------------------------------------------------------
	// Getters
	// ----------------------------------------------------------------------

	@Override
	public final ProductOptions getOptions( )
	{
		// The generation steps cast this same object to GeneratorOptions.
		return this.options;
	}

}
