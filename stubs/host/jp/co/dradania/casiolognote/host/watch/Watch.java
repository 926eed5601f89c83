/*
 * Stand-in for the watch (a CMT-F10, a device these machines don't have). It plays the watch's side
 * of Bluetooth LE over Robolectric's Bluetooth shadows (WatchAdapterShadow, WatchDeviceShadow and
 * WatchGattShadow, registered in robolectric.properties), so that the app's own BLE code runs
 * unchanged: it is found by the LE scan under the name the app looks for, accepts the GATT
 * connection, offers the services and characteristics the app discovers (with the notification
 * descriptors it writes), answers reads and writes, sends notifications, and drops the link when
 * asked.
 *
 * Its state is the bytes of each characteristic, encoded as MTOutdoorDecoder reads them: settings
 * the app writes are kept and read back; battery, firmware revision, Wi-Fi SSID and password, link
 * status and GNSS fix progress are its own. The MT control point answers "get activity type and
 * state" and "set activity" with the response notification MTOutdoorController waits for. The
 * recording commands, the file control point and the WLAN control point are answered by the parts
 * that register their handlers on top (WatchRecorder, WatchFiles: onControlPoint, onWrite, onRead);
 * a write that nothing handles is still acknowledged, as the GATT does.
 *
 * Every answer travels "over the air": after a short real-time delay it is posted to the main
 * looper, as the platform delivers GATT callbacks after the request has returned. Tests therefore
 * let time pass with PhoneClock. The host part installs one watch per application (one per test),
 * so each test starts with a fresh watch.
 */
package jp.co.dradania.casiolognote.host.watch;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.MTOutdoorConstants;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Date;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTOutdoorControlPoint;

import static org.robolectric.Shadows.shadowOf;

public final class Watch {

    /** The name the watch advertises; the app scans for it. */
    public static final String NAME = "CMT-F10";
    /** The watch's Bluetooth address, as the app saves it in "PairedMtDevice". */
    public static final String ADDRESS = "D0:3A:71:4E:0A:21";

    // Services
    public static final UUID DEVICE_INFORMATION_SERVICE = uuid(MTOutdoorConstants.DEVICE_INFORMATION_SERVICE_UUID);
    public static final UUID INFORMATION_SERVICE = uuid(MTOutdoorConstants.MT_INFORMATION_SERVICE_UUID);
    public static final UUID OUTDOOR_SERVICE = uuid(MTOutdoorConstants.MT_OUTDOOR_SERVICE_UUID);
    public static final UUID FILE_CONTROL_SERVICE = uuid(MTOutdoorConstants.MT_FILE_CONTROL_SERVICE_UUID);
    public static final UUID WLAN_CONTROL_SERVICE = uuid(MTOutdoorConstants.MT_WLAN_CONTROL_SERVICE_UUID);
    public static final UUID USER_DATA_SERVICE = uuid(MTOutdoorConstants.MT_USER_DATA_SERVICE_UUID);

