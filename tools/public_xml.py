#!/usr/bin/env python3
"""Pins each resource that src/main/res defines to the id that the committed R.java gives it, so that
aapt numbers the packaged resources as the code was compiled. Every R.id name is declared as an id.
Usage: public_xml.py R.java res-dir out-values-dir (writes public.xml and ids.xml there)."""
import os, re, sys

r_java, res, out = sys.argv[1:4]
ids = {}
kind = None
for line in open(r_java, encoding='utf-8'):
    m = re.search(r'class (\w+) \{', line)
    if m:
        kind = m.group(1)
    m = re.search(r'int (\w+) = (-?\d+);', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = int(m.group(2)) & 0xffffffff

defined = set()
for folder in os.listdir(res):
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind != 'values':
            defined.add((kind, name.split('.')[0]))
            continue
        text = open(path, encoding='utf-8').read()
        for tag, rname in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer|plurals)\s+name="([^"]+)"', text):
            tag = 'array' if tag.endswith('array') else tag
            defined.add((tag, rname.replace('.', '_')))
        for rtype, rname in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text) + \
                [(t, n) for n, t in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text)]:
            defined.add((rtype, rname))

os.makedirs(out, exist_ok=True)
with open(os.path.join(out, 'ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(ids):
        if kind == 'id':
            f.write('    <item type="id" name="%s"/>\n' % name)
    f.write('</resources>\n')
with open(os.path.join(out, 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items()):
        if kind == 'id' or (kind, name) in defined:
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    f.write('</resources>\n')
