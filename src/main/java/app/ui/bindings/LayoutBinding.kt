/*
 * Uses one class with five untyped slots for unrelated jobs, and kind records which constructor
 * filled them. Kind 2 resolves a ViewModel lazily. Kinds 5 to 9 hold views from inflated layouts,
 * kind 10 holds asset state for a Lottie drawable, kind 1 describes a font request, and kind 3
 * holds editable copies of a ComponentRegistry's lists. Each companion inflate function inflates a
 * layout and checks its required children. Kind 5 is the exception: it has no such check and
 * relies on the constructor's non-null parameters. The accessors only read slots, so a caller must
 * know which kind it holds. The value getter reads the slots in the kind 2 layout, and toString
 * formats only kind 1.
 */
package app.ui.bindings

import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import coil.ComponentRegistry
import coil.fetch.Fetcher
import coil.map.Mapper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.MutablePair
import com.airbnb.lottie.utils.Logger
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.app.ui.cv.ButtonRegular
import kotlin.reflect.KClass

/**
 * Shared holder whose slots mean different things depending on [kind]:
 * view bindings, a lazily created view model, a font request, a font asset
 * manager or a component registry builder.
 */
class LayoutBinding : Lazy<Any?> {
    /**
     * toString branches on kind. No other member checks it before casting slots.
     */
    @JvmField val kind: Int
    /**
     * Readers cast the slots back to the types the constructors stored, so reading a slot as the
     * wrong kind throws ClassCastException. fifth is the only mutable slot; for kind 2 it caches
     * the resolved ViewModel.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField var fifth: Any? = null


    @Suppress("UNCHECKED_CAST")
    override val value: Any?
        get() {
            // The first read calls the factory producer, then the store producer, then the extras
            // producer. It resolves the ViewModel for the class in first and caches it in fifth.
            // Later reads return the cached instance without calling any producer.
            var viewModel = fifth as ViewModel?
            if (viewModel == null) {
                val factory = (third as () -> Any?).invoke() as ViewModelProvider.Factory
                val store = (second as () -> Any?).invoke() as ViewModelStore
                val resolver = ViewModelProvider(
                    store,
                    factory,
                    (fourth as () -> Any?).invoke() as CreationExtras
                )
                // ViewModelProvider.get returns any ViewModel the store already holds under this
                // class's default key. It only creates one through the factory when none exists,
                // so bindings that share a store share one instance.
                viewModel = resolver.get((first as KClass<ViewModel>).java)
                // Caching here is what makes isInitialized return true.
                fifth = viewModel
            }
            return viewModel
        }

    // Slot names that callers use: kind 5 (status screens), 6 (loading), 8 (button dialog).
    val root: Any? get() = first
    val tertiaryButton: Any? get() = second
    /**
     * actionButton and quaternaryButton read the same slot. For kind 5 this is the ButtonRegular,
     * and for kind 8 the yes button.
     */
    val actionButton: Any? get() = third
    val quaternaryButton: Any? get() = third
    val titleText: Any? get() = fourth
    val contentLayout: Any? get() = fourth
    val statusText: Any? get() = fifth
    val messageText: Any? get() = fifth
    val tvStatus: Any? get() = fifth
    /**
     * primary to quaternary cast to View, so they throw for kinds 1, 2, 3 and 10, whose slots hold
     * non-view values.
     */
    val primary: View get() = first as View
    val secondary: View get() = second as View
    val tertiary: View get() = third as View
    val quaternary: View get() = fourth as View
    val extra: Any? get() = fifth

    /**
     * Kind 2 starts with fifth null, so this is false until value is first read. Every other
     * constructor fills fifth, so those kinds report true at once.
     */
    override fun isInitialized(): Boolean = fifth != null


    /**
     * Kind 2 stores the producers without calling them, so nothing is created until value is read.
     */
    constructor(viewModelClass: KClass<*>, storeProducer: () -> ViewModelStore, factoryProducer: () -> ViewModelProvider.Factory, extrasProducer: () -> CreationExtras) {
        kind = 2
        first = viewModelClass
        second = storeProducer
        third = factoryProducer
        fourth = extrasProducer
    }


