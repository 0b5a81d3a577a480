package menu

/** A menu event of [type] about one world of the menu (type 2: React Native registers the world). */
data class MenuEvent(val type: Int, val item: WorldMenuItem)

/** A world of the menu at [index], named [name], opened at [uri], with the settings React Native gave. */
data class WorldMenuItem(val index: Int, val name: String, val uri: String, val settings: HashMap<String, Any>)
