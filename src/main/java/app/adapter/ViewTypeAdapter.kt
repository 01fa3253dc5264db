/*
 * Builds and fills RecyclerView rows in one of two fixed modes chosen by the constructor's
 * viewType. A value of 0 shows question-and-answer rows from FaqItem elements, and any other value
 * shows server rows from ServerModel elements. onCreateViewHolder inflates the mode's layout,
 * checks each required child view and throws a NullPointerException naming the first one missing.
 * onBindViewHolder casts the holder and item back to the mode's types, then writes text, flag
 * image, signal icon and a click listener. Exceptions inside the bind try blocks are caught and
 * logged per row.
 */
package app.adapter

import servers.ServerClickListener
import servers.ServerViewHolder
import resources.ItemServerBinding
import model.ServerModel
import app.ui.listeners.CornerTransform
import coil.load
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences
import com.google.android.material.card.MaterialCardView
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ViewTypeAdapter(val viewType: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both context and items must be assigned before the RecyclerView asks for a count or a view;
     * reading either while unset throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Elements must be FaqItem in mode 0 and ServerModel in every other mode, because
     * onBindViewHolder casts each element to the mode's type.
     */
    lateinit var items: List<Any>

    /**
     * Both branches return items.size, so the count does not depend on the mode.
     */
    override fun getItemCount(): Int {
        return when(viewType) {
            0 -> {
                items.size
            }
            else -> {
                items.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                // Holders come from this adapter's own onCreateViewHolder in the same mode, so
                // this cast matches the holder built there.
                val faqHolder = holder as ItemBinding
                run {
                    try {
                        // An element that is not a FaqItem fails this cast before any text is set;
                        // the catch logs it and the row keeps its earlier texts.
                        faqHolder.question.text = (items[position] as FaqItem).question
                        faqHolder.answer.text = (items[position] as FaqItem).answer
                    }catch (e: Exception){
                        e.printStackTrace()
                        Log.e("FAQRecyclerAdapter/onBindViewHolder", "$Unit")
                    }
                }

            }
            else -> {
                val serverHolder = holder as ServerViewHolder
                run {
                    try {
                        // The when below maps cloud1 to WIFI, cloud2 and any unlisted code to MCI,
                        // cloud3 to MTN and cloud4 to OTHERS, so the starting value is always
                        // replaced.
                        var cloud = "unknown"
                        when ((items[position] as ServerModel).cloud) {
                            "cloud1" -> {
                                cloud = "WIFI"
                            }
                            "cloud2" -> cloud = "MCI"
                            "cloud3" -> cloud = "MTN"
                            "cloud4" -> cloud = "OTHERS"
                            else -> {
                                cloud = "MCI"
                            }
                        }
                        // The mapped label is shown only when IS_IRANIAN_USER is true; otherwise
                        // the raw cloud code goes into the title, e.g. country DE, cloud cloud3,
                        // name A gives DE-MTN-A or DE-cloud3-A.
                        val isIran = AppPreferences.Key.IS_IRANIAN_USER.getBoolean()
                        try {
                            if (isIran){
                                serverHolder.title.text = "${(items[position] as ServerModel).country}-$cloud-${(items[position] as ServerModel).name}"
                            }else{
                                serverHolder.title.text = "${(items[position] as ServerModel).country}-${(items[position] as ServerModel).cloud}-${(items[position] as ServerModel).name}"
                            }
                            // Loads flagUrl into the flag image with Coil, rounding its corners
                            // through CornerTransform(8).
                            serverHolder.flag.load((items[position] as ServerModel).flagUrl) {
                                transformations(
                                    CornerTransform(8)
                                )
                            }
                            // The ping comes from the first part of ip, e.g. "185..." gives 185.
                            // A part that is not numeric throws here. The outer catch then leaves
                            // the row with no signal icon and no click listener.
                            val ping = (items[position] as ServerModel).ip.substringBefore('.').toInt()
                            try {
                                // Signal icon chosen by ping range
                                if (ping > 800) {
                                    serverHolder.signal.setImageResource(R.drawable.signal_bad)
                                } else if ((ping in 500..800)) {
                                    serverHolder.signal.setImageResource(R.drawable.signal_medium)
                                } else if (ping < 500) {
                                    serverHolder.signal.setImageResource(R.drawable.signal_good)
                                }
                                // The listener gets this adapter and the position as it was at
                                // bind time.
                                serverHolder.card.setOnClickListener(ServerClickListener(this, position))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.e("CustomServerAdapter/onBindViewHolder", "$Unit")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("CustomServerAdapter/onBindViewHolder", "$Unit")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("CustomServerAdapter/onBindViewHolder", "$Unit")
                    }
                }
            }
        }
    }

    /**
     * Uses the adapter's own viewType, not the parameter, so every row in one adapter is built
     * from the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(this.viewType) {
            0 -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false)
                // Id reported when a required child view is missing
                var missingId = R.id.faq_icon
                // missingId moves forward before each lookup, so the exception names the first
                // view not found; with faq_icon present but faq_answer absent, the message names
                // faq_answer. faq_icon is only tested for presence and is not kept in the holder.
                if (v.findViewById<ImageView>(R.id.faq_icon) != null) {
                    missingId = R.id.faq_answer
                    val answer = v.findViewById<TextView>(R.id.faq_answer)
                    if (answer != null) {
                        missingId = R.id.faq_question
                        val question = v.findViewById<TextView>(R.id.faq_question)
                        if (question != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException instead of the missing-view error.
                            val faqHolder = ItemBinding(v as ConstraintLayout)
                            faqHolder.question = question
                            faqHolder.answer = answer
                            return faqHolder
                        }
                    }
                }
                // Reached only after a lookup returned null; getResourceName turns the id into its
                // package:type/name form for the message.
                val resourceName = v.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false)
                // Id reported when a required child view is missing
                var missingId = R.id.server_flag
                // Views are checked in the order server_flag, icon_end, server_background,
                // server_content, server_title, each step first updating missingId.
                val flagImage = v.findViewById<ImageView>(R.id.server_flag)
                if (flagImage != null) {
                    missingId = R.id.icon_end
                    val signalImage = v.findViewById<ImageView>(R.id.icon_end)
                    if (signalImage != null) {
                        missingId = R.id.server_background
                        val background = v.findViewById<View>(R.id.server_background)
                        if (background != null) {
                            missingId = R.id.server_content
                            // server_content is only tested for presence and is not passed to the
                            // binding.
                            if (v.findViewById<ConstraintLayout>(R.id.server_content) != null) {
                                // The root must be a MaterialCardView. It is passed twice, as the
                                // card and as the binding's root.
                                val card = v as MaterialCardView
                                missingId = R.id.server_title
                                val title = v.findViewById<TextView>(R.id.server_title)
                                if (title != null) {
                                    val binding = ItemServerBinding(card, flagImage, signalImage, background, card, title)
                                    return ServerViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                val resourceName = v.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

}
