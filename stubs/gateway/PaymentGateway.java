/*
 * Stand-in for the payment gateway that ir.draritra.paymentmodule calls (its IVA api/0 service and
 * the card-to-card transfer service), written from the module's request and response models. It
 * keeps registered merchants, payment tokens, issued working keys, saved cards and issued payment
 * tokens, and answers every payment as not paid unless test code calls setPaid(true). Its SDK
 * configuration always reports the SDK as expired (an expiry time before the server time).
 * JDK HttpServer on 127.0.0.1 only; the port is given at start (0 = any free port).
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class PaymentGateway {
    private final HttpServer server;
    private final Map<String, String> merchants = new HashMap<>();
    private final Map<String, String> paymentTokens = new HashMap<>();
    private final Map<String, String> workingKeys = new HashMap<>();
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final List<String> paths = new ArrayList<>();
    private final AtomicLong userIds = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    private volatile boolean paid;

    public PaymentGateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of the IVA service, for the paymentmodule.iva.url property. */
    public String ivaUrl() {
        return "http://127.0.0.1:" + port() + "/api/0/";
    }

    /** Base URL of the transfer service, for the paymentmodule.c2c.url property. */
    public String c2cUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a merchant: its terminal id (8 digits) and merchant number (15 digits). */
    public synchronized void addMerchant(String terminalId, String merchantNo, String storeName) {
        merchants.put(terminalId + "/" + merchantNo, storeName);
    }

    /** Registers a payment token that MobileUtiltiyApi/VerifyMerchant accepts. */
    public synchronized void addPaymentToken(String token, String storeName) {
        paymentTokens.put(token, storeName);
    }

    /** Only test code calls this: from then on verified payments are reported as paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The paths requested so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(paths);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isEmpty()) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
        }
        JsonObject reply;
        synchronized (this) {
            paths.add(path);
            reply = answer(path.substring(path.indexOf("/api/") + 5), body);
        }
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject body) {
        switch (path) {
            case "0/SdkConfiguration": {
                JsonObject reply = ok();
                Date now = new Date();
                reply.addProperty("ServerTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(now));
                reply.addProperty("ServerTimeStamp", now.getTime());
                reply.addProperty("SdkExpireTime", "2000-01-01T00:00:00");
                reply.addProperty("ChargePaymentType", 1);
                reply.addProperty("BillPaymentType", 1);
                reply.addProperty("OtpTimer", 120);
                reply.addProperty("RegistrationUrl", "");
                return reply;
            }
            case "0/VerifayMerchant":
                return merchantReply(merchants.get(text(body, "TerminalId") + "/" + text(body, "MerchantNo")));
            case "0/MobileUtiltiyApi/VerifyMerchant":
                return merchantReply(paymentTokens.get(text(body, "Token")));
            case "0/BaleRegisteration": {
                String userId = String.valueOf(userIds.incrementAndGet());
                String key = hex(16);
                workingKeys.put(userId, key);
                JsonObject reply = ok();
                reply.addProperty("WorkingKey", key);
                reply.addProperty("UserId", userId);
                reply.addProperty("ServiceResult", 0);
                reply.addProperty("IsDemo", false);
                return reply;
            }
            case "0/GetCardList": {
                JsonObject reply = ok();
                reply.addProperty("Succssed", true);
                JsonArray list = new JsonArray();
                for (JsonObject card : cards.getOrDefault(text(body, "CardHolderUserId"), new ArrayList<>())) {
                    list.add(card);
                }
                reply.add("CardTokens", list);
                return reply;
            }
            case "0/AddCardHolder": {
                JsonObject card = new JsonObject();
                card.addProperty("Token", hex(8));
                String pan = decrypt(workingKeys.get(text(body, "CardHolderUserID")), text(body, "PrimaryAccNo"));
                card.addProperty("PrimaryAccNo", pan.length() == 16 ? pan.substring(0, 6) + "******" + pan.substring(12) : "");
                card.addProperty("HasExpDate", !text(body, "ExpireDate").isEmpty());
                cards.computeIfAbsent(text(body, "CardHolderUserID"), k -> new ArrayList<>()).add(card);
                return ok();
            }
            // The request body is ignored, and the reply always carries an empty message.
            case "0/HarimRequestOtp": {
                JsonObject reply = ok();
                reply.addProperty("Message", "");
                return reply;
            }
            case "0/GetTopUpOperatorServices":
                return operators(text(body, "Category"));
            case "0/ChargeCataloge":
                return ok();
            case "0/BillRequest":
            case "0/ChargeRequest":
            case "0/TopupRequest":
            case "0/BuyRequest":
            case "0/OrganizationPaymentRequest":
                return tokenReply(path.substring(2), body);
            case "0/BillVerify":
            case "0/ChargeVerify":
            case "0/TopupVerify":
            case "0/BuyVerify":
            case "0/OrganizationPaymentVerify":
                return verifyReply(body);
            // The bank list is always empty here, so the client never sees an active bank, unlike
            // a live transfer service.
            case "CardNotPresentTransfer/GetActiveBanks": {
                JsonObject reply = new JsonObject();
                reply.add("Results", new JsonArray());
                return reply;
            }
            // The request body is ignored, and every transfer, block or authorization comes back
            // with status Failed, so nothing here can report a completed card-to-card transfer, as
            // a live service can.
            case "0/CardToCardAppBlock":
            case "CardToCardAppBlock":
            case "CardNotPresentTransfer/CTCAuthorize":
            case "CardNotPresentTransfer/CTCTransfer": {
                JsonObject reply = ok();
                reply.addProperty("status", "Failed");
                reply.addProperty("statusMessage", "\u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f");
                return reply;
            }
            default:
                return null;
        }
    }

    private JsonObject merchantReply(String storeName) {
        JsonObject info = new JsonObject();
        info.addProperty("IsValid", storeName != null);
        info.addProperty("StoreName", storeName == null ? "" : storeName);
        info.addProperty("StoreLogo", "");
        JsonObject reply = ok();
        reply.add("MerchantVerify", info);
        return reply;
    }

    private JsonObject tokenReply(String kind, JsonObject body) {
        JsonObject payment = new JsonObject();
        payment.addProperty("Kind", kind);
        payment.addProperty("Amount", body.has("Amount") ? body.get("Amount").getAsLong() : 0);
        payment.addProperty("TerminalId", text(body, "TerminalId"));
        payment.addProperty("CardAcqId", text(body, "CardAcqId"));
        payment.addProperty("OrderId", text(body, "OrderId"));
        String token = hex(12);
        payments.put(token, payment);
        JsonObject reply = new JsonObject();
        reply.addProperty("ResponseCode", "0");
        reply.addProperty("Token", token);
        reply.addProperty("InquiryToken", hex(12));
        reply.addProperty("RequestUniqueId", hex(6));
        return reply;
    }

    private JsonObject verifyReply(JsonObject body) {
        JsonObject payment = payments.get(text(body, "Token"));
        JsonObject reply = new JsonObject();
        if (payment == null) {
            reply.addProperty("ResponseCode", "-1");
            reply.addProperty("Message", "\u062a\u0631\u0627\u06a9\u0646\u0634 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f");
            return reply;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        reply.addProperty("Token", text(body, "Token"));
        reply.addProperty("Amount", String.valueOf(payment.get("Amount").getAsLong()));
        reply.addProperty("AmountSeprated", String.format(Locale.US, "%,d", payment.get("Amount").getAsLong()));
        reply.addProperty("TerminalId", payment.get("TerminalId").getAsString());
        reply.addProperty("CardAcqId", payment.get("CardAcqId").getAsString());
        reply.addProperty("TransactionDate", now);
        reply.addProperty("OrderId", payment.get("OrderId").getAsString());
        reply.addProperty("IssBankName", "");
        reply.addProperty("TransactionTypeName", payment.get("Kind").getAsString());
        String storeName = merchants.get(payment.get("TerminalId").getAsString() + "/" + payment.get("CardAcqId").getAsString());
        reply.addProperty("StoreName", storeName == null ? "" : storeName);
        if (paid) {
            reply.addProperty("ResponseCode", "0");
            reply.addProperty("IsSuccessful", true);
            reply.addProperty("RetrivalRefNo", hex(6));
            reply.addProperty("SystemTraceNo", String.valueOf(100000 + random.nextInt(900000)));
        } else {
            reply.addProperty("ResponseCode", "-1");
            reply.addProperty("IsSuccessful", false);
            reply.addProperty("RetrivalRefNo", "");
            reply.addProperty("SystemTraceNo", "");
            reply.addProperty("Message", "\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f");
        }
        return reply;
    }

    private JsonObject operators(String category) {
        JsonArray operators = new JsonArray();
        // Three fixed operators, each with six services (one open amount and five fixed ones),
        // whatever the request asks for; the category is only echoed back.
        String[][] names = {{"935", "MtnIrancell"}, {"919", "MCI"}, {"921", "Rightel"}};
        for (String[] name : names) {
            JsonArray services = new JsonArray();
            long[] amounts = {10000, 20000, 50000, 100000, 200000};
            for (int i = 0; i <= amounts.length; i++) {
                JsonObject service = new JsonObject();
                service.addProperty("ServiceCode", i + 1);
                service.addProperty("ServiceName", "1".equals(category) ? "\u0634\u0627\u0631\u0698" : "\u0628\u0633\u062a\u0647");
                service.addProperty("IsFixedAmount", i > 0);
                if (i > 0) {
                    service.addProperty("Amount", amounts[i - 1]);
                }
                service.addProperty("MinAmount", 10000);
                service.addProperty("MaxAmount", 2000000);
                service.addProperty("Vat", 9);
                service.addProperty("Enabled", true);
                services.add(service);
            }
            JsonObject serviceCategory = new JsonObject();
            serviceCategory.addProperty("ServiceCategoryCode", category);
            serviceCategory.addProperty("ServiceCategoryName", category);
            serviceCategory.add("Services", services);
            JsonArray categories = new JsonArray();
            categories.add(serviceCategory);
            JsonObject operator = new JsonObject();
            operator.addProperty("OperatorCode", Integer.parseInt(name[0]));
            operator.addProperty("Name", name[1]);
            operator.add("ServiceCategories", categories);
            operators.add(operator);
        }
        JsonObject reply = ok();
        reply.add("Operators", operators);
        return reply;
    }

    /** Card fields come as hex of two-key triple DES (padded) under the first 16 bytes of the user's working key. */
    private static String decrypt(String workingKey, String hex) {
        try {
            byte[] key = new byte[16];
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < 16; i++) key[i] = (byte) Integer.parseInt(workingKey.substring(2 * i, 2 * i + 2), 16);
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new DESedeEngine());
            cipher.init(false, new KeyParameter(key));
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int length = cipher.processBytes(data, 0, data.length, out, 0);
            length += cipher.doFinal(out, length);
            return new String(out, 0, length, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", 0);
        return reply;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02X", b & 255));
        }
        return builder.toString();
    }
}
