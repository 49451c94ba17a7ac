/*
 * Holds a Parcelable snapshot of one flagged app: label, package, danger level, virus name, path,
 * description and install date. It is built either from an AVLAppInfo, with the install date
 * looked up through PackageManager, or from a Parcel written by writeToParcel. Both constructors
 * replace null strings with "", so the string fields are non-null after construction. The Parcel
 * constructor and writeToParcel must keep the same field order and types. toString renders the
 * fields through ReportBuilder as a titled block.
 */
package com.example.libsecurity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.engine.AVLAppInfo;

import java.util.Calendar;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.ConstructorMarker;
import nc.renaelcrepus.appcache.ReportBuilder;

public final class OHAVLAppInfo implements Parcelable {
    /**
     * Android finds this static CREATOR to rebuild instances on the receiving side of a Parcel;
     * the null marker argument is not used.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);
    public int dangerLevel;
    /**
     * This field is not initialised at its declaration, so each constructor sets it to "" before
     * anything else.
     */
    public String installDate;
    public String pkgName = "";
    public String appLabel = "";
    public String virusName = "";
    public String path = "";
    public String virusDesc = "";

    @Override
    public String toString() {
        ReportBuilder report = new ReportBuilder();
        report.appendLine("\n");
        report.appendTitle("OHAVLAppInfo");
        report.appendField("appLabel", this.appLabel);
        report.appendField("pkgName", this.pkgName);
        report.appendField("dangerLevel", this.dangerLevel);
        report.appendField("virusName", this.virusName);
        report.appendField("path", this.path);
        report.appendField("virusDesc", this.virusDesc);
        report.appendField("installDate", this.installDate);
        report.appendLine("=====================================");
        return report.toString();
    }

    /**
     * Reads follow writeToParcel exactly: two strings, one int, then four strings. Reading in
     * another order would shift every later field. A null string read back becomes "".
     */
    public OHAVLAppInfo(Parcel parcel) {
        this.installDate = "";
        this.appLabel = parcel.readString();
        String str = this.appLabel;
        if (str == null) {
            str = "";
        }
        this.appLabel = str;
        this.pkgName = parcel.readString();
        String str2 = this.pkgName;
        if (str2 == null) {
            str2 = "";
        }
        this.pkgName = str2;
        this.dangerLevel = parcel.readInt();
        this.virusName = parcel.readString();
        String str3 = this.virusName;
        if (str3 == null) {
            str3 = "";
        }
        this.virusName = str3;
        this.path = parcel.readString();
        String str4 = this.path;
        if (str4 == null) {
            str4 = "";
        }
        this.path = str4;
        this.virusDesc = parcel.readString();
        String str5 = this.virusDesc;
        if (str5 == null) {
            str5 = "";
        }
        this.virusDesc = str5;
        this.installDate = parcel.readString();
        String str6 = this.installDate;
        this.installDate = str6 != null ? str6 : "";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(ConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return new OHAVLAppInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new OHAVLAppInfo[i];
        }
    }

    /**
     * Each getter's null result becomes "", so the fields are set before the date lookup that may
     * fail.
     */
    public OHAVLAppInfo(AVLAppInfo avlAppInfo) {
        try {
            this.installDate = "";
            this.appLabel = avlAppInfo.getAppName();
            String str = this.appLabel;
            if (str == null) {
                str = "";
            }
            this.appLabel = str;
            this.pkgName = avlAppInfo.getPackageName();
            String str2 = this.pkgName;
            if (str2 == null) {
                str2 = "";
            }
            this.pkgName = str2;
            this.dangerLevel = avlAppInfo.getDangerLevel();
            this.virusName = avlAppInfo.getVirusName();
            String str3 = this.virusName;
            if (str3 == null) {
                str3 = "";
            }
            this.virusName = str3;
            this.path = avlAppInfo.getPath();
            String str4 = this.path;
            if (str4 == null) {
                str4 = "";
            }
            this.path = str4;
            this.virusDesc = avlAppInfo.getVirusDescription();
            String str5 = this.virusDesc;
            if (str5 == null) {
                str5 = "";
            }
            this.virusDesc = str5;
            // The date is year-month-day without zero padding. Calendar.MONTH counts from zero, so
            // month index 2 is written as 3, and a day of 5 is written as 5, not 05.
            Calendar instance = Calendar.getInstance();
            Context context = BaseApplication.appContext;
            // BaseApplication.appContext must already be set, and the lookup uses pkgName as
            // normalised above, which may be "".
            instance.setTimeInMillis(context.getPackageManager().getPackageInfo(this.pkgName, 128).firstInstallTime);
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(instance.get(Calendar.YEAR));
            dateBuilder.append('-');
            dateBuilder.append(instance.get(Calendar.MONTH) + 1);
            dateBuilder.append('-');
            dateBuilder.append(instance.get(Calendar.DAY_OF_MONTH));
            this.installDate = dateBuilder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            this.installDate = "";
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.appLabel);
        parcel.writeString(this.pkgName);
        parcel.writeInt(this.dangerLevel);
        parcel.writeString(this.virusName);
        parcel.writeString(this.path);
        parcel.writeString(this.virusDesc);
        parcel.writeString(this.installDate);
    }

    /**
     * All strings keep their "" defaults and dangerLevel is 0.
     */
    public OHAVLAppInfo() {
        this.installDate = "";
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)" as a
        // statement that ends their method.
        throw (T) thrown;
    }
}
