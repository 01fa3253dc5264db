/*
 * Robolectric tests of small helpers, each built directly in its test. They cover ResourceManager
 * tinting and collectFlow's suspension. They also cover the LayoutBinding constructors, which give
 * a lazy ViewModel holder, a font request text, a copy of a Coil ComponentRegistry, and an asset
 * lookup from a Drawable.Callback.
 */
package com.oblavel.bitbak2024

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.drawable.DrawableManager
import app.drawable.ResourceManager
import app.flow.FlowCollector
import app.flow.collectFlow
import app.ui.bindings.LayoutBinding
import coil.ComponentRegistry
import coil.map.Mapper
import coil.request.Options
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.shadows.ShadowLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    @After fun tearDown() = AppRun.reset()

    class Vm : ViewModel()

    @Test
    fun groupedDrawableIsTintedAndOtherIsPlain() {
        val rm = ResourceManager.getInstance()
        val tinted = rm.getDrawable(getApplication(), 0x7f0800f8)
        // assertSame requires the drawable's filter to be the very instance DrawableManager
        // returns for this colour and mode, not an equal new one.
        assertSame(DrawableManager.getColorFilter(0xFF1565C0.toInt(), PorterDuff.Mode.SRC_IN), tinted.colorFilter)
        assertNull(rm.getDrawable(getApplication(), R.drawable.ic_share).colorFilter)
    }

    @Test
    fun viewModelIsCreatedOnce() {
        var stores = 0
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = Vm() as T
        }
        // The store lambda counts its calls, so building a second store across two value reads
        // would show as 2.
        val lazy = LayoutBinding(Vm::class, { stores++; ViewModelStore() }, { factory }, { CreationExtras.Empty })
        assertFalse(lazy.isInitialized())
        val vm = lazy.value
        assertTrue(vm is Vm && lazy.isInitialized())
        assertSame(vm, lazy.value)
        assertEquals(1, stores)
    }

    @Test
    fun fontRequestText() {
        val request = LayoutBinding("a", "b", null, listOf(listOf(byteArrayOf(1, 2, 3))))
        // The certificates array count of 0 sits outside the braces. fifth joins authority,
        // package and query with hyphens, so the null query prints as "null".
        assertEquals("FontRequest {mProviderAuthority: a, mProviderPackage: b, mQuery: null, mCertificates: [ \"AQID\n\" ]}mCertificatesArray: 0", request.toString())
        assertEquals("a-b-null", request.fifth)
    }

    @Test
    fun emitSuspendsAndResumesIntoTheCompletion() {
        var kept: Continuation<Unit>? = null
        var emitted: Any? = null
        var completed: Result<Any?>? = null
        val completion = Continuation<Any?>(EmptyCoroutineContext) { completed = it }
        // The collector returns COROUTINE_SUSPENDED and keeps its continuation, so collectFlow
        // must return the same marker. Resuming that continuation later must carry "done" on into
        // the completion.
        val collector = FlowCollector { v, c -> emitted = v; kept = c; COROUTINE_SUSPENDED }
        assertSame(COROUTINE_SUSPENDED, collectFlow(collector, "x", completion))
        assertEquals("x", emitted)
        @Suppress("UNCHECKED_CAST")
        (kept as Continuation<Any?>).resume("done")
        assertEquals("done", completed!!.getOrThrow())
    }

    @Test
    fun componentCopiesAndAssetManagerNeedAView() {
        val registry = ComponentRegistry()
        val copy = LayoutBinding(registry)
        // A mapper added to the copy must leave the source registry's mappers empty.
        copy.addTypedRegistration(Mapper<String, String> { d, _: Options -> d }, String::class.java)
        assertEquals(1, (copy.second as List<*>).size)
        assertTrue(registry.mappers.isEmpty())
        // A null callback gives no asset manager and writes a LOTTIE log line. A View gives its
        // context's assets.
        assertNull(LayoutBinding(null as Drawable.Callback?).fourth)
        assertTrue(ShadowLog.getLogsForTag("LOTTIE").isNotEmpty())
        assertSame(getApplication().assets, LayoutBinding(View(getApplication())).fourth)
    }
}
