// Stand-in for the Jitsi Meet SDK's JitsiMeetView (org.jitsi.react:jitsi-meet-sdk), which no registry
// serves; the real view is a React Native conference UI talking to a Jitsi server. join() holds the
// room, leave() (or dispose()) ends it and, like the SDK, sends a local broadcast (LocalBroadcastManager)
// with BroadcastEvent.Type.CONFERENCE_TERMINATED's action. Nobody else is in the room here, so
// PARTICIPANT_LEFT is only what a test or run broadcasts itself under that action.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class JitsiMeetView extends FrameLayout {
    private String room;

    public JitsiMeetView(Context context) {
        super(context);
    }

    public void join(JitsiMeetConferenceOptions options) {
        room = options.getRoom();
    }

    public void leave() {
        if (room == null) return;
        room = null;
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction()));
    }

    public void dispose() {
        leave();
    }
}
