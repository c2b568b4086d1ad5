package com.obveria.share;

/**
 * A fragment that handles the back key itself; true when it did.
 */
public interface IOnBackPressed {

    boolean onBackPressed();
}
