#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that copy-dependencies put in target/aars: their
# classes go to target/classes (test-only AARs to target/test-classes), their res is compiled with the
# app's by Debian's aapt into R sources (target/generated-sources/r) and the resource apk that
# Robolectric reads (target/resources.ap_, assets included).
set -euo pipefail
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res) packages=()
for scope in main test; do
  for aar in $t/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar) dest=$t/classes
    if [ $scope = test ]; then
      [ -e $t/aars/main/$name.aar ] && continue
      dest=$t/test-classes
    fi
    x=$t/aar-x/$name
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $dest
    done
    if [ $scope = main ] && [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
      # aapt1 does not know the shorthand <id name="x"/>.
      find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$x/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
