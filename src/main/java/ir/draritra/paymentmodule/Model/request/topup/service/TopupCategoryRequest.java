/*
 * Sends a single category string under the key Category, with everything else coming from
 * BaseRequest's handling of the Context.
 */
package ir.draritra.paymentmodule.Model.request.topup.service;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class TopupCategoryRequest extends BaseRequest {
  @SerializedName("Category")
  public String category;
  
  public TopupCategoryRequest(Context context, String category) {
    super(context);
    this.category = category;
  }
}
