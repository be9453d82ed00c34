package im.actor.core.modules.contacts;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The phone book import's own rules. The import itself runs through AndroidMessenger.startImport.
 */
public class BookImportActor {

    /**
     * A fingerprint of a phone book entry: it changes when its phone, name or surname changes.
     */
    public static long hash(String phone, String name, String surname) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((phone + "\n" + name + "\n" + surname).getBytes(StandardCharsets.UTF_8));
            long res = 0;
            for (int i = 0; i < 8; i++) {
                res = (res << 8) | (digest[i] & 0xFF);
            }
            return res;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
