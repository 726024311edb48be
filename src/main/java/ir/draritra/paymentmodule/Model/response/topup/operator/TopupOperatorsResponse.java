package ir.draritra.paymentmodule.Model.response.topup.operator;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.TopupItem;
import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.util.ArrayList;

public final class TopupOperatorsResponse extends ResponseBase {
    @SerializedName("Operators")
    public ArrayList<OperatorInfo> operators;


    /**
     * Builds one TopupItem per operator, with operatorCode as the provider id in text form, e.g.
     * 12 becomes "12".
     */
    public final ArrayList<TopupItem> toTopupItems() {

        // Null operators return an empty list; an operator that throws, e.g. one with no
        // categories, is skipped and the other operators are kept.
        try {


            ArrayList<TopupItem> topupItemArrayList = new ArrayList<>();
            for (OperatorInfo operatorInfo : operators) {
                try {
                TopupItem providerTopupItem = new TopupItem();
                providerTopupItem.setProviderName(operatorInfo.name);
                providerTopupItem.setProviderId(String.valueOf(operatorInfo.operatorCode));
                ArrayList<TopupItem.TopupServiceItem> topupItems = new ArrayList<>();

                // only the services of the first category are used
                for (TopupService service : operatorInfo.serviceCategories.get(0).services) {

                    // vat and enabled are not passed on to TopupServiceItem.
                    topupItems.add(new TopupItem.TopupServiceItem(
                            service.serviceName,
                            service.serviceCode,
                            service.minAmount,
                            service.maxAmount,
                            service.amount,
                            service.isFixedAmount,
                            service.durationTitle,
                            service.durationCode,
                            service.durationId


                    ));

                }
                providerTopupItem.setTopupItems(topupItems);
                topupItemArrayList.add(providerTopupItem);
                } catch (Exception e) {
                    // this operator cannot be read and is skipped
                }
            }

            return topupItemArrayList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
