/*
 * Shows a scrolling list of what's-new entries and closes when the close text is tapped. onCreate
 * inflates the layout, connects the RecyclerView to the Epoxy controller's adapter, asks the
 * controller to build its rows, then sends a close tap to back navigation. Other code opens the
 * screen through the companion launch method.
 */
package com.milaren.app.presentation.whatsNew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.whatsNew.epoxy.WhatsNewController

class WhatsNewActivity : BaseCoreActivity() {

    private val controller = WhatsNewController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupUi, because findViewById only finds views in this inflated layout.
        setContentView(R.layout.activity_whats_new)
        setupUi()
        setupClickListener()
    }

    private fun setupUi() {
        setupList()
    }

    private fun setupList() {
        findViewById<RecyclerView>(R.id.rvInfo).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        // The adapter stays empty until a build runs; each build calls buildModels in
        // WhatsNewController.
        controller.requestModelBuild()
    }

    private fun setupClickListener() {
        findViewById<AppCompatTextView>(R.id.tvClose).onClick {
            onBackPressed()
        }
    }

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, WhatsNewActivity::class.java)
            context.startActivity(intent)
        }
    }

}
