#!/usr/bin/env bash
# Resource step: R.java's ids become aapt2 stable ids, aapt2 compiles src/main/res and links
# the resource apk that Robolectric loads and the R class that is compiled.
# Usage: aapt.sh BUILD_DIR
set -euo pipefail
cd "$(dirname "$0")"
out=${1:-target}
mkdir -p "$out/generated-sources/r"
python3 - "$out/stable-ids.txt" <<'PY'
import re, sys
kind = None
with open(sys.argv[1], 'w') as ids:
    for line in open('src/main/java/com/vellabex/app/R.java'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x7f[0-9a-f]+);', line)
        if m and kind != 'styleable':
            ids.write('com.vellabex.app:%s/%s = %s\n' % (kind, m.group(1), m.group(2)))
PY
rm -f "$out/res.zip"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  -A src/main/assets --stable-ids "$out/stable-ids.txt" --java "$out/generated-sources/r" \
  --auto-add-overlay -o "$out/resources.ap_" "$out/res.zip"
# the tree keeps its own Manifest.java
rm -f "$out/generated-sources/r/com/vellabex/app/Manifest.java"
