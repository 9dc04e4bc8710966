/*
 * Maps a vehicle type to a display title via a string resource named vehicle_ plus the lowercased
 * name, with the raw name as fallback.
 */
package ru.seltatro.citybus2.tools

import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.services.remote.model.CalculationViewModel
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel

class VehicleTool {
    companion object {
        fun getTitle(vehicleType: TicketInfoViewModel.VehicleTypeEnum): String {
            return getTitle(vehicleType.toString())
        }

        fun getTitle(vehicleType: CalculationViewModel.VehicleTypeEnum): String {
            return getTitle(vehicleType.toString())
        }

        fun getTitle(vehicleName: String): String {
            val context = MyApp.instance.applicationContext
            return try {
                // For Bus the lookup is vehicle_bus; an unknown name gives id 0, getString throws,
                // and the catch returns the name unchanged.
                val messageId = context.resources.getIdentifier("vehicle_${vehicleName.toLowerCase()}", "string", context.packageName)
                context.getString(messageId)
            } catch (ex: Exception) {
                vehicleName
            }
        }
    }
}
