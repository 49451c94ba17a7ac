/*
 * Checks a remotely configured URL for update metadata, compares its version code with the
 * installed app's, and downloads the announced APK into the cache directory. checkForUpdate makes
 * a blocking request, then posts to the main thread either startDownload, which hands the URL,
 * target file and version to the caller's five-argument callback, or notifyDownloadFailed.
 * downloadApk streams the file with another blocking call and reports progress and outcome through
 * the shared static progressCallback and resultCallback, each posted to mainHandler. Both blocking
 * methods use execute(), so they have to run off the main thread.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Ref;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class UpdateChecker {
    public static final String prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String downloadInfoKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String contentLengthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Formatted with a version code and then a version name; checkForUpdate and startDownload use
     * the same format, so both name cache files the same way.
     */
    public static final String apkFileNameFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final UpdateChecker INSTANCE = new UpdateChecker();
    /**
     * Store where downloadApk records the response's content length under contentLengthKey before
     * streaming starts.
     */
    public static final ContentObservers downloadTask = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final OkHttpClient httpClient = new OkHttpClient(new OkHttpClient.Builder());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read by downloadApk through getResultCallback and by checkForUpdate when the URL is empty;
     * downloadApk nulls it once streaming finishes, so each download needs it set again.
     */
    public static Function2<? super Boolean, ? super String, Unit> resultCallback;
    public static Function2<? super Long, ? super Long, Unit> progressCallback;
    /**
     * Volatile so another thread sees the in-flight download call; downloadApk sets it back to
     * null on each of its exit paths.
     */
    public static volatile Call currentCall = null;

    public static final void checkForUpdate(Function5 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response httpResponse = null;
        try {
            String url = RemoteConfig.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            Preconditions.checkNotNullExpressionValue(url, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // An empty URL is reported through resultCallback rather than the passed callback, and
            // the early return skips the notifyDownloadFailed post at the end.
            if (url.length() == 0) {
                Function2 errorCallback = resultCallback;
                if (errorCallback != null) {
                    mainHandler.post(() -> reportError(errorCallback));
                }
                return;
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.get();
            Call call = httpClient.newCall(requestBuilder.build());
            Context context = BaseApplication.getAppContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            File cacheDir = BaseApplication.getAppContext().getCacheDir();
            // Named from the installed version, so the delete below removes a cached APK matching
            // the version already running.
            String fileName = String.format(apkFileNameFormat, new Object[]{packageInfo.versionCode, packageInfo.versionName});
            Preconditions.checkNotNullExpressionValue(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            File apkFile = new File(cacheDir, fileName);

            if (apkFile.exists()) {
                apkFile.delete();
            }

            Call realCall = call;
            httpResponse = realCall.execute();
            // A non-200 code, a missing body or a remote version code that is not greater falls
            // through to notifyDownloadFailed; with installed code 5, remote 6 starts the download
            // and remote 5 reports failure.
            if (httpResponse.code() == 200 && httpResponse.body() != null) {
                Gson gson = new Gson();
                ResponseBody body = httpResponse.body();
                Preconditions.checkNotNull(body);
                UpdateInfo updateInfo = (UpdateInfo) gson.fromJson(body.string(), UpdateInfo.class);

                StringDecoder.decode(new byte[]{}, new byte[]{});
                updateInfo.getVersionCode();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                updateInfo.getVersionName();

                if (updateInfo.getVersionCode() > packageInfo.versionCode) {
                    mainHandler.post(() -> startDownload(callback, updateInfo, context));
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed here; the finally block closes the response and control
            // continues to the failure post below.
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        } finally {
            if (httpResponse != null) {
                httpResponse.close();
            }
        }

        // Reached on every path that neither returned for an empty URL nor posted startDownload.
        mainHandler.post(() -> notifyDownloadFailed(callback));
    }

    /**
     * Signals no update with empty strings, a null file and version zero in place of the download
     * details.
     */
    public static final void notifyDownloadFailed(Function5 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        callback.invoke(Boolean.FALSE, "", null, 0, "");
    }

    /**
     * Runs on the main thread and only builds the details; the file name comes from the remote
     * version, so it differs from the one deleted in checkForUpdate whenever the versions differ.
     */
    public static final void startDownload(Function5 callback, UpdateInfo updateInfo, Context context) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasUpdate = true;
        String downloadUrl = updateInfo.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        String fileName = String.format(apkFileNameFormat, new Object[]{updateInfo.getVersionCode(), updateInfo.getVersionName()});
        Preconditions.checkNotNullExpressionValue(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        File targetFile = new File(cacheDir, fileName);
        callback.invoke(hasUpdate, downloadUrl, targetFile, updateInfo.getVersionCode(), updateInfo.getVersionName());
    }

    /**
     * Streams url into targetFile, then checks that the saved archive carries exactly versionCode
     * and versionName before reporting success.
     */
    public static final void downloadApk(String url, File targetFile, int versionCode, String versionName) {
        try {
            Preconditions.requireNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(targetFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Response response;
            try {
                OkHttpClient client = httpClient;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.get();
                // Stored before execute() so the in-flight call is visible through the volatile
                // field while this thread blocks.
                currentCall = client.newCall(requestBuilder.build());
                Call call = currentCall;
                Preconditions.checkNotNull(call);
                response = call.execute();
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                response = null;
                currentCall = null;
                Function2 resultCallback = INSTANCE.getResultCallback();
                if (resultCallback != null) {
                    mainHandler.post(() -> reportDownloadFailure(resultCallback));
                }
            }

            if (response != null) {
                if (response.code() == 200 && response.body() != null) {
                    ResponseBody body = response.body();
                    Preconditions.checkNotNull(body);
                    BufferedSource source = body.source();
                    // Opened with append false, so any existing file at targetFile is truncated.
                    BufferedSink sink = Okio.buffer(Okio.sink(targetFile, false));

                    try {
                        ResponseBody contentBody = response.body();
                        Preconditions.checkNotNull(contentBody);
                        long contentLength = contentBody.contentLength();
                        Ref.LongRef totalRead = new Ref.LongRef();
                        // OkHttp gives -1 when the length is unknown; totalRead starts at 0 and
                        // only grows, so it can never equal -1 and the result goes to
                        // reportNoUpdate.
                        downloadTask.putLong(contentLengthKey, contentLength);

                        while (true) {
                            BufferedSink realSink = sink;
                            // Reads up to 4096 bytes straight into the sink's buffer and returns
                            // -1 at end of stream; the bytes accumulate there until the flush
                            // below writes them to the file.
                            long bytesRead = source.read(realSink.getBuffer(), 4096L);
                            if (bytesRead == -1) {
                                realSink.getBuffer().writeAll(source);
                                realSink.flush();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});

                                // A length mismatch means the stream ended early: with
                                // contentLength 1000, reading 1000 bytes goes on to verification,
                                // while reading 900 reports through reportNoUpdate and leaves the
                                // partial file.
                                if (totalRead.element == contentLength) {
                                    // getPackageArchiveInfo returns null for an archive it cannot
                                    // parse; dereferencing it then throws into the catch below,
                                    // which reports reportDownloadFailure.
                                    PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
                                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);

                                    // Both the version code and the name must match what the
                                    // caller expected; otherwise the file is deleted before
                                    // failure is reported.
                                    if (packageInfo.versionCode == versionCode && Preconditions.areEqual(packageInfo.versionName, versionName)) {
                                        Function2 resultCallback = INSTANCE.getResultCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> reportSuccess(resultCallback));
                                        }
                                    } else {
                                        targetFile.delete();
                                        Function2 resultCallback = INSTANCE.getResultCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> reportFailure(resultCallback));
                                        }
                                    }
                                } else {
                                    Function2 resultCallback = INSTANCE.getResultCallback();
                                    if (resultCallback != null) {
                                        mainHandler.post(() -> reportNoUpdate(resultCallback));
                                    }
                                }
                                break;
                            }

                            // Kept in a Ref so the posted lambdas share it; a progress post reads
                            // the total when it runs, which may be later than when it was queued.
                            totalRead.element += bytesRead;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});

                            Function2 progressCallback = INSTANCE.getProgressCallback();
                            if (progressCallback != null) {
                                mainHandler.post(() -> reportProgress(progressCallback, totalRead, contentLength));
                            }
                        }
                    } catch (Exception e) {
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                        Function2 resultCallback = INSTANCE.getResultCallback();
                        if (resultCallback != null) {
                            mainHandler.post(() -> reportDownloadFailure(resultCallback));
                        }
                    } finally {
                        // Posted lambdas already captured their callbacks, so clearing the fields
                        // here does not cancel reports still queued on the main thread.
                        sink.close();
                        source.close();
                        response.close();
                        INSTANCE.clearProgressCallback(null);
                        INSTANCE.clearResultCallback(null);
                        currentCall = null;
                    }
                } else {
                    // A non-200 code or missing body is reported as cancelled; this path leaves
                    // both callbacks set.
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    currentCall = null;
                    Function2 resultCallback = INSTANCE.getResultCallback();
                    if (resultCallback != null) {
                        mainHandler.post(() -> reportCancelled(resultCallback));
                    }
                }
            }
        } catch (Throwable t) {
            // Rethrows anything, checked exceptions included, without wrapping it or declaring it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs on the main thread and reads totalRead at that moment rather than at the time of
     * posting.
     */
    public static final void reportProgress(Function2 callback, Ref.LongRef totalRead, long contentLength) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(totalRead, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(totalRead.element, contentLength);
    }

    /**
     * Each report method forwards false with its own message constant; reportSuccess alone passes
     * true.
     */
    public static final void reportError(Function2 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportCancelled(Function2 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportDownloadFailure(Function2 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportSuccess(Function2 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.TRUE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportFailure(Function2 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportNoUpdate(Function2 callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Narrows the wildcard-typed static field to the exact parameter types so callers can invoke
     * it directly.
     */
    public final Function2<Long, Long, Unit> getProgressCallback() {
        return (Function2<Long, Long, Unit>) progressCallback;
    }

    // The argument is ignored; the callback is always cleared.
    public final void clearProgressCallback(Function2<? super Long, ? super Long, Unit> callback) {
        progressCallback = null;
    }

    public final Function2<Boolean, String, Unit> getResultCallback() {
        return (Function2<Boolean, String, Unit>) resultCallback;
    }

    // The argument is ignored; the callback is always cleared.
    public final void clearResultCallback(Function2<? super Boolean, ? super String, Unit> callback) {
        resultCallback = null;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
