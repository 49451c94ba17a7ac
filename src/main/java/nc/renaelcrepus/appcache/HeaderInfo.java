/*
 * Holds five non-null header values (name, title, subtitle, icon URL and link) as an immutable
 * record. Equality compares all five field by field, and hashCode mixes the same five, so equal
 * records hash alike.
 */
package nc.renaelcrepus.appcache;

public final class HeaderInfo {
    public final String iconUrl;
    public final String link;
    public final String name;
    public final CharSequence subtitle;
    public final CharSequence title;

    public HeaderInfo(String name, CharSequence title, CharSequence subtitle, String iconUrl, String link) {
        // Rejecting nulls here lets hashCode call hashCode on name, title, subtitle and link
        // without null checks.
        Preconditions.requireNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(iconUrl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(link, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderInfo)) {
            return false;
        }
        HeaderInfo headerInfo = (HeaderInfo) obj;
        if (!Preconditions.areEqual(this.name, headerInfo.name)) {
            return false;
        }
        if (!Preconditions.areEqual(this.title, headerInfo.title)) {
            return false;
        }
        if (!Preconditions.areEqual(this.subtitle, headerInfo.subtitle)) {
            return false;
        }
        if (!Preconditions.areEqual(this.iconUrl, headerInfo.iconUrl)) {
            return false;
        }
        if (!Preconditions.areEqual(this.link, headerInfo.link)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains name, title and subtitle with the multiplier 31, passes that running value and
        // iconUrl to StringBuilders.hashCombine, then adds link's hash.
        return StringBuilders.hashCombine(this.iconUrl, ((((this.name.hashCode() * 31) + this.title.hashCode()) * 31) + this.subtitle.hashCode()) * 31, 31) + this.link.hashCode();
    }

    @Override
    public String toString() {
        // Lists the five fields in constructor-parameter order between the decoded separators and
        // closes with ')'.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.subtitle + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.iconUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.link + ')';
    }
}
