/*
 * native-lib: the log file parser used by MTOutdoorLibrary's MTLogDecoder and the clustering
 * routines wrapped by MTCalculation.
 *
 * Log file form
 *   bytes 0-15   header, one of the two literals that MTOutdoorLibrary.decodeLogFileData checks:
 *                "Cycling CMT-F10" followed by one 0 byte, or "Trekking CMT-F10" (no terminator)
 *   bytes 16-    a sequence of 32-byte records, little-endian:
 *                0-3 time stamp, 4-5 tag, 6 item number, 7-11 unused, 12 last-record flag
 *                (non-zero on the last record), 13-15 unused, 16-31 value
 *
 * ParseLogFile checks that form and GetLogData hands the records out in file order. The record
 * contents are decoded on the Java side (parseLogFileData).
 *
 * Clustering
 *   Each Calc*Clustering fills dst[i] with a cluster number from 1 to 9 that rises with the
 *   value of element i among the others of the list: the range from the smallest to the largest
 *   counted value is cut into nine equal steps. The numbers index the nine simple colours of
 *   GLSetting.ColorSelect.setSimpleColors. 0 means no colour and is given to an element without
 *   a reading (NaN, an infinity or the MAX_VALUE marker the decoders store for "no value") or
 *   without a BHA result (0x7FFF, the marker the decoders store for a BHA of 0xFF). Such elements
 *   are left out of the range too. When every counted value is the same, they all get 1.
 */

#include <jni.h>
#include <float.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

//==================================================================
// Log parser
//==================================================================

#define LOG_HEADER_SIZE             16
#define LOG_RECORD_SIZE             32
#define LOG_RECORD_LAST_FLAG_POS    12

// ParseLogFile error values (any negative handle is an error for the caller)
#define LOG_PARSE_ERROR_SIZE        (-1)    // no data, shorter than the header or longer than the array
#define LOG_PARSE_ERROR_HEADER      (-2)    // header is neither of the two activity headers
#define LOG_PARSE_ERROR_TRUNCATED   (-3)    // no records, or the last record is cut short
#define LOG_PARSE_ERROR_NO_LAST     (-4)    // the last record does not carry the last-record flag
#define LOG_PARSE_ERROR_MEMORY      (-5)    // no memory for the parser

static const jbyte CYCLING_HEADER[LOG_HEADER_SIZE] =
        {'C','y','c','l','i','n','g',' ','C','M','T','-','F','1','0',0};
static const jbyte TREKKING_HEADER[LOG_HEADER_SIZE] =
        {'T','r','e','k','k','i','n','g',' ','C','M','T','-','F','1','0'};

/**
 * One open parser. The Java array is kept through a global reference and each record is copied
 * out of it when it is asked for, so the file is not held twice.
 */
typedef struct {
    jbyteArray logData;
    jint numRecords;    // records in the file (GetNumParsedLogData)
    jint numRead;       // records handed out so far (GetNumReadLogData)
} LogParser;

/**
 * Open parsers; a handle is an index into this table. Slots of closed parsers are reused.
 */
static LogParser **sParsers = NULL;
static jint sParserSlots = 0;
static pthread_mutex_t sParserLock = PTHREAD_MUTEX_INITIALIZER;

/**
 * Returns the parser for a handle, or NULL. Call with sParserLock held.
 */
static LogParser *findParser(jint handle) {
    if (handle < 0 || handle >= sParserSlots) {
        return NULL;
    }
    return sParsers[handle];
}

/**
 * Stores a parser in a free slot and returns its handle, or -1 if the table cannot grow.
 * Call with sParserLock held.
 */
static jint addParser(LogParser *parser) {
    jint i;
    for (i = 0; i < sParserSlots; i++) {
        if (sParsers[i] == NULL) {
            sParsers[i] = parser;
            return i;
        }
    }
    jint newSlots = (sParserSlots == 0) ? 4 : sParserSlots * 2;
    LogParser **newTable = realloc(sParsers, sizeof(LogParser *) * newSlots);
    if (newTable == NULL) {
        return -1;
    }
    for (i = sParserSlots; i < newSlots; i++) {
        newTable[i] = NULL;
    }
    sParsers = newTable;
    i = sParserSlots;
    sParserSlots = newSlots;
    sParsers[i] = parser;
    return i;
}

/**
 * Checks the log file and opens a parser on it. logData is the whole file, header included,
 * and size its length. Returns the parser handle (0 or more), or a negative error value.
 */
