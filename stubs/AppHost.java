// Stand-in for the app host www2.app-host.example, which can't be had here: a small JDK-only server that answers
// what the app calls, https on 127.0.0.1:443, from its own data.
//   java stubs/AppHost.java KEYSTORE.p12 [VERSION]
// version.json serves VERSION (no c_version when none is given); personalize1.jsp gives the location of a number
// in stubs/registry.properties; otp.jsp?mobile=N sends a random 4-digit OTP to N (printed as "SMS to N: C") and
// otp.jsp?mobile=N&otp=C verifies it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppHost {

    static final Map<String, String> otps = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        String version = args.length > 1 ? args[1] : null;
        Properties registry = new Properties();
        try (FileReader in = new FileReader("stubs/registry.properties")) {
            registry.load(in);
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/mobileapp/version.json", ex -> reply(ex, json("c_version", version)));
        https.createContext("/mobileapp/personalize1.jsp",
                ex -> reply(ex, json("location", registry.getProperty(query(ex).get("mobile")))));
        https.createContext("/mobileapp/otp.jsp", AppHost::otp);
        https.start();
        System.out.println("App host stand-in serving version " + version);
    }

    static void otp(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String mobile = q.get("mobile");
        if (q.get("otp") == null) {
            String code = String.format("%04d", random.nextInt(10000));
            otps.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            reply(ex, "{\"sent\":true}");
        } else {
            reply(ex, "{\"verified\":" + otps.remove(mobile, q.get("otp")) + "}");
        }
    }

    static String json(String key, String value) {
        return value == null ? "{}" : "{\"" + key + "\":\"" + value + "\"}";
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        return q;
    }

    static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
