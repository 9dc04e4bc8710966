/*
 * Pairs a display name with an id; toString returns only the name.
 */
package ru.seltatro.citybus2.models

class NameWithId(val name: String, val id: String) {
    override fun toString(): String {
        return this.name
    }
}
