/*
 * Collects written characters into a line buffer, ending the line at each newline and on flush or
 * close. The tag is stored alongside.
 */
package nc.renaelcrepus.appcache;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    
    public final String tag;
    public StringBuilder buffer;


    public LineLogWriter(String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    // Ends the current line and clears the buffer.
    public final void flushLine() {
        // An empty buffer is skipped, so consecutive newlines or repeated flushes do nothing.
        if (buffer.length() > 0) {
            String lineMsg = buffer.toString();
            buffer = buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // The newline itself is never buffered; a preceding carriage return is kept as an
            // ordinary character.
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }
}
