/*
 * Handles each line for FontSplitter by splitting it on ':' into trimmed field values. For each
 * field it also creates a GeneratorError span measured on the raw source characters, so reported
 * positions point into the original text.
 */
package fontGenerator;

import java.util.ArrayList;

final class LineSplitter extends LineScanner {
	
	private ArrayList results;
	private ClasspathSource[] entries;
	private GeneratorErrorList reporter;
	private FontSplitter parser;
	
	LineSplitter(final FontSplitter parser,final char content[],final ArrayList results,
            final GeneratorErrorList reporter,final ClasspathSource[] entries) {
		super(content);
		this.parser=parser;
		this.results=results;
		this.reporter=reporter;
		this.entries=entries;
	}
	
	@Override
	protected final void handleLine(final String text,final int ptr,final int end) {
		// Positions come from the raw slice of the source between ptr and end, while the values
		// come from the text the scanner passes in.
		final String line=new String(parser.source.content,ptr,end-ptr);
		final String[] texts=text.split(":");
		final String[] locations=line.split(":");
		final int count=texts.length;
		for(int i=texts.length;--i>=0;) {
			texts[i]=texts[i].trim();
		}
		final GeneratorError[] items=new GeneratorError[count];
		{
			int posPtr=ptr;
			// Each span covers its field's characters inclusively, and the next start skips the
			// ':'. For example, "a.ejf:32-126" at ptr 10 gives spans 10 to 14 and 16 to 21.
			for(int i=-1;++i<count;) {
				final int last=posPtr+locations[i].length()-1;
				items[i]=reporter.createError(posPtr,last,false);
				posPtr=last+2;
			}
		}
		// texts and items are parallel, so FontRequestFactory can report on the field at the same
		// index.
		results.add(new SourceRequest(parser.source,texts,items,entries,reporter));
	}
}
