// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: the AES/RSA wire scheme.
package stubserver;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's encryption scheme, server side.
 * Request: header akey = Base64(RSA/ECB/PKCS1Padding(aesKey, SERVER public key)); every form value =
 * Base64(AES/CBC/PKCS5Padding(value, aesKey, IV_STRING)).
 * Response: {"result": Base64(AES(envelope, K2, IV_STRING)), "akey": Base64(RSA(K2, APP public key))}.
 */
public final class Crypto {

    public static final String IV_STRING = "fo2iv9K3mTq8Lw5e";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final PrivateKey serverPrivateKey;
    private final PublicKey appPublicKey;

    public Crypto(PrivateKey serverPrivateKey, PublicKey appPublicKey) {
        this.serverPrivateKey = serverPrivateKey;
        this.appPublicKey = appPublicKey;
    }

    /** Loads keys from stubs/stubserver/keys/ (relative to the working dir), else from the classpath. */
    public static Crypto loadDefault() {
        try {
            String priv = readKeyText("server_private_key.pem");
            String pub = readKeyText("app_public_key.pem");
            return new Crypto(privateKey(priv), publicKey(pub));
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the stub server keys: " + e, e);
        }
    }

    private static String readKeyText(String name) throws Exception {
        File f = new File("stubs/stubserver/keys/" + name);
        if (f.isFile()) {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = Crypto.class.getResourceAsStream("/stubserver/keys/" + name);
        if (in == null) {
            in = Crypto.class.getResourceAsStream("keys/" + name);
        }
        if (in == null) {
            throw new IllegalStateException("key not found: " + name);
        }
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static byte[] pemBody(String pem) {
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(body);
    }

    public static PrivateKey privateKey(String pem) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pemBody(pem)));
    }

    public static PublicKey publicKey(String pem) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pemBody(pem)));
    }

    /** The request's AES key from the akey header; null if missing or undecryptable. */
    public String unwrapRequestKey(String akey) {
        if (akey == null || akey.isEmpty()) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, serverPrivateKey);
            String key = new String(c.doFinal(Base64.getDecoder().decode(akey.trim())), StandardCharsets.UTF_8);
            return key.getBytes(StandardCharsets.UTF_8).length == 16 ? key : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String aesEncrypt(String key, String plain) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV_STRING.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String aesDecrypt(String key, String cipherText) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV_STRING.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
    }

    public static String randomKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    /** Wraps the envelope JSON into {result, akey} with a fresh key. Returns the two strings. */
    public String[] encryptResponse(String envelopeJson) throws Exception {
        String k2 = randomKey();
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, appPublicKey);
        String akey = Base64.getEncoder().encodeToString(c.doFinal(k2.getBytes(StandardCharsets.UTF_8)));
        return new String[]{aesEncrypt(k2, envelopeJson), akey};
    }
}
