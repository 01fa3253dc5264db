/*
 * Lists the FAQ in a vertical RecyclerView. The question and answer string arrays are paired by
 * index into FaqItems. The items go to a ViewTypeAdapter of type 0 together with this activity as
 * its context.
 */
package com.oblavel.bitbak2024.app.ui.faq

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FaqItem
import app.adapter.ViewTypeAdapter
import com.oblavel.bitbak2024.R

/** Questions and answers. */
class FaqActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        val questions = resources.getStringArray(R.array.faq_questions)
        val answers = resources.getStringArray(R.array.faq_answers)
        findViewById<RecyclerView>(R.id.faq_list).apply {
            layoutManager = LinearLayoutManager(this@FaqActivity)
            adapter = ViewTypeAdapter(0).also {
                it.context = this@FaqActivity
                // Indices come from the questions array. An answers array shorter than it throws
                // on the first missing index, and extra answers are ignored.
                it.items = questions.indices.map { i -> FaqItem(questions[i], answers[i]) }
            }
        }
    }
}
