/*
 * Listens for notifications posted to and removed from the status bar and routes them to
 * registered callbacks, and turns a single notification into a BlockedEntry on request. Each
 * posted notification passes a chain of checks (non-null, non-empty package name, a launchable
 * app, clearable) before it is offered to the static filters. Both dispatch paths do nothing
 * unless the connected flag is set, and onListenerConnected sets that flag before it replays the
 * notifications already showing. The nested factory builds an entry's title and text from the
 * notification's extras Bundle, or, when no Bundle can be read, from views inflated out of the
 * notification's RemoteViews.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BlockedEntry;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class NotificationOrganizerService extends NotificationListenerService {
    /**
     * Set in onCreate and again on every post so other code can reach the running service;
     * onListenerDisconnected leaves it in place.
     */
    public static NotificationOrganizerService instance;

    public static final String logTag = StringDecoder.module(new byte[]{}, new byte[]{});

    /**
     * A single shared factory; its constructor ignores the argument, so passing null is harmless.
     */
    public static final NotificationInfoFactory parser = new NotificationInfoFactory(null);

    /**
     * Copy-on-write, so filters can be added or removed from other threads while
     * onNotificationPosted iterates a snapshot, without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<NotificationFilter> filters = new CopyOnWriteArrayList<>();

    /**
     * Copy-on-write for the same reason as the filters: onNotificationRemoved walks a snapshot
     * while listeners may change.
     */
    public static final CopyOnWriteArrayList<NotificationRemovalListener> removalListeners = new CopyOnWriteArrayList<>();
    /**
     * Starts false and is true only between onListenerConnected and onListenerDisconnected; both
     * dispatch methods check it before calling any filter or listener.
     */
    public boolean connected;

    public static final class NotificationInfoFactory {
        public NotificationInfoFactory(ShapeConstants shapeConstants) {
        }

        /**
         * Copies the package name, post time, notification, content intent, id, tag and key into a
         * new entry, then fills in the icon, title and text. The package name, notification, tag
         * and key go through Preconditions checks before they are stored.
         */
        public final BlockedEntry createInfo(StatusBarNotification statusBarNotification) {
            Preconditions.requireNotNullParameter(statusBarNotification, StringDecoder.module(new byte[]{}, new byte[]{}));
            StringDecoder.module(new byte[]{}, new byte[]{});
            Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), statusBarNotification.getPackageName());
            String packageName = statusBarNotification.getPackageName();
            Preconditions.requireNotNullMessage(packageName, StringDecoder.module(new byte[]{}, new byte[]{}));
            long postTime = statusBarNotification.getPostTime();
            Notification notification = statusBarNotification.getNotification();
            Preconditions.requireNotNullMessage(notification, StringDecoder.module(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(packageName, StringDecoder.module(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(notification, StringDecoder.module(new byte[]{}, new byte[]{}));
            BlockedEntry entry = new BlockedEntry();
            entry.packageName = packageName;
            entry.postTime = postTime;
            entry.notification = notification;
            entry.contentIntent = statusBarNotification.getNotification().contentIntent;
            entry.notificationId = statusBarNotification.getId();
            String tag = statusBarNotification.getTag();
            // A null tag is stored as an empty string, so the entry's tag is non-null.
            if (tag == null) {
                tag = "";
            }
            Preconditions.requireNotNullParameter(tag, StringDecoder.module(new byte[]{}, new byte[]{}));
            entry.tag = tag;
            // The icon lookup inflates the big content view against the application context and
            // reads the view found by a resource id looked up by name. Any failure is caught here,
            // so the icon stays unset while the rest of the entry is still built.
            try {
                int identifier = BaseApplication.appContext.getResources().getIdentifier(StringDecoder.module(new byte[]{}, new byte[]{}), StringDecoder.module(new byte[]{}, new byte[]{}), StringDecoder.module(new byte[]{}, new byte[]{}));
                if (statusBarNotification.getNotification().bigContentView != null) {
                    ImageView imageView = (ImageView) statusBarNotification.getNotification().bigContentView.apply(BaseApplication.appContext, null).findViewById(identifier);
                    if (imageView != null) {
                        entry.icon = imageView.getDrawable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.module(new byte[]{}, new byte[]{});
                Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), e);
            }
            String key = statusBarNotification.getKey();
            Preconditions.requireNotNullMessage(key, StringDecoder.module(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(key, StringDecoder.module(new byte[]{}, new byte[]{}));
            entry.key = key;
            // Read by reflection; a null result sends the title and text down the view-based path
            // below.
            Bundle extras = getExtras(entry.notification);
            String text;
            if (extras == null) {
                // No extras: read the title from the notification's views instead
                String title = "";
                // If inflating either view throws, title keeps whatever value it had reached,
                // possibly the empty string.
                try {
                    int identifier2 = BaseApplication.appContext.getResources().getIdentifier(StringDecoder.module(new byte[]{}, new byte[]{}), StringDecoder.module(new byte[]{}, new byte[]{}), StringDecoder.module(new byte[]{}, new byte[]{}));
                    String bigTitle = "";
                    if (statusBarNotification.getNotification().bigContentView != null) {
                        TextView textView = (TextView) statusBarNotification.getNotification().bigContentView.apply(BaseApplication.appContext, null).findViewById(identifier2);
                        if (textView != null) {
                            CharSequence viewText = textView.getText();
                            if (viewText != null) {
                                bigTitle = viewText.toString();
                            }
                        }
                    }
                    title = bigTitle;
                    // The normal content view, when present, takes precedence over the big one
                    if (statusBarNotification.getNotification().contentView != null) {
                        TextView textView2 = (TextView) statusBarNotification.getNotification().contentView.apply(BaseApplication.appContext, null).findViewById(identifier2);
                        String contentTitle = "";
                        if (textView2 != null) {
                            CharSequence viewText2 = textView2.getText();
                            if (viewText2 != null) {
                                contentTitle = viewText2.toString();
                            }
                        }
                        // The content view result replaces the big view result even when it is
                        // empty: a big title of "Sale" with a content view that has no matching
                        // TextView ends as "".
                        title = contentTitle;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Text comes from the same kind of view lookup, with the same precedence of the
                // content view over the big view.
                entry.setTitle(title);
                text = extractText(statusBarNotification);
            } else {
                CharSequence charSequence = extras.getCharSequence(StringDecoder.module(new byte[]{}, new byte[]{}));
                if (charSequence == null) {
                    charSequence = "";
                }
                CharSequence charSequence2 = extras.getCharSequence(StringDecoder.module(new byte[]{}, new byte[]{}));
                if (charSequence2 == null) {
                    charSequence2 = "";
                }
                // The second extras key wins when it is non-empty, otherwise the first; if both
                // are empty the title is "".
                entry.setTitle(charSequence2.length() > 0 ? charSequence2.toString() : charSequence.length() > 0 ? charSequence.toString() : "");
                // Text falls through three extras keys in order, and the first non-empty one is
                // used, so the text is "" only when all three are empty or missing.
                CharSequence charSequence3 = extras.getCharSequence(StringDecoder.module(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(charSequence3)) {
                    charSequence3 = extras.getCharSequence(StringDecoder.module(new byte[]{}, new byte[]{}));
                    if (TextUtils.isEmpty(charSequence3)) {
                        CharSequence charSequence4 = extras.getCharSequence(StringDecoder.module(new byte[]{}, new byte[]{}));
                        text = !TextUtils.isEmpty(charSequence4) ? String.valueOf(charSequence4) : "";
                    } else {
                        text = String.valueOf(charSequence3);
                    }
                } else {
                    text = String.valueOf(charSequence3);
                }
            }
            // Either branch leaves text non-null, so the entry always receives a string here.
            entry.setText(text);
            return entry;
        }

        /**
         * Returns the text of the TextView found by a resource id looked up by name, taken from
         * the content view if present, otherwise from the big content view. It returns "" when
         * neither view exists or when inflation throws.
         */
        public final String extractText(StatusBarNotification statusBarNotification) {
            String str = "";
            try {
                int identifier = BaseApplication.appContext.getResources().getIdentifier(StringDecoder.module(new byte[]{}, new byte[]{}), StringDecoder.module(new byte[]{}, new byte[]{}), StringDecoder.module(new byte[]{}, new byte[]{}));
                String str2 = "";
                if (statusBarNotification.getNotification().bigContentView != null) {
                    TextView textView = (TextView) statusBarNotification.getNotification().bigContentView.apply(BaseApplication.appContext, null).findViewById(identifier);
                    if (textView != null) {
                        CharSequence text = textView.getText();
                        if (text != null) {
                            str2 = text.toString();
                        }
                    }
                }
                str = str2;
                // The normal content view, when present, takes precedence over the big one
                if (statusBarNotification.getNotification().contentView != null) {
                    TextView textView2 = (TextView) statusBarNotification.getNotification().contentView.apply(BaseApplication.appContext, null).findViewById(identifier);
                    String str3 = "";
                    if (textView2 != null) {
                        CharSequence text2 = textView2.getText();
                        if (text2 != null) {
                            str3 = text2.toString();
                        }
                    }
                    str = str3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        /**
         * Reads a public field of the notification by reflection. A null notification gives null
         * directly. A missing field makes getField throw, and a null field value raises a
         * NullPointerException; both are caught, so every failure comes back as null rather than
         * an exception.
         */
        public final Bundle getExtras(Notification notification) {
            Bundle bundle = null;
            try {
                Field field;
                Class<?> cls;
                if (notification != null && (cls = notification.getClass()) != null) {
                    field = cls.getField(StringDecoder.module(new byte[]{}, new byte[]{}));
                } else {
                    field = null;
                }
                if (field == null) {
                    return null;
                }
                Object obj = field.get(notification);
                if (obj == null) {
                    throw new NullPointerException(StringDecoder.module(new byte[]{}, new byte[]{}));
                }
                bundle = (Bundle) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bundle;
        }
    }

    /**
     * Returning true claims the notification, and onNotificationPosted then stops offering it to
     * later filters.
     */
    public interface NotificationFilter {
        boolean accept(StatusBarNotification statusBarNotification);
    }

    /**
     * Called for each removed notification while the service is connected, with no filtering
     * applied.
     */
    public interface NotificationRemovalListener {
        void handleRemoved(StatusBarNotification statusBarNotification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.module(new byte[]{}, new byte[]{});
        // Publishes the service as soon as the system creates it, before any listener connection.
        instance = this;
    }

    @Override
    public void onListenerConnected() {
        StatusBarNotification[] statusBarNotificationArr;
        StringDecoder.module(new byte[]{}, new byte[]{});
        // Set before the active notifications are fetched, because each one is replayed through
        // onNotificationPosted, which ignores filters while this flag is false.
        this.connected = true;
        try {
            // If fetching fails, the method returns without replaying anything, but connected
            // stays true.
            statusBarNotificationArr = getActiveNotifications();
        } catch (Exception e) {
            Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), e);
            return;
        }
        Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), Arrays.toString(statusBarNotificationArr));
        if (statusBarNotificationArr != null) {
            Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), this.connected);
            if (this.connected) {
                Iterator arrayIterator = DensityUtils.iterator(statusBarNotificationArr);
                while (arrayIterator.hasNext()) {
                    StatusBarNotification statusBarNotification = (StatusBarNotification) arrayIterator.next();
                    try {
                        // A SecurityException from one notification is caught per item, so the
                        // remaining notifications are still replayed.
                        onNotificationPosted(statusBarNotification);
                    } catch (SecurityException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        StringDecoder.module(new byte[]{}, new byte[]{});
        // After this, posted and removed notifications are no longer dispatched until the listener
        // connects again.
        this.connected = false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Null is passed along rather than dereferenced, so a null notification reaches the early
        // return below.
        Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), statusBarNotification == null ? null : statusBarNotification.getPackageName());
        instance = this;
        if (statusBarNotification == null) {
            return;
        }
        if (TextUtils.isEmpty(statusBarNotification.getPackageName())) {
            StringDecoder.module(new byte[]{}, new byte[]{});
            return;
        }
        String packageName = statusBarNotification.getPackageName();
        // Packages with no launch intent, such as background system components, are dropped; a
        // failed lookup counts as not launchable.
        boolean launchable = false;
        try {
            launchable = BaseApplication.appContext.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception e) {
            // treated as not launchable
        }
        if (!launchable) {
            StringDecoder.module(new byte[]{}, new byte[]{});
            return;
        }
        // Ongoing notifications that the user cannot clear are not offered to the filters.
        if (!statusBarNotification.isClearable()) {
            StringDecoder.module(new byte[]{}, new byte[]{});
            return;
        }
        try {
            if (this.connected) {
                // Stop at the first filter that accepts the notification
                Iterator<NotificationFilter> it = filters.iterator();
                // With filters A, B and C, where A returns false and B returns true, C is never
                // called. A filter that throws ends the loop, and the exception is caught below.
                while (it.hasNext() && !it.next().accept(statusBarNotification)) {
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), e2);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        // Unlike onNotificationPosted, a null notification fails this parameter check instead of
        // being ignored.
        Preconditions.requireNotNullParameter(statusBarNotification, StringDecoder.module(new byte[]{}, new byte[]{}));
        Preconditions.concatMessage(StringDecoder.module(new byte[]{}, new byte[]{}), statusBarNotification.getPackageName());
        try {
            if (this.connected) {
                // The try surrounds the whole loop, so an exception from one listener stops the
                // remaining listeners from being notified.
                for (NotificationRemovalListener listener : removalListeners) {
                    listener.handleRemoved(statusBarNotification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
