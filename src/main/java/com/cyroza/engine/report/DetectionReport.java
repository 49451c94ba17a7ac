/*
 * Reads a semicolon-separated detection record and an optional source record into public fields,
 * then writes them back out as report text. The constructor splits both inputs by position. The
 * setters add device identifiers and an encoded token afterwards. buildReport fills in the zone,
 * SDK level and device id, and then writes a "#D;" line in a fixed field order, plus a "\n#E;"
 * line when source data was parsed. Field order is the wire format, so moving any append call
 * changes what every reader of the report sees.
 */
package com.cyroza.engine.report;

import android.os.Build;
import android.text.TextUtils;

import com.cyroza.engine.data.base.BaseReport;
import com.cyroza.engine.util.ReportFields;
import com.cyroza.engine.util.TokenEncoder;

import nc.renaelcrepus.appcache.StringBuilders;

public final class DetectionReport extends BaseReport {
    public String androidId;
    public String category;
    public String dataBlob;
    public String deviceId;
    public String dbVersion;
    public String engineVersion;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extraInfo;
    /**
     * Set once in the constructor and read only by buildReport to derive zone when the record had
     * none.
     */
    public final String filePath;
    public boolean hasDetail;
    public String imei;
    public String installer;
    public String md5;
    public String packageName;
    public String rawData;
    public String sdkVersion;
    public String sha1;
    public String signature;
    public String sourcePath;
    public String token;
    public String versionCode;
    public String versionName;
    public String virusDesc;
    public String virusName;
    public String zone;
    public String appName;

    @Override // com.cyroza.engine.data.base.BaseReport
    public final String buildReport() {
        // Zone is derived only when the record left it empty and a path exists: "/data/app/x.apk"
        // gives "U", "/system/app/y.apk" gives "S", and any other path leaves it empty.
        if (TextUtils.isEmpty(this.zone) && !TextUtils.isEmpty(this.filePath)) {
            if (this.filePath.startsWith("/data/")) {
                this.zone = "U";
            }
            if (this.filePath.startsWith("/system/")) {
                this.zone = "S";
            }
        }
        // These are refreshed on every call, so they reflect the device at build time rather than
        // at construction.
        this.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.deviceId = com.cyroza.engine.core.DeviceInfo.getDeviceId();
        // The output order differs from the constructor's input order after dbVersion: extra1
        // stays right after dbVersion, but extra2 and extra3 move to the end after the device and
        // token fields.
        StringBuilder append = new StringBuilder("#D;");
        StringBuilders.appendWithSeparator(this.md5, append, ';');
        StringBuilders.appendWithSeparator(this.zone, append, ';');
        StringBuilders.appendWithSeparator(this.signature, append, ';');
        StringBuilders.appendWithSeparator(this.versionName, append, ';');
        StringBuilders.appendWithSeparator(this.appName, append, ';');
        StringBuilders.appendWithSeparator(this.packageName, append, ';');
        StringBuilders.appendWithSeparator(this.versionCode, append, ';');
        StringBuilders.appendWithSeparator(this.installer, append, ';');
        StringBuilders.appendWithSeparator(this.sha1, append, ';');
        StringBuilders.appendWithSeparator(this.virusName, append, ';');
        StringBuilders.appendWithSeparator(this.virusDesc, append, ';');
        StringBuilders.appendWithSeparator(this.category, append, ';');
        StringBuilders.appendWithSeparator(this.engineVersion, append, ';');
        StringBuilders.appendWithSeparator(this.dbVersion, append, ';');
        StringBuilders.appendWithSeparator(this.extra1, append, ';');
        StringBuilders.appendWithSeparator(this.imei, append, ';');
        StringBuilders.appendWithSeparator(this.androidId, append, ';');
        StringBuilders.appendWithSeparator(this.sdkVersion, append, ';');
        StringBuilders.appendWithSeparator(this.deviceId, append, ';');
        StringBuilders.appendWithSeparator(this.token, append, ';');
        StringBuilders.appendWithSeparator(this.rawData, append, ';');
        StringBuilders.appendWithSeparator(this.extraInfo, append, ';');
        StringBuilders.appendWithSeparator(this.extra2, append, ';');
        // extra3 is closed through ReportFields.format rather than appendWithSeparator, so it
        // always occupies the last slot of the #D line.
        append.append(ReportFields.format(this.extra3));
        // hasDetail is true only when the constructor received sourceData with at least five
        // parts, so the #E line's sourcePath and dataBlob come from that input.
        if (this.hasDetail) {
            append.append("\n#E;");
            StringBuilders.appendWithSeparator(this.signature, append, ';');
            StringBuilders.appendWithSeparator(this.engineVersion, append, ';');
            StringBuilders.appendWithSeparator(this.sourcePath, append, ';');
            StringBuilders.appendWithSeparator(this.versionName, append, ';');
            append.append(ReportFields.format(this.dataBlob));
        }
        return append.toString();
    }

    /**
     * Fields in a record with fewer than 14 parts stay null. String.split also drops trailing
     * empty strings, so "a;b;;" yields 2 parts, not 4. A 15-part record sets extra1 and leaves
     * extra2 and extra3 null.
     */
    public DetectionReport(String filePath, String report, String sourceData) {
        this.filePath = filePath;
        if (!TextUtils.isEmpty(report)) {
            String[] sourceParts = report.split(";");
            int N = sourceParts.length;
            if (N >= 14) {
                this.md5 = sourceParts[0];
                this.zone = sourceParts[1];
                this.signature = sourceParts[2];
                this.versionName = sourceParts[3];
                this.appName = sourceParts[4];
                this.packageName = sourceParts[5];
                this.versionCode = sourceParts[6];
                this.installer = sourceParts[7];
                this.sha1 = sourceParts[8];
                this.virusName = sourceParts[9];
                this.virusDesc = sourceParts[10];
                this.category = sourceParts[11];
                this.engineVersion = sourceParts[12];
                this.dbVersion = sourceParts[13];
                if (N > 14) {
                    this.extra1 = sourceParts[14];
                }
                if (N > 15) {
                    this.extra2 = sourceParts[15];
                }
                if (N > 16) {
                    this.extra3 = sourceParts[16];
                }
            }
        }
        // Only indexes 2 and 4 of the source record are kept, and parts 0, 1 and 3 are ignored;
        // fewer than 5 parts leaves the detail line off.
        if (!TextUtils.isEmpty(sourceData)) {
            String[] sourceParts2 = sourceData.split(";");
            int N2 = sourceParts2.length;
            if (N2 >= 5) {
                this.sourcePath = sourceParts2[2];
                this.dataBlob = sourceParts2[4];
                this.hasDetail = true;
            }
        }
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final void setRawData(String rawData) {
        this.rawData = rawData;
    }

    /**
     * The token is stored only in the form TokenEncoder.encode returns, and buildReport writes
     * that stored value as is.
     */
    public final void setToken(String token) {
        this.token = TokenEncoder.encode(token);
    }

    public final String getSignature() {
        return this.signature;
    }

}
