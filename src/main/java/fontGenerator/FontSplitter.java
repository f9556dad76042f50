package fontGenerator;

import java.util.ArrayList;

public final class FontSplitter extends SplitterBase {
	
	public FontSplitter(final SourceText file) {
		super(file);
	}
	
	@Override
	public final FontRequest[] split(final ErrorReporter reporter,final FontFileFilter[] filters) {
		final ArrayList res=new ArrayList();
		new LineSplitter(this,source.content,res,reporter,filters).scan(); 		
		return (FontRequest[]) res.toArray(new FontRequest[res.size()]);
	}
	
}
