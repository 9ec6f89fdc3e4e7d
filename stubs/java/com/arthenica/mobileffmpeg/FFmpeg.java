// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg), which no registry serves; the real
// one is native code. A command does not transcode: it writes its output (the last argument) as a
// copy of its first -i input, and reports 0 through the callback, or 1 when there is no input, no
// output or the copy fails. As with the real library, the callback runs later on the main thread;
// the execution is listed until then.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong nextId = new AtomicLong(3000);
    private static final List<FFmpegExecution> executions = new ArrayList<>();

    private FFmpeg() {
    }

    public static long executeAsync(String command, ExecuteCallback callback) {
        final long id = nextId.getAndIncrement();
        final FFmpegExecution execution = new FFmpegExecution(id, command);
        synchronized (executions) {
            executions.add(execution);
        }
        final int returnCode = run(command.trim().split("\\s+"));
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (executions) {
                executions.remove(execution);
            }
            if (callback != null) callback.apply(id, returnCode);
        });
        return id;
    }

    public static List<FFmpegExecution> listExecutions() {
        synchronized (executions) {
            return new ArrayList<>(executions);
        }
    }

    private static int run(String[] args) {
        String input = null;
        for (int i = 0; i < args.length - 1 && input == null; i++) {
            if ("-i".equals(args[i])) input = args[i + 1];
        }
        String output = args[args.length - 1];
        if (input == null || output.startsWith("-") || output.equals(input)) return 1;
        File out = new File(output);
        try (InputStream in = new FileInputStream(input); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            return 0;
        } catch (IOException e) {
            out.delete();
            return 1;
        }
    }
}
