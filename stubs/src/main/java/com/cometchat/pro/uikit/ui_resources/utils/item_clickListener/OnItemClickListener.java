// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// a tap on a list item.
package com.cometchat.pro.uikit.ui_resources.utils.item_clickListener;

public abstract class OnItemClickListener<T> {

    public abstract void OnItemClick(T t, int position);

    public void OnItemLongClick(T t, int position) { }
}
