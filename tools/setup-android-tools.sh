#!/bin/sh
# Installs what the Maven build calls outside the JVM: Debian's aapt (resource compiler),
# the framework-res.apk it links against, and unzip (AARs are unzipped per library).
# Does nothing when all three are present.
set -e
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 \
   && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -q
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q aapt android-framework-res unzip
