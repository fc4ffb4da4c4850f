/*
 * Tests ObservableHandler in three roles, plus MainActivity's start-up update check. flow installs
 * a fake update manager on the activity before setup, so onCreate queries the fake; it returns
 * whether the immediate update flow was shown. look wraps a repository whose load is the given
 * Single and blocks on the result.
 */
package app.ui.listeners

import android.os.Looper
import com.fast.vpn.android.empower.activities.MainActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType.*
import deferred.*
import io.reactivex.*
import model.Item
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import proxy.DeferredProxy
import repository.ContentRepository
import scheduling.CleanupTask

@RunWith(RobolectricTestRunner::class)
class ObservableHandlerTest {
    private fun flow(set: FakeAppUpdateManager.() -> Unit) = Robolectric.buildActivity(MainActivity::class.java).let { c ->
        val fake = FakeAppUpdateManager(c.get()).apply(set)
        c.get().updateManager = fake
        c.setup()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        fake.isImmediateFlowVisible
    }

    @Test
    fun startRunsImmediateUpdateOnly() = assertEquals(listOf(true, false, false), listOf(
        flow { setUpdateAvailable(2, IMMEDIATE) }, flow { setUpdateNotAvailable() }, flow { setUpdateAvailable(2, FLEXIBLE) }))

    @Suppress("UNCHECKED_CAST")
    private fun look(item: Item, load: Single<Map<String, *>>) =
        Single.wrap(ObservableHandler(ContentRepository { load }).apply(item) as SingleSource<Item>).blockingGet()

    @Test
    fun applyLooksItemUp() {
        val (p, s) = Item.Ref("p") to Item.Ref("s")
        val done = Item(1, p, s, false)
        // An item whose found is already set comes back unchanged; the Single.never load would
        // block if it were used.
        assertSame(done, look(done, Single.never()))
        val has = Single.just<Map<String, *>>(mapOf("p" to 1))
        val i = look(Item(2, p, s, null), has)
        // When the map gives the primary key a type other than the item's, the item is marked not
        // found, and its type and secondary are kept.
        assertEquals(listOf(false, 2, s), listOf(i.found, i.type, i.secondary))
        assertEquals(true, look(Item(1, p, s, null), has).found)
        // A failed load also yields found = false instead of an error.
        assertEquals(false, look(Item(1, p, s, null), Single.error(Exception())).found)
    }

    @Test
    fun handleQueuesAndExecuteClears() {
        val x = DeferredProxy()
        val got = mutableListOf<Provider>()
        val a = Provider { 1 }
        ObservableHandler(x).handle(a)
        x.delegate = DeferredHandler { got += it }
        ObservableHandler(x).handle(a)
        // One item stays queued from the call made without a delegate, and one reached the
        // delegate.
        assertEquals(listOf(a), x.pendingItems)
        assertEquals(listOf(a), got)
        val store = hashMapOf(1 to 2)
        // execute empties the store it was given.
        ObservableHandler(CleanupTask(store)).execute()
        assertTrue(store.isEmpty())
    }
}
