/*
 * Four-value event whose operator invoke lets an instance be called like a function; every handler
 * runs on each call and stays registered, unlike EventOnce4, which drops its handlers after
 * firing.
 */
package ru.seltatro.citybus2.tools

/**
 * 4 params event
 */
class Event4<T1, T2, T3, T4> {
    private val handlers = ArrayList<(Event4<T1, T2, T3, T4>, T1, T2, T3, T4) -> Unit>()

    operator fun plusAssign(handler: (Event4<T1, T2, T3, T4>, T1, T2, T3, T4) -> Unit) {
        handlers.add(handler)
    }

    operator fun minusAssign(handler: (Event4<T1, T2, T3, T4>, T1, T2, T3, T4) -> Unit) {
        handlers.remove(handler)
    }

    operator fun invoke(value1: T1, value2: T2, value3: T3, value4: T4) {
        handlers.forEach { it.invoke(this, value1, value2, value3, value4) }
    }

}
