/*
 * Charge catalog response whose "Cataloges" key, spelled that way in JSON, fills a list of
 * ChargeItem entries.
 */
package ir.draritra.paymentmodule.Model.response.topup;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.ChargeItem;
import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.util.List;

public final class ChargeCatalogResponse extends ResponseBase {
    @SerializedName("Cataloges")
    public List<ChargeItem> catalogs;
}
