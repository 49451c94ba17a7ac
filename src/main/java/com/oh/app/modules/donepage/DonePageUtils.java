/*
 * Opens the done-page activities, passing a DoneParam and a source string as extras under
 * EXTRA_PARAM and EXTRA_SOURCE, and suppresses the transition with overridePendingTransition(0,
 * 0). startListPage opens the list activity with the no-animation flag and logs a message.
 * startPreActivity hands off to launchPreActivity, which can also start the activity for a result.
 * DoneParam is a Parcelable, and ParamCreator rebuilds it field by field in the exact order
 * writeToParcel writes them. INSTANCE is one shared object created during static initialization.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oh.app.modules.donepage.list.DonePageListActivity;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class DonePageUtils
{
    /**
     * Both launch paths store the DoneParam under this key and the source string under
     * EXTRA_SOURCE, so a receiving activity has to read with these same constants.
     */
    public static final String EXTRA_PARAM;
    public static final String EXTRA_SOURCE;
    public static final DonePageUtils INSTANCE;
    
    static {
        EXTRA_PARAM = StringDecoder.decode(new byte[] {}, new byte[] {});
        EXTRA_SOURCE = StringDecoder.decode(new byte[] {}, new byte[] {});
        INSTANCE = new DonePageUtils();
    }
    
    public final void startListPage(final Activity activity, final DoneParam doneParam, final String s) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(doneParam, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Intent intent = new Intent(activity, DonePageListActivity.class);
        intent.putExtra(DonePageUtils.EXTRA_PARAM, doneParam);
        intent.putExtra(DonePageUtils.EXTRA_SOURCE, s);
        // The flag and the zero transition below together suppress both the opening animation and
        // the pending transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        TaskExecutor.log(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    public final void startPreActivity(final Activity activity, final DoneParam doneParam, final String s) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(doneParam, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // This always uses a plain start and never startActivityForResult; the request code 0 has
        // no effect when b is false.
        launchPreActivity(activity, doneParam, s, false, 0);
    }
    
    public final void warmUp() {
    }
    
    /**
     * Unlike its public callers, this method does no null checks. When b is true, n is used as the
     * request code for startActivityForResult.
     */
    public final void launchPreActivity(final Activity activity, final DoneParam doneParam, final String s, final boolean b, final int n) {
        final Intent intent = new Intent(activity, DonePagePreActivity.class);
        // If a DonePagePreActivity is already in the task, CLEAR_TOP removes the activities above
        // it, and SINGLE_TOP has that existing instance receive this intent through onNewIntent
        // instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DonePageUtils.EXTRA_PARAM, doneParam);
        intent.putExtra(DonePageUtils.EXTRA_SOURCE, s);
        if (b) {
            activity.startActivityForResult(intent, n);
        }
        else {
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(0, 0);
    }
    
    /**
     * A bundle of page data that is passed between activities in an intent. A value of -1, or an
     * empty string, marks a field that has not been set.
     */
    public static final class DoneParam implements Parcelable
    {
        public static final ParamCreator CREATOR;
        public long pageId;
        public int pageType;
        public long fileSize;
        public String title;
        public String description;
        public long timestampMillis;
        public long durationMillis;
        public long flags;
        
        static {
            CREATOR = new ParamCreator();
        }
        
        public DoneParam() {
            this.pageId = -1L;
            this.pageType = -1;
            this.fileSize = -1L;
            this.title = "";
            this.description = "";
            this.timestampMillis = -1L;
            this.durationMillis = -1L;
            this.flags = -1L;
        }
        
        /**
         * Returns this so calls can be chained. A null argument is rejected by the check.
         */
        public final DoneParam setDescription(final String s) {
            Preconditions.requireNotNullParameter(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.description = s;
            return this;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        public final int getPageType() {
            return this.pageType;
        }
        
        public final long getPageId() {
            return this.pageId;
        }
        
        public final DoneParam setTitle(final String s) {
            Preconditions.requireNotNullParameter(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.title = s;
            return this;
        }
        
        public final long getFileSize() {
            return this.fileSize;
        }
        
        public final String getDescription() {
            return this.description;
        }
        
        public final String getTitle() {
            return this.title;
        }
        
        @Override
        public void writeToParcel(final Parcel parcel, final int n) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[] {}, new byte[] {}));
            parcel.writeLong(this.pageId);
            parcel.writeInt(this.pageType);
            parcel.writeLong(this.fileSize);
            parcel.writeString(this.title);
            parcel.writeString(this.description);
            parcel.writeLong(this.timestampMillis);
            parcel.writeLong(this.durationMillis);
            parcel.writeLong(this.flags);
        }
        
        public static final class ParamCreator implements Creator<DoneParam>
        {
            @Override
            public DoneParam createFromParcel(final Parcel parcel) {
                Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[] {}, new byte[] {}));
                Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[] {}, new byte[] {}));
                final DoneParam doneParam = new DoneParam();
                doneParam.pageId = parcel.readLong();
                doneParam.pageType = parcel.readInt();
                doneParam.fileSize = parcel.readLong();
                final String string = parcel.readString();
                // A null string read from the parcel becomes an empty string, so title and
                // description are never null after unparceling.
                doneParam.title = string == null ? "" : string;
                final String s = parcel.readString();
                doneParam.description = s != null ? s : "";
                doneParam.timestampMillis = parcel.readLong();
                doneParam.durationMillis = parcel.readLong();
                doneParam.flags = parcel.readLong();
                return doneParam;
            }
            
            @Override
            public DoneParam[] newArray(final int n) {
                // The array that is returned has all of its entries set to null.
                return new DoneParam[n];
            }
        }
    }
}
