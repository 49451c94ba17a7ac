/*
 * Orders app rows so that apps whose AppItem is not enabled, meaning blocked, come before enabled
 * ones. Rows with the same state are ordered by label through StringUtils.compare. Both arguments
 * are cast to AppItem, so this comparator can only sort app rows and never the header item.
 */
package com.oh.app.modules.notificationorganizer.activity;

import java.util.Comparator;

import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;

// Blocked apps first, then by label ignoring case.
public final class NotificationAppComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      OrganizerSettingActivity.SettingItem firstItem = (OrganizerSettingActivity.SettingItem) first;
      OrganizerSettingActivity.SettingItem secondItem = (OrganizerSettingActivity.SettingItem) second;
      if (firstItem == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      // A null first item has already thrown above; a null second item throws only in a branch
      // that reads it.
      OrganizerSettingActivity.AppItem appItem = (OrganizerSettingActivity.AppItem) firstItem;
      if (!appItem.isEnabled()) {
         if (secondItem == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
         // Example: a blocked first item against an enabled second item returns -1, so the blocked
         // app sorts earlier; the mirrored case below returns 1.
         if (((OrganizerSettingActivity.AppItem) secondItem).isEnabled()) {
            return -1;
         }
      }

      if (appItem.isEnabled()) {
         if (secondItem == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
         if (!((OrganizerSettingActivity.AppItem) secondItem).isEnabled()) {
            return 1;
         }
      }

      String label = appItem.getLabel();
      if (secondItem == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      return StringUtils.compare(label, ((OrganizerSettingActivity.AppItem) secondItem).getLabel(), true);
   }
}
