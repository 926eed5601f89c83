/*
 * Loads reference data for the clustering calculation from bundled asset CSV files and compares
 * computed results against it. csvParseSrc reads a trekking or cycling source file into a list of
 * MTData rows, and csvParseResult reads the matching result file into a ClusteringResult of
 * per-row integer arrays. A caller then passes its own computed arrays to one of the two compare
 * methods on that ClusteringResult, which checks them field by field against the loaded values.
 * Both parsers pick the asset from the Class token, skip one header row, and return null for any
 * other data type.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.CyclingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.TrekkingData;

/**
 * CSVファイルを読み込んでデータ保持するクラス
 */
public class CsvParser {

    /**
     * Holds the expected clustering values from a result CSV as eight parallel int arrays indexed
     * by data row; only csvParseResult fills them, through direct field access.
     */
    public static class ClusteringResult {

        /**
         * All eight arrays get the same length and start zero-filled; for trekking only the first
         * four are filled, so the cadence, tilt and gear arrays stay all zero.
         */
        public ClusteringResult(int size) {
            speedResults = new int[size];
            elevationResults = new int[size];
            slopeResults = new int[size];
            temperatureResults = new int[size];

            cadenceResults = new int[size];
            forwardTiltResults = new int[size];
            sideTiltResults = new int[size];
            gearResults = new int[size];
        }

        /**
         * 登山時のクラスタリング計算結果比較
         *
         * @param tmpResultSpd     結果（speedのリスト）
         * @param tmpResultAlt     結果（elevationのリスト）
         * @param tmpResultSlo     結果（slopeのリスト）
         * @param tmpResultTmp     結果（temperatureのリスト）
         * @return 判定結果 true:結果一致　false:結果不一致
         */
        public boolean isCompareSameResultTrekking(int[] tmpResultSpd, int[] tmpResultAlt,
                                                   int[] tmpResultSlo, int[] tmpResultTmp) {
            // Checks speed, elevation, slope and temperature in that order and stops at the first
            // array that differs, logging its name; true comes back only when all four match in
            // length and in every element. Arrays.equals also treats two null arrays as equal.
            boolean isSameResult = false;
            if (!Arrays.equals(tmpResultSpd, speedResults)) {
                Log.d("SN", "Speed NotSame");
            } else if (!Arrays.equals(tmpResultAlt, elevationResults)) {
                Log.d("SN", "Elevation NotSame ");
            } else if (!Arrays.equals(tmpResultSlo, slopeResults)) {
                Log.d("SN", "Slope NotSame");
            } else if (!Arrays.equals(tmpResultTmp, temperatureResults)) {
                Log.d("SN", "Temperatures NotSame");
            } else {
                isSameResult = true;
            }
            return isSameResult;
        }

        /**
         * サイクリング時のクラスタリング計算結果比較
         *
         * @param tmpResultSpd     結果（speedのリスト）
         * @param tmpResultAlt     結果（elevationのリスト）
         * @param tmpResultSlo     結果（slopeのリスト）
         * @param tmpResultTmp     結果（temperatureのリスト）
         * @param tmpResultCad     結果（cadenceのリスト）
         * @param tmpResultFt      結果（forwardTiltのリスト）
         * @param tmpResultSt      結果（sideTiltのリスト）
         * @param tmpResultGear    結果（gearのリスト）
         * @return 判定結果 true:結果一致　false:結果不一致
         */
        public boolean isCompareSameResultCycling(int[] tmpResultSpd, int[] tmpResultAlt,
                                                  int[] tmpResultSlo, int[] tmpResultTmp,
                                                  int[] tmpResultCad, int[] tmpResultFt,
                                                  int[] tmpResultSt, int[] tmpResultGear) {
            // Same short-circuit check as the trekking version, extended to cadence, forward tilt,
            // side tilt and gear, so at most one mismatch line is logged per call. For example, if
            // only gear differs, the first seven comparisons pass, Gear NotSame is logged and
            // false is returned.
            boolean isSameResult = false;
            if (!Arrays.equals(tmpResultSpd, speedResults)) {
                Log.d("SN", "Speed NotSame");
            } else if (!Arrays.equals(tmpResultAlt, elevationResults)) {
                Log.d("SN", "Elevation NotSame ");
            } else if (!Arrays.equals(tmpResultSlo, slopeResults)) {
                Log.d("SN", "Slope NotSame");
            } else if (!Arrays.equals(tmpResultTmp, temperatureResults)) {
                Log.d("SN", "Temperature NotSame");
            } else if (!Arrays.equals(tmpResultCad, cadenceResults)) {
                Log.d("SN", "Cadence NotSame");
            } else if (!Arrays.equals(tmpResultFt, forwardTiltResults)) {
                Log.d("SN", "ForwardTilt NotSame");
            } else if (!Arrays.equals(tmpResultSt, sideTiltResults)) {
                Log.d("SN", "SideTilt NotSame");
            } else if (!Arrays.equals(tmpResultGear, gearResults)) {
                Log.d("SN", "Gear NotSame");
            } else {
                isSameResult = true;
            }
            return isSameResult;
        }

