/*
 * Holds a VehiclesResult in the public field eventVehiclesResult; the constructor parameter
 * vehiclesResult is assigned to it directly.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.VehiclesResult;

public class VehiclesListEvent {

    public VehiclesResult eventVehiclesResult;

    public VehiclesListEvent(VehiclesResult vehiclesResult) {
        this.eventVehiclesResult = vehiclesResult;
    }
}
