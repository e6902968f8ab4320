#!/usr/bin/env bash
# Developer aid: compiles every source (app, stubs, generated R) at once with plain javac, and prints the
# javac errors in the files under the given path prefixes (all when none), then a count per folder.
# Run `mvn -q generate-sources` first once (it makes R and unpacks the AARs into target/classes).
set -uo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
if [ ! -s "$T/cp.txt" ] || [ pom.xml -nt "$T/cp.txt" ]; then
    mvn -q -B dependency:build-classpath -Dmdep.outputFile="$T/cp.txt" -Dmdep.includeScope=test >/dev/null
fi
out=$(mktemp -d)
find src/main/java stubs "$T/generated-sources/r" -name '*.java' 2>/dev/null > "$out/files"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$out/classes" \
    -cp "$T/classes:$(cat "$T/cp.txt")" @"$out/files" > "$out/log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' "$out/log" > "$out/errors"
if [ $# -gt 0 ]; then
    pat=$(printf '^%s|' "$@"); pat=${pat%|}
    grep -A3 -E "$pat" "$out/log" | grep -v '^--$' | head -400
else
    head -400 "$out/log"
fi
echo "== errors per folder (all sources) =="
sed -E 's/\.java:.*//; s|/[^/]*$||' "$out/errors" | sort | uniq -c | sort -rn | head -60
echo "== total: $(wc -l < "$out/errors") errors"
rm -rf "$out"
