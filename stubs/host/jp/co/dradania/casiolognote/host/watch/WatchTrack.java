/*
 * Part of the watch stand-in (Robolectric side; the watch is a device, so this is a plain
 * stand-in, not its firmware).
 *
 * The track the stand-in watch "walks": stubs/host/watch-data/track.csv, one point a second.
 * Each point holds what the watch measures at that second, in the units the app shows (the
 * encoders in WatchRecorder and WatchLogWriter scale them as MTOutdoorDecoder and
 * MTOutdoorLibrary.parseLogFileData read them). An empty position or elevation means the watch has
 * no such reading at that second (no GNSS fix, no dead-reckoned position).
 */
package jp.co.dradania.casiolognote.host.watch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class WatchTrack {

    /** The track file, relative to the project folder (the working folder of every run). */
    static final String TRACK_FILE = "stubs/host/watch-data/track.csv";

    /** One second of the track. Double.NaN marks a reading the watch does not have. */
    static final class Point {
        /** Seconds since the start of the activity. */
        long time;
        double latitude;
        double longitude;
        double pdrLatitude;
        double pdrLongitude;
        /** Metres moved since the last GNSS position (dead-reckoned while there is none). */
        int movement;
        double gnssElevation;
        double pressureElevation;
        /** Totals since the start: metres, seconds of activity, steps. */
        long distance;
        long activityTime;
        long steps;
        /** km/h, degrees Celsius, degrees. */
        double speed;
        double temperature;
        double slope;
        /** Body direction (trekking) and travelling direction (cycling), degrees. */
        int direction;
        int bha;
        /** Cycling only: pedal turns a minute, tilts in degrees, BHA result (0x10 sitting .. 0x13 walking). */
        double cadence;
        double forwardTilt;
        double sideTilt;
        int cyclingBha;

        boolean hasGnssPosition() {
            return !Double.isNaN(latitude) && !Double.isNaN(longitude);
        }

        boolean hasPdrPosition() {
            return !Double.isNaN(pdrLatitude) && !Double.isNaN(pdrLongitude);
        }

        boolean hasGnssElevation() {
            return !Double.isNaN(gnssElevation);
        }

        boolean hasPressureElevation() {
            return !Double.isNaN(pressureElevation);
        }

        /** The position the watch shows: GNSS when it has a fix, the dead-reckoned one otherwise. */
        double currentLatitude() {
            return hasGnssPosition() ? latitude : pdrLatitude;
        }

        double currentLongitude() {
            return hasGnssPosition() ? longitude : pdrLongitude;
        }

        double currentElevation() {
            return hasGnssElevation() ? gnssElevation : pressureElevation;
        }
    }

    private static List<Point> sPoints;

    private WatchTrack() {
    }

    /** The points of the track file, read once. */
    static synchronized List<Point> points() {
        if (sPoints == null) {
            sPoints = Collections.unmodifiableList(read(new File(System.getProperty("user.dir"), TRACK_FILE)));
        }
        return sPoints;
    }

    private static List<Point> read(File file) {
        List<Point> points = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            List<String> columns = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split(",", -1);
                if (columns == null) {
                    columns = Arrays.asList(cells);
                    continue;
                }
                Point p = new Point();
                p.time = (long) number(columns, cells, "time");
                p.latitude = number(columns, cells, "latitude");
                p.longitude = number(columns, cells, "longitude");
                p.pdrLatitude = number(columns, cells, "pdr_latitude");
                p.pdrLongitude = number(columns, cells, "pdr_longitude");
                p.movement = (int) number(columns, cells, "movement");
                p.gnssElevation = number(columns, cells, "gnss_elevation");
                p.pressureElevation = number(columns, cells, "pressure_elevation");
                p.distance = (long) number(columns, cells, "distance");
                p.activityTime = (long) number(columns, cells, "activity_time");
                p.steps = (long) number(columns, cells, "steps");
                p.speed = number(columns, cells, "speed");
                p.temperature = number(columns, cells, "temperature");
                p.slope = number(columns, cells, "slope");
                p.direction = (int) number(columns, cells, "direction");
                p.bha = (int) number(columns, cells, "bha");
                p.cadence = number(columns, cells, "cadence");
                p.forwardTilt = number(columns, cells, "forward_tilt");
                p.sideTilt = number(columns, cells, "side_tilt");
                p.cyclingBha = (int) number(columns, cells, "cycling_bha");
                points.add(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException("watch track " + file, e);
        }
        return points;
    }

    private static double number(List<String> columns, String[] cells, String name) {
        int i = columns.indexOf(name);
        if (i < 0 || i >= cells.length || cells[i].trim().isEmpty()) {
            return Double.NaN;
        }
        return Double.parseDouble(cells[i].trim());
    }
}
