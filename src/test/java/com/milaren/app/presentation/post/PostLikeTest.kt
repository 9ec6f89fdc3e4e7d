/*
 * Sets up two users, an author with one post and a follower, then opens the post viewer the way
 * the feed does and checks that each tap on the heart changes the count, the checked state and the
 * post's record on the server.
 */
package com.milaren.app.presentation.post

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.milaren.app.R
import com.milaren.app.data.Jobs
import com.milaren.app.domain.entity.SendPostEntity
import com.milaren.app.domain.entity.usersPost.PostsEntity
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Liking or unliking a post: in the feed viewer, the heart likes a followed user's post and a second tap takes the like back. */
@RunWith(RobolectricTestRunner::class)
class PostLikeTest {

    @Test
    fun theHeartLikesAndUnlikesThePostShown() {
        val author = Jobs.register()
        // A 16 by 16 RGB image encoded as JPEG in memory gives the post a real photo to upload.
        val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        IPostInteractor.getInstance().createPost(photo, SendPostEntity(null, "Harbor at dawn", null, false, null), null, false).blockingAwait()
        // The second registration is the user who follows the author, and whose preview posts must
        // then hold the author's post.
        Jobs.register()
        IProfileInteractor.getInstance().followUsers(listOf(author.id)).blockingAwait()

        // the feed's previews open the viewer as the Posts tab does
        val host = Robolectric.buildActivity(Activity::class.java).get()
        PostsViewerActivity.launch(host, PostsEntity(IPostInteractor.getInstance().getPreviewPosts().blockingGet().posts.orEmpty()))
        // The viewer is built from the intent that launch started on the host, so it gets exactly
        // the extras launch put there.
        val viewer = Robolectric.buildActivity(PostsViewerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val heart = viewer.findViewById<CheckBox>(R.id.checkBoxHeart)
        val likes = viewer.findViewById<TextView>(R.id.tvLikes)
        // Waiting for the description makes sure the post is bound to the views before the heart
        // is tapped.
        Jobs.await { viewer.findViewById<TextView>(R.id.tvDescription).text.toString() == "Harbor at dawn" }

        heart.performClick()
        Jobs.await { likes.text.toString() == "1" && heart.isChecked }
        // single() also fails unless exactly one post comes back.
        assertEquals(true, IPostInteractor.getInstance().getPosts().blockingGet().posts!!.single()!!.isLiked)

        heart.performClick()
        Jobs.await { likes.text.toString() == "0" && !heart.isChecked }
        assertEquals(0, IPostInteractor.getInstance().getPosts().blockingGet().posts!!.single()!!.likes)
    }
}
