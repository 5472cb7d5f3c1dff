#!/bin/sh
# Starts the app under Robolectric with the stub server running; screens land in target/screens/.
java stubs/server/src/stubserver/StubServer.java 18765 &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
