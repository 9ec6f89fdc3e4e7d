// Stand-in for the Jitsi Meet SDK's BroadcastEvent (org.jitsi.react:jitsi-meet-sdk), which no registry
// serves: the events a conference sends as local broadcasts, each under its action string.
package org.jitsi.meet.sdk;

public class BroadcastEvent {
    public enum Type {
        CONFERENCE_TERMINATED("org.jitsi.meet.CONFERENCE_TERMINATED"),
        PARTICIPANT_LEFT("org.jitsi.meet.PARTICIPANT_LEFT");

        private final String action;

        Type(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }
}
