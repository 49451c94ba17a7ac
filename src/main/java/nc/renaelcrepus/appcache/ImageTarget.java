/*
 * Contract for a destination of Glide image loads: it reports its size through size callbacks,
 * holds the active Request, and shows placeholder, error, cleared or final resources; as a
 * LifecycleListener it also receives lifecycle events.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.manager.LifecycleListener;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

// 接收加载结果的目标
public interface ImageTarget<R> extends LifecycleListener {
    void setRequest(Request request);

    void getSize(SizeReadyCallback cb);

    void removeSizeCallback(SizeReadyCallback cb);

    void showResource(R resource, Transition<? super R> transition);

    void showError(Drawable drawable);

    void clearImage(Drawable drawable);

    void showPlaceholder(Drawable drawable);

    Request getRequest();
}
