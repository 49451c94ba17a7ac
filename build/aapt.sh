#!/bin/sh
# Links src/main/res with the resources of every unpacked AAR and writes R.java for the app's package,
# for each AAR's package and for the other R packages the code imports; also the .ap_ Robolectric reads.
# Usage: aapt.sh <unpacked-aar-dir> <r-output-dir> <resources.ap_>
set -e
aars="$1"; rdir="$2"; apk="$3"
res=""; pkgs="com.oh.app.common:com.oh.clean:com.fig.clean.iandroidh.scts.b"
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  # lifecycle and savedstate declare their ids with <id> tags that aapt v1 refuses; src/main/res declares them
  if [ -d "$d/res" ] && ! grep -qs '<id ' "$d"/res/values/values.xml; then res="$res -S $d/res"; fi
done
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" --extra-packages "$pkgs" -F "$apk"
