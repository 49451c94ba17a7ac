/*
 * Holds mutable settings as public fields with preset defaults; the class has no behaviour, so
 * these values only matter where other code reads them.
 */
package nc.renaelcrepus.appcache;

public class CompressionOptions {
    public int initialLevel = 5;

    public int maxLevel = 6;
    public int minLevel = 5;

    public int offset = 0;

    public int windowBits = 16;
    public int memLevel = 0;
    public int strategy = 0;

    public int flushMode = 0;

    public boolean nowrap = false;

    public int chunkSize = 16;

    public int maxStreams = 16;

    @Deprecated
    public boolean legacyMode = false;

    public boolean finished = false;
    public int timeout = Integer.MAX_VALUE;
}
