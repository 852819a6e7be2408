// Stand-in for the channel reader library that reads the app's distribution channel out of its
// package (the code names it only as com.f.a.b.a_2). Here the channel is a setting of the run:
// system property standin.channel; without it there is no channel (null).
package channelreader;

import android.content.Context;

public final class ChannelReader {

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        String channel = System.getProperty("standin.channel");
        return channel == null || channel.isEmpty() ? null : channel;
    }
}
