/*
 * Wraps the stream of a single zip entry and forwards every read, skip, mark, reset and
 * availability call to it unchanged; the one difference is that closing also closes the owning
 * ZipFile, so a caller holding only the stream releases the whole archive. hashCode, equals and
 * toString likewise delegate to the inner stream.
 */
package fontGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * {@link InputStream} over a zip entry that also closes its {@link ZipFile}.
 */
final class ZipEntryInputStream extends InputStream {

    // attributes
    private final ZipFile  zipFile;
    private InputStream    stream;

    /** @param is underlying stream. */
    public ZipEntryInputStream(ZipFile zFile, InputStream is) {
    	// The wrapper takes over the ZipFile, and close() is where this class releases it.
    	this.zipFile = zFile;
    	this.stream  = is;
    }

    /** {@inheritDoc} */
    @Override public final int read() throws IOException { return this.stream.read(); }
    /** {@inheritDoc} */
    @Override public final int available() throws IOException { return this.stream.available(); }
    /** {@inheritDoc} */
    @Override public final void close() throws IOException {
        // The entry stream is closed first; if that close throws, the ZipFile close below is
        // skipped.
        this.stream.close();
        this.zipFile.close();
    }
    /** {@inheritDoc} */
    @Override public final int hashCode() {return this.stream.hashCode(); }
    /** {@inheritDoc} */
    @Override public final boolean equals(Object obj) {return this.stream.equals(obj); }
    
    /** {@inheritDoc} */
    @Override public final int read(byte[] b) throws IOException { return this.stream.read(b); }
    /** {@inheritDoc} */
    @Override public final int read(byte[] b, int off, int len) throws IOException {return this.stream.read(b, off, len); }
    /** {@inheritDoc} */
    @Override public final synchronized void reset() throws IOException { this.stream.reset(); }
    /** {@inheritDoc} */
    @Override public final long skip(long n) throws IOException {return this.stream.skip(n); }
    /** {@inheritDoc} */
    @Override public final String toString() {return this.stream.toString(); }
    /** {@inheritDoc} */
    @Override public final synchronized void mark(int i) {this.stream.mark(i); }
    /** {@inheritDoc} */
    @Override public final boolean markSupported() {return this.stream.markSupported();}
}
