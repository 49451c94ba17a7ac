/*
 * Holds the setup for a file scan under the external storage root. It keeps the listener that
 * receives each found file and any error, the application context, a scan path built from the
 * storage root, a list for paths and a timestamp that starts at -1. CleanListener is the callback
 * contract the scan reports through.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ApkFileScanner
{
	public static final String DECODED_FIRST;
	public static final String DECODED_SECOND;
	public static final String DECODED_THIRD;
	public static final String DECODED_FOURTH;
	public static final String[] EMPTY_ARRAY;
	public static final Companion companion;
	public final CleanListener listener;
	public final String scanPath;
	public final Context context;
	public final List<String> pathList;
	public long timestamp;
	
	public ApkFileScanner(final CleanListener listener) {
		// The listener is checked first, so a null listener fails before any other field is set.
		Preconditions.checkParameterNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.listener = listener;
		final Context context = BaseApplication.appContext;
		Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.context = context;
		final StringBuilder sb = new StringBuilder();
		// The scan path is the external storage root with a further segment appended.
		final File externalStorageDirectory = Environment.getExternalStorageDirectory();
		Preconditions.requireNotNullMessage(externalStorageDirectory, StringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(externalStorageDirectory.getPath());
		this.scanPath = StringBuilders.appendDecodedBytes(new byte[] { -26 }, new byte[] { -55, 39 }, sb);
		// Starts empty and holds the paths the scanner collects.
		this.pathList = new ArrayList<String>();
		// -1 is the starting value, set before any scan has run.
		this.timestamp = -1L;
	}
	
	static {
		companion = new Companion(null);
		DECODED_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
		DECODED_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
		DECODED_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
		DECODED_FOURTH = StringDecoder.decode(new byte[]{}, new byte[]{});
		// A shared zero-length array.
		EMPTY_ARRAY = new String[] {};
	}
	
	public interface CleanListener
	{
		/**
		 * Called once for each file found.
		 */
		void onFileFound(final FileTypeInfo p0);
		
		/**
		 * Called with the error when the scan fails.
		 */
		void onError(final CleanError p0);
	}
	
	public static final class Companion
	{
		/**
		 * The marker argument is ignored.
		 */
		public Companion(final ConstructorMarker marker) {
		}
	}
}
