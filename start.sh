#!/usr/bin/env bash
# Starts the stand-in host (stubs/) with every mod of the build, the way the game's loader would at start.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mvn -B -q -pl stubs dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
exec java -javaagent:stubs/target/stubs-1.0.jar -cp "$(cat stubs/target/classpath.txt)$(printf ':%s' 0*/target/*-1.0.jar)" net.neoforged.fml.ModLoader
