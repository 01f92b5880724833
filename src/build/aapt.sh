#!/usr/bin/env bash
# 1) unpack every AAR copied by maven-dependency-plugin into target/aar/<name>/ and explode its
#    classes.jar (+ libs/*.jar), jetified, into target/classes or target/test-classes;
# 2) compile src/main/res + every AAR's res/ into target/resources.ap_ with aapt, and write the R classes
#    of the libraries and of the app's packages;
# 3) write Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$1; target=$2; m2=$3
android_all=$m2/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
classes=$target/classes; test_classes=$target/test-classes
mkdir -p "$classes" "$test_classes/com/android/tools" "$target/aar"

explode() { # aar-file classes-dir
  local aar=$1 dest=$2 dir=$target/aar/$(basename "$1" .aar)
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -d "$dir/res" ] && python3 "$base/src/build/fix_res.py" "$dir/res"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dir/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  done
  if [ -d "$dir/classes" ]; then
    python3 "$base/src/build/jetify.py" "$dir/classes"
    cp -r "$dir/classes/." "$dest/"
  fi
  touch "$dir/.done"
}
for a in "$target"/aar-files/main/*.aar; do explode "$a" "$classes"; done
for a in "$target"/aar-files/test/*.aar; do [ -f "$a" ] && explode "$a" "$test_classes"; done

out_r=$target/generated-sources/aapt
apk=$target/resources.ap_
rm -rf "$out_r" "$target/aapt-r"; mkdir -p "$out_r" "$target/aapt-r"
res_dirs=("$base/src/main/res")
for a in "$target"/aar-files/main/*.aar; do
  d=$target/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && res_dirs+=("$d/res")
done
# framework symbols newer than API 29 (the Debian framework-res.apk), with their SDK-35 ids
python3 "$base/src/build/android_ext.py" "$target/android-ext" "$android_all" "${res_dirs[@]}"

res_args=(); for r in "${res_dirs[@]}"; do res_args+=(-S "$r"); done
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
aapt package -f --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -I "$target/android-ext/android-ext.apk" \
  "${res_args[@]}" \
  -J "$target/aapt-r" --output-text-symbols "$target" \
  -F "$apk"

# R.java for each library package from its own R.txt, and for each package of the app that has R classes
# (the first commit's R.java files stay out of the build: these take their place, ids pinned by public.xml)
r_args=()
for p in com.pelbero.obsbot.start com.pelbero.obsbot.start2 com.pelbero.obsbot.mvp com.pelbero.obsbot.res \
         com.pelbero.obsbot.command com.pelbero.obsbot.database com.pelbero.obsbot.i18nlanguage \
         com.pelbero.obsbot.smart.remocontract com.pelbero.media.remomediaplayer; do
  r_args+=("$p=ALL")
done
for a in "$target"/aar-files/main/*.aar; do
  d=$target/aar/$(basename "$a" .aar)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && r_args+=("$p=$d/R.txt")
done
python3 "$base/src/build/gen_r.py" "$target/R.txt" "$out_r" "${r_args[@]}"

cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
