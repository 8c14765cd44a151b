#!/usr/bin/env bash
# Starts the server stand-in on this machine with stubs/server/data.json, then launches the app's
# launcher activity under Robolectric against it and writes a picture of its screen.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8790}
mvn -B -q -ntp -DskipTests test-compile
mvn -B -q -ntp dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/test-classes:$(cat target/classpath.txt)" fieldserver.FieldServer stubs/server/data.json "$port" &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B -q -ntp surefire:test -Dtest=StartTest -Deasyfield.base_url="http://127.0.0.1:$port/"
echo "Screen: target/screens/login.png"
