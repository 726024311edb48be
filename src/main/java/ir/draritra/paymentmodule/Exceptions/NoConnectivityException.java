package ir.draritra.paymentmodule.Exceptions;

import java.io.IOException;

/**
 * Thrown by ConnectivityInterceptor when the device has no network, so that it reaches the
 * callback's onFailure.
 */
public class NoConnectivityException extends IOException {
}
