/*
 * One-shot event: invoke runs each handler in the order added, then clears the list, so a later
 * invoke does nothing until new handlers are added; BaseActivityAbstract delivers activity results
 * through it.
 */
package ru.seltatro.citybus2.tools

/**
 * one time run event
 */
class EventOnce4<T1, T2, T3, T4> {
    private val handlers = ArrayList<(EventOnce4<T1, T2, T3, T4>, T1, T2, T3, T4) -> Unit>()

    operator fun plusAssign(handler: (EventOnce4<T1, T2, T3, T4>, T1, T2, T3, T4) -> Unit) {
        handlers.add(handler)
    }

    operator fun minusAssign(handler: (EventOnce4<T1, T2, T3, T4>, T1, T2, T3, T4) -> Unit) {
        handlers.remove(handler)
    }

    operator fun invoke(value1: T1, value2: T2, value3: T3, value4: T4) {
        handlers.forEach { it.invoke(this, value1, value2, value3, value4) }
        handlers.clear()
    }

}
