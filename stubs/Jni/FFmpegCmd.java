// Stand-in for the ffmpeg wrapper library's JNI entry: runs Debian's ffmpeg with these arguments.
package Jni;

import ffmpeg.FfmpegCallback;
import ffmpeg.FfmpegRunner;

public final class FFmpegCmd {
    private FFmpegCmd() {
    }

    /** cmd: ffmpeg arguments (leading "ffmpeg" optional); durationMicros: for progress. */
    public static void exec(String[] cmd, long durationMicros, FfmpegCallback callback) {
        FfmpegRunner.run(cmd, durationMicros, callback);
    }
}
