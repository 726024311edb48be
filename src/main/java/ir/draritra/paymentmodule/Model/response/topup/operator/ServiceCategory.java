package ir.draritra.paymentmodule.Model.response.topup.operator;

import h.a.a.a.c;

import java.util.ArrayList;

public final class ServiceCategory {
    @c(a = "ServiceCategoryName")
    public String serviceCategoryName;
    @c(a = "ServiceCategoryCode")
    public int serviceCategoryCode;
    /**
     * Null until assigned; if so, toTopupItems throws inside and returns an empty list.
     */
    @c(a = "Services")
    public ArrayList<TopupService> services;
}
