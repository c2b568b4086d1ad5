// Stand-in for the ct7ct7ct7 Android Vimeo player library (not served by the registry): the result
// of VimeoExtractor, delivered on its worker thread.
package com.ct7ct7ct7.androidvimeoplayer.vimeoextractor;

public interface OnVimeoExtractionListener {

    void onSuccess(VimeoVideo video);

    void onFailure(Throwable throwable);
}
