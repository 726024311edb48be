package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;

public interface CardListCallback {

	void onCardListReceived(CardTokensResponse cardTokensResponse);

	void onCardListTimeout();

	void onCardListError();
}
