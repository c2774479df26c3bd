#!/usr/bin/env bash
# Build step that Maven runs before compiling: puts the AARs' classes on the class paths, links the resources
# with Debian's aapt (the app's R is src/main/java's R.java; the libraries' R classes are compiled here), and
# makes the key of the app host's stand-in (stubs/), which the tests' JVM trusts.
set -eu
cd target
res=() pkgs=()
for aar in aars/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for aar in test-aars/*.aar; do
  unzip -qo "$aar" classes.jar -d "${aar%.aar}"
  unzip -qo "${aar%.aar}/classes.jar" -d test-classes
done
rm -rf gen && mkdir gen
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -m -J gen -F resources.ap_
rm gen/com/example/myapplication/R.java
javac -d classes $(find gen -name R.java)
[ -f apphost.p12 ] || keytool -genkeypair -keystore apphost.p12 -storepass changeit -alias apphost -keyalg RSA \
  -dname CN=www2.app-host.example -ext SAN=dns:www2.app-host.example -validity 3650
