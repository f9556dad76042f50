package fontGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A classpath element which is a jar file.
 */
public final class JarSource extends ClasspathSource {

	public JarSource(File source) {
		super(source);
	}

	@Override
	public final String locate(String resourceName) {
		// Entry name in brackets after the jar path, e.g. /lib/a.jar[fonts/x.ejf].
		return this.root.getAbsolutePath() + '[' + resourceName + ']';
	}

	@Override
	public final InputStream openStream(String resourceName) {
		JarFile jar = null;
		try {
			// The jar is reopened on every call; the false argument turns off signature
			// verification.
			jar = new JarFile(this.root, false);

			// go into jar file
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				// Exact match on the entry name, so callers pass '/' separators and no leading
				// slash.
				if (!entry.isDirectory() && entry.getName().equals(resourceName)) {
					// the returned stream closes the jar file
					return new ZipEntryInputStream(jar, jar.getInputStream(entry));
				}
			}
			// No matching entry: the jar is closed and null is returned.
			jar.close();
		} catch (Exception e) {
			try {
				jar.close();
			} catch (Exception ioe) {
				// ignore
			}
		}
		// Also null when the jar cannot be opened or read.
		return null;
	}

	@Override
	protected final String[] list(NameFilter filter, boolean directories) {
		ArrayList<String> list = new ArrayList<String>();

		JarFile jar = null;
		try {
			jar = new JarFile(this.root, false);

			// go into jar file
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (!entry.isDirectory()) {
					String name = entry.getName();
					// Directory entries are skipped above, so this only trims a trailing slash
					// left on a file entry's name.
					if (name.endsWith("/")) {
						name = name.substring(0, name.length() - 1);
					}
					boolean accept = false;
					try {
						accept = filter.accept(name);
					} catch (EndOfLoopException end) {
						// EndOfLoopException from the filter stops the scan but keeps the names
						// accepted so far.
						break;
					} catch(Throwable t) {
						// Any other filter failure rejects only this entry.
						accept = false;
					}
					if (accept) {
						list.add(name);
					}
				}
			}
		} catch (Exception e2) {
			// ignore
		} finally {
			// Closed even when the scan stops early; an unopenable jar yields an empty array.
			if (jar != null) {
				try { jar.close(); } catch (IOException e) {}
			}
		}

		return list.toArray(new String[list.size()]);
	}

	@Override
	public final boolean exists(String path) {
		JarFile jar = null;
		try {
			jar = new JarFile(this.root, false);

			// go into jar file
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				// Directory entries never count as existing, and any failure to open the jar
				// answers false.
				if (!entry.isDirectory() && path.equals(entry.getName())) {
					return true;
				}
			}
		} catch (Exception e2) {
			// ignore
		} finally {
			if (jar != null)
				try { jar.close(); } catch (IOException e) { }
		}
		return false;
	}
}
