/*
 * Wraps rich content sent from an input method, namely a content URI, a description and a link
 * URI, behind the Impl interface. BaseImpl only stores the three values and has no permission
 * handling, while Api25Impl forwards each call to a platform InputContentInfo, a class that exists
 * from API 25. The caller picks the implementation and passes it to the constructor, and unwrap
 * exposes the platform object or null.
 */
package nc.renaelcrepus.appcache;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Helper for accessing features in {@link InputContentInfo}.
 *
 */
public final class InputContentCompat {

    /**
     * Interface definition that having compatible features of
     * {@link InputContentInfo}.
     */
    public interface Impl {
        Uri getContentUri();
        ClipDescription getDescription();
        Uri getLinkUri();
        void requestPermission();
        Object unwrap();
    }

    /**
     * Stub implementation for API < 25 that does not provide any of benefits of
     * {@link InputContentInfo}.
     */
    public static final class BaseImpl implements Impl {
        public final Uri mContentUri;
        public final ClipDescription mDescription;
        public final Uri mLinkUri;

        public BaseImpl(Uri contentUri, ClipDescription description,
                        Uri linkUri) {
            mContentUri = contentUri;
            mDescription = description;
            mLinkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return mContentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return mDescription;
        }

        @Override
        public Uri getLinkUri() {
            return mLinkUri;
        }

        @Override
        public void requestPermission() {
            // Do nothing.
        }

        @Override
        public Object unwrap() {
            // Null tells callers there is no platform object to pass on.
            return null;
        }
    }

    /**
     * Api25 implementation that leverages {@link InputContentInfo}.
     */
    public static final class Api25Impl implements Impl {
        public final InputContentInfo mObject;

        public Api25Impl(Uri contentUri, ClipDescription description,
                         Uri linkUri) {
            // The platform class is unavailable below API 25, so this constructor is valid only
            // from API 25.
            mObject = new InputContentInfo(contentUri, description, linkUri);
        }

        public Api25Impl(Object inputContentInfo) {
            // Throws ClassCastException if given anything other than an InputContentInfo.
            mObject = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return mObject.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return mObject.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return mObject.getLinkUri();
        }

        @Override
        public void requestPermission() {
            // Forwards to the platform, which grants the app temporary read access to the content
            // URI.
            mObject.requestPermission();
        }

        @Override
        public Object unwrap() {
            return mObject;
        }
    }

    /**
     * Fixed at construction; every feature goes through it.
     */
    public final Impl impl;

    /**
     * @param impl {@link Impl} that decides the behavior.
     */
    public InputContentCompat(Impl impl) {
        this.impl = impl;
    }
}
