package ir.draritra.paymentmodule.Rest.callback;

public interface SimpleCallback {

	void onBalanceSuccess();

	void onBalanceFailed();
}
