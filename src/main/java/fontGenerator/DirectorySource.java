/*
 * Serves classpath resources from a directory tree: names resolve against the root, streams are
 * plain file streams, and listing walks the tree recursively, collecting relative names with '/'
 * separators that a filter accepts.
 */
package fontGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A directory in the classpath.
 */
public final class DirectorySource extends ClasspathSource {

	public DirectorySource(File source) {
		super(source);
	}

	@Override
	public final boolean exists(String path) {
		return new File(this.root, path).exists();
	}

	@Override
	public final String locate(String resourceName) {
		return this.root.getAbsolutePath() + '/' + resourceName;
	}

	@Override
	public final InputStream openStream(String resourceName) {
		InputStream fis = null;
		try {
			// A missing or unreadable file yields null rather than an exception, matching what
			// readAll expects.
			fis = new FileInputStream(new File(this.root, resourceName));
		} catch (IOException e) {
			fis = null;
		}
		return fis;
	}

	@Override
	public final String[] list(NameFilter filter, boolean directories) {
		ArrayList<String> list = new ArrayList<String>();

		try {
			// A filter may throw EndOfLoopException to stop the walk early; names collected before
			// that are still returned.
			this.collect(this.root, filter, directories, list);
		} catch(EndOfLoopException end) {
			// end of loop.
		}

		return list.toArray(new String[list.size()]);
	}

	private void collect(File file, NameFilter filter, boolean includeDirs, ArrayList<String> list) {
		File[] files = file.listFiles();
		if (files == null) return;

		for (File f: files) {
			// Only entries whose kind matches the flag are offered to the filter, but
			// subdirectories are always descended into below.
			if (includeDirs == f.isDirectory()) {
				// Strips the root prefix and its separator, so root /a and file /a/b/c.txt give
				// "b/c.txt".
				String name = f.getAbsolutePath().substring(this.root.getAbsolutePath().length()+1).replace(File.separatorChar, '/');

				boolean accept = false;
				try {
					accept = filter.accept(name);
				} catch(EndOfLoopException end) {
					throw end;
				} catch(Throwable t) {
					// Any other filter failure simply rejects that one name.
					accept = false;
				}

				if (accept) {
					list.add(name);
				}
			}
			if (f.isDirectory()) {
				this.collect(f, filter, includeDirs, list);
			}
		}
	}
}
