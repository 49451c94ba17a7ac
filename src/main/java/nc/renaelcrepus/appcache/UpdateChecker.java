package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;

public final class UpdateChecker {
    public static final String prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String downloadInfoKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String contentLengthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String apkFileNameFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final UpdateChecker INSTANCE = new UpdateChecker();
    public static final MmkvStore downloadTask = MmkvStore.factory.getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final qp1 httpClient = new qp1(new qp1.a());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static km1<? super Boolean, ? super String, vk1> resultCallback;
    public static km1<? super Long, ? super Long, vk1> progressCallback;
    public static volatile yo1 currentCall = null;

    public static final void checkForUpdate(nm1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        wp1 httpResponse = null;
        try {
            String url = RemoteConfig.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            an1.new_(url, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (url.length() == 0) {
                km1 errorCallback = resultCallback;
                if (errorCallback != null) {
                    mainHandler.post(() -> reportError(errorCallback));
                }
                return;
            }

            tp1.a requestBuilder = new tp1.a();
            requestBuilder.case_(url);
            requestBuilder.if__2();
            yo1 call = httpClient.do__2(requestBuilder.do__2());
            Context context = BaseApplication.getAppContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            File cacheDir = BaseApplication.getAppContext().getCacheDir();
            String fileName = String.format(apkFileNameFormat, new Object[]{packageInfo.versionCode, packageInfo.versionName});
            an1.new_(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            File apkFile = new File(cacheDir, fileName);

            if (apkFile.exists()) {
                apkFile.delete();
            }

            sp1 realCall = (sp1) call;
            httpResponse = realCall.extends_();
            if (httpResponse.final_() == 200 && httpResponse.else_() != null) {
                Gson gson = new Gson();
                yp1 body = httpResponse.else_();
                an1.for_(body);
                UpdateInfo updateInfo = (UpdateInfo) gson.fromJson(body.import_(), UpdateInfo.class);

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
            an1.catch_(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        } finally {
            if (httpResponse != null) {
                httpResponse.close();
            }
        }

        mainHandler.post(() -> notifyDownloadFailed(callback));
    }

    public static final void notifyDownloadFailed(nm1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        callback.try_(Boolean.FALSE, "", null, 0, "");
    }

    public static final void startDownload(nm1 callback, UpdateInfo updateInfo, Context context) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasUpdate = true;
        String downloadUrl = updateInfo.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        String fileName = String.format(apkFileNameFormat, new Object[]{updateInfo.getVersionCode(), updateInfo.getVersionName()});
        an1.new_(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        File targetFile = new File(cacheDir, fileName);
        callback.try_(hasUpdate, downloadUrl, targetFile, updateInfo.getVersionCode(), updateInfo.getVersionName());
    }

    public static final void downloadApk(String url, File targetFile, int versionCode, String versionName) {
        try {
            an1.try_(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
            an1.try_(targetFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
            an1.try_(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

            wp1 response;
            try {
                qp1 client = httpClient;
                tp1.a requestBuilder = new tp1.a();
                requestBuilder.case_(url);
                requestBuilder.if__2();
                currentCall = client.do__2(requestBuilder.do__2());
                yo1 call = currentCall;
                an1.for_(call);
                response = call.extends_();
            } catch (Exception e) {
                an1.catch_(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                response = null;
            }

            if (response != null) {
                if (response.final_() == 200 && response.else_() != null) {
                    yp1 body = response.else_();
                    an1.for_(body);
                    nt1 source = body.super_();
                    ts1 sink = ih.const_(ih.Q0(targetFile, false, 1));

                    try {
                        yp1 contentBody = response.else_();
                        an1.for_(contentBody);
                        long contentLength = contentBody.else_();
                        jn1 totalRead = new jn1();
                        downloadTask.putLong(contentLengthKey, contentLength);

                        while (true) {
                            ft1 realSink = (ft1) sink;
                            long bytesRead = source.catch_(realSink.do__2(), 4096L);
                            if (bytesRead == -1) {
                                realSink.do__2().d(source);
                                realSink.flush();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});

                                if (totalRead.if__2 == contentLength) {
                                    PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                                    an1.catch_(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
                                    an1.catch_(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
                                    an1.catch_(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
                                    an1.catch_(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);

                                    if (packageInfo.versionCode == versionCode && an1.do__2(packageInfo.versionName, versionName)) {
                                        km1 resultCallback = INSTANCE.getResultCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> reportSuccess(resultCallback));
                                        }
                                    } else {
                                        targetFile.delete();
                                        km1 resultCallback = INSTANCE.getResultCallback();
                                        if (resultCallback != null) {
                                            mainHandler.post(() -> reportFailure(resultCallback));
                                        }
                                    }
                                } else {
                                    km1 resultCallback = INSTANCE.getResultCallback();
                                    if (resultCallback != null) {
                                        mainHandler.post(() -> reportNoUpdate(resultCallback));
                                    }
                                }
                                break;
                            }

                            totalRead.if__2 += bytesRead;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});

                            km1 progressCallback = INSTANCE.getProgressCallback();
                            if (progressCallback != null) {
                                mainHandler.post(() -> reportProgress(progressCallback, totalRead, contentLength));
                            }
                        }
                    } catch (Exception e) {
                        an1.catch_(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                        km1 resultCallback = INSTANCE.getResultCallback();
                        if (resultCallback != null) {
                            mainHandler.post(() -> reportDownloadFailure(resultCallback));
                        }
                    } finally {
                        ((ft1) sink).close();
                        source.close();
                        response.close();
                        INSTANCE.clearProgressCallback(null);
                        INSTANCE.clearResultCallback(null);
                        currentCall = null;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    km1 resultCallback = INSTANCE.getResultCallback();
                    if (resultCallback != null) {
                        mainHandler.post(() -> reportCancelled(resultCallback));
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static final void reportProgress(km1 callback, jn1 totalRead, long contentLength) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        an1.try_(totalRead, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.if__2(totalRead.if__2, contentLength);
    }

    public static final void reportError(km1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.if__2(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportCancelled(km1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.if__2(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportDownloadFailure(km1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.if__2(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportSuccess(km1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.if__2(Boolean.TRUE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportFailure(km1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.if__2(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void reportNoUpdate(km1 callback) {
        an1.try_(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.if__2(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final km1<Long, Long, vk1> getProgressCallback() {
        return (km1<Long, Long, vk1>) progressCallback;
    }

    // The argument is ignored; the callback is always cleared.
    public final void clearProgressCallback(km1<? super Long, ? super Long, vk1> callback) {
        progressCallback = null;
    }

    public final km1<Boolean, String, vk1> getResultCallback() {
        return (km1<Boolean, String, vk1>) resultCallback;
    }

    // The argument is ignored; the callback is always cleared.
    public final void clearResultCallback(km1<? super Boolean, ? super String, vk1> callback) {
        resultCallback = null;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