    /**
     * Every slot is taken as given. The card, button and dialog inflaters use this with kinds 7, 8
     * and 9.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }


    /**
     * Kind 6 slot order: root, icon, progress bar, title text, then message text in fifth, which
     * messageText and tvStatus read.
     */
    constructor(root: ConstraintLayout, icon: ImageView, animation: LottieAnimationView, progressBar: ProgressBar, firstText: TextView, secondText: TextView) {
        kind = 6
        first = root
        second = icon
        third = progressBar
        fourth = firstText
        fifth = secondText
    }


    /**
     * In kind 5, first holds the frame, not root, so the root accessor returns the frame.
     */
    constructor(root: LinearLayoutCompat, frame: FrameLayout, imageButton: ImageButton, button: ButtonRegular, progressBar: ProgressBar, text: TextView) {
        kind = 5

        first = frame
        second = imageButton
        third = button
        fourth = progressBar
        fifth = text

    }

    /**
     * Kind 10 sets first to an empty Lottie MutablePair and second and third to empty maps, and
     * stores ".ttf" in fifth. fourth gets the view context's AssetManager only when callback is a
     * View. Otherwise a warning is logged and fourth stays null.
     */
    constructor(callback: Drawable.Callback?) {
        kind = 10

        first = MutablePair<String>()
        second = HashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
        fifth = ".ttf"
        if (callback !is View) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.")
            fourth = null
        } else {
            fourth = callback.context.assets
        }
    }

    /**
     * fifth joins authority, package and query with hyphens. For example "a", "b" and "q" give
     * "a-b-q", and a null query gives "a-b-null".
     */
    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
        kind = 1

        first = providerAuthority
        second = providerPackage
        third = query
        fourth = certificates
        fifth = "$providerAuthority-$providerPackage-$query"

    }

    /**
     * toMutableList creates ArrayList copies, so the add functions below change these copies and
     * not the registry.
     */
    constructor(registry: ComponentRegistry) {
        kind = 3
        first = registry.interceptors.toMutableList()
        second = registry.mappers.toMutableList()
        third = registry.keyers.toMutableList()
        fourth = registry.fetcherFactories.toMutableList()
        fifth = registry.decoderFactories.toMutableList()
    }


    /**
     * Only kind 1 gets a custom text. fourth must be a list of lists of byte arrays. Each array is
     * Base64-encoded with flag 0 (DEFAULT), so every encoded certificate ends with a line break.
     * For example, a list holding one array and another holding two arrays give ' [ "…" ] [ "…"
     * "…" ]'.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> {
                val sb = StringBuilder()
                sb.append(
                    "FontRequest {mProviderAuthority: " + (first as String?) + ", mProviderPackage: " + (second as String?) + ", mQuery: "
                            + (third as String?) + ", mCertificates:"
                )
                for (i in 0 until (fourth as List<*>).size) {
                    sb.append(" [")
                    val list = (fourth as List<*>).get(i) as List<*>

                    for (i2 in list.indices) {
                        sb.append(" \"")
                        sb.append(Base64.encodeToString(list.get(i2) as ByteArray?, 0))
                        sb.append("\"")
                    }
                    sb.append(" ]")
                }
                sb.append("}mCertificatesArray: 0")
                sb.toString()
            }

            else -> super.toString()
        }
    }

    /**
     * Appends a (factory, type) pair to the fetcher factory copy held in fourth, so it applies
     * only to kind 3.
     */
    @Suppress("UNCHECKED_CAST")
    fun addRegistration(factory: Fetcher.Factory<*>, type: Class<*>) {
        (fourth as ArrayList<Any?>).add(Pair(factory, type))
    }

    /**
     * Appends a (mapper, type) pair to the mapper copy held in second, so it applies only to kind
     * 3.
     */
    @Suppress("UNCHECKED_CAST")
    fun addTypedRegistration(mapper: Mapper<*, *>, type: Class<*>) {
        (second as ArrayList<Any?>).add(Pair(mapper, type))
    }

    companion object {

        /**
         * The plain inflate always produces the kind 8 button dialog binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutBinding = inflateButtonLayout(inflater)

        /** Kind 5: the connecting and disconnecting screens. */
        @JvmStatic
        fun inflateStatusLayout(inflater: LayoutInflater): LayoutBinding {
            // Inflating with no parent means the root's layout parameters from XML are not
            // applied. No ids are checked here; a missing view is rejected by the constructor's
            // non-null parameter checks.
            val view = inflater.inflate(R.layout.activity_status, null, false)
            return LayoutBinding(view as LinearLayoutCompat, view.findViewById(R.id.status_frame), view.findViewById(R.id.share_button),
                view.findViewById(R.id.action_button), view.findViewById(R.id.status_progress), view.findViewById(R.id.status_text))
        }

        @JvmStatic
        fun inflateLottieLayout(inflater: LayoutInflater): LayoutBinding {
            // id always names the view being checked, so the exception names the first missing
            // one. For example, if loading_progress is absent, the chain stops with id set to
            // loading_progress.
            val view = inflater.inflate(R.layout.loading_dialog, null, false)
            var id = R.id.loading_icon
            val icon = view.findViewById<ImageView>(R.id.loading_icon)
            if (icon != null) {
                id = R.id.loading_animation
                val animation = view.findViewById<LottieAnimationView>(R.id.loading_animation)
                if (animation != null) {
                    id = R.id.loading_progress
                    val progressBar = view.findViewById<ProgressBar>(R.id.loading_progress)
                    if (progressBar != null) {
                        id = R.id.loading_title
                        val firstText = view.findViewById<TextView>(R.id.loading_title)
                        if (firstText != null) {
                            id = R.id.loading_message
                            val secondText = view.findViewById<TextView>(R.id.loading_message)
                            if (secondText != null) {
                                return LayoutBinding(view as ConstraintLayout, icon, animation, progressBar, firstText, secondText)
                            }
                        }
                    }
                }
            }
            // getResourceName gives the full "package:type/name" form of the missing id.
            val missingId: String = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }


        @JvmStatic
        fun inflateCardLayout(inflater: LayoutInflater): LayoutBinding {
            val view = inflater.inflate(R.layout.card_connected, null, false)
            // All four children are checked in order, but connected_note is not stored.
            var id = R.id.connected_flag
            val image = view.findViewById<ImageView>(R.id.connected_flag)
            if (image != null) {
                val root = view as LinearLayoutCompat
                id = R.id.connected_title
                val firstText = view.findViewById<TextView>(R.id.connected_title)
                if (firstText != null) {
                    id = R.id.connected_server
                    val secondText = view.findViewById<TextView>(R.id.connected_server)
                    if (secondText != null) {
                        id = R.id.connected_note
                        if (view.findViewById<TextView>(R.id.connected_note) != null) {
                            // Kind 7 slots: root, flag image, root again, title, then server text
                            // in fifth.
                            return LayoutBinding(root, image, root, firstText, secondText, 7)
                        }
                    }
                }
            }
            val missingId: String = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }


        @JvmStatic
        fun inflateButtonLayout(inflater: LayoutInflater): LayoutBinding {
            val view = inflater.inflate(R.layout.dialog_buttons, null, false)
            // Checks run no button, yes button, dialog_image, then dialog_question. The image must
            // exist but is not kept.
            var id = R.id.button_no
            val firstButton = view.findViewById<AppCompatButton>(R.id.button_no)
            if (firstButton != null) {
                id = R.id.button_yes
                val secondButton = view.findViewById<AppCompatButton>(R.id.button_yes)
                if (secondButton != null) {
                    id = R.id.dialog_image
                    if (view.findViewById<ImageView>(R.id.dialog_image) != null) {
                        val root = view as LinearLayoutCompat
                        id = R.id.dialog_question
                        val title = view.findViewById<TextView>(R.id.dialog_question)
                        if (title != null) {
                            // Kind 8 slots: root, no button, yes button, root again, then the
                            // question text in fifth, which messageText reads.
                            return LayoutBinding(root, firstButton, secondButton, root, title, 8)
                        }
                    }
                }
            }
            val missingId: String = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }


        @JvmStatic
        fun inflateDialogLayout(inflater: LayoutInflater): LayoutBinding {
            // The update dialog needs both buttons and the message, checked in that order.
            val view = inflater.inflate(R.layout.dialog_update, null, false)
            var id = R.id.button_update
            val firstButton = view.findViewById<AppCompatButton>(R.id.button_update)
            if (firstButton != null) {
                id = R.id.button_later
                val secondButton = view.findViewById<AppCompatButton>(R.id.button_later)
                if (secondButton != null) {
                    val root = view as ConstraintLayout
                    id = R.id.update_message
                    val message = view.findViewById<TextView>(R.id.update_message)
                    if (message != null) {
                        // Kind 9 slots: root, update button, later button, root again, then the
                        // message in fifth.
                        return LayoutBinding(root, firstButton, secondButton, root, message, 9)
                    }
                }
            }
            val missingId: String = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }


}
