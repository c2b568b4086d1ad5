package com.ralleno.coredata.data.models

data class CenterNode(
    val id: Int,
    val type: NodeType = NodeType.OTHER,
    val name: String,
    val children: List<CenterNode> = listOf(),
) {
    fun isClub(): Boolean {
        return type == NodeType.CENTER
    }

    // Searches this node and its subtree for a center with the given id
    fun containsCenterWithId(targetId: Int): Boolean {
        // An id match counts only on a CENTER node; other node types still search their children.
        if(id == targetId && isClub()) {
            return true
        }
        // Stops at the first match. A leaf returns false.
        return children.any { it.containsCenterWithId(targetId) }
    }
}
