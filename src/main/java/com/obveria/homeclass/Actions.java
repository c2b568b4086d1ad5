/*
 * Static helpers that start the screens of the home-class module. One openChannel overload opens
 * the channel menu. The other methods look up their target activity class by name with
 * Class.forName, put the selected channel, center, video or live link in the intent extras, and
 * start it from the calling activity. All four use CLEAR_TOP with SINGLE_TOP, so an existing
 * instance of the target in the task is brought to the front and reused.
 */
package com.obveria.homeclass;

import android.content.Context;
import android.content.Intent;

import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.homeclass.domain.models.Channel;
import com.obveria.homeclass.presentation.ui.activities.ChannelMenuActivity;
import com.obveria.homeclass.presentation.ui.activities.VimeoActivity;

public class Actions {
    
    public static void openChannel(Context context){
        Intent intent = new Intent(context, ChannelMenuActivity.class);
        // With both flags, activities above an existing ChannelMenuActivity are closed and that
        // instance receives the intent through onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openVimeoPlayer(VimeoActivity context, VimeoVideo video){
        Intent intent = null;

        try {
            intent = new Intent(context, Class.forName("com.obveria.homeclass.presentation.ui.activities.VimeoPlayerActivity"));
            intent.putExtra("video", video);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        context.startActivity(intent);
    }

    /**
     * Only a ChannelMenuActivity can call this overload. It passes the center along with the
     * channel and sets "nutritionVideos" to false.
     */
    public static void openChannel(ChannelMenuActivity context, Channel channel, Center center){
        Intent intent = null;

        try {
            intent = new Intent(context, Class.forName("com.obveria.homeclass.presentation.ui.activities.VimeoActivity"));
            intent.putExtra("channel", channel);
            intent.putExtra("center", center);
            intent.putExtra("nutritionVideos", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        context.startActivity(intent);
    }

    public static void openVimeoLivePlayer(VimeoActivity context, String liveLink){
        Intent intent = null;
        try {
            intent = new Intent(context, Class.forName("com.obveria.homeclass.presentation.ui.activities.WebViewActivity"));
            // The live link goes under the "URL" extra key, which the web view screen reads.
            intent.putExtra("URL", liveLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }
}
