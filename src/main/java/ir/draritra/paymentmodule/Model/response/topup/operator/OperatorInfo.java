package ir.draritra.paymentmodule.Model.response.topup.operator;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OperatorInfo {
    @SerializedName("OperatorCode")
    public int operatorCode;
    @SerializedName("Name")
    public String name;
    /**
     * Needs at least one entry, or toTopupItems skips this operator.
     */
    @SerializedName("ServiceCategories")
    public ArrayList<ServiceCategory> serviceCategories;
}
