package login;

/** A screen that wants to hear about login and payment results. */
public interface LoginStateListener {

    /** The payment service has answered: ask the server for the order state. */
    void queryOrderResult();

    /** The stored login has changed. */
    void onLoginStateChanged();

    /** Retry after a cancelled or failed step. */
    void onRetry();
}
