#!/usr/bin/env python3
"""Android build step run by Maven (generate-sources): unpacks the AARs that
maven-dependency-plugin copied, links the resources with Debian's aapt v1 and
writes the R classes of the app and of each library.

usage: android-res.py BASEDIR BUILD_DIR FRAMEWORK_RES_APK
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, out, framework = sys.argv[1], sys.argv[2], sys.argv[3]
aar_main = os.path.join(out, 'aar', 'main')
aar_all = os.path.join(out, 'aar', 'all')
work = os.path.join(out, 'aar', 'unpacked')
android_dir = os.path.join(out, 'android')
gen = os.path.join(out, 'generated-sources', 'r')
APP_PACKAGE = 'elementare.frasesparastatus'
# The support-library AARs (uCrop's crop screen) link only their layouts, under this prefix.
SUPPORT_PREFIX = 'support_'


def extract_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name == 'META-INF/MANIFEST.MF' or name.endswith('module-info.class'):
                continue
            target = os.path.join(dest, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(jar.read(entry))


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                extract_jar(z.read(name), dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr [^>]*name="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<item name="android:windowLayoutInDisplayCutoutMode"[^>]*>always</item>', '', text)
    return text


def unpack_res(aar, dest, prefix=''):
    """Copies an AAR's res/ to dest, rewriting what aapt v1 can't read. Returns the package.
    With a prefix only the layouts are copied, renamed under it."""
    package = None
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'AndroidManifest.xml':
                m = re.search(r'package="([^"]+)"', z.read(name).decode('utf-8'))
                package = m.group(1) if m else None
            elif name == 'R.txt':
                os.makedirs(dest, exist_ok=True)
                with open(os.path.join(dest, 'R.txt'), 'wb') as f:
                    f.write(z.read(name))
            elif name.startswith('res/') and not name.endswith('/'):
                data = z.read(name)
                folder = name.split('/')[1]
                if prefix:
                    if not folder.startswith('layout'):
                        continue
                    data = data.replace(b'@layout/', b'@layout/' + prefix.encode())
                    name = 'res/%s/%s%s' % (folder, prefix, name.split('/')[2])
                if name.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text = fix_values(text)
                    else:
                        text = re.sub(r'"@id/', '"@+id/', text)
                    data = text.encode('utf-8')
                target = os.path.join(dest, name)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as f:
                    f.write(data)
    return package


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def main():
    classes = os.path.join(out, 'classes')
    test_classes = os.path.join(out, 'test-classes')
    for d in (work, android_dir, gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    main_aars = sorted(os.listdir(aar_main)) if os.path.isdir(aar_main) else []
    test_aars = [a for a in sorted(os.listdir(aar_all)) if a not in main_aars] if os.path.isdir(aar_all) else []

    res_dirs, packages = [], {}
    for aar in main_aars:
        unpack_classes(os.path.join(aar_main, aar), classes)
        dest = os.path.join(work, aar[:-4])
        package = unpack_res(os.path.join(aar_main, aar), dest)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        if package and os.path.exists(os.path.join(dest, 'R.txt')):
            packages.setdefault(package, []).append(os.path.join(dest, 'R.txt'))
    support = {}
    for aar in test_aars:
        unpack_classes(os.path.join(aar_all, aar), test_classes)
        dest = os.path.join(work, aar[:-4])
        package = unpack_res(os.path.join(aar_all, aar), dest, SUPPORT_PREFIX)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        if package and package not in packages and os.path.exists(os.path.join(dest, 'R.txt')):
            support.setdefault(package, []).append(os.path.join(dest, 'R.txt'))

    # Framework resources that the API 29 framework-res lacks, under their real ids.
    ext_apk = os.path.join(android_dir, 'framework-ext.apk')
    ext_src = os.path.join(base, 'build', 'framework-ext')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(ext_src, 'AndroidManifest.xml'),
                    '-S', os.path.join(ext_src, 'res'), '-F', ext_apk], check=True)

    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-I', framework, '-I', ext_apk, '-J', gen, '--output-text-symbols', android_dir,
           '-F', os.path.join(android_dir, 'resources.ap_'), '-S', os.path.join(base, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)

    # One R class per library package, with the ids aapt gave the app. Support packages get every
    # name of their R.txt: layouts point at the prefixed copies, names the app lacks are 0.
    app = read_symbols(os.path.join(android_dir, 'R.txt'))
    for package, txts in list(packages.items()) + list(support.items()):
        if package == APP_PACKAGE:
            continue
        by_type = {}
        for txt in txts:
            for (kind, name), (jtype, _) in read_symbols(txt).items():
                key = (kind, SUPPORT_PREFIX + name if package in support and kind == 'layout' else name)
                if key in app:
                    by_type.setdefault(kind, {})[name] = app[key]
                elif package in support:
                    by_type.setdefault(kind, {})[name] = (jtype, '{ }' if jtype == 'int[]' else '0')
        lines = ['package %s;' % package, '', 'public final class R {']
        for kind in sorted(by_type):
            lines.append('    public static final class %s {' % kind)
            for name, (jtype, value) in sorted(by_type[kind].items()):
                lines.append('        public static %s %s = %s;' % (jtype, name, value))
            lines.append('    }')
        lines.append('}')
        folder = os.path.join(gen, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w') as f:
            f.write('\n'.join(lines) + '\n')


main()
