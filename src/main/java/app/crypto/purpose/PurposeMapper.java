package app.crypto.purpose;

import org.bouncycastle.crypto.CryptoServicePurpose;

/**
 * Stateless helper with a single static method.
 */
public class PurposeMapper {
    /**
     * map a encrypt boolean to a {@link CryptoServicePurpose}.
     *
     *
     * @param encrypt true for {@link CryptoServicePurpose#ENCRYPTION} false for {@link CryptoServicePurpose#DECRYPTION}
     * @return {@link CryptoServicePurpose}
     */
    public static CryptoServicePurpose toPurpose(boolean encrypt) {
        return encrypt ? CryptoServicePurpose.ENCRYPTION : CryptoServicePurpose.DECRYPTION;
    }
}
