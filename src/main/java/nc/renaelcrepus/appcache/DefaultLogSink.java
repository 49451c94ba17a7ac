package nc.renaelcrepus.appcache;

import com.airbnb.lottie.utils.LogcatLogger;

import java.util.HashSet;
import java.util.Set;

/** The default log sink: logs to logcat and keeps the warnings and errors already recorded, each once. */
public class DefaultLogSink extends LogcatLogger {
    public static final Set<String> loggedMessages = new HashSet<>();
}
