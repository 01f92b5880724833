package crypto;

/**
 * Stand-in for the decoder of the live-push SDK licence that the live service sends encoded. A
 * licence path: this stand-in decodes nothing and makes no key, so CameraManager keeps the
 * stored licence key and URL as they are.
 */
public class AuthorKeyCodec {

    public static String decode(String encodeData) {
        return null;
    }
}
