# Run by maven-antrun-plugin in target/: unpacks the AARs that maven-dependency-plugin copied to
# aars/, puts their classes into classes/, and makes R classes for the app's resources and each
# library's with Debian's aapt (it writes app.ap_, the resource table that Robolectric loads).
res=""
packages=""
for aar in aars/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
# aapt v1 reads neither <id name="x"/> nor the android:lStar attribute of newer AARs.
find aars -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' -e '/name="android:lStar"/d' {} +
rm -rf generated-sources/aapt && mkdir -p generated-sources/aapt
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ -J generated-sources/aapt \
  --custom-package androidx.core --extra-packages "$(echo "$packages" | cut -c2-)" -S ../src/main/res $res
javac -nowarn -d classes $(find generated-sources/aapt -name R.java)
