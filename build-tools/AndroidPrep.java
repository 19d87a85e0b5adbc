/*
 * Builds the Android inputs for a plain Java build, driven by system properties that path() turns
 * into absolute, normalised locations. main walks the main and test AAR folders in that order,
 * extracting each archive in full and then its jars' classes, while it collects resource folders
 * and manifest packages from main-scope archives only. Only after every archive is unpacked does
 * it run aapt in one call, because that call needs all the -S folders and package names. The
 * properties file is written last, since it names the apk that aapt has just produced.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Run by exec-maven-plugin (java AndroidPrep.java): unpacks the AARs that maven-dependency-plugin copied,
 * puts their classes in the main or test output, runs Debian's aapt once for R.java (app, its extra
 * packages and every library package) and the resource apk, and writes Robolectric's test_config.properties.
 */
public class AndroidPrep {
    /**
     * The framework resource apk passed to aapt with -I, so app and library resources can refer to
     * platform resources.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Colon-separated list that seeds the package set; for example, it splits into two names
     * before any library package is added.
     */
    static final String OWN_PACKAGES = "com.obvetix.catchme.catchme_common:com.bbi.utility";

    public static void main(String[] args) throws Exception {
        // Each value comes from a -D system property of the same name; an unset property fails
        // here, because Paths.get rejects null.
        Path aars = path("aars"), base = path("base"), rDir = path("r.dir"), apk = path("apk");
        Path manifest = base.resolve("AndroidManifest.xml");
        Path unpack = aars.resolve("unpacked");
        List<String> libRes = new ArrayList<>();
        // A LinkedHashSet keeps the order in which packages are found and drops repeats, so a
        // library that shares a package name appears only once in --extra-packages.
        Set<String> packages = new LinkedHashSet<>(List.of(OWN_PACKAGES.split(":")));
        for (String scope : new String[]{"main", "test"}) {
            for (Path aar : list(aars.resolve(scope), "*.aar")) {
                // Each archive gets its own folder named after the file, for example
                // unpacked/foo.aar.
                Path dir = unpack.resolve(aar.getFileName().toString());
                try (InputStream in = Files.newInputStream(aar)) {
                    // This is a full extraction, so the manifest, res and libs are available to
                    // the steps below.
                    unzip(in, dir, false);
                }
                List<Path> jars = list(dir.resolve("libs"), "*.jar");
                // list returns a mutable ArrayList, so classes.jar can be appended after the
                // sorted libs jars.
                jars.add(dir.resolve("classes.jar"));
                for (Path jar : jars) {
                    // Skips a jar that is listed but not present; for example, an AAR may have no
                    // classes.jar.
                    if (Files.isRegularFile(jar)) {
                        try (InputStream in = Files.newInputStream(jar)) {
                            // Classes from every archive of a scope go into one folder; a later
                            // jar with a same-named class overwrites the earlier one.
                            unzip(in, path(scope.equals("main") ? "classes.dir" : "test.classes.dir"), true);
                        }
                    }
                }
                // Test-scope archives only contribute classes; their resources and packages stay
                // out of the aapt run.
                if (scope.equals("main") && Files.isDirectory(dir.resolve("res"))) {
                    libRes.add("-S");
                    libRes.add(dir.resolve("res").toString());
                    packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
                }
            }
        }
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        // -f overwrites old outputs, -m creates package folders under -J, and --auto-add-overlay
        // accepts library resources that the base res does not declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK_RES, "-S", base.resolve("res").toString()));
        cmd.addAll(libRes);
        // --extra-packages makes aapt write one R.java per package in the joined list, besides the
        // app manifest's own.
        cmd.addAll(List.of("-A", base.resolve("assets").toString(), "--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", apk.toString()));
        // inheritIO shows aapt's output on the build console, and a non-zero exit stops the build
        // with a hint about the packages needed.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("aapt failed: apt-get install -y aapt android-framework-res");
        }
        // The file goes under the test classes folder so that it is on the test classpath at
        // com/android/tools/test_config.properties, where Robolectric reads its configuration.
        Path config = path("test.classes.dir").resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + escape(manifest) + "\nandroid_resource_apk="
                + escape(apk) + "\nandroid_custom_package=" + manifestPackage(manifest) + "\n");
    }

    static Path path(String property) {
        return Paths.get(System.getProperty(property)).toAbsolutePath().normalize();
    }

    /**
     * A missing folder yields an empty list instead of an error. Sorting gives the same order on
     * every file system, which fixes which jar's class wins.
     */
    static List<Path> list(Path dir, String glob) throws IOException {
        List<Path> result = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, glob)) {
                ds.forEach(result::add);
            }
        }
        result.sort(Comparator.naturalOrder());
        return result;
    }

    /**
     * With classesOnly set, META-INF and module-info.class are skipped, so signature files and
     * module descriptors from several jars do not pile up in one shared classes folder. The caller
     * owns and closes the underlying stream.
     */
    static void unzip(InputStream in, Path dest, boolean classesOnly) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            if (classesOnly && (name.startsWith("META-INF/") || name.equals("module-info.class"))) {
                continue;
            }
            Path target = dest.resolve(name).normalize();
            if (e.isDirectory()) {
                Files.createDirectories(target);
            } else {
                // Parent folders are created here as well, because an archive may list a file
                // without a directory entry before it.
                Files.createDirectories(target.getParent());
                // Copying from the ZipInputStream reads only the current entry's bytes.
                Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Returns the package attribute of the manifest's root element.
     */
    static String manifestPackage(Path manifest) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
                .getDocumentElement().getAttribute("package");
    }

    /**
     * Escapes for the properties format, where backslash and colon are special. Backslashes are
     * doubled first so that the ones added for colons are not doubled again; for example, C:\x
     * becomes C\:\\x.
     */
    static String escape(Path path) {
        return path.toString().replace("\\", "\\\\").replace(":", "\\:");
    }
}
