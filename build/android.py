#!/usr/bin/env python3
"""Android build step, run by Maven (exec-maven-plugin, phase generate-sources) from the project's root.

1. Unpacks each AAR's classes.jar and libs/*.jar (copied to target/aars by maven-dependency-plugin) into
   target/classes, so that they are on the compile and test class paths.
2. Runs Debian's aapt over src/main/res and every AAR's res/ (rewriting the aapt2-only forms aapt rejects), writing
   the R classes to target/generated-sources/r and the resource package that Robolectric loads to target/resources.ap_.
3. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
4. Links the Kotlin files that pom.xml's compiler excludes leave in into target/kotlin-sources, so that the
   kotlin-maven-plugin (which has no excludes) builds from the same one list.

Usage: python3 build/android.py <framework-res.apk>
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

APP = 'com.daldania.bingo'
# R packages that the code imports beside the app's own (com.daldania.network keeps its own R.java)
OWN_R = ['com.daldania.victory', 'com.daldania.ad', 'com.daldania.basecommon', 'com.daldania.lock',
         'com.galmetra.bwguesssong', 'com.bravavik.android', 'com.qq.e']

TARGET = os.path.abspath('target')


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, 'aar', name)
    stamp = os.path.join(out, '.done')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) \
            and os.path.exists(os.path.join(TARGET, 'classes', '.aar-' + name)):
        return name, out
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith('.class') and not member.startswith('META-INF/'):
                        z.extract(member, os.path.join(TARGET, 'classes'))
    fix_values(out)
    open(os.path.join(TARGET, 'classes', '.aar-' + name), 'w').close()
    open(stamp, 'w').close()
    return name, out


def fix_values(out):
    """Rewrites the aapt2-only forms of an AAR's values files into forms that aapt reads."""
    for path in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
        with open(path, encoding='utf-8') as fh:
            text = fh.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', fixed)

        def unformatted(m):
            if 'formatted=' in m.group(1) or len(re.findall(r'%[sd]', m.group(2))) < 2:
                return m.group(0)
            return '<string' + m.group(1) + ' formatted="false">' + m.group(2) + '</string>'
        fixed = re.sub(r'<string([^>]*)>(.*?)</string>', unformatted, fixed, flags=re.S)
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as fh:
                fh.write(fixed)


def package_of(out):
    with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def link_kotlin():
    with open('pom.xml', encoding='utf-8') as fh:
        excluded = set(re.findall(r'<exclude>([^<]+)</exclude>', fh.read()))
    out = os.path.join(TARGET, 'kotlin-sources')
    for old in glob.glob(os.path.join(out, '**', '*.kt'), recursive=True):
        os.remove(old)
    root = os.path.join('src', 'main', 'java')
    for path in glob.glob(os.path.join(root, '**', '*.kt'), recursive=True):
        rel = os.path.relpath(path, root)
        if rel not in excluded:
            link = os.path.join(out, rel)
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.abspath(path), link)


def main():
    framework = sys.argv[1]
    os.makedirs(os.path.join(TARGET, 'classes'), exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name, out = unpack(aar)
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
            packages.append(package_of(out))
    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', framework, '-J', r_dir, '-F', apk, '-S', 'src/main/res']
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    extra = sorted(set(OWN_R + packages) - {APP})
    cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    link_kotlin()
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as fh:
        fh.write('android_resource_apk=%s\n' % apk)
        fh.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
        fh.write('android_custom_package=%s\n' % APP)
        if os.path.isdir('src/main/assets'):
            fh.write('android_merged_assets=%s\n' % os.path.abspath('src/main/assets'))


if __name__ == '__main__':
    main()