JNIEXPORT jint JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTOutdoorLibrary_ParseLogFile(
        JNIEnv *env, jobject thiz, jbyteArray logData, jint size) {
    if (logData == NULL || size < LOG_HEADER_SIZE || size > (*env)->GetArrayLength(env, logData)) {
        return LOG_PARSE_ERROR_SIZE;
    }

    // 先頭16バイトのヘッダーを確認する
    jbyte header[LOG_HEADER_SIZE];
    (*env)->GetByteArrayRegion(env, logData, 0, LOG_HEADER_SIZE, header);
    if (memcmp(header, CYCLING_HEADER, LOG_HEADER_SIZE) != 0
            && memcmp(header, TREKKING_HEADER, LOG_HEADER_SIZE) != 0) {
        return LOG_PARSE_ERROR_HEADER;
    }

    // ヘッダーの後は32バイトのレコードの並びで、最後のレコードに最終データフラグが立つ
    jint bodySize = size - LOG_HEADER_SIZE;
    if (bodySize == 0 || (bodySize % LOG_RECORD_SIZE) != 0) {
        return LOG_PARSE_ERROR_TRUNCATED;
    }
    jint numRecords = bodySize / LOG_RECORD_SIZE;
    jbyte lastFlag;
    (*env)->GetByteArrayRegion(env, logData,
            LOG_HEADER_SIZE + (numRecords - 1) * LOG_RECORD_SIZE + LOG_RECORD_LAST_FLAG_POS, 1, &lastFlag);
    if (lastFlag == 0) {
        return LOG_PARSE_ERROR_NO_LAST;
    }

    LogParser *parser = malloc(sizeof(LogParser));
    if (parser == NULL) {
        return LOG_PARSE_ERROR_MEMORY;
    }
    parser->logData = (*env)->NewGlobalRef(env, logData);
    if (parser->logData == NULL) {
        free(parser);
        return LOG_PARSE_ERROR_MEMORY;
    }
    parser->numRecords = numRecords;
    parser->numRead = 0;

    pthread_mutex_lock(&sParserLock);
    jint handle = addParser(parser);
    pthread_mutex_unlock(&sParserLock);
    if (handle < 0) {
        (*env)->DeleteGlobalRef(env, parser->logData);
        free(parser);
        return LOG_PARSE_ERROR_MEMORY;
    }
    return handle;
}

/**
 * Copies the next record into dstTagData (32 bytes). Returns false after the last record, or
 * for an unknown handle.
 */
JNIEXPORT jboolean JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTOutdoorLibrary_GetLogData(
        JNIEnv *env, jobject thiz, jint parserHandleId, jbyteArray dstTagData) {
    jbyte record[LOG_RECORD_SIZE];
    jboolean isOK = JNI_FALSE;

    if (dstTagData == NULL || (*env)->GetArrayLength(env, dstTagData) < LOG_RECORD_SIZE) {
        return JNI_FALSE;
    }

    pthread_mutex_lock(&sParserLock);
    LogParser *parser = findParser(parserHandleId);
    if (parser != NULL && parser->numRead < parser->numRecords) {
        (*env)->GetByteArrayRegion(env, parser->logData,
                LOG_HEADER_SIZE + parser->numRead * LOG_RECORD_SIZE, LOG_RECORD_SIZE, record);
        parser->numRead++;
        isOK = JNI_TRUE;
    }
    pthread_mutex_unlock(&sParserLock);

    if (isOK) {
        (*env)->SetByteArrayRegion(env, dstTagData, 0, LOG_RECORD_SIZE, record);
    }
    return isOK;
}

/**
 * Number of records in the file, or 0 for an unknown handle.
 */
JNIEXPORT jint JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTOutdoorLibrary_GetNumParsedLogData(
        JNIEnv *env, jobject thiz, jint parserHandleId) {
    jint num = 0;
    pthread_mutex_lock(&sParserLock);
    LogParser *parser = findParser(parserHandleId);
    if (parser != NULL) {
        num = parser->numRecords;
    }
    pthread_mutex_unlock(&sParserLock);
    return num;
}

/**
 * Number of records handed out by GetLogData so far, or 0 for an unknown handle.
 */
JNIEXPORT jint JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTOutdoorLibrary_GetNumReadLogData(
        JNIEnv *env, jobject thiz, jint parserHandleId) {
    jint num = 0;
    pthread_mutex_lock(&sParserLock);
    LogParser *parser = findParser(parserHandleId);
    if (parser != NULL) {
        num = parser->numRead;
    }
    pthread_mutex_unlock(&sParserLock);
    return num;
}

/**
 * Frees the parser. Returns false for an unknown handle.
 */
JNIEXPORT jboolean JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTOutdoorLibrary_CloseLogParser(
        JNIEnv *env, jobject thiz, jint parserHandleId) {
    pthread_mutex_lock(&sParserLock);
    LogParser *parser = findParser(parserHandleId);
    if (parser != NULL) {
        sParsers[parserHandleId] = NULL;
    }
    pthread_mutex_unlock(&sParserLock);

    if (parser == NULL) {
        return JNI_FALSE;
    }
    (*env)->DeleteGlobalRef(env, parser->logData);
    free(parser);
    return JNI_TRUE;
}

//==================================================================
// Clustering
//==================================================================

#define CLUSTER_NONE    0       // no colour
#define CLUSTER_MIN     1
#define CLUSTER_MAX     9       // nine simple colours
#define BHA_NONE        0x7FFF  // BHA without a result

/**
 * True for a real reading: not NaN, not infinite, and not the +/-MAX_VALUE "no value" marker.
 */
static int isReading(double value) {
    return value < DBL_MAX && value > -DBL_MAX;
}

