/*
 * Native scan callback that turns each reported file under the host scanner's root into an
 * AppJunkInfo. It strips the root prefix from the path, splits the rest into at most six parts,
 * and takes the first segment as a package name. That segment must match the host's pattern and
 * pass the host cleaner before the item is sent to the host listener, unchecked, with its size and
 * times.
 */
package nc.renaelcrepus.appcache;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.regex.Matcher;

public final class JunkProgressCallback implements INativeCallback {
    public final JunkScanner host;
    public int prefixLength;

    public JunkProgressCallback(JunkScanner host) {
        this.host = host;
        // Length of the root path plus a fixed suffix; substring later cuts exactly this many
        // characters, so every reported path must start with this prefix.
        prefixLength = (host.rootPath + StringDecoder.decode(new byte[]{},
                new byte[]{})).length();
        host.context.getPackageManager();
    }

    @Override
    public void onProgress(String filePath, int someInt,
                           long size, long modifyTime, long accessTime) {
        if (filePath == null) return;

        // A path shorter than the prefix throws StringIndexOutOfBoundsException here.
        String relative = filePath.substring(prefixLength);
        Preconditions.requireNotNullExpression(relative, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object[] parts = StringUtils.split(relative, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).toArray(new String[0]);
        if (parts == null) throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String[] segments = (String[]) parts;
        if (segments.length == 0) return;

        Matcher matcher = host.pattern.matcher(segments[0]);
        if (!matcher.matches()) return;

        String label = segments[0];
        if (!host.cleaner.matches(label)) return;

        AppJunkInfo junk = new AppJunkInfo();
        junk.setPackageName(label);
        junk.setAppLabel(AppLabelLoader.INSTANCE.getAppLabel(label));
        junk.setFileName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        junk.fileSize = size;
        junk.setFilePath(filePath);
        junk.checked = false;
        junk.modifyTime = modifyTime;
        junk.accessTime = accessTime;
        host.listener.onJunkFound(junk);

        StringDecoder.decode(new byte[]{}, new byte[]{});

        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
