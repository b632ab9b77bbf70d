// Stand-in for the ffmpeg wrapper library's callback: progress 0..1, then success or failure.
package ffmpeg;

public interface FfmpegCallback {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
