package com.oh.app.modules.appmanager;

import androidx.viewpager.widget.ViewPager;

import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class PageChangeListener implements ViewPager.i {

    @Override
    public void do__2(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void for_(int position) {
        String tag = null;
        switch (position) {
            case 0: tag = StringDecoder.decode(new byte[] {}, new byte[] {}); break;
            case 1: tag = StringDecoder.decode(new byte[] {}, new byte[] {}); break;
            default: return;
        }
        TaskExecutor.log(tag);
    }

    @Override
    public void if__2(int state) {

    }
}
