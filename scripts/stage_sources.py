#!/usr/bin/env python3
"""Run by exec-maven-plugin at generate-sources (cwd = project dir).
The staged build: copies src/main/java into the folder given (target/staged/java), less the sources that
build/pending.txt lists (one path a line, from the project's root; '#' starts a comment). Kotlin and javac
compile that folder, so a listed file stays outside the build until what it needs is there."""
import glob, os, shutil, sys

SRC, OUT = "src/main/java", sys.argv[1]
pending = set()
if os.path.exists("build/pending.txt"):
    for line in open("build/pending.txt", encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            pending.add(os.path.normpath(line))
shutil.rmtree(OUT, ignore_errors=True)
staged = 0
for root, _, files in os.walk(SRC):
    for f in files:
        path = os.path.normpath(os.path.join(root, f))
        if path in pending:
            continue
        dest = os.path.join(OUT, os.path.relpath(path, SRC))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(path, dest)
        staged += 1
# A pending file's classes from an earlier build would still be on the compilers' class path: drop them.
for path in pending:
    stem = os.path.join("target/classes", os.path.splitext(os.path.relpath(path, SRC))[0])
    for c in glob.glob(glob.escape(stem) + ".class") + glob.glob(glob.escape(stem) + "[$K]*.class"):
        os.remove(c)
print(f"stage_sources: {staged} sources staged, {len(pending)} pending")
