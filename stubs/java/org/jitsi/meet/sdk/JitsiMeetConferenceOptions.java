// Stand-in for the Jitsi Meet SDK's JitsiMeetConferenceOptions (org.jitsi.react:jitsi-meet-sdk), which
// no registry serves: which conference room to join.
package org.jitsi.meet.sdk;

public class JitsiMeetConferenceOptions {
    private final String room;

    private JitsiMeetConferenceOptions(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public static class Builder {
        private String room;

        public Builder setRoom(String room) {
            this.room = room;
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return new JitsiMeetConferenceOptions(room);
        }
    }
}
