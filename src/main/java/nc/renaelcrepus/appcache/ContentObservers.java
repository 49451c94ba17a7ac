/*
 * Wraps one named MMKV store with typed getters and setters, and turns every write or removal into
 * a ContentResolver change notification on a URI built from the store name and the key.
 * registerObserver subscribes to that same URI, so an observer of a key hears about writes made
 * through any instance with that name. MMKV is initialised once per process, under a static lock,
 * before the first store opens. The Factory opens stores with the static appContext, which must be
 * set first. Reads fall back to the given default, and writes give up silently, whenever the store
 * is missing or a call throws.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Parcelable;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

public final class ContentObservers {

    /**
     * Volatile so that the unlocked first check in the constructor sees a value set by another
     * thread; the write happens under lock.
     */
    public static volatile boolean initialized;
    /**
     * Process-wide context used by the Factory; each Factory method fails its not-null check while
     * this is unset.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public final Context context;
    public final String name;

    /**
     * Stays null if opening the store throws; every accessor checks for that and then skips the
     * store.
     */
    public MMKV storage;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final Factory factory = new Factory(null);
    public static final Object lock = new Object();

    /**
     * Opens the MMKV store called name, which MMKV creates if it does not exist; the
     * ConstructorMarker argument is not read.
     */
    public ContentObservers(Context context, String name, boolean multiProcess, ConstructorMarker marker) {
        this.context = context;
        this.name = name;
        // Double-checked: the outer test avoids locking once initialised, and the inner test stops
        // two threads that both passed the outer one from initialising twice.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    try {
                        MMKV.initialize(this.context);
                    } catch (Throwable e) {
                        // Initialisation errors are not rethrown, and opening the store below is
                        // still tried.
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                    // Set even when initialisation threw, so initialisation is attempted only once
                    // per process.
                    initialized = true;
                }
            }
        }
        try {
            // MMKV mode 2 is multi-process and mode 1 is single-process.
            storage = MMKV.mmkvWithID(this.name, multiProcess ? 2 : 1);
        } catch (Throwable e) {
            // An opening failure is not rethrown out of the constructor and only leaves storage
            // null.
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    public static final class Factory {

        public Factory(ConstructorMarker marker) {
        }

        public final ContentObservers openSingleProcess(String name) {
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The not-null check throws if appContext has not been set yet.
            Context context = appContext;
            Preconditions.requireNotNullObject(context);
            return new ContentObservers(context, name, false, null);
        }


        public final ContentObservers openMultiProcess(String name) {
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = appContext;
            Preconditions.requireNotNullObject(context);
            return new ContentObservers(context, name, true, null);
        }


        /**
         * Subscribes contentObserver, descendant URIs included, to changes of key in store name.
         * The URI path joins the two with a slash: store settings and key theme give
         * settings/theme, which matches what the setters notify. Any failure, a missing appContext
         * included, is swallowed, so the observer is simply left unregistered.
         */
        public final void registerObserver(String name, String key, ContentObserver contentObserver) {
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(contentObserver, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Context context = appContext;
                Preconditions.requireNotNullObject(context);
                ContentResolver contentResolver = context.getContentResolver();

                if (contentResolver != null) {
                    ValueNotifyProvider.UriHelper uriHelper = ValueNotifyProvider.uriHelper;
                    Context context2 = appContext;
                    Preconditions.requireNotNullObject(context2);
                    contentResolver.registerContentObserver(uriHelper.buildUri(context2, name + "/" + key), true, contentObserver);
                }
            } catch (Throwable e) {
            }
        }
    }


    public final String getString(String key, String defaultValue) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {

                // MMKV may hand back null, and that case also yields defaultValue.
                String string = mmkv.getString(key, defaultValue);
                if (string != null) {
                    return string;
                }
                return defaultValue;
            }
            return defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }


    public final void putString(String key, String value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                mmkv.putString(key, value);
            }

            // Notifies even when storage is null, so observers may be woken for a value that was
            // not stored.
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(this.context, this.name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * A removal notifies observers the same way a write does.
     */
    public final void remove(String key) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                mmkv.removeValueForKey(key);
            }

            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(this.context, this.name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Same fallback as getString: a missing store or any throwable yields defaultValue.
     */
    public final int getInt(String key, int defaultValue) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                return mmkv.getInt(key, defaultValue);
            }
            return defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }


    public final void putInt(String key, int value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                mmkv.putInt(key, value);
            }

            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(this.context, this.name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }


    public final long getLong(String key, long defaultValue) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {

                // Reuses the parameter as the result, so the missing-store path and the throwing
                // path both return the caller's default.
                defaultValue = mmkv.getLong(key, defaultValue);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }


    public final void putLong(String key, long value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                mmkv.putLong(key, value);
            }

            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(this.context, this.name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }


    public final boolean getBoolean(String key, boolean defaultValue) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                return mmkv.getBoolean(key, defaultValue);
            }
            return defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }


    public final void putBoolean(String key, boolean value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                mmkv.putBoolean(key, value);
            }

            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(this.context, this.name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }


    public final <T extends Parcelable> T getParcelable(String key, Class<T> clazz, T defaultValue) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(clazz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                // clazz tells MMKV which Parcelable type to rebuild; an absent key gives
                // defaultValue.
                T result = (T) mmkv.decodeParcelable(key, clazz, defaultValue);
                if (result != null) {
                    return result;
                }
                return defaultValue;
            }
            return defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }


    public final void putParcelable(String key, Parcelable parcelable) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(parcelable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.storage;
            if (mmkv != null) {
                // Stored with MMKV's Parcelable encoding and read back through getParcelable with
                // the same class.
                mmkv.encode(key, parcelable);
            }

            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(this.context, this.name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }
}
