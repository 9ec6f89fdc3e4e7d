/*
 * Drives CameraActivity through a trim round trip under Robolectric. The intent that starts the
 * trim screen is answered with a trimmed file path. The test then expects exactly one more
 * activity start: the editor, carrying that path.
 */
package com.milaren.app.presentation.addStory.camera

import android.app.Activity
import android.content.Intent
import com.milaren.app.presentation.addStory.camera.fragments.camera.CameraFragment
import com.milaren.app.presentation.addStory.editor.EditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A gallery video trimmed from the story camera opens the editor once, with the trimmed file. */
@RunWith(RobolectricTestRunner::class)
class TrimVideoTest {

    @Test
    fun theTrimmedVideoOpensOneEditor() {
        val app = RuntimeEnvironment.getApplication()
        // setup() runs the lifecycle so that CameraFragment is attached before it is looked up.
        // single fails if there is no such fragment or more than one.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java)).setup().get()
        // what the "trim?" dialog's Yes does
        camera.showVideoTrimScreen(camera.supportFragmentManager.fragments.single { it is CameraFragment }, "/gallery/long.mp4")
        // Taking the trim intent off the queue means the next start read is the one caused by the
        // result.
        val trim = shadowOf(camera).nextStartedActivity
        val trimmed = File(app.cacheDir, "trimmed.mp4").path
        // Answers as the trim screen would, with the trimmed path under the trim.video.path extra.
        shadowOf(camera).receiveResult(trim, Activity.RESULT_OK, Intent().putExtra("trim.video.path", trimmed))

        val editor = shadowOf(camera).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, editor.component?.className)
        assertEquals(trimmed, editor.getStringExtra("file"))
        // A second editor launch would appear here and fail the test.
        assertNull(shadowOf(camera).nextStartedActivity)
    }
}
