package ru.seltatro.citybus2.tools

/**
 * 3 params event
 */
class EventOnce3<T1, T2, T3> {
    private val handlers = ArrayList<(EventOnce3<T1, T2, T3>, T1, T2, T3) -> Unit>()

    operator fun plusAssign(handler: (EventOnce3<T1, T2, T3>, T1, T2, T3) -> Unit) {
        handlers.add(handler)
    }

    operator fun minusAssign(handler: (EventOnce3<T1, T2, T3>, T1, T2, T3) -> Unit) {
        handlers.remove(handler)
    }

    operator fun invoke(value1: T1, value2: T2, value3: T3) {
        // Cleared before the handlers run, so each registration fires once and a handler that
        // re-adds itself is kept for the next call.
        val fired = ArrayList(handlers)
        handlers.clear()
        fired.forEach { it.invoke(this, value1, value2, value3) }
    }

}
