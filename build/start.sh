#!/usr/bin/env bash
# The start command: the app under Robolectric (its host here) with the server stand-in from stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
