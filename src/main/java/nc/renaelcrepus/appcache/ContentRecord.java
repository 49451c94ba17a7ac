/*
 * Immutable value holding a title, summary, description, url, label and an entries supplier, all
 * of which the constructor requires to be non-null. equals compares the six fields in turn with
 * Preconditions.areEqual, and hashCode folds them in the same order with a multiplier of 31, so
 * two records built from equal arguments compare and hash alike.
 */
package nc.renaelcrepus.appcache;

public final class ContentRecord {
    public final String label;
    public final Supplier<Unit> entries;
    public final String url;
    public final CharSequence summary;
    public final CharSequence description;
    public final String title;

    public ContentRecord(String title, CharSequence summary, CharSequence description, String url, String label, Supplier<Unit> entries) {
        // Each of the six arguments is checked before any field is set, so a record never holds a
        // null. hashCode relies on this when it calls hashCode on the fields directly.
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(summary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(entries, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.url = url;
        this.label = label;
        this.entries = entries;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContentRecord)) return false;
        ContentRecord that = (ContentRecord) other;
        if (!Preconditions.areEqual(title, that.title)) return false;
        if (!Preconditions.areEqual(summary, that.summary)) return false;
        if (!Preconditions.areEqual(description, that.description)) return false;
        if (!Preconditions.areEqual(url, that.url)) return false;
        if (!Preconditions.areEqual(label, that.label)) return false;
        return Preconditions.areEqual(entries, that.entries);
    }

    public int hashCode() {
        // Each step multiplies the running value by 31 before the next field is added. url and
        // label go through StringBuilders.hashCombine with the same multiplier, and entries is
        // added last with no further multiply.
        int result = title.hashCode() * 31;
        result = (summary.hashCode() + result) * 31;
        result = (description.hashCode() + result) * 31;
        result = StringBuilders.hashCombine(url, result, 31);
        result = StringBuilders.hashCombine(label, result, 31);
        return entries.hashCode() + result;
    }

    public String toString() {
        // Concatenates the fields in the constructor's order, each after a decoded separator, and
        // closes with ')'.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title
            + StringDecoder.decode(new byte[]{}, new byte[]{})
            + this.summary
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.description
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.label
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.entries + ')';
    }
}
