/*
 * Maps a file-type key, matched without regard to case, to a drawable resource id for its icon.
 * The key is lower-cased and its hash is tested against a fixed chain of values, and the string
 * itself is compared only after a hash hits. A key that is not listed ends at the unknown-file
 * icon, and so does a listed hash whose string differs. Sixteen branches return the audio icon,
 * six the html icon, and two each the doc, xls and ppt icons. Every other icon is reached from one
 * branch only.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.common.R;

public final class FileIconResolver {
  /**
   * The method returns as soon as a branch confirms its key. The local i only holds the result on
   * the way out and carries nothing between branches.
   */
  public static final int getFileIconRes(String str) {
    int i;
    Preconditions.requireNotNullParameter(str,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Lower-casing first makes the match case-insensitive, because an input that differs only in
    // case hashes and compares the same as its lower-case form. It also means a key below can only
    // match if it is itself lower case, since it is compared against this lower-cased string.
    String lowerCase = str.toLowerCase();
    Preconditions.requireNotNullMessage(lowerCase,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The hash is a cheap first filter. Each else-if tests one int, and only the branch whose
    // value matches pays for decoding its key and calling equals. Different strings can share a
    // hash, so equals is what actually decides the match.
    int hashCode = lowerCase.hashCode();
    // Zero is the hash of the empty string, so an empty input lands here and gets the generic file
    // icon rather than the unknown one. Any other string that happens to hash to zero fails the
    // equals test and falls through to the default.
    if (hashCode == 0) {
      if (lowerCase.equals("")) {
        i = R.drawable.svg_file_icon_file;
        return i;
      }
    } else if (hashCode == 3120248) {
      // Every branch from here follows the same two-step test. If equals fails after a hash hit,
      // control leaves the whole else-if chain and goes straight to the default at the end,
      // without trying any other branch.
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_epub;
        return i;
      }
    } else if (hashCode == 108104) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 118783) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_xls;
        return i;
      }
    } else if (hashCode == 99640) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_doc;
        return i;
      }
    } else if (hashCode == 3088960) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_doc;
        return i;
      }
    } else if (hashCode == 3145576) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 3213227) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_html;
        return i;
      }
    } else if (hashCode == 3254818) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_html;
        return i;
      }
    } else if (hashCode == 3357033) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_mobi;
        return i;
      }
    } else if (hashCode == 3447940) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_ppt;
        return i;
      }
    } else if (hashCode == 3642105) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 3682393) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_xls;
        return i;
      }
    } else if (hashCode == 96323) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 96337) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 96790) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 98248) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 98336) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 98723) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_html;
        return i;
      }
    } else if (hashCode == 98822) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_csv;
        return i;
      }
    } else if (hashCode == 103404) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_hlp;
        return i;
      }
    } else if (hashCode == 106447) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 106458) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 106475) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 106426308) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_pages;
        return i;
      }
    } else if (hashCode == 108163) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 108272) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 109967) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 110834) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_pdf;
        return i;
      }
    } else if (hashCode == 111220) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_ppt;
        return i;
      }
    } else if (hashCode == 113252) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_rtf;
        return i;
      }
    } else if (hashCode == 115312) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_txt;
        return i;
      }
    } else if (hashCode == 117484) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 117835) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_audio;
        return i;
      }
    } else if (hashCode == 118807) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_html;
        return i;
      }
    } else if (hashCode == 120609) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_zip;
        return i;
      }
    } else if (hashCode == 99) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_html;
        return i;
      }
    } else if (hashCode == 3593) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_html;
        return i;
      }
    } else if (hashCode == -1034364087) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_number;
        return i;
      }
    } else if (hashCode == -814676271) {
      if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        i = R.drawable.svg_file_icon_keynote;
        return i;
      }
    }
    // This is reached when no hash matched, or when a hash matched but the string did not. Both
    // cases give the unknown-file icon.
    i = R.drawable.svg_file_icon_unknow;
    return i;
  }
}
