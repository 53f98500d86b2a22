/*
 * Holds the firestick settings as mutable static fields and syncs them with a plain key=value text
 * file under the config folder. Loading runs once, from the static initializer, when the class is
 * first touched. If the file is missing, saveConfig first writes the current values; at that point
 * these are the field defaults, because field initializers run before the static block. Lines are
 * matched by key prefix, blank and # lines are skipped, and unknown keys are ignored.
 */
package net.mcreator.survivalfiresticks.config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;
import java.util.Scanner;

public class FirestickConfig {
    private static final String CONFIG_PATH = "config/survivalfiresticks_config.txt";

    /**
     * Read once by the item constructor, so a value loaded later does not change an item that was
     * already built.
     */
    public static int durability = 4;
    public static boolean chargeToIgnite = true;
    public static int successChance = 100; // percentage chance (0-100)

    static {
        loadConfig();
    }

    public static void loadConfig() {
        Scanner myReader = null;
        try {
            File file = new File(CONFIG_PATH);
            if (!file.exists())
                saveConfig();
            myReader = new Scanner(file);

            while (myReader.hasNextLine()) {
                String line = Objects.requireNonNullElse(myReader.nextLine(), "").trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;

                if (line.startsWith("durability=")) {
                    // The limit of 2 keeps any further = signs in the value. A key with nothing
                    // after = yields an empty string, which Integer.parseInt rejects.
                    String firstArg = line.split("=", 2)[1].trim();
                    durability = Integer.parseInt(firstArg);
                } else if (line.startsWith("chargeToIgnite=")) {
                    String firstArg = line.split("=", 2)[1].trim();
                    chargeToIgnite = Boolean.parseBoolean(firstArg);
                } else if (line.startsWith("successChance=")) {
                    String firstArg = line.split("=", 2)[1].trim();
                    int chance = Integer.parseInt(firstArg);
                    // Clamped to 0-100, so 150 becomes 100 and -5 becomes 0.
                    successChance = Math.max(0, Math.min(100, chance));
                }
            }
        } catch (IOException | NumberFormatException e) {
            System.out.println("[FirestickConfig] Error reading config, using defaults.");
            e.printStackTrace();
        } finally {
            if (myReader != null)
                myReader.close();
        }
    }

    public static void saveConfig() {
        try {
            File file = new File(CONFIG_PATH);
            file.getParentFile().mkdirs();
            FileWriter myWriter = new FileWriter(file);

            myWriter.write("# Survival Firesticks Config\n");
            myWriter.write("# durability: sets how many uses the Firestick has before it breaks.\n");
            myWriter.write("durability=" + durability + "\n\n");

            myWriter.write("# chargeToIgnite: determines how the Firestick is used.\n");
            myWriter.write("#   false = Works like vanilla flint and steel (instant fire).\n");
            myWriter.write("#   true  = Works like a bow: hold right-click to charge, release to ignite.\n");
            myWriter.write("chargeToIgnite=" + chargeToIgnite + "\n\n");

            myWriter.write("# successChance: percentage chance (0-100) that the Firestick successfully ignites.\n");
            myWriter.write("#   100 = always works, 0 = never works. Durability is consumed even on failure.\n");
            myWriter.write("successChance=" + successChance + "\n");

            myWriter.close();
        } catch (IOException e) {
            System.out.println("[FirestickConfig] Error writing config.");
            e.printStackTrace();
        }
    }
}
