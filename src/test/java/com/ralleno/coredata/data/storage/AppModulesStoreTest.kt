/*
 * Writes a tree of app modules to the DataStore that DataStoreModule provides and reads it back.
 * It checks the lookup helpers against that tree and then clears the store by writing an empty
 * list.
 */
package com.ralleno.coredata.data.storage

import com.ralleno.coredata.data.di.DataStoreModule
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.AppModules
import com.ralleno.coredata.data.models.getModule
import com.ralleno.coredata.data.models.getModuleName
import com.ralleno.coredata.data.models.getSubmodules
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppModulesStoreTest {

    /**
     * Every module gets the name "name of <id>" and the same fixed flags, so equality in the
     * asserts turns only on ids and nesting.
     */
    private fun module(id: String, vararg children: AppModule) =
        AppModule(id, "name of $id", "home", true, true, true, submodules = children.toList())

    @Test
    fun dataStoreWritesReadsBackAndClears() = runBlocking {
        val store = DataStoreModule.provideAppModulesDataStore(RuntimeEnvironment.getApplication())
        // Depth below the top-level training module: plans 1, yoga 2, deep 3, deeper 4.
        val modules = listOf(module("home"), module("training", module("plans", module("yoga", module("deep", module("deeper"))))))

        store.updateData { AppModules(modules) }
        val read = store.data.first()
        assertEquals(modules, read.list)
        // Lookups reach three levels below the top: a great-grandchild is found, nothing deeper.
        assertEquals("name of deep", read.getModuleName("deep"))
        assertEquals(listOf(module("deeper")), read.getSubmodules("deep"))
        assertEquals("name of plans", read.list.getModule("plans")?.name)
        // For an id beyond reach, getModuleName gives an empty string, while getModule gives null.
        assertEquals("", read.getModuleName("deeper"))
        assertNull(read.list.getModule("deeper"))

        store.updateData { AppModules(emptyList()) }
        assertTrue(store.data.first().list.isEmpty())
    }
}
