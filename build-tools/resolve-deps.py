#!/usr/bin/env python3
"""Flattens the dependency graph of the given roots the way Gradle would for an Android app.

Maven can't read Gradle module metadata and often asks AARs as jars, so the pom lists every
artifact of the graph flat, with its real type and a `*:*` exclusion. This prints that list.

usage: resolve-deps.py g:a:v [g:a:v ...]  ->  lines "g:a:v:type" (type aar or jar)
Reads Gradle .module files where published (Android/JVM runtime variant, `available-at`
redirects, dependency constraints), else the POM; the highest version asked for wins.
"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.cache/resolve-deps")


def fetch(path):
    local = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(local):
        data = open(local, "rb").read()
        return None if data == b"<missing>" else data
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
    except Exception:
        data = None
    os.makedirs(CACHE, exist_ok=True)
    open(local, "wb").write(data if data is not None else b"<missing>")
    return data


def base(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"


def vkey(v):
    parts = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            parts.append((1, int(p), ""))
        else:
            rank = {"alpha": -3, "beta": -2, "rc": -1}.get(re.sub(r"\d+", "", p.lower()), 0)
            parts.append((0 if rank < 0 else 2, rank, p))
    return parts + [(1, 0, "")] * (6 - len(parts))


def clean(v):
    return v.strip("[]()").split(",")[0].strip() if v else v


def pick_variant(variants):
    def score(var):
        at = var.get("attributes", {})
        if at.get("org.gradle.usage") not in ("java-runtime", "kotlin-runtime"):
            return -1
        if at.get("org.gradle.category", "library") != "library":
            return -1
        if at.get("org.gradle.libraryelements") in ("sources", "javadoc"):
            return -1
        plat = at.get("org.jetbrains.kotlin.platform.type")
        if plat not in (None, "androidJvm", "jvm"):
            return -1
        s = 1
        if plat == "androidJvm" or at.get("org.gradle.jvm.environment") == "android":
            s += 4
        if at.get("com.android.build.api.attributes.BuildTypeAttr") == "release":
            s += 1
        return s
    best = max(variants, key=score, default=None)
    return best if best is not None and score(best) >= 0 else None


def from_module(g, a, v):
    raw = fetch(base(g, a, v) + ".module")
    if raw is None:
        return None
    var = pick_variant(json.loads(raw).get("variants", []))
    if var is None:
        return None
    if "available-at" in var:
        t = var["available-at"]
        return {"redirect": (t["group"], t["module"], t["version"])}
    deps, cons = [], []
    for d in var.get("dependencies", []):
        if d.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
            continue
        ver = d.get("version", {})
        deps.append((d["group"], d["module"], clean(ver.get("strictly") or ver.get("requires") or ver.get("prefers"))))
    for d in var.get("dependencyConstraints", []):
        ver = d.get("version", {})
        cons.append((d["group"], d["module"], clean(ver.get("strictly") or ver.get("requires"))))
    files = [f["name"] for f in var.get("files", [])]
    typ = "aar" if any(f.endswith(".aar") for f in files) else "jar"
    return {"deps": deps, "cons": cons, "type": typ, "empty": not files}


NS = ""


def pom_info(g, a, v):
    raw = fetch(base(g, a, v) + ".pom")
    if raw is None:
        return None
    root = ET.fromstring(re.sub(rb'\sxmlns="[^"]+"', b"", raw, count=1))
    props, managed = {"project.version": v, "version": v}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pg, pa, pv = (parent.findtext(NS + x) for x in ("groupId", "artifactId", "version"))
        info = pom_info(pg, pa, pv)
        if info:
            props.update(info["props"]); managed.update(info["managed"])
        props["project.parent.version"] = pv
    for p in root.findall(NS + "properties/*"):
        props[p.tag.replace(NS, "")] = (p.text or "").strip()

    def sub(s):
        return re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    for d in root.findall(NS + "dependencyManagement/dependencies/dependency"):
        managed[(sub(d.findtext(NS + "groupId")), sub(d.findtext(NS + "artifactId")))] = sub(d.findtext(NS + "version"))
    deps = []
    for d in root.findall(NS + "dependencies/dependency"):
        if d.findtext(NS + "scope", "compile") not in ("compile", "runtime") or d.findtext(NS + "optional") == "true":
            continue
        dg, da = sub(d.findtext(NS + "groupId")), sub(d.findtext(NS + "artifactId"))
        deps.append((dg, da, clean(sub(d.findtext(NS + "version")) or managed.get((dg, da)))))
    return {"props": props, "managed": managed, "deps": deps, "packaging": sub(root.findtext(NS + "packaging", "jar"))}


def from_pom(g, a, v):
    info = pom_info(g, a, v)
    if info is None:
        sys.exit(f"not served: {g}:{a}:{v}")
    typ = "aar" if info["packaging"] == "aar" or fetch(base(g, a, v) + ".jar") is None else "jar"
    return {"deps": info["deps"], "cons": [], "type": typ, "empty": info["packaging"] == "pom"}


def served(g, a, v):
    """v itself, else the nearest version the registry serves above it."""
    if fetch(base(g, a, v) + ".pom") is not None:
        return v
    meta = fetch(f"{g.replace('.', '/')}/{a}/maven-metadata.xml") or b""
    above = sorted((x for x in re.findall(r"<version>([^<]+)", meta.decode()) if vkey(x) > vkey(v)), key=vkey)
    if not above:
        sys.exit(f"not served: {g}:{a}:{v}")
    return above[0]


def describe(g, a, v):
    return from_module(g, a, v) or from_pom(g, a, v)


def resolve(roots):
    want, done, cons, out = {}, {}, {}, {}
    queue = list(roots)
    while queue:
        g, a, v = queue.pop()
        if not v:
            continue
        key = (g, a)
        if key in want and vkey(want[key]) >= vkey(v):
            continue
        want[key] = v
        if key in cons and vkey(cons[key]) > vkey(v):
            queue.append((g, a, cons[key]))
            continue
        if served(g, a, v) != v:
            queue.append((g, a, served(g, a, v)))
            continue
        info = describe(g, a, v)
        if "redirect" in info:
            out[key] = ("redirect", v)
            queue.append(info["redirect"])
            continue
        out[key] = (info["type"], v, info["empty"])
        queue.extend(info["deps"])
        for cg, ca, cv in info["cons"]:
            if cv and ((cg, ca) not in cons or vkey(cv) > vkey(cons[(cg, ca)])):
                cons[(cg, ca)] = cv
                if (cg, ca) in want and vkey(cv) > vkey(want[(cg, ca)]):
                    queue.append((cg, ca, cv))
    for (g, a), val in sorted(out.items()):
        if val[0] != "redirect" and not val[2]:
            print(f"{g}:{a}:{val[1]}:{val[0]}")


if __name__ == "__main__":
    resolve([tuple(r.split(":")) for r in sys.argv[1:]])
