/*
 * Logs a tag through TaskExecutor.log each time page 0 or page 1 of the ViewPager is selected; the
 * scroll callbacks do nothing.
 */
package com.oh.app.modules.appmanager;

import androidx.viewpager.widget.ViewPager;

import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        String tag = null;
        switch (position) {
            case 0: tag = StringDecoder.decode(new byte[] {}, new byte[] {}); break;
            case 1: tag = StringDecoder.decode(new byte[] {}, new byte[] {}); break;
            // Any other position returns without logging.
            default: return;
        }
        TaskExecutor.log(tag);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
