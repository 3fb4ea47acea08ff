package backend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the pay providers' stand-ins (Alipay, WeChat) send when a payment is made: the provider's paid notice to the
 * merchant's backend (POST pay/notify/ at app.backend), as a provider's server tells the merchant.
 */
public class PayNotice {

    /** POSTs the paid notice on a thread of its own (never the main thread) and waits for it. */
    public static boolean send(String order, String provider) {
        String backend = System.getProperty("app.backend");
        if (order == null || backend == null || backend.isEmpty()) {
            return false;
        }
        String url = backend + (backend.endsWith("/") ? "" : "/") + "pay/notify/";
        byte[] body = ("{\"order\":\"" + order.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"provider\":\"" + provider + "\"}").getBytes(StandardCharsets.UTF_8);
        boolean[] ok = new boolean[1];
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
                ok[0] = c.getResponseCode() / 100 == 2;
                c.disconnect();
            } catch (Exception e) {
                ok[0] = false;
            }
        }, "pay-notify");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return ok[0];
    }
}
