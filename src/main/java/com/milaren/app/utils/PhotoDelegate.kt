/*
 * Launches camera capture or gallery picking from an Activity or Fragment and returns the
 * resulting content URI through the callback given for that request. The host must forward its
 * onActivityResult here, where the request code routes the result to the camera or gallery
 * callback. A camera launch first inserts an empty MediaStore row and passes its URI as
 * EXTRA_OUTPUT, so the capture is written there. That row is deleted if the capture does not
 * return RESULT_OK. Only one request of each kind is tracked: a new call replaces the stored
 * callback and, for the camera, the stored URI.
 */
package com.milaren.app.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment

/**
 * At most one of activity and fragment is non-null. With the ContentResolver-only constructor both
 * are null, so the launch methods start nothing.
 */
class PhotoDelegate private constructor(private val contentResolver: ContentResolver?, private var activity: Activity?, private var fragment: Fragment?) {

    companion object {
        private val REQUEST_CAMERA = 234
        private val REQUEST_GALLERY = 345
        private const val CHOOSER_TITLE = ""
        private const val CONTENT_VALUE = "clientPhoto"
        private const val CONTENT_VIDEO_VALUE = "clientVideo"
        private const val FILE_TYPE = "*/*"
        private const val IMAGE_TYPE = "image/*"
        private const val VIDEO_TYPE = "video/*"
    }

    constructor(activity: Activity?) : this(activity?.contentResolver, activity, null)
    /**
     * The resolver is read once, here. A fragment not yet attached gives null, and camera launches
     * then insert no row, leaving cameraMediaURI null.
     */
    constructor(fragment: Fragment?) : this(fragment?.context?.contentResolver, null, fragment)
    constructor(contentResolver: ContentResolver?) : this(contentResolver, null, null)

    private var cameraCallback: ((uri: Uri?) -> Unit)? = null
    private var galleryCallback: ((uri: Uri?) -> Unit)? = null

    private val context: Context?
        get() = activity ?: fragment?.context

    /**
     * Holds the pending capture URI between a camera launch and onActivityResult. Photo and video
     * share it, so starting one overwrites the other's.
     */
    private var cameraMediaURI: Uri? = null

    fun cameraIntent(callback: ((uri: Uri?) -> Unit)) {
        cameraCallback = callback
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, CONTENT_VALUE)
        // The row exists before the camera app runs, so the camera app writes its output into this
        // row.
        cameraMediaURI = contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraMediaURI)
        // At most one of these two calls has an effect, because only one host is ever set.
        activity?.startActivityForResult(intent, REQUEST_CAMERA)
        fragment?.startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun cameraVideoIntent(callback: ((uri: Uri?) -> Unit)) {
        cameraCallback = callback
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, CONTENT_VIDEO_VALUE)
        cameraMediaURI = contentResolver?.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraMediaURI)
        activity?.startActivityForResult(intent, REQUEST_CAMERA)
        fragment?.startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun galleryIntent(callback: ((uri: Uri?) -> Unit)) {
        galleryCallback = callback
        val intent = Intent()
        intent.type = IMAGE_TYPE
        intent.action = Intent.ACTION_GET_CONTENT
        activity?.startActivityForResult(Intent.createChooser(intent, CHOOSER_TITLE), REQUEST_GALLERY)
        fragment?.startActivityForResult(Intent.createChooser(intent, CHOOSER_TITLE), REQUEST_GALLERY)
    }

    fun galleryImageAndVideoIntent(callback: ((uri: Uri?) -> Unit)) {
        galleryCallback = callback
        val intent = Intent()
        intent.type = FILE_TYPE
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(IMAGE_TYPE, VIDEO_TYPE))
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity?.startActivityForResult(Intent.createChooser(intent, CHOOSER_TITLE), REQUEST_GALLERY)
        fragment?.startActivityForResult(Intent.createChooser(intent, CHOOSER_TITLE), REQUEST_GALLERY)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CAMERA -> {
                    // The stored URI is passed on instead of the result intent, because with
                    // EXTRA_OUTPUT the result may carry no data.
                    cameraCallback?.invoke(cameraMediaURI)
                }
                REQUEST_GALLERY -> {
                    // data.data can be null, and the callback then receives null.
                    galleryCallback?.invoke(data?.data)
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            cameraMediaURI?.let { contentResolver?.delete(it, null, null) }
            cameraMediaURI = null
        }
    }
}
