/*
 * Shows the server list read from assets/servers.json and a dialog that reports a server problem
 * as an analytics event. onCreate parses the file through loadServers. Any exception is logged
 * with the file name and treated as an empty list, and an empty list swaps the list for a
 * non-cancelable dialog. The report dialog keeps its state in two values shared by the click
 * handlers: choice, the label of the last tapped fixed option, and otherChosen, a flag handed to
 * the other option's listener. Submit sends the typed text when that flag is set, else choice.
 */
package com.oblavel.bitbak2024.app.ui.servers

import analytics.AnalyticsHelper
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ViewTypeAdapter
import app.ads2.DialogActionListener
import app.ads2.DialogClickListener
import app.ui.bindings.LayoutBinding
import app.ui.layouts.ServerDialogBinding
import com.oblavel.bitbak2024.R
import kotlin.jvm.internal.Ref
import logging.ErrorLogger
import model.ServerModel
import org.json.JSONArray

/** The server list; a click picks the server that home connects to. */
class ServerActivity : AppCompatActivity() {
    val logTag = "ServerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_servers)
        // Wired before the servers load, so reporting stays available even when the list fails and
        // onCreate returns early.
        findViewById<View>(R.id.report_button).setOnClickListener { showReportDialog() }
        // A missing file, text that is not a JSON array, or an entry lacking one of the five keys
        // all throw here and end in the same empty list.
        val servers = try {
            loadServers(this)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadServers", e, SERVERS_FILE)
            emptyList()
        }
        if (servers.isEmpty()) {
            showInvalidUpdateDialog()
            return
        }
        findViewById<RecyclerView>(R.id.server_list).apply {
            layoutManager = LinearLayoutManager(this@ServerActivity)
            // The context must be an Activity, since ServerClickListener casts adapter.context to
            // Activity to finish this screen after a pick.
            adapter = ViewTypeAdapter(1).also {
                it.context = this@ServerActivity
                it.items = servers
            }
        }
    }

    private fun showInvalidUpdateDialog() {
        val dialog = Dialog(this)
        val binding = LayoutBinding.inflateDialogLayout(dialog.layoutInflater)
        binding.secondary.setOnClickListener(DialogActionListener(2, dialog, this))
        binding.tertiary.setOnClickListener(DialogClickListener(dialog, 2))
        dialog.setContentView(binding.primary)
        // With cancel off, back and outside taps do nothing, so only the dialog's own buttons
        // close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showReportDialog() {
        val dialog = Dialog(this)
        val binding = ServerDialogBinding.inflate(dialog.layoutInflater)
        // A BooleanRef rather than a captured var, because the flag object itself goes to
        // DialogActionListener and must be the same one that submit reads.
        val otherChosen = Ref.BooleanRef()
        var choice = ""
        val fixed = listOf(binding.firstOption, binding.secondOption, binding.thirdOption)
        for (option in fixed) {
            option.setOnClickListener {
                otherChosen.element = false
                // Assumes each fixed option's first child is a TextView; the label text, not the
                // option's position, becomes the report detail.
                choice = (option.getChildAt(0) as TextView).text.toString()
                for (each in fixed + binding.otherOption) {
                    each.setBackgroundResource(if (each == option) R.drawable.selection_edittext_transparent else R.drawable.selection_edittext)
                }
                binding.otherInput.visibility = View.GONE
                binding.submitButton.visibility = View.VISIBLE
            }
        }
        binding.otherOption.setOnClickListener(DialogActionListener(1, otherChosen, binding))
        binding.submitButton.setOnClickListener {
            // Example: after tapping a fixed option labeled "Slow", detail is "Slow". Once
            // otherChosen is set, the typed text is sent and choice is ignored.
            val detail = if (otherChosen.element) binding.otherInput.text.toString() else choice
            AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "ServerReport", "detail", detail), "ServerReport10.0")
            dialog.dismiss()
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    companion object {
        const val SERVERS_FILE = "servers.json"

        /** The servers shipped in assets/servers.json; throws when the file can't be read. */
        fun loadServers(context: Context): List<ServerModel> {
            // use closes the reader after the whole file is read; JSONArray throws when the text
            // is not an array.
            val json = JSONArray(context.assets.open(SERVERS_FILE).bufferedReader().use { it.readText() })
            return (0 until json.length()).map {
                val entry = json.getJSONObject(it)
                ServerModel(entry.getString("country"), entry.getString("cloud"), entry.getString("name"), entry.getString("flagUrl"), entry.getString("ip"))
            }
        }
    }
}
