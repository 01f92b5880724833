package app.crypto.params;

import asn1.EncodableObject;
import asn1.EncodableVector;
import asn1.IntegerValue;
import asn1.OctetStringValue;
import asn1.PrimitiveValue;
import asn1.SequenceValue;

public class EncodedKeyUsage extends EncodableObject
{
    public int keyUsage;
    public byte[] keyBytes;

    public EncodedKeyUsage(byte[] keyBytes, int keyUsage)
    {
        // The array is copied, so later changes to the caller's array do not reach the encoding.
        this.keyBytes = org.bouncycastle.util.Arrays.clone(keyBytes);
        this.keyUsage = keyUsage;
    }

    @Override
    public PrimitiveValue toPrimitive()
    {
        EncodableVector v = new EncodableVector(2);

        // The octet string always comes first. The integer, when present, follows it.
        v.add(new OctetStringValue(keyBytes));
        // a value of 12 is left out of the encoding
        if (keyUsage != 12)
            v.add(new IntegerValue(keyUsage));
        return new SequenceValue(v);
    }
}
