/*
 * Models an app module as a tree node whose submodules hold nested modules, and adds lookups over
 * that tree by moduleId. Each lookup first scans the top list, then collects children,
 * grandchildren and great-grandchildren into per-depth lists and scans them shallowest first. The
 * first match at the lowest depth wins, and modules nested deeper than three submodule levels are
 * never found.
 */
package com.ralleno.coredata.data.models

/**
 * submodules is a var, so a module's children can be replaced after construction; row and cell
 * default to 0.
 */
data class AppModule(
    val moduleId: String,
    val name: String,
    val moduleType: String?,
    val hasAccess: Boolean,
    val showInHome: Boolean,
    val showInMenu: Boolean,
    val iconBurger: String? = null,
    val iconBottom: String? = null,
    val orderBottom: Int? = null,
    val image: String? = null,
    val description: String? = null,
    val noAccessMessage: String? = null,
    val row: Int = 0,
    val cell: Int = 0,
    val moduleOptions: ModuleOption? = null,
    var submodules: List<AppModule> = listOf()
)

/**
 * Returns the name of the first module whose id equals moduleId, or an empty string when nothing
 * matches.
 */
fun AppModules.getModuleName(moduleId: String): String {
    // Buscar en la lista y en hasta tres niveles de submódulos.
    val queue = list
    if (queue.isNotEmpty()) {
        // find only decides whether to loop, and the loop returns the first matching top entry in
        // list order.
        queue.find { it.moduleId == moduleId }?.let { foundModule ->
            queue.forEach {
                if (it.moduleId == moduleId) {
                    return it.name
                }
            }
        }
    }
    /**
     * level1 keeps only top entries that have children; level2 then takes all their children,
     * including ones with no children of their own.
     */
    val level1 = queue.filter { it.submodules.isNotEmpty() }
    val level2 = mutableListOf<AppModule>()
    level1.forEach {
        if (it.submodules.isNotEmpty()) {
            level2.addAll(it.submodules)
        }
    }
    var level3 = mutableListOf<AppModule>()
    level2.forEach {
        if (it.submodules.isNotEmpty()) {
            level3.addAll(it.submodules)
        }
    }
    /**
     * Example: A > B > C > D > E gives level2 [B], level3 [C] and level4 [D], so looking up E
     * returns an empty string.
     */
    var level4 = mutableListOf<AppModule>()
    level3.forEach {
        if (it.submodules.isNotEmpty()) {
            level4.addAll(it.submodules)
        }
    }
    // Verificar en cada nivel
    if (level1.isNotEmpty()) {
        level1.find { it.moduleId == moduleId }?.let { foundModule ->
            level1.forEach {
                if (it.moduleId == moduleId) {
                    return it.name
                }
            }
        }
    }
    /**
     * Levels are checked in depth order, so an id found in a child beats the same id in a
     * grandchild.
     */
    if (level2.isNotEmpty()) {
        level2.find { it.moduleId == moduleId }?.let { foundModule ->
            level2.forEach {
                if (it.moduleId == moduleId) {
                    return it.name
                }
            }
        }
    }
    if (level3.isNotEmpty()) {
        level3.find { it.moduleId == moduleId }?.let { foundModule ->
            level3.forEach {
                if (it.moduleId == moduleId) {
                    return it.name
                }
            }
        }
    }
    if (level4.isNotEmpty()) {
        level4.find { it.moduleId == moduleId }?.let { foundModule ->
            level4.forEach {
                if (it.moduleId == moduleId) {
                    return it.name
                }
            }
        }
    }
    /**
     * Reached only when no module at any searched depth matches.
     */
    return ""
}

/**
 * Runs the same depth-ordered search as getModuleName but returns the matched module's submodules
 * list.
 */