    // Characteristics of the device information service
    public static final UUID FIRMWARE_REVISION = uuid(MTOutdoorConstants.MT_FIRMWARE_REVISION_CHARACTERISTICS_UUID);
    // Characteristics of the information (model setting) service
    public static final UUID VOLUME_LEVEL = uuid(MTOutdoorConstants.VOLUME_LEVEL_CHARACTERISTICS_UUID);
    public static final UUID VOICE_LANGUAGE_FEATURE = uuid(MTOutdoorConstants.VOICE_LANGUAGE_FEATURE_CHARACTERISTICS_UUID);
    public static final UUID VOICE_LANGUAGE = uuid(MTOutdoorConstants.VOICE_LANGUAGE_CHARACTERISTICS_UUID);
    public static final UUID SPEAK_SOUND_SETTING = uuid(MTOutdoorConstants.SPEAK_SOUND_SETTING_CHARACTERISTICS_UUID);
    public static final UUID AUTO_POWER_OFF_TIME = uuid(MTOutdoorConstants.AUTO_POWER_OFF_TIME_CHARACTERISTICS_UUID);
    public static final UUID BATTERY_LEVEL = uuid(MTOutdoorConstants.MT_BATTERY_LEVEL_CHARACTERISTICS_UUID);
    public static final UUID BT_LINK_STATUS = uuid(MTOutdoorConstants.BT_LINK_STATUS_CHARACTERISTICS_UUID);
    public static final UUID CAMERA_CONTROL_SETTING = uuid(MTOutdoorConstants.CAMERA_CONTROL_SETTING_CHARACTERISTICS_UUID);
    public static final UUID LOCAL_TIME_INFORMATION = uuid(MTOutdoorConstants.MT_LOCAL_TIME_INFORMATION_CHARACTERISTICS_UUID);
    // Characteristics of the outdoor service
    public static final UUID CONTROL_POINT = uuid(MTOutdoorConstants.MT_OUTDOOR_CONTROL_POINT_CHARACTERISTICS_UUID);
    public static final UUID STATUS = uuid(MTOutdoorConstants.MT_STATUS_CHARACTERISTICS_UUID);
    public static final UUID EVENT = uuid(MTOutdoorConstants.MT_OUTDOOR_EVENT_CHARACTERISTICS_UUID);
    public static final UUID LOCATION = uuid(MTOutdoorConstants.MT_LOCATION_CHARACTERISTICS_UUID);
    public static final UUID ELEVATION = uuid(MTOutdoorConstants.MT_ELEVATION_CHARACTERISTICS_UUID);
    public static final UUID ACTIVITY_MEASUREMENT = uuid(MTOutdoorConstants.ACTIVITY_MEASUREMENT_CHARACTERISTICS_UUID);
    public static final UUID CURRENT_ACTIVITY_SUMMARY = uuid(MTOutdoorConstants.CURRENT_ACTIVITY_SUMMARY_CHARACTERISTICS_UUID);
    public static final UUID SECTION_ACTIVITY_SUMMARY = uuid(MTOutdoorConstants.SECTION_ACTIVITY_SUMMARY_CHARACTERISTICS_UUID);
    public static final UUID GNSS_FIX_PROGRESS = uuid(MTOutdoorConstants.GNSS_FIX_PROGRESS_CHARACTERISTICS_UUID);
    public static final UUID GNSS_ENVIRONMENTAL_INDEX = uuid(MTOutdoorConstants.GNSS_ENVIRONMENTAL_INDEX_CHARACTERISTICS_UUID);
    public static final UUID GNSS_RAW_LOCATION = uuid(MTOutdoorConstants.GNSS_RAW_LOCATION_CHARACTERISTICS_UUID);
    public static final UUID CALIBRATION_STATUS = uuid(MTOutdoorConstants.CALIBRATION_STATUS_CHARACTERISTICS_UUID);
    public static final UUID CYCLING_SHUTTER_TRIGGER = uuid(MTOutdoorConstants.SHUTTER_TRIGGER_CONFIGURATION_FOR_CYCLING_CHARACTERISTICS_UUID);
    public static final UUID TREKKING_SHUTTER_TRIGGER = uuid(MTOutdoorConstants.SHUTTER_TRIGGER_CONFIGURATION_FOR_TREKKING_CHARACTERISTICS_UUID);
    public static final UUID SOUND_NOTIFICATION = uuid(MTOutdoorConstants.SOUND_NOTIFICATION_CONFIGURATION_CHARACTERISTICS_UUID);
    // Characteristics of the file control service
    public static final UUID FILE_INFORMATION = uuid(MTOutdoorConstants.MT_FILE_INFORMATION_CHARACTERISTICS_UUID);
    public static final UUID CURRENT_FILE_INFORMATION = uuid(MTOutdoorConstants.MT_CURRENT_FILE_INFORMATION_CHARACTERISTICS_UUID);
    public static final UUID FILE_CONTROL_POINT = uuid(MTOutdoorConstants.MT_FILE_CONTROL_POINT_CHARACTERISTICS_UUID);
    // Characteristics of the WLAN control service
    public static final UUID WLAN_CONTROL_POINT = uuid(MTOutdoorConstants.WLAN_CONTROL_POINT_CHARACTERISTICS_UUID);
    public static final UUID WLAN_AP_SSID = uuid(MTOutdoorConstants.WLAN_AP_SSID_CHARACTERISTICS_UUID);
    public static final UUID WLAN_AP_PASSWORD = uuid(MTOutdoorConstants.WLAN_AP_PASSWORD_CHARACTERISTICS_UUID);
    // Characteristics of the user data service
    public static final UUID HEIGHT = uuid(MTOutdoorConstants.MT_HEIGHT_CHARACTERISTICS_UUID);
    public static final UUID WEIGHT = uuid(MTOutdoorConstants.MT_WEIGHT_CHARACTERISTICS_UUID);
    public static final UUID AGE = uuid(MTOutdoorConstants.MT_AGE_CHARACTERISTICS_UUID);
    public static final UUID GENDER = uuid(MTOutdoorConstants.MT_GENDER_CHARACTERISTICS_UUID);

