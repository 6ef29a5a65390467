/*
 * Declares a single positioned read into a caller-supplied byte buffer, which may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteArrayReader {
    int read(int position, int count, byte[] buffer) throws IOException;
}
