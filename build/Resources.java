// Build step (run by exec-maven-plugin in generate-sources, JDK only):
// unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs into
// target/test-classes) and its res/ beside it, runs Debian's aapt over the app's res and the
// AARs' res (R classes and the resource apk), and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Resources {
    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory and args[1] the build output directory. Both are
        // made absolute so the paths handed to aapt and written into the properties file don't
        // depend on the working directory.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // Only the main AARs feed resDirs and packages for aapt; their unpacked copies are shared
        // with the test AARs under aar-x.
        unpackAll(target.resolve("aar/main"), target.resolve("classes"), target.resolve("aar-x"), resDirs, packages);
        // Test AARs only have their jars unpacked into test-classes; the null lists make unpackAll
        // skip their res and manifest.
        unpackAll(target.resolve("aar/test"), target.resolve("test-classes"), target.resolve("aar-x"), null, null);

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path rOut = target.resolve("generated-sources/r"), apk = target.resolve("app-resources.ap_");
        Files.createDirectories(rOut);
        // -m makes aapt write R.java into the -J directory. --auto-add-overlay lets the later -S
        // directories add resources the app's res lacks. With several -S, the first match from the
        // left wins, so the app's own res takes precedence over every AAR.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // AAR res directories follow the sorted AAR file order, so when two AARs define the same
        // resource, the one whose file name sorts first wins.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        // The -A flag is added only when the assets directory exists.
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", rOut.toString(), "-F", apk.toString()));
        // Also writes an R class for each AAR package, joined with ':'; the flag is left out when
        // no AAR manifest yielded a package.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes straight to the build log, and a nonzero exit stops the build step.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric looks this file up on the test classpath. It points at the resource apk and
        // the app's source manifest, with the package fixed in the text.
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=com.cyrivio.myhome\n");
    }

    static void unpackAll(Path aars, Path classes, Path work, List<String> resDirs, List<String> packages) throws IOException {
        // A missing AAR directory is not an error; nothing is created for it, not even the classes
        // directory.
        if (!Files.isDirectory(aars)) return;
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(files::add); }
        // Sorting keeps runs repeatable: jars unpack in the same order each build, and a later jar
        // overwrites same-named class files of an earlier one.
        Collections.sort(files);
        Files.createDirectories(classes);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name), stamp = classes.resolve(".aar-" + name);
            // The .done marker makes each AAR extract once per work directory. An extraction cut
            // off before the marker is written is redone on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(Files.newInputStream(aar), dir);
                Files.createFile(dir.resolve(".done"));
            }
            // The stamp lives in the classes directory, so cleaning target/classes re-unpacks the
            // jars even when the AAR extraction survived.
            if (!Files.exists(stamp)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(jars::add); }
                for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
                Files.createFile(stamp);
            }
            if (resDirs == null) continue;
            Path res = dir.resolve("res");
            // An empty res directory is left out of aapt's -S list.
            if (Files.isDirectory(res)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) { if (ds.iterator().hasNext()) resDirs.add(res.toString()); }
            Path m = dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                // Takes the first package="..." attribute found in the manifest text; a package
                // already listed by an earlier AAR is not added twice.
                Matcher mt = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                if (mt.find() && !packages.contains(mt.group(1))) packages.add(mt.group(1));
            }
        }
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path would land outside dest, for example "../x", is
                // skipped.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Signature files under META-INF ending in .SF are not written.
                if (e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                Files.createDirectories(out.getParent());
                // ZipInputStream stops at the end of the current entry, so only that entry's bytes
                // are copied; an existing file is overwritten.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
