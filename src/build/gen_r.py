#!/usr/bin/env python3
"""Write R.java for each library package, holding only the symbols listed in that AAR's own R.txt,
with the final values from aapt's full symbol table (like Gradle's non-namespaced R generation).
usage: gen_r.py <full R.txt from aapt> <out-dir> <package>=<aar R.txt>|<package>=ALL ...
(ALL: the app's own packages, which see every symbol, as Gradle's app R classes do)
"""
import collections, os, re, sys

full_path, out = sys.argv[1], sys.argv[2]
full = {}
for line in open(full_path, encoding='utf-8'):
    m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
    if m:
        full[(m.group(2), m.group(3))] = (m.group(1), m.group(4))

skipped = []
for arg in sys.argv[3:]:
    pkg, rtxt = arg.split('=', 1)
    by_type = collections.defaultdict(list)
    for line in (open(full_path, encoding='utf-8') if rtxt == 'ALL' else open(rtxt, encoding='utf-8')):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) ', line.strip() + ' ')
        if not m:
            continue
        key = (m.group(2), m.group(3))
        if key not in full:  # e.g. constraintlayout's R.txt names appcompat-1.2.0 symbols gone since
            skipped.append(f'{pkg}:{key[0]}/{key[1]}')
            continue
        jtype, value = full[key]
        by_type[key[0]].append(f'        public static final {jtype} {key[1]} = {value};')
    if not by_type:
        continue
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write(f'package {pkg};\n\npublic final class R {{\n')
        for t in sorted(by_type):
            fh.write(f'    public static final class {t} {{\n' + '\n'.join(by_type[t]) + '\n    }\n')
        fh.write('}\n')
if skipped:
    print(f'gen_r: {len(skipped)} symbols not in the packaged resources, left out: ' + ' '.join(skipped[:10]),
          file=sys.stderr)
