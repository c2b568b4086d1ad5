/*
 * Caches center data in a private SharedPreferences file in two independent forms: a flat list of
 * Center records under one key and a CenterNode tree under another. Every read parses the stored
 * JSON again, so each lookup by club number rescans the whole list. The tree is walked
 * recursively, either to flatten its CENTER nodes or to find the id path to one node. The selected
 * center and a changed flag sit as plain values in the same file.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.Center
import com.ralleno.coredata.data.models.CenterNode
import com.ralleno.coredata.data.models.NodeType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import javax.inject.Inject

class CenterStore @Inject constructor(@ApplicationContext context: Context) {

    private val centersLocalStore = context.getSharedPreferences("centers_store", Context.MODE_PRIVATE)

    /**
     * Lenient parsing serves only the tree reads and writes; getCenters builds its own default
     * Gson.
     */
    private val gson = Gson().newBuilder()
        .setLenient()
        .create()

    companion object {
        private val TAG: String = javaClass.simpleName
    }

    fun save(centers: List<Center>) {
        val typeGroup = object : TypeToken<List<Center>>() {}.type
        val jsonInString = gson.toJson(centers, typeGroup)
        centersLocalStore.edit().putString("centers", jsonInString).apply()
    }

    fun saveCenterNodes(nodes: CenterNode) {
        val jsonInString = gson.toJson(nodes)
        centersLocalStore.edit().putString("center_nodes", jsonInString).apply()
    }

    /**
     * The result is empty when no tree is stored; otherwise the CENTER nodes found depth-first are
     * reordered by name.
     */
    fun getFlatCenterNodes(): List<CenterNode> {
        val flatCenters = ArrayList<CenterNode>()
        getCenterNodes()?.let {
            flatCenters.addAll(findCenters(it))
        }
        return flatCenters.sortedBy { it.name }
    }

    // Collects every CENTER node of the tree; any failure yields an empty list
    private fun findCenters(node: CenterNode): List<CenterNode> = runCatching {
        val list: MutableList<CenterNode> = mutableListOf()

        if (node.type == NodeType.CENTER)
            list.add(node)

        for (each in node.children)
            list.addAll(findCenters(each))

        return@runCatching list
    }.getOrDefault(listOf())

    /**
     * Depth-first search that returns the ids from root to target, or null when the target is
     * absent. Each child gets its own copy of the path, so ids from a failed branch never leak
     * into a sibling's result: for root 1 with children 2 and 3, where 3 has child 5, target 5
     * gives [1, 3, 5], not [1, 2, 3, 5].
     */
    fun findNodePath(root: CenterNode, targetId: Int, path: MutableList<Int> = mutableListOf()): List<Int>? {
        path.add(root.id)
        if (root.id == targetId) {
            return path
        }
        for (child in root.children) {
            val result = findNodePath(child, targetId, path.toMutableList())
            if (result != null) {
                return result
            }
        }
        return null
    }

    fun getCenterNodes(): CenterNode? {
        val json: String? = centersLocalStore.getString("center_nodes", null)
        // With nothing stored the JSON is null, and Gson returns null rather than throwing.
        return gson.fromJson(json, CenterNode::class.java)
    }

    /**
     * Like getCenter, getCenterName and getCenterOpenStatus, this matches on clubNo and stops at
     * the first hit in name order. A miss gives false here, null, an empty name or -1
     * respectively.
     */
    fun exits(centerId: Int): Boolean {
        for (center in getCenters()) {
            if (center.clubNo == centerId) {
                return true
            }
        }
        return false
    }

    fun getCenter(centerId: Int): Center? {
        for (center in getCenters()) {
            if (center.clubNo == centerId) {
                return center
            }
        }
        return null
    }

    fun updateCenterSelected(centerId: Int) {
        centersLocalStore.edit().putInt("center_selected", centerId).apply()
    }

    fun getSelectedCenter(): Int {
        // -1 means no center has been selected yet.
        return centersLocalStore.getInt("center_selected", -1)
    }

    fun isCenterChanged(): Boolean {
        return centersLocalStore.getBoolean("center_changed", false)
    }

    fun updateCenterChangedStatus(value: Boolean) {
        centersLocalStore.edit().putBoolean("center_changed", value).apply()
    }

    fun getCenterName(centerId: Int): String {
        for (center in getCenters()) {
            if (center.clubNo == centerId) {
                return center.clubName
            }
        }
        return ""
    }

    fun getCenterOpenStatus(centerId: Int): Int {
        for (center in getCenters()) {
            if (center.clubNo == centerId) {
                return center.isOpen
            }
        }
        return -1
    }

    /**
     * Writes the same key as updateCenterChangedStatus.
     */
    fun setCenterChangedValue(value: Boolean) {
        centersLocalStore.edit().putBoolean("center_changed", value).apply()
    }

    fun getCenters(): List<Center> {
        val json: String? = centersLocalStore.getString("centers", null)
        val typeGroup = object : TypeToken<List<Center>>() {}.type

        val myGson = Gson()
        val groupList: List<Center> = myGson.fromJson(json, typeGroup) ?: listOf<Center>()

        val response: ArrayList<Center> = ArrayList()
        for (center in groupList) {
            response.add(center)
        }
        // String.compareTo is case-sensitive, so upper-case names sort before lower-case ones.
        response.sortWith { o1, o2 -> o1.clubName.compareTo(o2.clubName) }
        return response
    }

    fun clean() {
        // Each key is removed in its own edit, and each edit is applied asynchronously.
        for (key in centersLocalStore.all.keys) {
            centersLocalStore.edit().remove(key).apply()
        }
    }

}
