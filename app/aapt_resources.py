#!/usr/bin/env python3
"""Debian's aapt makes R (for the app, its modules and the libraries) and the resources apk that Robolectric reads."""
import os, re, subprocess, sys

target = os.path.abspath(sys.argv[1])
root = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
libs = os.path.join(root, 'android-libs', 'target')
gen = os.path.join(target, 'generated-sources', 'r')
modules = ['audio', 'bookreader', 'core', 'saxolib', 'scanner', 'ui']
packages = open(os.path.join(libs, 'packages.txt')).read().strip().split(':') + ['com.torbelor.read.' + m for m in modules]
# the merged manifest: the application id of BuildConfig, class names in full
manifest = os.path.join(target, 'AndroidManifest.xml')
text = open(os.path.join(root, 'src/main/AndroidManifest.xml')).read()
text = re.sub(r'android:name="\.', 'android:name="com.torbelor.read.saxoread.', text)
os.makedirs(target, exist_ok=True)
open(manifest, 'w').write(text.replace('package="com.torbelor.read.saxoread"', 'package="com.torbelor.saxoread"'))
args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '--custom-package', 'com.torbelor.read.saxoread',
        '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', os.path.join(root, 'src/main/res')]
for res in open(os.path.join(libs, 'res-dirs.txt')).read().split():
    args += ['-S', res]
assets = os.path.join(root, 'src/main/assets')
if os.path.isdir(assets):
    args += ['-A', assets]
os.makedirs(gen, exist_ok=True)
args += ['-J', gen, '-F', os.path.join(target, 'resources.ap_'), '--extra-packages', ':'.join(packages)]
if subprocess.run(args).returncode:
    sys.exit('aapt failed')

# core's android:lStar (API 31) is not in framework-res 29, so aapt dropped it; core's code still reads that index
for folder, _, files in os.walk(gen):
    for name in files:
        path = os.path.join(folder, name)
        text = open(path).read()
        if 'ColorStateListItem_lStar' in text and 'ColorStateListItem_android_lStar' not in text:
            text = re.sub(r'( *)public static final int ColorStateListItem_lStar = (\d+);',
                          r'\g<0>\n\1public static final int ColorStateListItem_android_lStar = \2;', text)
            open(path, 'w').write(text)

config = os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={target}/resources.ap_\n'
            f'android_merged_manifest={manifest}\n'
            f'android_merged_assets={assets}\n'
            'android_custom_package=com.torbelor.read.saxoread\n')
