/*
 * Two-value event: every handler gets both values on each invoke, and -= uses equality, so it
 * removes a lambda only by the same instance that was added.
 */
package ru.seltatro.citybus2.tools

class Event2<T1, T2> {
    private val handlers = ArrayList<(Event2<T1, T2>, T1, T2) -> Unit>()

    operator fun plusAssign(handler: (Event2<T1, T2>, T1, T2) -> Unit) {
        handlers.add(handler)
    }

    operator fun minusAssign(handler: (Event2<T1, T2>, T1, T2) -> Unit) {
        handlers.remove(handler)
    }

    operator fun invoke(value1: T1, value2: T2) {
        handlers.forEach { it.invoke(this, value1, value2) }
    }
}
