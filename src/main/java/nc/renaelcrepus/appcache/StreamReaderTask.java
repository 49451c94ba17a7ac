/*
 * Callable that, when invoked, synchronously parses a Lottie composition from the JSON stream and
 * returns Lottie's result. fileName is passed as the cache key.
 */
package nc.renaelcrepus.appcache;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class StreamReaderTask implements Callable {
    public final String fileName;
    public final InputStream stream;

    public StreamReaderTask(InputStream inputStream, String fileName) {
        this.stream = inputStream;
        this.fileName = fileName;
    }

    @Override
    public Object call() {
        return com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(this.stream, this.fileName);
    }

}
