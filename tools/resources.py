#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt: R for every package, and the resource APK
that Robolectric loads. Run by Maven (generate-sources) with the resolved class path as argument.

The res/ of each Android library on the class path (an .aar beside its jar) is copied with the
rewrites that this older aapt needs, then linked with src/main/res into one id space. The R
classes (one per package, all alike and large) are compiled here once and copied into
target/classes, where both compilers find them; they are made again only when an input changes.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
LIBS = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
R_CLASSES = os.path.join(TARGET, "r-classes")
STAMP = os.path.join(R_CLASSES, "inputs.sha1")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
OWN_RES = os.path.join(ROOT, "src", "main", "res")
# R packages that the code imports besides the manifest's own.
CODE_PACKAGES = """com.ralleno.shared com.ralleno.coredata com.ralleno.login com.ralleno.raf
com.ralleno.workouts_module com.ralleno.one_xperience com.ralleno.vimeo com.ralleno.feed
com.ralleno.notification com.obveria.nutrition com.obveria.workouts com.obveria.directedactivities
com.obveria.share com.obveria.sportsprofile com.obveria.mycoach com.obveria.personalprofile
com.obveria.homeclass com.obveria.stats com.obveria.test com.obveria.administrativeprofile
com.obveria.social com.obveria.bringfriend com.obveria.wearables com.obveria.locator
com.obveria.support com.obveria.qr com.cometchat.pro.uikit""".split()


def rewrite_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="lStar"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"[^>]*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)


def copy_res(src, dst):
    """Copies a library's res/ with the rewrites; returns the macros it held."""
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml"):
                with open(os.path.join(root, f), encoding="utf-8") as fh:
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', fh.read()):
                        macros[name] = value
    for folder in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            with open(s, encoding="utf-8") as fh:
                text = fh.read()
            for name, value in macros.items():
                text = text.replace("@macro/" + name, value)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            elif folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            with open(d, "w", encoding="utf-8") as fh:
                fh.write(text)


def libraries(classpath):
    for jar in classpath:
        aar = jar[:-4] + ".aar"
        if jar.endswith(".jar") and os.path.exists(aar):
            yield aar


def inputs_hash(classpath):
    digest = hashlib.sha1()
    for path in [MANIFEST, __file__] + sorted(
            os.path.join(root, f) for root, _, files in os.walk(OWN_RES) for f in files):
        with open(path, "rb") as fh:
            digest.update(path.encode() + fh.read())
    digest.update(" ".join(sorted(libraries(classpath))).encode())
    return digest.hexdigest()


def compile_r():
    sources = [os.path.join(root, f) for root, _, files in os.walk(GEN) for f in files]
    shutil.rmtree(R_CLASSES, ignore_errors=True)
    os.makedirs(R_CLASSES)
    argfile = os.path.join(TARGET, "r-sources.txt")
    with open(argfile, "w") as fh:
        fh.write("\n".join(sources))
    subprocess.run(["javac", "-J-Xmx4g", "-nowarn", "-encoding", "UTF-8", "--release", "17",
                    "-d", R_CLASSES, "@" + argfile], check=True)


def main():
    classpath = [p for p in sys.argv[-1].split(os.pathsep) if p]
    digest = inputs_hash(classpath)
    if not (os.path.exists(STAMP) and open(STAMP).read() == digest):
        link(classpath)
        compile_r()
        with open(STAMP, "w") as fh:
            fh.write(digest)
    shutil.copytree(R_CLASSES, os.path.join(TARGET, "classes"), dirs_exist_ok=True,
                    ignore=shutil.ignore_patterns("inputs.sha1"))


def link(classpath):
    shutil.rmtree(LIBS, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    res_dirs, packages = [OWN_RES], []
    for aar in sorted(libraries(classpath)):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(LIBS, name)
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not entries:
                continue
            z.extractall(out + ".raw", entries)
        copy_res(os.path.join(out + ".raw", "res"), os.path.join(out, "res"))
        shutil.rmtree(out + ".raw")
        res_dirs.append(os.path.join(out, "res"))
    own = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    extra = sorted(set(packages + CODE_PACKAGES) - {own})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
           "-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_"),
           "--extra-packages", ":".join(extra)]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(ROOT, "src", "main", "assets")):
        cmd += ["-A", os.path.join(ROOT, "src", "main", "assets")]
    subprocess.run(cmd, check=True)
    alias_lstar()
    write_test_config(own)


def alias_lstar():
    """Library code reads R.styleable.*_android_lStar; the rewrite above made those attrs a local
    lStar, so each styleable index *_lStar gets its android_ name as well."""
    for root, _, files in os.walk(GEN):
        for f in files:
            path = os.path.join(root, f)
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            aliased = re.sub(r"(public static final int (\w+)_lStar = (\d+);)",
                             r"\1 public static final int \2_android_lStar = \3;", text)
            if aliased != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(aliased)


def write_test_config(own):
    config = os.path.join(TARGET, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={TARGET}/resources.ap_\n"
                f"android_merged_manifest={MANIFEST}\n"
                f"android_merged_assets={ROOT}/src/main/assets\n"
                f"android_custom_package={own}\n")


if __name__ == "__main__":
    main()
