package com.obveria.share;

import android.content.Intent;

/**
 * A fragment that takes an activity result its host passes on; true when it used it.
 */
public interface IOnActivityResult {

    boolean onActivityFragmentResult(int requestCode, int resultCode, Intent data);
}
