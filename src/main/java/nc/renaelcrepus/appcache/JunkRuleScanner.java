/*
 * Reads a rule asset line by line through a decrypting stream, turns each rule into AppJunkInfo
 * entries for files that exist under external storage, and hands them to a JunkScanListener. The
 * constructor builds a single-worker WorkerPool. Its createParam supplies raw lines, process
 * parses one line into a batch, and consume reports each entry and recycles the batch list. A null
 * line marks the end: process passes it on as null, and consume then closes the reader and calls
 * onError with null. Parsing state (the last package, label and file name) carries over between
 * lines, and setting cancelled stops further reads.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JunkRuleScanner {
    // -- 字节数组形式的常量 --
    public static final String ROOT_MARKER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Marker that makes a rule path a wildcard pattern; in collectPaths the text after it in a
     * path segment is used as a regular expression.
     */
    public static final String WILDCARD_MARKER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Regular expression for the field separator; process splits each rule line at every match of
     * it.
     */
    public static final String RULE_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    // One worker: a line's empty fields are taken from the line before it, so the lines are parsed in order
    private static final int LINE_QUEUE_COUNT = 1;
    /**
     * A rule line needs at least five fields: package name (0), app label (1), path under external
     * storage (2), file name (3) and the selected flag (4); shorter lines yield nothing.
     */
    private static final int RULE_FIELD_MIN_SIZE = 5;
    private static final int RULE_PATH_INDEX  = 2;
    private static final int RULE_FLAG_INDEX  = 4;
    private static final int RULE_APP_NAME_INDEX = 0;
    private static final int RULE_APP_LABEL_INDEX = 1;
    private static final int RULE_FILE_INDEX = 3;

    // -- 外部依赖 --
    public final Context context;
    public final String assetName;
    public final JunkScanListener listener;

    // -- 线程局部缓存 --
    public final ThreadLocal<List<AppJunkInfo>> threadBuffer = new ThreadLocal<>();
    /**
     * Gives each worker thread its own reusable list, cleared at the start of each line, so
     * process does not allocate per line; the contents are valid only until the next line on that
     * thread.
     */
    public final ThreadLocal<List<String>> threadPaths = new ThreadLocal<>();

    // -- 共享的空结果，表示该行没有产出 --
    public final List<AppJunkInfo> results = new ArrayList<>(0);

    // -- 流水线：读取规则行 -> 解析 -> 回调 --
    public final WorkerPool<String, List<AppJunkInfo>> lineSource;

    // -- 最近记忆，用于补全继承字段 --
    public String lastPackage = "", lastDirectory = "", lastSubpath = "";

    // -- 控制标志 --
    public boolean cancelled;

    /**
     * onJunkFound is called once per entry delivered by consume; onError is called with null when
     * the line source is exhausted.
     */
    public interface JunkScanListener {
        void onJunkFound(AppJunkInfo info);
        void onError(CleanError error);
    }

    /**
     * Both arguments and the application context are checked before use. context and assetName
     * must be assigned before lineSource is built, because the anonymous pool's reader field opens
     * the asset from them during construction. Any failure, including an IOException from opening
     * the asset, is rethrown unchanged through sneakyThrow without being declared.
     */
    public JunkRuleScanner(String ruleAssetPath, JunkScanListener callback) {
        super();
        try {
            Preconditions.requireNotNullParameter(ruleAssetPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            assetName = ruleAssetPath;
            listener = callback;
            Context appContext = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context = appContext;
            lineSource = new WorkerPool<String, List<AppJunkInfo>>(LINE_QUEUE_COUNT) {

                // The asset stream is wrapped by CipherStreams.decryptStream before reading, so
                // lines are read as decrypted text; the reader is closed in consume when the null
                // end marker arrives.
                public final BufferedReader reader = new BufferedReader(new InputStreamReader(CipherStreams
                        .decryptStream(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                context.getAssets().open(assetName))));

                // Recycled batch lists: consume clears delivered batches and offers them here, and
                // process polls one before allocating; both do so under this queue's lock because
                // both methods touch it.
                public final Queue<List<AppJunkInfo>> pool = new LinkedList<>();

                @SuppressWarnings({"ConstantConditions", "UseCompareMethod"})
                @Override
                public String createParam() {

                    // Once cancelled is set, no further lines are read and null is returned, which
                    // ends the run the same way as end of file.
                    if (!cancelled) {
                        try {
                            return reader.readLine();
                        } catch (Throwable e) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
                        }
                    }


                    // Reached on cancel or on a read failure; readLine itself returns null at end
                    // of file.
                    return null;
                }

                @Override
                public void consume(List<AppJunkInfo> result) {
                    if (result != null) {
                        // The shared empty results list stands for a line with no output; it is
                        // skipped by identity, so it is never cleared or put into the pool.
                        if (result == results) {
                            return;
                        }

                        for (AppJunkInfo info : result) {
                            listener.onJunkFound(info);
                        }
                        // Cleared only after every entry has been reported, then returned to the
                        // pool for reuse by a later process call.
                        result.clear();
                        synchronized (pool) {
                            pool.offer(result);
                        }
                    } else {
                        // A null result is the end marker from createParam, so the reader is
                        // closed and end of input is reported through onError with a null error.
                        try {
                            reader.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        listener.onError(null);
                    }
                }

                @Override
                public List<AppJunkInfo> process(String line) {
                    // Returns null only for the null end marker. A line that produced nothing gets
                    // the shared empty results list, and any other line gets a pooled or new list
                    // holding the found entries.
                    List<AppJunkInfo> batch = null;
                    if (line != null) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        List<AppJunkInfo> found = results;
                        if (!TextUtils.isEmpty(line)) {
                            // 按规则分隔符拆分字段
                            Pattern pattern = Pattern.compile(RULE_PATTERN);
                            Matcher matcher = pattern.matcher(line);
                            List<String> parts;
                            // Manual split: unlike String.split, trailing empty fields are kept,
                            // so a line ending in separators still counts every field. With no
                            // separator match, the whole line is one field and fails the size
                            // check.
                            if (!matcher.find()) {
                                parts = DensityUtils.listOf(line);
                            } else {
                                List<String> pieces = new ArrayList<>(10);
                                int start = 0;
                                do {
                                    pieces.add(line.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                pieces.add(line.subSequence(start, line.length()).toString());
                                parts = pieces;
                            }
                            if (parts.size() >= RULE_FIELD_MIN_SIZE) {
                                String pathPattern = parts.get(RULE_PATH_INDEX).trim();
                                if (!TextUtils.isEmpty(pathPattern)) {
                                    boolean selected = false;
                                    boolean flagValid;
                                    // The flag field must parse as an integer after trimming. 1
                                    // selects the entry, any other number leaves it unselected,
                                    // and a non-number such as an empty field drops the line.
                                    try {
                                        selected = Integer.parseInt(
                                                parts.get(RULE_FLAG_INDEX).trim()) == 1;
                                        flagValid = true;
                                    } catch (Exception e) {
                                        flagValid = false;
                                    }
                                    if (flagValid) {
                                        AppJunkInfo template = new AppJunkInfo();
                                        template.setPackageName(
                                                parts.get(RULE_APP_NAME_INDEX).trim());
                                        template.setAppLabel(
                                                parts.get(RULE_APP_LABEL_INDEX).trim());
                                        template.setFileName(
                                                parts.get(RULE_FILE_INDEX).trim());
                                        template.setSelected(selected);

                                        // An empty field inherits the last non-empty value from an
                                        // earlier line, and a non-empty one becomes the new
                                        // remembered value. For example, if one line gives package
                                        // p, label L and file f, a following line with those three
                                        // fields empty is built as p, L, f.
                                        if (TextUtils.isEmpty(template.getPackageName())) {
                                            template.setPackageName(lastPackage);
                                        } else {
                                            lastPackage = template.getPackageName();
                                        }
                                        if (TextUtils.isEmpty(template.getAppLabel())) {
                                            template.setAppLabel(lastDirectory);
                                        } else {
                                            lastDirectory = template.getAppLabel();
                                        }
                                        if (TextUtils.isEmpty(template.getFileName())) {
                                            template.setFileName(lastSubpath);
                                        } else {
                                            lastSubpath = template.getFileName();
                                        }
                                        // A rule is used only if all three fields are filled after
                                        // inheritance, so a first line with an empty package
                                        // yields nothing.
                                        if (!TextUtils.isEmpty(template.getPackageName())
                                                && !TextUtils.isEmpty(template.getAppLabel())
                                                && !TextUtils.isEmpty(template.getFileName())) {
                                            List<AppJunkInfo> list = threadBuffer.get();

                                            if (list == null) {
                                                list = new ArrayList<>();
                                                threadBuffer.set(list);
                                            } else {
                                                list.clear();
                                            }
                                            // Wildcard paths are expanded by collectPaths from the
                                            // external storage root. Each existing match gets its
                                            // own copy of the template, so the entries do not
                                            // share path or size fields.
                                            if (StringUtils.matchesPrefix(pathPattern, WILDCARD_MARKER, false, 2)) {
                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                                List<String> paths = threadPaths.get();
                                                if (paths == null) {
                                                    paths = new ArrayList<>();
                                                    threadPaths.set(paths);
                                                } else {
                                                    paths.clear();
                                                }
                                                File root = Environment.getExternalStorageDirectory();
                                                assert root != null;
                                                collectPaths(root, pathPattern, paths);
                                                if (!paths.isEmpty()) {
                                                    // The label is replaced by the one AppLabelLoader
                                                    // returns for the package when that is non-empty.
                                                    // lastDirectory has already kept the rule's own
                                                    // label, so later lines inherit that rather than the
                                                    // loaded one.
                                                    String freshLabel = AppLabelLoader.INSTANCE
                                                            .getAppLabel(template.getPackageName());
                                                    if (!TextUtils.isEmpty(freshLabel)) {
                                                        template.setAppLabel(freshLabel);
                                                    }
                                                    // Each collected path is checked again with exists
                                                    // before an entry is made for it.
                                                    for (String p : paths) {
                                                        File f = new File(p);
                                                        if (f.exists()) {
                                                            AppJunkInfo cp = new AppJunkInfo(template);
                                                            String filePath = f.getPath();
                                                            assert filePath != null;
                                                            cp.setFilePath(filePath);
                                                            cp.setFileSize(FileInfoHelper.computeSize(f));
                                                            // Directories are marked checked and files are not;
                                                            // modify time is set to zero, while access time
                                                            // takes the file's last-modified value.
                                                            cp.setChecked(f.isDirectory());
                                                            cp.setModifyTime(0L);
                                                            cp.setAccessTime(f.lastModified());
                                                            list.add(cp);
                                                        }
                                                    }
                                                }
                                            } else {
                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                                // A plain path is resolved directly under external
                                                // storage; if it exists, the template itself is
                                                // filled in and added.
                                                File root = Environment.getExternalStorageDirectory();
                                                File target = new File(root, pathPattern);
                                                if (target.exists()) {
                                                    String freshLabel = AppLabelLoader.INSTANCE
                                                            .getAppLabel(template.getPackageName());
                                                    if (!TextUtils.isEmpty(freshLabel)) {
                                                        template.setAppLabel(freshLabel);
                                                    }
                                                    String filePath = target.getPath();
                                                    assert filePath != null;
                                                    template.setFilePath(filePath);
                                                    template.setFileSize(FileInfoHelper.computeSize(target));
                                                    template.setChecked(target.isDirectory());
                                                    template.setModifyTime(0L);
                                                    template.setAccessTime(target.lastModified());
                                                    list.add(template);
                                                }
                                            }
                                            // found points at the thread's buffer, which is
                                            // cleared on the next line on this thread, so its
                                            // entries are copied into a separate batch below
                                            // before the method returns.
                                            found = list;
                                        }
                                    }
                                }
                            }
                        }
                        // A line without output shares the results sentinel instead of allocating.
                        // Otherwise a pooled list is taken if one is free, or else a new list
                        // sized to the entry count.
                        if (found.isEmpty()) {
                            batch = results;
                        } else {
                            synchronized (pool) {
                                batch = pool.poll();
                            }
                            if (batch == null) {
                                batch = new ArrayList<>(found.size());
                            }
                            batch.addAll(found);
                            assert batch != null;
                        }
                    }
                    return batch;
                }
            };
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            //noinspection ConstantConditions
            context.getPackageManager();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Adds to accumulator the paths under baseDir that pattern names. A pattern without the
     * wildcard marker is one relative path, added only if it exists. Otherwise the segments are
     * walked up to the first one holding the marker; that level is expanded here and the rest is
     * handled by recursion.
     */
    public final void collectPaths(File baseDir, String pattern, List<String> accumulator) {
        if (!StringUtils.matchesPrefix(pattern, WILDCARD_MARKER, false, 2)) {
            File singleFile = new File(baseDir, pattern);
            if (singleFile.exists()) {
                String path = singleFile.getPath();
                assert path != null;
                accumulator.add(path);
            }
            return;
        }

        File currentDir = baseDir;
        // Segments without the marker just extend currentDir, with no existence check; the
        // directory is checked only when a wildcard segment is reached.
        List<String> segments = StringUtils.split(pattern, new String[]{}, false, 0, 6);
        for (String segment : segments) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (!TextUtils.isEmpty(segment)) {
                String nextPattern;
                if (StringUtils.contains(segment, WILDCARD_MARKER, false, 2)) {
                    // Only the text after the marker within the segment is kept as the match
                    // expression.
                    nextPattern = substringAfter(segment, WILDCARD_MARKER);
                } else {
                    nextPattern = "";
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (TextUtils.isEmpty(nextPattern)) {
                    currentDir = new File(currentDir, segment);
                } else {
                    if (!currentDir.exists()) {
                        return;
                    }
                    // This special expression lists the regular files directly inside currentDir;
                    // subdirectories are not entered, and nothing later in the pattern is used.
                    if (Preconditions.areEqual(nextPattern, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        File[] files = currentDir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                assert file != null;
                                if (file.isFile()) {
                                    String path = file.getPath();
                                    assert path != null;
                                    accumulator.add(path);
                                }
                            }
                        }
                        return;
                    }
                    try {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Child names must match the expression as a whole (matches, not find). An
                        // invalid expression throws, is printed below, and adds nothing from this
                        // level.
                        Pattern segmentRegex = Pattern.compile(nextPattern);
                        // subPath is the rest of the whole pattern after the first marker and the
                        // separator that follows it. When it is empty, each matching child is
                        // added as a path. Otherwise the rest is applied under each matching child
                        // with a leading slash, so the recursion restarts segment walking there.
                        String subPath = substringAfter(substringAfter(pattern, WILDCARD_MARKER),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String[] children = currentDir.list();
                        if (children != null) {
                            for (String child : children) {
                                if (segmentRegex.matcher(child).matches()) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    if (TextUtils.isEmpty(subPath)) {
                                        accumulator.add(currentDir.getPath()
                                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + child);
                                    } else {
                                        collectPaths(new File(currentDir, child), "/" + subPath, accumulator);
                                    }
                                }
                            }
                        }
                        // 后续路径段已在各匹配子目录的递归中处理
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }

    }

    /**
     * Returns the text after the first occurrence of delimiter, searched from index 0, or an empty
     * string when delimiter is absent; for example, csq "a/b/c" with delimiter "/" gives "b/c".
     */
    public final String substringAfter(String csq, String delimiter) {
        int idx = StringUtils.indexOf(csq, delimiter, 0, false, 6);
        return (idx == -1) ? "" : csq.substring(idx + delimiter.length());
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
     * thrown as is without a throws clause at the caller. The RuntimeException return type only
     * lets callers write throw sneakyThrow(...) so the compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
