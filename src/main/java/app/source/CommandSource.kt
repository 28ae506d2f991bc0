/*
 * Tags each queued command with its origin, which decides the list it joins.
 */
package app.source

/**
 * Where a queued command comes from. UNKNOWN commands go to the ordinary send queue; OFFLINE and
 * DALI commands have their own lists, and the other sources share the scene list.
 */
enum class CommandSource {
    UNKNOWN,
    SCENE,
    AREA,
    OFFLINE,
    DALI
}