fun AppModules.getSubmodules(moduleId: String): List<AppModule> {
    // Buscar en la lista y en hasta tres niveles de submódulos.
    val queue = list
    if (queue.isNotEmpty()) {
        queue.find { it.moduleId == moduleId }?.let { foundModule ->
            queue.forEach {
                if (it.moduleId == moduleId) {
                    // The matched module's own list is returned directly, not a new list.
                    return it.submodules
                }
            }
        }
    }
    val level1 = queue.filter { it.submodules.isNotEmpty() }
    val level2 = mutableListOf<AppModule>()
    level1.forEach {
        if (it.submodules.isNotEmpty()) {
            level2.addAll(it.submodules)
        }
    }
    val level3 = mutableListOf<AppModule>()
    level2.forEach {
        if (it.submodules.isNotEmpty()) {
            level3.addAll(it.submodules)
        }
    }
    val level4 = mutableListOf<AppModule>()
    level3.forEach {
        if (it.submodules.isNotEmpty()) {
            level4.addAll(it.submodules)
        }
    }
    // Verificar en cada nivel
    if (level1.isNotEmpty()) {
        level1.find { it.moduleId == moduleId }?.let { foundModule ->
            level1.forEach {
                if (it.moduleId == moduleId) {
                    return it.submodules
                }
            }
        }
    }
    if (level2.isNotEmpty()) {
        level2.find { it.moduleId == moduleId }?.let { foundModule ->
            level2.forEach {
                if (it.moduleId == moduleId) {
                    return it.submodules
                }
            }
        }
    }
    if (level3.isNotEmpty()) {
        level3.find { it.moduleId == moduleId }?.let { foundModule ->
            level3.forEach {
                if (it.moduleId == moduleId) {
                    return it.submodules
                }
            }
        }
    }
    if (level4.isNotEmpty()) {
        level4.find { it.moduleId == moduleId }?.let { foundModule ->
            level4.forEach {
                if (it.moduleId == moduleId) {
                    return it.submodules
                }
            }
        }
    }
    // An empty list covers two cases: no module matched, or the matched module has no children.
    return emptyList()
}

/**
 * Runs the same depth-ordered search directly on a module list and returns the first matching
 * module itself.
 */
fun List<AppModule>.getModule(moduleId: String): AppModule? {
    // Buscar en la lista y en hasta tres niveles de submódulos.
    val queue = this
    if (queue.isNotEmpty()) {
        queue.find { it.moduleId == moduleId }?.let { foundModule ->
            return queue.find { it.moduleId == moduleId }
        }
    }
    // level1 is built from the same list that was already searched above, so its scan below only
    // looks at top entries again.
    val level1 = queue.filter { it.submodules.isNotEmpty() }
    val level2 = mutableListOf<AppModule>()
    level1.forEach {
        if (it.submodules.isNotEmpty()) {
            level2.addAll(it.submodules)
        }
    }
    val level3 = mutableListOf<AppModule>()
    level2.forEach {
        if (it.submodules.isNotEmpty()) {
            level3.addAll(it.submodules)
        }
    }
    val level4 = mutableListOf<AppModule>()
    level3.forEach {
        if (it.submodules.isNotEmpty()) {
            level4.addAll(it.submodules)
        }
    }
    // Verificar en cada nivel
    if (level1.isNotEmpty()) {
        level1.find { it.moduleId == moduleId }?.let { foundModule ->
            return level1.find { it.moduleId == moduleId }
        }
    }
    if (level2.isNotEmpty()) {
        level2.find { it.moduleId == moduleId }?.let { foundModule ->
            return level2.find { it.moduleId == moduleId }
        }
    }
    if (level3.isNotEmpty()) {
        level3.find { it.moduleId == moduleId }?.let { foundModule ->
            return level3.find { it.moduleId == moduleId }
        }
    }
    if (level4.isNotEmpty()) {
        level4.find { it.moduleId == moduleId }?.let { foundModule ->
            return level4.find { it.moduleId == moduleId }
        }
    }
    // null means no module within three submodule levels has this id.
    return null
}
