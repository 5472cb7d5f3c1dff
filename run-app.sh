#!/bin/sh
# Starts the app under Robolectric with the stub server running; screens land in target/screens/.
# the server writes the posted app info into its data folder, so it runs on a copy under target/
mkdir -p target && rm -rf target/server-data && cp -r stubs/server/data target/server-data
java stubs/server/src/stubserver/StubServer.java 18765 target/server-data &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
