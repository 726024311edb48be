package ir.draritra.paymentmodule.Model.response.topup.operator;

import h.a.a.a.c;

import java.util.ArrayList;

public final class OperatorInfo {
    @c(a = "OperatorCode")
    public int operatorCode;
    @c(a = "Name")
    public String name;
    /**
     * Needs at least one entry, or toTopupItems returns an empty list.
     */
    @c(a = "ServiceCategories")
    public ArrayList<ServiceCategory> serviceCategories;
}
