#!/usr/bin/env python3
"""Jetifier, as the Android build runs it on libraries written for the old support library: rewrites
class references android/support/... to their androidx names in every .class file under a folder.
Only the names that the libraries here use are mapped (ARouter 1.5.2).
usage: jetify.py <classes-dir>
"""
import os, struct, sys

MAP = {
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
}
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(text):
    for old, new in MAP.items():
        text = text.replace('L' + old + ';', 'L' + new + ';')
        if text == old:
            text = new
    return text


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n, changed = [data[:10]], 10, 1, False
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length].decode('utf-8', 'surrogatepass')
            new = rename(text)
            changed |= new != text
            raw = new.encode('utf-8', 'surrogatepass')
            out.append(bytes([1]) + struct.pack('>H', len(raw)) + raw)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out) if changed else None


for d, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            path = os.path.join(d, f)
            data = open(path, 'rb').read()
            if b'android/support/' in data:
                new = jetify(data)
                if new:
                    open(path, 'wb').write(new)
