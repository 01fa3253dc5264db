/*
 * One FAQ entry, a question paired with its answer.
 */
package app.adapter

data class FaqItem(val question: String, val answer: String)
