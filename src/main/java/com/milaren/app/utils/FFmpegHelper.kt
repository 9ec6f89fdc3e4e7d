/*
 * Builds FFmpeg command-line strings for overlaying images, GIF stickers and audio on media, and
 * for compressing and trimming files. Each public method assembles one command string and passes
 * it to `runCommand`, which runs it asynchronously and reports `true` to the listener only for
 * return code 0. The sticker methods share a filter-graph labelling scheme. `getStickersInputCmd`
 * adds the sticker inputs after the base inputs. `getTransformCmd` scales and rotates each of them
 * into `[iw]`. `getOverlayCmd` then chains the overlays through `[is]` labels. The last overlay
 * has no output label, so `CEIL_RESOLUTION` continues directly from it.
 */
package com.milaren.app.utils

import com.arthenica.mobileffmpeg.FFmpeg
import com.milaren.app.domain.entity.StickerOptionsEntity

object FFmpegHelper {

    /**
     * Pads width and height up to the next even number, for example 721 to 722, so the H.264
     * encoder gets even dimensions.
     */
    private const val CEIL_RESOLUTION = ",pad=ceil(iw/2)*2:ceil(ih/2)*2"
    private const val COMPRESSION_SETTINGS = "-vcodec h264 -crf 26 -preset ultrafast"

    /**
     * Overlays an [inputImage] on a [inputVideo] and save it to an [outputVideo]. It can be a sticker, a modified image
     * or any other image based file.
     * @param needMute should remove audio from input video
     */
    fun overlayImage(
        inputVideo: String,
        inputImage: String,
        imageWidth: Int,
        outputVideo: String,
        stickerOptions: List<StickerOptionsEntity>,
        needMute: Boolean = false,
        listener: ((Boolean) -> Unit)? = null
    ) {
        // Input 0 is the video and input 1 the image, so stickers start at input index 2. The
        // video is scaled to `imageWidth` keeping its aspect ratio, and the image is centred on it
        // before the stickers are chained on `[bg2]`.
        val cmd = if (stickerOptions.isNotEmpty()) {
            "-i $inputVideo -i $inputImage ${getStickersInputCmd(stickerOptions.map { it.stickerFilePath })} -filter_complex " +
                    "[0]scale=${imageWidth}:-1[bg]," +
                    getTransformCmd(stickerOptions, 2) +
                    "[bg][1]overlay=(W-w)/2:(H-h)/2[bg2]," +
                    getOverlayCmd(stickerOptions, "bg2", ":shortest=1") +
                    CEIL_RESOLUTION +
                    " ${getOutputCmd(outputVideo, needMute)}"
        } else {
            "-i $inputVideo -i $inputImage -filter_complex [0]scale=${imageWidth}:-1[bg],[bg][1]overlay=(W-w)/2:(H-h)/2$CEIL_RESOLUTION $COMPRESSION_SETTINGS ${getOutputCmd(outputVideo, needMute)}"
        }
        runCommand(cmd, listener)
    }

