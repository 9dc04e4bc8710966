/*
 * Keeps no-argument handlers; each invoke calls all of them in the order they were added, passing
 * this event.
 */
package ru.seltatro.citybus2.tools

class Event
{
    private val handlers = ArrayList<((Event) -> Unit)>()

    operator fun plusAssign (handler: (Event) -> Unit) {
        handlers.add(handler)
    }

    operator fun minusAssign (handler: (Event) -> Unit) {
        handlers.remove(handler)
    }

    fun invoke(){
        handlers.forEach{ it.invoke(this) }
    }
}
