/*
 * Holds key bytes and an integer usage code as an ASN.1 object. Its DER form is a SEQUENCE of an
 * OCTET STRING, followed by an INTEGER unless the usage is 12.
 */
package app.crypto.params;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public class EncodedKeyUsage extends ASN1Object
{
    public int keyUsage;
    public byte[] keyBytes;

    public EncodedKeyUsage(byte[] keyBytes, int keyUsage)
    {
        // Copies the array, so later changes to the caller's array do not alter what gets encoded.
        this.keyBytes = org.bouncycastle.util.Arrays.clone(keyBytes);
        this.keyUsage = keyUsage;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Capacity 2 covers the most elements added: the octet string plus the optional integer.
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(new DEROctetString(keyBytes));
        // a value of 12 is left out of the encoding
        if (keyUsage != 12)
            v.add(new ASN1Integer(keyUsage));
        return new DERSequence(v);
    }
}