    /** The standard Client Characteristic Configuration Descriptor, which the app writes. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = uuid("00002902-0000-1000-8000-00805f9b34fb");

    /** Codes of the status characteristic that BaseActivity's alerts handle. */
    public static final int STATUS_LOW_BATTERY = 1;
    public static final int STATUS_OVERHEATED = 2;
    public static final int STATUS_COMMUNICATION_ERROR = 3;
    public static final int STATUS_MEMORY_FULL = 4;
    public static final int STATUS_POWERED_OFF = 5;

    /** Activity types and states of the MT control point (MTOutdoorLibrary, Utils.measureState). */
    public static final int ACTIVITY_CYCLING = 1;
    public static final int ACTIVITY_TREKKING = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;

    /** Time an answer spends "in the air" before it reaches the phone, in real milliseconds. */
    private static final long AIR_TIME_MS = 20;
    /** Signal strength reported with each advertisement. */
    private static final int RSSI = -58;

    /** Handles a write the app makes; runs on the main looper. */
    public interface WriteHandler {
        void onWrite(byte[] value);
    }

    /** Computes the value of a read the app makes; runs on the main looper. */
    public interface ReadHandler {
        byte[] onRead();
    }

    private static Watch current;

    private final Application application;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService air = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "watch-air");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<UUID, byte[]> values = new ConcurrentHashMap<>();
    private final Map<UUID, WriteHandler> writeHandlers = new ConcurrentHashMap<>();
    private final Map<Integer, WriteHandler> controlPointHandlers = new ConcurrentHashMap<>();
    private final Map<UUID, ReadHandler> readHandlers = new ConcurrentHashMap<>();
    /** Characteristics whose notifications the app has switched on in the watch (CCCD). */
    private final Set<UUID> subscribed = ConcurrentHashMap.newKeySet();

    /** The phone's GATT client while the link is up, else null. */
    private volatile WatchGattShadow link;
    private volatile boolean gone;
    private volatile boolean refuseNextWrite;
    private volatile boolean failConnections;

    private volatile int activityType = ACTIVITY_TREKKING;
    private volatile int activityState = STATE_IDLE;
    private volatile Date activityStart;
    private volatile long lastIntervalSequence;
    private volatile long lastShutterSequence;

    /**
     * The watch of this run: the one installed for the current application, made fresh when the
     * application is new (Robolectric makes one per test).
     */
    public static synchronized Watch get() {
        Application application = RuntimeEnvironment.getApplication();
        if (current == null || current.application != application) {
            if (current != null) {
                current.goAway();
            }
            current = new Watch(application);
        }
        return current;
    }

    /**
     * Called by the host part when the phone is prepared for a run: the phone has Bluetooth LE and
     * the watch lies next to it.
     */
    public static Watch install() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        return get();
    }

    private Watch(Application application) {
        this.application = application;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);

        // Its own state
        setFirmwareRevision("1.00");
        setBattery(80, false);
        setGnssFixProgress(100.0);
        setWlanAp("CMT-F10_0A21", "0a21cmtf10");
        values.put(BT_LINK_STATUS, new byte[]{1, 0});               // camera (1), not linked
        values.put(GNSS_ENVIRONMENTAL_INDEX, le16(30));              // 3.0
        values.put(GNSS_RAW_LOCATION, concat(le32(35681236), le32(139767125)));
        values.put(CALIBRATION_STATUS, new byte[]{0});
        values.put(VOICE_LANGUAGE_FEATURE, le16(0x0003));            // English and Japanese
        values.put(STATUS, new byte[]{0});
        // Settings the app reads and writes back
        values.put(VOLUME_LEVEL, new byte[]{3});
        values.put(VOICE_LANGUAGE, new byte[]{0});                   // English
        values.put(SPEAK_SOUND_SETTING, le16(0x0001));               // shutter sound on
        values.put(AUTO_POWER_OFF_TIME, new byte[]{5});              // 5 minutes
        values.put(CAMERA_CONTROL_SETTING, new byte[]{0});
        values.put(LOCAL_TIME_INFORMATION, new byte[]{0, 0});
        values.put(HEIGHT, le16(170));                               // 1.70 m
        values.put(WEIGHT, le16(6000));                              // 60.00 kg
        values.put(AGE, new byte[]{30});
        values.put(GENDER, new byte[]{0});                           // male
        // No shutter trigger and no voice notification set: every field "not set"
        values.put(CYCLING_SHUTTER_TRIGGER, filled(50, 0xFF));
        values.put(TREKKING_SHUTTER_TRIGGER, filled(40, 0xFF));
        values.put(SOUND_NOTIFICATION, concat(new byte[]{0}, filled(16, 0xFF), new byte[]{0, 0},
                le16(0xFFFF), le16(0x7FFF), new byte[]{0, 0, 0}));

        onControlPoint(MTOutdoorControlPoint.OPCODE_GET_ACTIVITY_TYPE_AND_STATE, value -> {
            Date start = activityStart;
            byte[] answer = concat(new byte[]{(byte) activityType, (byte) activityState}, date(start));
            if (start != null) {
                answer = concat(answer, le32(lastIntervalSequence));
            }
            answerControlPoint(MTOutdoorControlPoint.OPCODE_GET_ACTIVITY_TYPE_AND_STATE,
                    MTOutdoorControlPoint.RESPONSE_SUCCESS, concat(answer, le32(lastShutterSequence)));
        });
        onControlPoint(MTOutdoorControlPoint.OPCODE_SET_ACTIVITY, value -> {
            activityType = value[1] & 0xFF;
            answerControlPoint(MTOutdoorControlPoint.OPCODE_SET_ACTIVITY, MTOutdoorControlPoint.RESPONSE_SUCCESS);
        });
        // Recording, files and the Wi-Fi access point register their handlers on top.
        WatchRecorder.install(this);
    }

    // ---------------------------------------------------------------------------------------
    // State and handlers
    // ---------------------------------------------------------------------------------------

    /** The stored bytes of a characteristic (what a read returns without a read handler). */
    public byte[] getValue(UUID characteristic) {
        byte[] value = values.get(characteristic);
        return value == null ? null : value.clone();
    }

    public void setValue(UUID characteristic, byte[] value) {
        values.put(characteristic, value.clone());
    }

    /**
     * Stores the value and sends it as a notification to the connected app, if the app has
     * switched notifications of that characteristic on. It arrives on the main looper.
     */
    public void notifyApp(final UUID characteristic, byte[] value) {
        setValue(characteristic, value);
        final byte[] sent = value.clone();
        overTheAir(() -> {
            WatchGattShadow gatt = link;
            if (gatt != null && subscribed.contains(characteristic)) {
                gatt.deliverNotification(characteristic, sent);
            }
        });
    }

    /** Replaces the default handling of a write ("store the written bytes"). */
    public void onWrite(UUID characteristic, WriteHandler h) {
        writeHandlers.put(characteristic, h);
    }

    /** Handles an MT control point (5304affd) command by its opcode byte. */
    public void onControlPoint(int opcode, WriteHandler h) {
        controlPointHandlers.put(opcode & 0xFF, h);
    }

    /** Computes the value of a read of the characteristic. */
    public void onRead(UUID characteristic, ReadHandler h) {
        readHandlers.put(characteristic, h);
    }

    /**
     * Sends the MT control point's response notification for a request: 0x20, the request's
     * opcode, the response value (MTOutdoorControlPoint.RESPONSE_*), then the parameters.
     */
    public void answerControlPoint(int requestOpcode, int responseValue, byte... parameters) {
        notifyApp(CONTROL_POINT, concat(new byte[]{MTOutdoorControlPoint.OPCODE_RESPONSE,
                (byte) requestOpcode, (byte) responseValue}, parameters));
    }

    /** Sends a status notification (STATUS_*), as handled by BaseActivity's alerts. */
    public void sendStatus(int status) {
        notifyApp(STATUS, new byte[]{(byte) status});
    }

    /** The next write of any characteristic is refused (onCharacteristicWrite with an error). */
    public void refuseNextWrite() {
        refuseNextWrite = true;
    }

    /**
     * While on, the link comes up but every read fails for want of authentication, as with a watch
     * that still holds the bond of an earlier pairing; the app's firmware read never succeeds.
     */
    public void failConnections(boolean fail) {
        failConnections = fail;
    }

    public boolean isConnected() {
        return link != null;
    }

    public void setFirmwareRevision(String revision) {
        values.put(FIRMWARE_REVISION, revision.getBytes(StandardCharsets.UTF_8));
    }

    public void setBattery(int percent, boolean charging) {
        values.put(BATTERY_LEVEL, new byte[]{(byte) percent, (byte) (charging ? 1 : 0)});
    }

    public void setGnssFixProgress(double percent) {
        values.put(GNSS_FIX_PROGRESS, le16((int) Math.round(percent * 10)));
    }

    public void setWlanAp(String ssid, String password) {
        values.put(WLAN_AP_SSID, ssid.getBytes(StandardCharsets.UTF_8));
        values.put(WLAN_AP_PASSWORD, password.getBytes(StandardCharsets.UTF_8));
    }

    /** ACTIVITY_CYCLING or ACTIVITY_TREKKING: the record mode the app reads and sets. */
    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int type) {
        activityType = type;
    }

    /** STATE_*: the operating state the app reads. */
    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int state) {
        activityState = state;
    }

    /** Start of the current activity; null when none. */
    public Date getActivityStart() {
        return activityStart;
    }

    public void setActivityStart(Date start) {
        activityStart = start;
    }

    /** Last sequence numbers of interval data and shutter triggers, as reported with the state. */
    public void setLastSequenceNumbers(long intervalData, long shutterTrigger) {
        lastIntervalSequence = intervalData;
        lastShutterSequence = shutterTrigger;
    }

    // ---------------------------------------------------------------------------------------
    // The watch's side of the radio, called by the shadows
    // ---------------------------------------------------------------------------------------

    /** A scan is running: the watch's advertisement reaches the callback while it is registered. */
    void advertise(final BluetoothAdapter.LeScanCallback callback, final WatchAdapterShadow adapter) {
        overTheAir(() -> {
            if (adapter.getLeScanCallbacks().contains(callback)) {
                callback.onLeScan(device, RSSI, advertisement());
            }
        });
    }

    /** The phone connects to the watch (the device its advertisement carried in this run). */
    void connect(final WatchGattShadow gatt, BluetoothDevice to) {
        if (to != device) {
            return;
        }
        gatt.watch = this;
        gatt.state = BluetoothProfile.STATE_CONNECTING;
        overTheAir(() -> {
            synchronized (Watch.this) {
                if (gatt.state != BluetoothProfile.STATE_CONNECTING) {
                    return;
                }
                gatt.state = BluetoothProfile.STATE_CONNECTED;
                link = gatt;
                subscribed.clear();
            }
            gatt.deliverConnectionState(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
    }

    /** The phone drops the link; the disconnection is reported unless the client is closed. */
    void disconnect(final WatchGattShadow gatt) {
        synchronized (this) {
            if (gatt.state != BluetoothProfile.STATE_CONNECTING && gatt.state != BluetoothProfile.STATE_CONNECTED) {
                return;
            }
            gatt.state = BluetoothProfile.STATE_DISCONNECTED;
            if (link == gatt) {
                link = null;
            }
        }
        overTheAir(() -> gatt.deliverConnectionState(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** The phone closes its client; the link goes with it, without a callback. */
    synchronized void close(WatchGattShadow gatt) {
        gatt.state = BluetoothProfile.STATE_DISCONNECTED;
        if (link == gatt) {
            link = null;
        }
    }

    boolean discoverServices(final WatchGattShadow gatt) {
        return request(gatt, () -> gatt.deliverServices(services()));
    }

    boolean read(final WatchGattShadow gatt, final BluetoothGattCharacteristic characteristic) {
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        return request(gatt, () -> {
            if (failConnections) {
                gatt.deliverRead(characteristic, null, BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION);
                return;
            }
            UUID uuid = characteristic.getUuid();
            ReadHandler handler = readHandlers.get(uuid);
            byte[] value = handler != null ? handler.onRead() : getValue(uuid);
            gatt.deliverRead(characteristic, value == null ? new byte[0] : value, BluetoothGatt.GATT_SUCCESS);
        });
    }

    boolean write(final WatchGattShadow gatt, final BluetoothGattCharacteristic characteristic) {
        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0 || characteristic.getValue() == null) {
            return false;
        }
        final byte[] value = characteristic.getValue().clone();
        return request(gatt, () -> {
            if (refuseNextWrite) {
                refuseNextWrite = false;
                gatt.deliverWrite(characteristic, BluetoothGatt.GATT_WRITE_NOT_PERMITTED);
                return;
            }
            received(characteristic.getUuid(), value);
            // Acknowledged as the GATT does, whether or not anything answers the command.
            gatt.deliverWrite(characteristic, BluetoothGatt.GATT_SUCCESS);
        });
    }

    boolean writeDescriptor(final WatchGattShadow gatt, final BluetoothGattDescriptor descriptor) {
        if (descriptor.getCharacteristic() == null || descriptor.getValue() == null) {
            return false;
        }
        final UUID characteristic = descriptor.getCharacteristic().getUuid();
        final boolean on = !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return request(gatt, () -> {
            if (on) {
                subscribed.add(characteristic);
            } else {
                subscribed.remove(characteristic);
            }
            gatt.deliverDescriptorWrite(descriptor, BluetoothGatt.GATT_SUCCESS);
        });
    }

    /** A written value: the registered handler, the control point's command, or stored. */
    private void received(UUID characteristic, byte[] value) {
        WriteHandler handler = writeHandlers.get(characteristic);
        if (handler != null) {
            handler.onWrite(value);
        } else if (CONTROL_POINT.equals(characteristic)) {
            WriteHandler command = value.length > 0 ? controlPointHandlers.get(value[0] & 0xFF) : null;
            if (command != null) {
                command.onWrite(value);
            }
        } else if (!FILE_CONTROL_POINT.equals(characteristic) && !WLAN_CONTROL_POINT.equals(characteristic)) {
            setValue(characteristic, value);
        }
    }

    /** Accepts a request of a connected client; its answer reaches the phone later. */
    private boolean request(final WatchGattShadow gatt, final Runnable answer) {
        if (link != gatt) {
            return false;
        }
        overTheAir(() -> {
            if (link == gatt) {
                answer.run();
            }
        });
        return true;
    }

    /** Delivers on the main looper after the air time, in the order sent. */
    private void overTheAir(final Runnable onMain) {
        if (gone) {
            return;
        }
        air.schedule(() -> main.post(() -> {
            if (!gone) {
                onMain.run();
            }
        }), AIR_TIME_MS, TimeUnit.MILLISECONDS);
    }

    /** The watch of a finished run: nothing reaches the phone any more. */
    private synchronized void goAway() {
        gone = true;
        link = null;
        air.shutdownNow();
    }

    // ---------------------------------------------------------------------------------------
    // The watch's GATT database and encodings
    // ---------------------------------------------------------------------------------------

    private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
    private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    private static final int INDICATE = BluetoothGattCharacteristic.PROPERTY_INDICATE;

    /** The services as a discovery finds them (new objects each time, as on the platform). */
    private static List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();

        BluetoothGattService deviceInformation = service(services, DEVICE_INFORMATION_SERVICE);
        characteristic(deviceInformation, FIRMWARE_REVISION, READ);

        BluetoothGattService information = service(services, INFORMATION_SERVICE);
        characteristic(information, VOLUME_LEVEL, READ | WRITE);
        characteristic(information, VOICE_LANGUAGE_FEATURE, READ);
        characteristic(information, VOICE_LANGUAGE, READ | WRITE);
        characteristic(information, SPEAK_SOUND_SETTING, READ | WRITE);
        characteristic(information, AUTO_POWER_OFF_TIME, READ | WRITE);
        characteristic(information, BATTERY_LEVEL, READ | NOTIFY);
        characteristic(information, BT_LINK_STATUS, READ | NOTIFY);
        characteristic(information, CAMERA_CONTROL_SETTING, READ | WRITE);
        characteristic(information, LOCAL_TIME_INFORMATION, READ | WRITE);

        BluetoothGattService outdoor = service(services, OUTDOOR_SERVICE);
        characteristic(outdoor, CONTROL_POINT, WRITE | INDICATE);
        characteristic(outdoor, STATUS, READ | NOTIFY);
        characteristic(outdoor, EVENT, NOTIFY);
        characteristic(outdoor, LOCATION, NOTIFY);
        characteristic(outdoor, ELEVATION, NOTIFY);
        characteristic(outdoor, ACTIVITY_MEASUREMENT, NOTIFY);
        characteristic(outdoor, CURRENT_ACTIVITY_SUMMARY, NOTIFY);
        characteristic(outdoor, SECTION_ACTIVITY_SUMMARY, READ | NOTIFY);
        characteristic(outdoor, GNSS_FIX_PROGRESS, READ | NOTIFY);
        characteristic(outdoor, GNSS_ENVIRONMENTAL_INDEX, READ | NOTIFY);
        characteristic(outdoor, GNSS_RAW_LOCATION, READ);
        characteristic(outdoor, CALIBRATION_STATUS, READ | NOTIFY);
        characteristic(outdoor, CYCLING_SHUTTER_TRIGGER, READ | WRITE);
        characteristic(outdoor, TREKKING_SHUTTER_TRIGGER, READ | WRITE);
        characteristic(outdoor, SOUND_NOTIFICATION, READ | WRITE);

        BluetoothGattService fileControl = service(services, FILE_CONTROL_SERVICE);
        characteristic(fileControl, FILE_INFORMATION, READ | NOTIFY);
        characteristic(fileControl, CURRENT_FILE_INFORMATION, READ);
        characteristic(fileControl, FILE_CONTROL_POINT, WRITE | INDICATE);

        BluetoothGattService wlanControl = service(services, WLAN_CONTROL_SERVICE);
        characteristic(wlanControl, WLAN_CONTROL_POINT, WRITE | INDICATE);
        characteristic(wlanControl, WLAN_AP_SSID, READ);
        characteristic(wlanControl, WLAN_AP_PASSWORD, READ);

        BluetoothGattService userData = service(services, USER_DATA_SERVICE);
        characteristic(userData, HEIGHT, READ | WRITE);
        characteristic(userData, WEIGHT, READ | WRITE);
        characteristic(userData, AGE, READ | WRITE);
        characteristic(userData, GENDER, READ | WRITE);
        return services;
    }

    private static BluetoothGattService service(List<BluetoothGattService> services, UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    private static void characteristic(BluetoothGattService service, UUID uuid, int properties) {
        int permissions = ((properties & READ) != 0 ? BluetoothGattCharacteristic.PERMISSION_READ : 0)
                | ((properties & WRITE) != 0 ? BluetoothGattCharacteristic.PERMISSION_WRITE : 0);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, permissions);
        if ((properties & (NOTIFY | INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
    }

    /** Advertising data: LE general discoverable, and the complete local name. */
    private static byte[] advertisement() {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        return concat(new byte[]{2, 0x01, 0x06, (byte) (name.length + 1), 0x09}, name);
    }

    private static UUID uuid(String text) {
        return UUID.fromString(text);
    }

    /** The 7 bytes of a date on the control point: year (little-endian), month, day, h, m, s. */
    private static byte[] date(Date date) {
        if (date == null) {
            return new byte[7];
        }
        return concat(le16(date.getYear()), new byte[]{(byte) date.getMonth(), (byte) date.getDay(),
                (byte) date.getHour(), (byte) date.getMinute(), (byte) date.getSecond()});
    }

    static byte[] le16(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8)};
    }

    static byte[] le32(long value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    static byte[] filled(int length, int value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }
}
