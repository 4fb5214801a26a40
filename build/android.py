#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; pom.xml runs it in generate-sources.

1. Sources: copies src/main/java to target/src, less the entries of build/excluded.txt
   (one file or folder a line, relative to src/main/java; '#' starts a comment).
2. AARs (copied by maven-dependency-plugin to target/aar-files): puts their classes.jar and
   libs/*.jar onto the class path: unpacked once into target/aar-classes, which target/classes
   is made anew from at each build.
3. Resources: prepares each AAR's res/ for Debian's aapt (API 29), then compiles them with
   src/main/res into one resource table (target/app.ap_) and the R classes
   (target/generated-sources/r) of the app, of each library and of R_PACKAGES.
4. Writes com/android/tools/test_config.properties, by which Robolectric finds them.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages that the code reads R from besides the app's and the libraries' own.
R_PACKAGES = ["com.zoho.livechat.android", "chat.ui"]


def copy_sources():
    src = os.path.join(base, "src", "main", "java")
    out = os.path.join(target, "src")
    excluded = set()
    with open(os.path.join(base, "build", "excluded.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip().strip("/")
            if line:
                excluded.add(line)
    shutil.rmtree(out, ignore_errors=True)
    for root, dirs, files in os.walk(src):
        rel = os.path.relpath(root, src)
        rel = "" if rel == "." else rel
        dirs[:] = [d for d in dirs if os.path.join(rel, d) not in excluded]
        for name in files:
            path = os.path.join(rel, name)
            if path in excluded:
                continue
            os.makedirs(os.path.join(out, rel), exist_ok=True)
            shutil.copy2(os.path.join(root, name), os.path.join(out, path))


def aars():
    """Unpacks each AAR that maven-dependency-plugin copied to target/aar-files into target/aar."""
    files, folders = os.path.join(target, "aar-files"), []
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        folder = os.path.join(target, "aar", name[:-len(".aar")])
        if not os.path.isdir(folder):
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(folder)
        folders.append(folder)
    return folders


def unpack_classes(aar):
    classes = os.path.join(target, "aar-classes")
    marker = os.path.join(target, "aar-unpacked", os.path.basename(aar))
    if os.path.exists(marker):
        return
    jars = [os.path.join(aar, "classes.jar")]
    libs = os.path.join(aar, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/MANIFEST")])
    os.makedirs(os.path.dirname(marker), exist_ok=True)
    open(marker, "w").close()


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


HIGH_QUALIFIER = re.compile(r"-v(\d+)$")
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
LSTAR_ATTR = re.compile(r'\s(?:android|app):lStar="[^"]*"')
LSTAR_DECL = re.compile(r'<attr name="android:lStar"\s*/>')
ID_DECL = re.compile(r'<id name="([^"]+)"\s*/>')
FRACTION_DIMEN = re.compile(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>')
ANDROID_ATTR_FORMAT = re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"')


lstar_declared = []


def lstar_declaration(match):
    """android:lStar (API 31) becomes an attr of the library's own, so R keeps its styleable field."""
    first = not lstar_declared
    lstar_declared.append(True)
    return '<attr name="android_lStar"%s/>' % (' format="float"' if first else "")


def prepare_res(aar):
    """Copies the AAR's res/ into target/res-prep in a form that aapt for API 29 reads."""
    res = os.path.join(aar, "res")
    out = os.path.join(target, "res-prep", os.path.basename(aar))
    shutil.rmtree(out, ignore_errors=True)
    if not os.path.isdir(res):
        return None
    texts, macros = {}, {}
    for folder in os.listdir(res):
        m = HIGH_QUALIFIER.search(folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(folder, name)
            if name.endswith(".xml"):
                with open(os.path.join(res, path), encoding="utf-8") as f:
                    text = f.read()
                if folder.startswith("values"):
                    for key, value in MACRO.findall(text):
                        macros[key] = value
                    text = MACRO.sub("", text)
                    text = ID_DECL.sub(r'<item type="id" name="\1"/>', text)
                    text = LSTAR_DECL.sub(lstar_declaration, text)
                    text = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"', text)
                    text = FRACTION_DIMEN.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                texts[path] = LSTAR_ATTR.sub("", text)
            else:
                texts[path] = None
    if not texts:
        return None
    for path, text in texts.items():
        dest = os.path.join(out, path)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if text is None:
            shutil.copy2(os.path.join(res, path), dest)
            continue
        if macros:
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        with open(dest, "w", encoding="utf-8") as f:
            f.write(text)
    return out


def compile_resources(libraries):
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = [p for _, p in libraries] + R_PACKAGES
    app = manifest_package(manifest)
    packages = sorted(set(p for p in packages if p and p != app))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest,
           "-I", FRAMEWORK, "-F", os.path.join(target, "app.ap_"),
           "--extra-packages", ":".join(packages), "-S", os.path.join(base, "src", "main", "res")]
    for res, _ in libraries:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)


def write_test_config():
    folder = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    assets = os.path.join(base, "src", "main", "assets")
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "app.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)


def fresh_class_path():
    """target/classes starts each build with the AAR classes alone, so that no class compiled
    from a file that is now excluded stays behind."""
    classes = os.path.join(target, "classes")
    shutil.rmtree(classes, ignore_errors=True)
    subprocess.run(["cp", "-al", os.path.join(target, "aar-classes"), classes], check=True)


def main():
    copy_sources()
    libraries = []
    for aar in aars():
        unpack_classes(aar)
    fresh_class_path()
    for aar in aars():
        manifest = os.path.join(aar, "AndroidManifest.xml")
        package = manifest_package(manifest) if os.path.exists(manifest) else None
        libraries.append((prepare_res(aar), package))
    compile_resources(libraries)
    write_test_config()


if __name__ == "__main__":
    main()
