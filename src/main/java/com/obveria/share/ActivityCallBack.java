package com.obveria.share;

/**
 * The host activity, as its fragments see it: they set the toolbar's title.
 */
public interface ActivityCallBack {

    void updateToolbar(String title);
}
