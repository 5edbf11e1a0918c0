package billing;

/**
 * Stand-in for the Alipay and WeChat Pay SDKs. No payment can be made here: pay() answers unpaid
 * (false). Only a test's own call to approve(true) sets a payment as made; then pay() notifies the
 * store server stand-in that the order is paid, as the provider would, and answers true.
 */
public class PayProvider {

    public static final String ALIPAY = "alipay", WXPAY = "wxpay";

    private static volatile boolean approved;

    /** Blocking, called from the pay screen's worker thread. True = paid. */
    public static boolean pay(String provider, String orderNo, String amount) {
        if (!approved) {
            return false;
        }
        stubserver.StoreServer.paymentNotified(orderNo);
        return true;
    }

    /** Test-only switch, default false. */
    public static void approve(boolean paid) {
        approved = paid;
    }
}