    fun overlayGifOnVideo(
        inputVideo: String,
        stickerOptions: List<StickerOptionsEntity>,
        videoWidth: Int,
        outputVideo: String,
        needMute: Boolean = false,
        listener: ((Boolean) -> Unit)?
    ) {
        // With only the video ahead of them, the stickers start at input index 1 and overlay onto
        // the scaled `[bg]`.
        val cmd =
            "-i $inputVideo ${getStickersInputCmd(stickerOptions.map { it.stickerFilePath })} -filter_complex " + "[0]scale=${videoWidth}:-1[bg]," + getTransformCmd(
                stickerOptions,
                1
            ) + getOverlayCmd(stickerOptions, "bg", ":shortest=1") + CEIL_RESOLUTION + " ${getOutputCmd(
                outputVideo,
                needMute
            )}"
        runCommand(cmd, listener)
    }

    fun overlayGifOnImage(
        inputImage: String,
        stickerOptions: List<StickerOptionsEntity>,
        outputVideo: String,
        listener: ((Boolean) -> Unit)? = null
    ) {
        // A still image has no natural length, and the GIFs loop, so `-t 5` caps the output at
        // five seconds.
        val cmd =
            "-i $inputImage ${getStickersInputCmd(stickerOptions.map { it.stickerFilePath })} -filter_complex " +
                    getTransformCmd(stickerOptions, 1) +
                    getOverlayCmd(stickerOptions, "0") +
                    CEIL_RESOLUTION +
                    " -c:v h264 -crf 26 -t 5 $outputVideo"
        runCommand(cmd, listener)
    }

    private fun getOutputCmd(path: String, needMute: Boolean): String =
        if (needMute) "-an $path" else path

    private fun getOverlayCmd(
        stickerOptions: List<StickerOptionsEntity>, firstOverlayLabel: String, suffix: String = ""
    ): String = buildString {
        // With two stickers and first label `bg`, this produces
        // `[bg][0w]overlay=x:y[0s],[0s][1w]overlay=x:y`. Each step feeds on the previous step's
        // `s` label.
        stickerOptions.forEachIndexed { index, sticker ->
            val firstLabel =
                buildString { append("[${if (index == 0) firstOverlayLabel else (index - 1).toString() + "s"}]") }
            val nextLabel = buildString { append("[${index}w]") }
            append(
                firstLabel + nextLabel + "overlay=" + sticker.x + ":" + sticker.y + suffix
            )
            if (index + 1 != stickerOptions.size) {
                append("[${index}s],")
            }
        }
    }

    /**
     * `additionInput` is the number of non-sticker inputs ahead of the stickers. It maps sticker
     * `i` to input `i + additionInput`, while its output label stays `[iw]` as `getOverlayCmd`
     * expects.
     */
    private fun getTransformCmd(stickerOptions: List<StickerOptionsEntity>, additionInput: Int) =
        buildString {
            stickerOptions.forEachIndexed { index, sticker ->
                append(
                    "[${index + additionInput}]scale=" + sticker.scaledWidth + ":-1" + getRotateCmd(
                        sticker.rotationRadian
                    ) + "[${index}w]" + ","
                )
            }
        }

    /**
     * For `["a","b"]` this gives `-ignore_loop 0 -i a -ignore_loop 0 -i b`, so every GIF loops
     * endlessly. The `shortest=1` overlays or an explicit `-t` then bound the length.
     */
    private fun getStickersInputCmd(stickersPath: List<String>) =
        stickersPath.joinToString(prefix = "-ignore_loop 0 -i ", separator = " -ignore_loop 0 -i ")

    fun compressVideo(
        inputVideo: String, outputVideo: String, needMute: Boolean = false, listener: ((Boolean) -> Unit)?
    ) {
        runCommand(
            "-i $inputVideo $COMPRESSION_SETTINGS ${getOutputCmd(outputVideo, needMute)}", listener
        )
    }

    /**
     * Crop media file starting at the first second of [cropInfo], lasting for the amount of seconds given by its second
     * value (one more second for non-video files).
     */
    fun cropFile(
        inputPath: String, outputPath: String, cropInfo: Pair<Long, Long>, isVideo: Boolean = false, listener: ((Boolean) -> Unit)?
    ) {
        // `-ss` before `-i` seeks the input to the start second, and `-y` overwrites an existing
        // output.
        runCommand(
            if (isVideo) "-y -ss ${cropInfo.first} -i $inputPath -t ${cropInfo.second} $outputPath"
            else "-y -ss ${cropInfo.first} -i $inputPath -t ${cropInfo.second + 1} -preset ultrafast $outputPath",
            listener
        )
    }

    fun overlayAudioFile(
        inputVideo: String, inputAudio: String, outputVideo: String, listener: ((Boolean) -> Unit)?
    ) {
        // Copies the video stream without re-encoding and takes the first video stream of input 0
        // with the first audio stream of input 1. Output ends at the shorter of the two.
        runCommand(
            "-y -i $inputVideo -i $inputAudio -c:v copy -map 0:v:0 -map 1:a:0 -shortest $outputVideo",
            listener
        )
    }

    /**
     * `c=none` leaves the uncovered corners transparent. `rotw`/`roth` enlarge the frame to the
     * rotated bounding box so the sticker is not clipped.
     */
    private fun getRotateCmd(radian: Double) =
        ",rotate=$radian:c=none:ow=rotw(${radian}):oh=roth(${radian})"

    private fun runCommand(cmd: String, listener: ((Boolean) -> Unit)?) {
        try {
            FFmpeg.executeAsync(cmd) { _, returnCode ->
                listener?.invoke(returnCode == 0)
            }
        } catch (e: Exception) {
            listener?.invoke(false)
            e.printStackTrace()
        }
    }
}
