/*
 * Represents one classpath element rooted at a file; subclasses decide how paths are tested,
 * opened, listed and located, while readAll turns any stream opened by a subclass into a byte
 * array.
 */
package fontGenerator;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class ClasspathSource {
    protected File root;

    public ClasspathSource(File source) {
        // Stored as an absolute file so that toString and the relative-name arithmetic in
        // subclasses do not depend on the working directory.
        root = source.getAbsoluteFile();
    }

    public abstract boolean exists(String path);

    public final byte[] readAll(String path) {
        ByteArrayOutputStream holder = new ByteArrayOutputStream(1024);
        InputStream i;
        // A null stream means the resource could not be opened, and readAll reports it as null
        // too.
        if ((i = openStream(path)) == null) return null;

        // Reads in 512 KiB chunks and appends each chunk to the growing holder until read returns
        // -1.
        byte[] buf = new byte[1024 * 512];
        try {
            int l;
            while ((l = i.read(buf)) != -1) {
                holder.write(buf, 0, l);
            }
        } catch (EOFException ee) {
            // end of stream reached: keep what has been read so far
        } catch (IOException ie) {
            // Any other read failure discards the partial data, whereas an EOFException keeps it.
            return null;
        } finally {
            try {
                // Closing in finally releases the stream on every path, and a failing close is
                // ignored.
                i.close();
            } catch (Exception e) {}
        }

        return holder.toByteArray();
    }

    public abstract InputStream openStream(String resourceName);

    public final String[] list(NameFilter filter) {
        return list(filter, false);
    }

    protected abstract String[] list(NameFilter filter, boolean directories);

    public abstract String locate(String resourceName);

    @Override
    public String toString() {
        return root.getAbsolutePath();
    }
}
