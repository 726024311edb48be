/*
 * One category of services under an operator; toTopupItems reads only the services list of the
 * first category, so category name and code are not used there.
 */
package ir.draritra.paymentmodule.Model.response.topup.operator;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ServiceCategory {
    @SerializedName("ServiceCategoryName")
    public String serviceCategoryName;
    @SerializedName("ServiceCategoryCode")
    public int serviceCategoryCode;
    /**
     * Null until assigned; if so, toTopupItems skips the operator.
     */
    @SerializedName("Services")
    public ArrayList<TopupService> services;
}