/**
 * Core rule. counted[i] tells whether element i takes part; the others get CLUSTER_NONE.
 * Counted elements get 1 to 9 by where their value lies between the smallest and the largest
 * counted value, in nine equal steps (the largest gets 9).
 */
static void clusterValues(jint listSize, const double *values, const char *counted, jint *dst) {
    double min = 0.0;
    double max = 0.0;
    int found = 0;
    jint i;

    for (i = 0; i < listSize; i++) {
        if (!counted[i]) {
            continue;
        }
        if (!found || values[i] < min) {
            min = values[i];
        }
        if (!found || values[i] > max) {
            max = values[i];
        }
        found = 1;
    }

    for (i = 0; i < listSize; i++) {
        if (!counted[i]) {
            dst[i] = CLUSTER_NONE;
        } else if (max <= min) {
            dst[i] = CLUSTER_MIN;
        } else {
            int level = CLUSTER_MIN + (int) ((values[i] - min) * CLUSTER_MAX / (max - min));
            dst[i] = (level > CLUSTER_MAX) ? CLUSTER_MAX : level;
        }
    }
}

/**
 * Reads the Java arrays, applies the rule and writes dst. With cadenceArray given (gear), the
 * clustered value is speed / cadence, counted only while pedalling (cadence above 0).
 */
static void clusterArrays(JNIEnv *env, jint listSize, jdoubleArray valueArray, jdoubleArray cadenceArray,
                          jshortArray bhaArray, jintArray dst) {
    if (listSize <= 0 || valueArray == NULL || bhaArray == NULL || dst == NULL) {
        return;
    }

    double *values = malloc(sizeof(double) * listSize);
    double *cadences = (cadenceArray != NULL) ? malloc(sizeof(double) * listSize) : NULL;
    jshort *bhas = malloc(sizeof(jshort) * listSize);
    char *counted = malloc(listSize);
    jint *result = malloc(sizeof(jint) * listSize);

    if (values != NULL && bhas != NULL && counted != NULL && result != NULL
            && (cadenceArray == NULL || cadences != NULL)) {
        (*env)->GetDoubleArrayRegion(env, valueArray, 0, listSize, values);
        if (cadenceArray != NULL) {
            (*env)->GetDoubleArrayRegion(env, cadenceArray, 0, listSize, cadences);
        }
        (*env)->GetShortArrayRegion(env, bhaArray, 0, listSize, bhas);

        if (!(*env)->ExceptionCheck(env)) {
            jint i;
            for (i = 0; i < listSize; i++) {
                counted[i] = (char) (isReading(values[i]) && bhas[i] != BHA_NONE);
                if (cadences != NULL) {
                    // ギア比 = 速度 / ペダル回転数
                    if (counted[i] && isReading(cadences[i]) && cadences[i] > 0.0) {
                        values[i] = values[i] / cadences[i];
                    } else {
                        counted[i] = 0;
                    }
                }
            }
            clusterValues(listSize, values, counted, result);
            (*env)->SetIntArrayRegion(env, dst, 0, listSize, result);
        }
    }

    free(values);
    free(cadences);
    free(bhas);
    free(counted);
    free(result);
}

// arMode_ (1 cycling, 2 trekking) is accepted for the activity type; the rule is the same for both.

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcSpeedClustering(
        JNIEnv *env, jobject thiz, jshort arMode_, jint listSize, jdoubleArray speedArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, speedArray, NULL, bhaArray, dst);
}

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcElevationClustering(
        JNIEnv *env, jobject thiz, jshort arMode_, jint listSize, jdoubleArray elevationArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, elevationArray, NULL, bhaArray, dst);
}

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcSlopeClustering(
        JNIEnv *env, jobject thiz, jshort arMode_, jint listSize, jdoubleArray slopeArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, slopeArray, NULL, bhaArray, dst);
}

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcTemperatureClustering(
        JNIEnv *env, jobject thiz, jshort arMode_, jint listSize, jdoubleArray temperatureArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, temperatureArray, NULL, bhaArray, dst);
}

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcCadenceClustering(
        JNIEnv *env, jobject thiz, jint listSize, jdoubleArray cadenceArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, cadenceArray, NULL, bhaArray, dst);
}

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcForwardTiltClustering(
        JNIEnv *env, jobject thiz, jint listSize, jdoubleArray forwardTiltArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, forwardTiltArray, NULL, bhaArray, dst);
}

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcSideTiltClustering(
        JNIEnv *env, jobject thiz, jint listSize, jdoubleArray sideTiltArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, sideTiltArray, NULL, bhaArray, dst);
}

JNIEXPORT void JNICALL
Java_jp_co_dradania_casiolognote_main_mtconnectandroid_MTOutdoor_MTCalculation_CalcGearClustering(
        JNIEnv *env, jobject thiz, jint listSize, jdoubleArray speedArray, jdoubleArray cadenceArray,
        jshortArray bhaArray, jintArray dst) {
    clusterArrays(env, listSize, speedArray, cadenceArray, bhaArray, dst);
}
