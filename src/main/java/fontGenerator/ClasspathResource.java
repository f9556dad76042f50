package fontGenerator;

import java.io.InputStream;

/**
 * A named resource inside a classpath element (class directory or jar file).
 */
public final class ClasspathResource {

	/** The classpath. */
	private ClasspathSource source;
	/** Name. */
	private String name;

	public ClasspathResource(ClasspathSource source, String name) {
		this.source = source;
		this.name   = name;
	}

	@Override
	public final String toString() {
		return this.source.locate(this.name);
	}

	public final InputStream openStream() {
		return this.source.openStream(this.name);
	}
}
