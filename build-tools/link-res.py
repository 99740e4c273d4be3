#!/usr/bin/env python3
"""Links the app's and the AAR libraries' resources with Debian's aapt2, as the Android Gradle
plugin would: R classes for the app and every library package, the resources APK, and the
config Robolectric reads.

usage: link-res.py BASEDIR ANDROID_ALL_JAR
Reads BASEDIR/target/aars/*.aar (copied there by maven-dependency-plugin), writes
  target/classes/           the AARs' classes.jar and libs/*.jar, unpacked
  target/generated-sources/r/   R.java of the app, object_translation and each library
  target/resources.apk, target/test-classes/com/android/tools/test_config.properties
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "translate.translator.all.language.app"
# Packages whose code imports an R of its own, beside the app's.
OWN_PACKAGES = ["com.brinotix.translator.object_translation"]
# translator/billing/R.java is written by hand with these ids; the table must keep them.
STABLE_IDS = {
    "plurals/unit_days": "0x7f110001",
    "plurals/unit_months": "0x7f110002",
    "plurals/unit_weeks": "0x7f110003",
    "string/unit_years": "0x7f130189",
}
# Framework resources newer than the API 29 framework-res.apk that the libraries refer to.
EXTRA_TYPES = {
    "attr": '<attr name="{}" format="reference|color|boolean|integer|float|dimension|string|fraction"/>',
    "dimen": '<dimen name="{}">0dp</dimen>',
    "color": '<color name="{}">#000000</color>',
    "string": '<string name="{}"></string>',
    "integer": '<integer name="{}">0</integer>',
    "bool": '<bool name="{}">false</bool>',
    "id": '<item type="id" name="{}"/>',
}


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def unpack_aars(target):
    libs = []
    for aar in sorted(glob.glob(f"{target}/aars/*.aar")):
        name = os.path.basename(aar)[:-4]
        out = f"{target}/aar/{name}"
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [f"{out}/classes.jar"] + glob.glob(f"{out}/libs/*.jar"):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(f"{target}/classes", [n for n in z.namelist() if n.endswith(".kotlin_module") or not n.startswith("META-INF/")])
        libs.append(out)
    return libs


def public_framework_names(apk):
    names = set()
    dump = subprocess.run(["aapt2", "dump", "resources", apk], capture_output=True, text=True).stdout
    for m in re.finditer(r"resource 0x[0-9a-f]+ (\w+)/(\S+)", dump):
        names.add((m.group(1), m.group(2)))
    return names


def extra_framework(target, android_all):
    """An 'android' package with the public resources that API 29 lacks, at their real ids."""
    apk = f"{target}/framework-extra.apk"
    if os.path.exists(apk):
        return apk
    have = public_framework_names(FRAMEWORK)
    work = f"{target}/framework-extra"
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(f"{work}/res/values")
    defs, public = [], []
    for typ, form in EXTRA_TYPES.items():
        out = subprocess.run(["javap", "-constants", "-classpath", android_all, f"android.R${typ}"],
                             capture_output=True, text=True).stdout
        for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", out):
            if (typ, name) not in have:
                defs.append(form.format(name))
                public.append(f'<public type="{typ}" name="{name}" id="0x{int(value) & 0xffffffff:08x}"/>')
    with open(f"{work}/res/values/values.xml", "w") as f:
        f.write("<resources>\n" + "\n".join(defs) + "\n</resources>\n")
    with open(f"{work}/res/values/public.xml", "w") as f:
        f.write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
    with open(f"{work}/AndroidManifest.xml", "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run("aapt", "package", "-f", "-x", "-M", f"{work}/AndroidManifest.xml", "-S", f"{work}/res",
        "-F", apk)
    return apk


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest).read()).group(1)


def main(basedir, android_all):
    target = f"{basedir}/target"
    libs = unpack_aars(target)
    extra = extra_framework(target, android_all)
    flat = f"{target}/res-flat"
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    overlays, packages = [], []
    for lib in libs:
        if os.path.isdir(f"{lib}/res") and os.listdir(f"{lib}/res"):
            out = f"{flat}/{os.path.basename(lib)}.zip"
            run("aapt2", "compile", "--dir", f"{lib}/res", "-o", out)
            overlays.append(out)
        if os.path.exists(f"{lib}/R.txt") and os.path.getsize(f"{lib}/R.txt") > 0:
            packages.append(package_of(f"{lib}/AndroidManifest.xml"))
    app = f"{flat}/app.zip"
    run("aapt2", "compile", "--dir", f"{basedir}/src/main/res", "-o", app)
    stable = f"{target}/stable-ids.txt"
    with open(stable, "w") as f:
        f.writelines(f"{APP_PACKAGE}:{k} = {v}\n" for k, v in STABLE_IDS.items())
    # The API 29 framework's foregroundServiceType flags lack specialUse (API 34): aapt2 gets the
    # manifest without them, Robolectric reads the manifest itself.
    manifest = f"{target}/aapt-manifest.xml"
    with open(manifest, "w") as f:
        f.write(re.sub(r'\s+android:foregroundServiceType="[^"]*"', "",
                       open(f"{basedir}/src/main/AndroidManifest.xml").read()))
    java = f"{target}/generated-sources/r"
    shutil.rmtree(java, ignore_errors=True)
    os.makedirs(java)
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "-I", extra, "--auto-add-overlay",
           "--manifest", manifest, "--java", java,
           "--stable-ids", stable, "-A", f"{basedir}/src/main/assets", "--extra-packages", ":".join(sorted(set(packages + OWN_PACKAGES))),
           "-o", f"{target}/resources.apk"]
    for overlay in overlays:
        cmd += ["-R", overlay]
    run(*cmd, "-R", app)
    tools = f"{target}/test-classes/com/android/tools"
    os.makedirs(tools, exist_ok=True)
    with open(f"{tools}/test_config.properties", "w") as f:
        f.write(f"android_resource_apk={target}/resources.apk\n"
                f"android_merged_manifest={basedir}/src/main/AndroidManifest.xml\n"
                f"android_merged_assets={basedir}/src/main/assets\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main(*sys.argv[1:3])
