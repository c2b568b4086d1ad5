#!/usr/bin/env python3
"""Makes Maven able to put Android libraries on a class path.

Many Android POMs name AAR dependencies without <type>aar</type>, so Maven looks for a jar that
does not exist; others name the type, and Maven would put the .aar, which no compiler reads, on the
class path. First this installs a build extension (pom.xml names it) by which type aar resolves to the
jar of the same coordinates; then, for each G:A:jar:V missing, it fetches G:A:V:aar and installs its
classes.jar as that jar, until the project's class path resolves.
"""
import os
import re
import subprocess
import sys
import tempfile
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.environ.get("MAVEN_LOCAL_REPO", os.path.expanduser("~/.m2/repository"))


def mvn(args, cwd=ROOT):
    r = subprocess.run(["mvn", "-B", "-q"] + args, cwd=cwd, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def missing_jars():
    code, out = mvn(["dependency:build-classpath", "-Dmdep.outputFile=target/classpath.txt"])
    if code == 0:
        return []
    found = set(re.findall(r"([\w.\-]+):([\w.\-]+):jar:([\w.\-]+)", " ".join(
        re.findall(r"could not be resolved: (.*?) -> \[Help", out))))
    found |= set(re.findall(r"(?:Could not find artifact |: )([\w.\-]+):([\w.\-]+):jar:([\w.\-]+)"
                            r" (?:in|was not found)", out))
    if not found:
        sys.stderr.write(out)
        sys.exit("class path does not resolve")
    return sorted(found)


def fetch_aars(arts):
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in arts)
    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>aars</groupId><artifactId>aars</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        code, out = mvn(["dependency:resolve"], cwd=tmp)
        if code != 0:
            sys.stderr.write(out)
            sys.exit("could not fetch the AARs")


def install_classes(g, a, v):
    folder = os.path.join(REPO, *g.split("."), a, v)
    aar = os.path.join(folder, f"{a}-{v}.aar")
    jar = os.path.join(folder, f"{a}-{v}.jar")
    with zipfile.ZipFile(aar) as z, open(jar, "wb") as out:
        if "classes.jar" in z.namelist():
            out.write(z.read("classes.jar"))
        else:
            zipfile.ZipFile(out, "w").close()
    if os.path.exists(jar + ".lastUpdated"):
        os.remove(jar + ".lastUpdated")
    with open(os.path.join(folder, "_remote.repositories"), "a") as f:
        f.write(f"{a}-{v}.jar>=\n")


HANDLER = """<component-set><components><component>
<role>org.apache.maven.artifact.handler.ArtifactHandler</role><role-hint>aar</role-hint>
<implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
<configuration><type>aar</type><extension>jar</extension><language>java</language>
<addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>
"""


def install_extension():
    with tempfile.TemporaryDirectory() as tmp:
        jar = os.path.join(tmp, "aar-as-jar.jar")
        with zipfile.ZipFile(jar, "w") as z:
            z.writestr("META-INF/plexus/components.xml", HANDLER)
        code, out = mvn(["install:install-file", f"-Dfile={jar}", "-DgroupId=local.build",
                         "-DartifactId=aar-as-jar", "-Dversion=1", "-Dpackaging=jar"], cwd=tmp)
        if code != 0:
            sys.stderr.write(out)
            sys.exit("could not install the aar-as-jar extension")


def main():
    os.makedirs(os.path.join(ROOT, "target"), exist_ok=True)
    install_extension()
    for _ in range(20):
        arts = missing_jars()
        if not arts:
            return
        print(f"installing the classes of {len(arts)} AARs", flush=True)
        fetch_aars(arts)
        for art in arts:
            install_classes(*art)
    sys.exit("class path still does not resolve")


if __name__ == "__main__":
    main()
