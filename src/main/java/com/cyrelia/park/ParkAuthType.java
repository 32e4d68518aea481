/*
 * Maps a deep-link host to an event type: only "cashier" gives CASHIER, and any other name gives
 * UNKNOWN.
 */
package com.cyrelia.park;

public enum ParkAuthType {
    UNKNOWN(""),
    CASHIER("cashier");

    String type;
    ParkAuthType(String type) {
        this.type = type;
    }

    public static ParkAuthType getType(String name) {
        ParkAuthType type = ParkAuthType.UNKNOWN;
        switch (name) {
            case "cashier":
                type = CASHIER;
                break;
        }
        return type;
    }
}
