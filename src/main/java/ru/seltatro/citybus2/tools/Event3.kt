/*
 * BaseActivityAbstract uses this for permission results; each invoke calls every handler in the
 * order added with the event and three values, and handlers stay registered until removed with -=.
 */
package ru.seltatro.citybus2.tools

/**
 * 3 params event
 */
class Event3<T1, T2, T3> {
    private val handlers = ArrayList<(Event3<T1, T2, T3>, T1, T2, T3) -> Unit>()

    operator fun plusAssign(handler: (Event3<T1, T2, T3>, T1, T2, T3) -> Unit) {
        handlers.add(handler)
    }

    operator fun minusAssign(handler: (Event3<T1, T2, T3>, T1, T2, T3) -> Unit) {
        handlers.remove(handler)
    }

    operator fun invoke(value1: T1, value2: T2, value3: T3) {
        handlers.forEach { it.invoke(this, value1, value2, value3) }
    }

}
