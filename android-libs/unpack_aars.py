#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to target/aars.

Each AAR's classes.jar and libs/*.jar go into target/classes (so this module's output is the
libraries' class path), its res/ into target/res/<aar> with the edits Debian's aapt needs, and
its manifest package into target/packages.txt (the --extra-packages of the app's R step).
"""
import io, os, re, shutil, sys, zipfile

target = os.path.abspath(sys.argv[1])
aars, classes, res_root = os.path.join(target, 'aars'), os.path.join(target, 'classes'), os.path.join(target, 'res')
shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(classes, exist_ok=True)

def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name.upper().startswith('META-INF/') and not name.startswith('META-INF/services/') \
                    and not name.endswith('.kotlin_module'):
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(name))

def too_new(folder):
    # aapt reads framework-res of API 29: folders for API 30 and later are left out
    m = re.search(r'-v(\d+)(-|$)', folder)
    return m and int(m.group(1)) >= 30

macros = {}
packages, extra_ids, texts = [], set(), {}
for aar in sorted(os.listdir(aars)):
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or entry.startswith('libs/') and entry.endswith('.jar'):
                unpack_jar(z.read(entry))
            elif entry.startswith('res/') and not entry.endswith('/'):
                if too_new(entry.split('/')[1]):
                    continue
                data = z.read(entry)
                if entry.endswith('.xml'):
                    texts[(name, entry)] = data.decode('utf-8')
                else:
                    path = os.path.join(res_root, name, entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(data)
            elif entry == 'AndroidManifest.xml':
                package = re.search(r'package="([^"]+)"', z.read(entry).decode('utf-8')).group(1)
                if package != 'com.google.android.play.core.client':
                    packages.append(package)

for text in texts.values():
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[m.group(1)] = m.group(2).strip()
for (name, entry), text in texts.items():
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[A-Za-z]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[A-Za-z]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    if '/layout' in entry:
        extra_ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', text))
    path = os.path.join(res_root, name, entry)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)

ids = os.path.join(res_root, 'zz-ids', 'res', 'values')
os.makedirs(ids)
with open(os.path.join(ids, 'ids.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(extra_ids)) + '</resources>\n')
with open(os.path.join(target, 'packages.txt'), 'w') as f:
    f.write(':'.join(sorted(set(packages))))
with open(os.path.join(target, 'res-dirs.txt'), 'w') as f:
    f.write('\n'.join(os.path.join(res_root, d, 'res') for d in sorted(os.listdir(res_root))
                      if os.path.isdir(os.path.join(res_root, d, 'res'))) + '\n')
