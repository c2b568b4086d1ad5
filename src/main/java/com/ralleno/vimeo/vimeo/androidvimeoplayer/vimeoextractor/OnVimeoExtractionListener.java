package com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor;

/**
 * The result of VimeoExtractor, delivered on its worker thread.
 */
public interface OnVimeoExtractionListener {

    void onSuccess(VimeoVideo video);

    void onFailure(Throwable throwable);
}
