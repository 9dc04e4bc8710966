/*
 * Single-value event: each invoke passes the event and the value to every handler in the order
 * added, and -= removes the first equal handler.
 */
package ru.seltatro.citybus2.tools

class Event1<T> {
    private val handlers = ArrayList<(Event1<T>, T) -> Unit>()

    operator fun plusAssign(handler: (Event1<T>, T) -> Unit) {
        handlers.add(handler)
    }

    operator fun minusAssign(handler: (Event1<T>, T) -> Unit) {
        handlers.remove(handler)
    }

    operator fun invoke(value: T) {
        handlers.forEach { it.invoke(this, value) }
    }
}
