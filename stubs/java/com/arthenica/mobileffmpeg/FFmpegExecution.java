// Stand-in for mobile-ffmpeg's FFmpegExecution (com.arthenica:mobile-ffmpeg), which no registry serves:
// one command that has started and not yet reported back.
package com.arthenica.mobileffmpeg;

public class FFmpegExecution {
    final long executionId;
    final String command;

    FFmpegExecution(long executionId, String command) {
        this.executionId = executionId;
        this.command = command;
    }
}
