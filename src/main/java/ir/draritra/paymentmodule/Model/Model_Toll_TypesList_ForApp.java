/*
 * Pairs a travel type label with its numeric code; it has no JSON annotations and implements
 * Serializable, so instances can go through Java object serialization.
 */
package ir.draritra.paymentmodule.Model;

import java.io.Serializable;

public class Model_Toll_TypesList_ForApp implements Serializable {

    public String travelType;
    public int travelTypeCode;

    /**
     * There is no no-argument constructor, so both values must be given when an instance is
     * created.
     */
    public Model_Toll_TypesList_ForApp(String travelType, int travelTypeCode) {
        this.travelType = travelType;
        this.travelTypeCode = travelTypeCode;
    }

    public String getTravelType() {
        return this.travelType;
    }

    public int getTravelTypeCode() {
        return this.travelTypeCode;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;

    }

    public void setTravelTypeCode(int travelTypeCode) {
        this.travelTypeCode = travelTypeCode;
    }


}