        /**
         * Declared after the methods but read directly by csvParseResult, which sits in the same
         * outer class and so can reach these private fields.
         */
        private int[] speedResults;
        private int[] elevationResults;
        private int[] slopeResults;
        private int[] temperatureResults;

        private int[] cadenceResults;
        private int[] forwardTiltResults;
        private int[] sideTiltResults;
        private int[] gearResults;
    }

    /**
     * 登山またはサイクリングのCSVファイルをパースする
     *
     * @param context  コンテキスト
     * @param dataType データ種別（TrekkingData / CyclingData）
     * @return 測定データのリスト（対象外の種別の場合はnull）
     */
    public static List<MTData> csvParseSrc(Context context, Class<? extends MTData> dataType) {

        // Only the exact TrekkingData or CyclingData class selects a file; a subclass or any other
        // MTData type fails both equals checks and gets null rather than an empty list.
        boolean isTrekking;

        if (dataType.equals(TrekkingData.class)) {
            isTrekking = true;
        } else if (dataType.equals(CyclingData.class)) {
            isTrekking = false;
        } else {
            return null;
        }

        List<MTData> list = new ArrayList<>();
        AssetManager assets = context.getResources().getAssets();
        InputStream inStream = null;
        InputStreamReader inStreamReader = null;
        BufferedReader bufferReader = null;

        try {
            // The two asset names differ in letter case and must match the bundled files exactly;
            // if open fails, the IOException is caught below and an empty list is returned.
            inStream = assets.open(isTrekking ? "Trekking_src.csv" : "cycling_src.csv");
            inStreamReader = new InputStreamReader(inStream);
            bufferReader = new BufferedReader(inStreamReader);

            /** 読み込み1行分のデータを変換したデータを格納するための変数 */
            String format;
            StringTokenizer token;
            // The first line of the file is always dropped as a header, whatever it contains; a
            // file with only that line yields an empty list.
            boolean isTitleRow = true;

            while ((format = bufferReader.readLine()) != null) {
                if (isTitleRow) {
                    isTitleRow = false;
                    continue;
                }

                MTData data;
                if (isTrekking) {
                    data = new TrekkingData();
                } else {
                    data = new CyclingData();
                }

                /** 「,」区切りでデータを分割するトークン */
                token = new StringTokenizer(format, ",");

                // Fields are read by position: elapsed time, bha, speed, altitude, slope,
                // temperature, then for cycling cadence, forward tilt and side tilt, nine in all
                // versus six for trekking. StringTokenizer merges adjacent commas, so an empty
                // field would shift every later column, and a non-numeric field throws
                // NumberFormatException, which is not caught here.
                data.setElapsedTime(Long.valueOf(token.nextToken()));
                data.setBha(Short.valueOf(token.nextToken()));
                data.setSpeed(Double.valueOf(token.nextToken()));
                double altitude = Double.valueOf(token.nextToken());
                {
                    // Altitude is not set directly but wrapped in a new ElevationData, with its
                    // GNSS elevation set and flag set to 2, before being attached to the row.
                    ElevationData elevationData = new ElevationData();
                    elevationData.flag = 2;
                    elevationData.setGNSSElevation(altitude);
                    data.setElevationData(elevationData);
                }
                // The fifth field is the slope in both layouts; it is stored through a cast to the
                // concrete subtype chosen above, which cannot fail because data was created as
                // that type.
                if (isTrekking) ((TrekkingData) data).setSlope(Double.valueOf(token.nextToken())); else ((CyclingData) data).setSlope(Double.valueOf(token.nextToken()));
                data.setTemperature(Double.valueOf(token.nextToken()));

                if (!isTrekking) {
                    CyclingData cyclingData = (CyclingData) data;
                    double cadence = Double.valueOf(token.nextToken());

                    // 無効値(65535)の場合はNaNをセット
                    if (cadence == 65535.0) {
                        cadence = Double.NaN;
                    }

                    cyclingData.setCadence(cadence);
                    cyclingData.setForwardTilt(Double.valueOf(token.nextToken()));
                    cyclingData.setSideTilt(Double.valueOf(token.nextToken()));
                }

                // Rows are appended in file order, so list index n holds data row n, the same
                // order csvParseResult uses for its arrays.
                list.add(data);
            }
        } catch (IOException e) {
            // Only read errors are caught; rows parsed before the failure stay in the list that is
            // returned.
            e.printStackTrace();
        } finally {
            // Each handle is closed in its own try so that a failed close does not stop the
            // others; close errors are ignored.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
            if (inStreamReader != null) {
                try {
                    inStreamReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                }
            }
        }

        return list;
    }

