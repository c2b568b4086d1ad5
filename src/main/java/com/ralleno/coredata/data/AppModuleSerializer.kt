/*
 * Stores the module list for an androidx DataStore as UTF-8 JSON, with an empty list as the value
 * before anything is written. Reading parses a bare JSON array of AppModule with a lenient Gson.
 * Writing emits only the inner list, so the stored form stays an array rather than an object.
 */
package com.ralleno.coredata.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.AppModules

import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream

object AppModuleSerializer : Serializer<AppModules> {
    override val defaultValue: AppModules = AppModules(emptyList())

    private val gson = GsonBuilder().apply {
        setLenient()
    }.create()

    override suspend fun readFrom(input: InputStream): AppModules {
        try {
            val listType = object : TypeToken<List<AppModule>>() {}.type
            val list: List<AppModule> = gson.fromJson(InputStreamReader(input, Charsets.UTF_8), listType)
            return AppModules(list)

        } catch (serialization: Exception) {
            // Any parse failure becomes a CorruptionException, the type DataStore treats as
            // damaged data, so a configured corruption handler can replace the file.
            throw CorruptionException("Cannot read proto.", serialization)
        }
    }

    override suspend fun writeTo(t: AppModules, output: OutputStream) {
        output.write(
            gson.toJson(t.list).toByteArray(Charsets.UTF_8)
        )
    }
}
