/*
 * Robolectric tests of the server list, its ViewTypeAdapter rows, the update action, the report
 * dialog and the FAQ screen opened from home. The selection passes through
 * MainActivity.chosenServer. A row click sets it and finishes the list, and home shows the new
 * name only once it resumes.
 */
package com.oblavel.bitbak2024

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import app.adapter.ViewTypeAdapter
import app.ads2.DialogActionListener
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.app.ui.servers.ServerActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import model.ServerModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.ServerViewHolder

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    @After fun tearDown() = AppRun.reset()

    private fun home(): MainActivity = AppRun.launch(Intent(getApplication(), MainActivity::class.java))
    private fun servers(): ServerActivity = AppRun.launch(Intent(getApplication(), ServerActivity::class.java))
    /**
     * Reads only the rows attached at the time, cast to ServerViewHolder.
     */
    private fun rows(a: ServerActivity) = a.findViewById<RecyclerView>(R.id.server_list).let { l ->
        (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) as ServerViewHolder } }

    @Test
    fun listShowsServersAndClickSelectsOneOnHome() {
        val home = home()
        assertEquals("Frankfurt", home.binding.subtitleText.text)
        home.binding.iconStart.performClick()
        val list: ServerActivity = AppRun.follow(home)
        val rows = rows(list)
        // Titles join the country code, a cloud label and the city with hyphens. Signal images are
        // compared by raw resource id, and the first and last rows share one.
        assertEquals(listOf("DE-cloud1-Frankfurt", "NL-cloud2-Amsterdam", "US-cloud3-New York", "FR-cloud9-Paris"), rows.map { it.title.text })
        assertEquals(listOf(0x7f08022b, 0x7f08022a, 0x7f08022c, 0x7f08022b), rows.map { shadowOf(it.signal.drawable).createdFromResId })
        rows[3].card.performClick()
        assertTrue(list.isFinishing)
        assertEquals("Paris", MainActivity.chosenServer!!.name)
        // The subtitle changes only on resume, so the test resumes home by hand.
        getInstrumentation().callActivityOnResume(home)
        assertEquals("Paris", home.binding.subtitleText.text)
    }

    @Test
    fun ipWithoutNumberLeavesRowUntouchedAndARecycledRowSelectsItsOwnServer() {
        // With IS_IRANIAN_USER set, the cloud label is replaced: TR shows OTHERS and AE shows MCI.
        Key.IS_IRANIAN_USER.setBoolean(true)
        val adapter = ViewTypeAdapter(1).apply {
            context = servers()
            items = listOf(ServerModel("TR", "cloud4", "Ankara", "", "ab1.2.3.4"), ServerModel("DE", "cloud1", "Berlin", "", "185.1.2.3"), ServerModel("AE", "x", "Dubai", "", "10.0.0.1"))
        }
        val row = adapter.onCreateViewHolder(FrameLayout(adapter.context), 1) as ServerViewHolder
        adapter.onBindViewHolder(row, 0)
        assertEquals("TR-OTHERS-Ankara", row.title.text)
        assertNull(row.signal.drawable)
        assertFalse(row.card.hasOnClickListeners())
        // Binding rows 1 and then 2 into one holder checks that a reused row ends with the last
        // bound server, so its click must select Dubai.
        adapter.onBindViewHolder(row, 1)
        adapter.onBindViewHolder(row, 2)
        assertEquals("AE-MCI-Dubai", row.title.text)
        assertEquals(0x7f08022b, shadowOf(row.signal.drawable).createdFromResId)
        row.card.performClick()
        assertEquals("Dubai", MainActivity.chosenServer!!.name)
    }

    @Test
    fun updateButtonOpensStoreAndClosesTheList() {
        // One pass with no stored link, expecting a default store URL. A second pass with a market
        // link, which must be opened as given.
        for (link in listOf(null, "market://details?id=x")) {
            link?.let { Key.GOOGLE_PLAY_LINK.setString(it) }
            val list = servers()
            val dialog = Dialog(list).apply { show() }
            // Action 2 must close the dialog, open the link and finish the list.
            DialogActionListener(2, dialog, list).onClick(null)
            assertFalse(dialog.isShowing)
            assertEquals(link ?: "https://play.google.com/store/apps/details?id=co.vpn.v2xme", shadowOf(list).nextStartedActivity.dataString)
            assertTrue(list.isFinishing)
        }
        // checkActivities(true) makes Robolectric refuse intents no activity resolves. The list is
        // then expected to stay open.
        shadowOf(getApplication()).checkActivities(true)
        val list = servers()
        DialogActionListener(2, Dialog(list), list).onClick(null)
        assertFalse(list.isFinishing)
    }

    @Test
    fun reportOtherOptionShowsInputAndSubmitLogsIt() {
        servers().findViewById<View>(R.id.report_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.other_input)
        val submit = dialog.findViewById<View>(R.id.submit_button)
        // Submit stays hidden until the Other option is picked, which also shows the text input.
        assertEquals(View.GONE, submit.visibility)
        dialog.findViewById<View>(R.id.other_option).performClick()
        assertTrue(input.isShown && submit.isShown)
        input.setText("Too slow")
        submit.performClick()
        // The typed text must be logged as the detail with a fixed label, and the dialog must
        // close.
        assertEquals("logEvent ServerReport10.0 {detail=Too slow, label=ServerReport}", AppRun.events().last())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun faqShowsQuestionsAndAnswers() {
        val home = home()
        home.binding.iconEnd.performClick()
        val shown = AppRun.screen(AppRun.follow(home))
        val res = home.resources
        // Every FAQ question and answer from resources must appear on the followed screen.
        assertTrue(shown.containsAll((res.getStringArray(R.array.faq_questions) + res.getStringArray(R.array.faq_answers)).toList()))
    }
}
