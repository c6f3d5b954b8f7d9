/*
 * A checked exception for a failed device ID lookup; both public constructors use the fixed
 * message, and one also records a cause.
 */
package com.pribetra.plugin.crash;

public final class DeviceIdException extends Exception {
    private static final long serialVersionUID = 7834459996713041856L;
    private static final String MESSAGE = "Could not retrieve a device ID";

    public DeviceIdException() {
        super(MESSAGE);
    }

    private DeviceIdException(String message) {
        super(message);
    }

    public DeviceIdException(Throwable cause) {
        super(MESSAGE, cause);
    }
}
