#!/usr/bin/env python3
"""Links the packages that are in the build (the arguments, e.g. com/ralleno/coredata) into
target/build-src, the source root that both the Kotlin and the Java compilation read. The rest of
src/main/java waits for its issue."""
import glob
import os
import shutil
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def main():
    out = os.path.join(ROOT, "target", "build-src")
    shutil.rmtree(out, ignore_errors=True)
    for package in sys.argv[1:]:
        link = os.path.join(out, package)
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(os.path.join(ROOT, "src", "main", "java", package), link)
    # The Hilt component is generated from what the rest compiles to: dropping its classes makes
    # the hilt-component javac run (pom.xml) generate it again on every build.
    for stale in ("App_HiltComponents*", "DaggerApp_HiltComponents_SingletonC*", "Hilt_App*"):
        for path in glob.glob(os.path.join(ROOT, "target", "classes", "com", "ralleno", "skeleton", stale + ".class")):
            os.remove(path)


if __name__ == "__main__":
    main()