    /**
     * 登山またはサイクリングの結果CSVファイルをパースする
     *
     * @param context    コンテキスト
     * @param dataType   データ種別（TrekkingData / CyclingData）
     * @param resultSize 配列サイズ
     * @return クラスタリング結果（対象外の種別の場合はnull）
     */
    public static ClusteringResult csvParseResult(Context context, Class<? extends MTData> dataType, int resultSize) {

        boolean isTrekking;
        if (dataType.equals(TrekkingData.class)) {
            isTrekking = true;
        } else if (dataType.equals(CyclingData.class)) {
            isTrekking = false;
        } else {
            return null;
        }

        // The arrays are sized by the caller, not by the file; resultSize must be at least the
        // number of data rows, or the write past the end throws ArrayIndexOutOfBoundsException,
        // while any extra slots stay 0.
        ClusteringResult data = new ClusteringResult(resultSize);
        AssetManager assets = context.getResources().getAssets();
        InputStream inStream = null;
        InputStreamReader inStreamReader = null;
        BufferedReader bufferReader = null;

        try {
            inStream = assets.open(isTrekking ? "Trekking_result.csv" : "cycling_result.csv");
            inStreamReader = new InputStreamReader(inStream);
            bufferReader = new BufferedReader(inStreamReader);

            String format;
            StringTokenizer token;
            boolean isTitleRow = true;
            // index counts data rows only, since the header line is skipped before index is first
            // used.
            int index = 0;

            while ((format = bufferReader.readLine()) != null) {
                if (isTitleRow) {
                    isTitleRow = false;
                    continue;
                }

                // フィールド構成
                // スピード,標高,傾斜,気温
                // (ケイデンス,前傾,側傾,ギア)
                token = new StringTokenizer(format, ",");

                // Trekking rows carry four columns and cycling rows eight; the cycling gear column
                // has no counterpart in csvParseSrc, which reads no gear field.
                data.speedResults[index] = Integer.valueOf(token.nextToken());
                data.elevationResults[index] = Integer.valueOf(token.nextToken());
                data.slopeResults[index] = Integer.valueOf(token.nextToken());
                data.temperatureResults[index] = Integer.valueOf(token.nextToken());

                if (!isTrekking) {
                    data.cadenceResults[index] = Integer.valueOf(token.nextToken());
                    data.forwardTiltResults[index] = Integer.valueOf(token.nextToken());
                    data.sideTiltResults[index] = Integer.valueOf(token.nextToken());
                    data.gearResults[index] = Integer.valueOf(token.nextToken());
                }
                index++;
            }

        } catch (IOException e) {
            // On a read error the partly filled result is still returned, with unread rows left at
            // 0.
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
            if (inStreamReader != null) {
                try {
                    inStreamReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                }
            }
        }

        return data;
    }
}
