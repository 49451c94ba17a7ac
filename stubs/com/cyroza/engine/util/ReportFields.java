package com.cyroza.engine.util;

/**
 * Stand-in for the antivirus engine SDK's report field formatter (see com.cyroza.engine.AVLEngine): a field of a
 * ";"-separated report line, empty for null, with the report's separators (";" and line breaks) taken out.
 */
public final class ReportFields {
    public static String format(String value) {
        if (value == null) {
            return "";
        }
        return value.replace(';', ',').replace('\r', ' ').replace('\n', ' ');
    }
}
