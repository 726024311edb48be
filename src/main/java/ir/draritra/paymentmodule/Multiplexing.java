package ir.draritra.paymentmodule;

import java.io.Serializable;

/**
 * Multiplexing data of a purchase, sent as the request's MultiplexingData.
 */
public class Multiplexing implements Serializable {
}
