package ir.draritra.paymentmodule.Model.request.topup.charge;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class TopupCategoryRequest extends BaseRequest {
  @c(a = "Category")
  public String category;
  
  /**
   * Sends only the category string, stored as given with no checks.
   */
  public TopupCategoryRequest(Context context, String category) {
    super(context);
    this.category = category;
  }
}
