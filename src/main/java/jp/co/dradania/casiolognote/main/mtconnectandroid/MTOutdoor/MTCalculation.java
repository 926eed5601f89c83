/*
 * Corrects activity records and prepares data for clustering. correctLocation rotates and scales
 * the PDR track around the previous GNSS fix so that the latest PDR point lines up with the latest
 * GNSS point. It appends the corrected positions to the caller's list and returns a distance
 * correction, with Double.MAX_VALUE meaning "not corrected". correctElevation spreads the latest
 * GNSS-minus-pressure offset linearly over elapsed time and writes the results into the caller's
 * array. Each clustering method checks that dst can hold the list and copies one measurement plus
 * getBha() per record into parallel arrays. It then passes them to a native routine that fills
 * dst. Flag bit 2 marks GNSS data; bit 4 marks PDR or pressure data.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor;

import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.LocationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Position;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.CyclingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.TrekkingData;

public class MTCalculation {

    static {
        // Loads native-lib once, when the class is initialised; the Calc*Clustering methods below
        // depend on it, and a missing library raises UnsatisfiedLinkError here.
        System.loadLibrary("native-lib");
    }

    /**
     * Equatorial radius in metres, used only by calcDistanceHubeny together with the polar radius
     * below.
     */
    private static final double EARTH_LONG_RADIUS = 6378137.0;
    private static final double EARTH_SHORT_RADIUS = 6356752.314245;

    // PDRの補正に使用する範囲のしきい値
    private static final double PDR_GNSS_DIST_REG_MAX_CYCLING = 100.0;
    /**
     * A trekking segment is rejected when the PDR movement distance is more than 3 times the GNSS
     * distance; cycling allows up to 100 times.
     */
    private static final double PDR_GNSS_DIST_REG_MAX_TREKKING = 3.0;
    private static final double SCALING_REG_MIN_CYCLING = 0.0;
    /**
     * The GNSS/PDR scale factor must lie within [MIN, MAX] for the mode. The factor is a ratio of
     * non-negative distances, so the cycling minimum of 0.0 never rejects.
     */
    private static final double SCALING_REG_MIN_TREKKING = 0.3;
    private static final double SCALING_REG_MAX_CYCLING = 100.0;
    private static final double SCALING_REG_MAX_TREKKING = 3.0;
    /**
     * Limits in degrees for the folded rotation difference. That difference never exceeds 180
     * after folding, so the cycling limit never rejects.
     */
    private static final double ROTATION_REG_MAX_CYCLING = 180.0;
    private static final double ROTATION_REG_MAX_TREKKING = 90.0;


    /**============================================================
     *  PDR(Pedestrian Dead Reckoning)補正
     *  <処理概要>
     *  PDRとGNSSを用いて軌跡を補正する(スケーリング・回転)
     *  また補正後の各ポジション(緯度経度)を算出する
     *  また補正後の移動距離の補正量も算出する
     *
     *  <引数>
     *　 arMode_          : アクティビティ種別(1:サイクリング 2:トレッキング)
     *  preMTData          ：１つ前のMTDataの参照
     *  areaMTDataList     : 区間のMTDataのListの参照
     *  areaPositionList   ：補正後各ポジションの格納先List<Position>の参照
     *
     * <戻り値>
     *  移動距離の補正量[m](補正できない場合はDouble.MAX_VALUE)
     *
     **============================================================**/
    public double correctLocation(short arMode_, MTData preMTData, List<MTData> areaMTDataList, List<Position> areaPositionList) {

        // Mode-specific limits, assigned exactly once by the switch; the default branch returns,
        // so all four are definitely assigned afterwards.
        final double SCALING_REG_MIN;
        final double SCALING_REG_MAX;
        final double ROTATION_REG_MAX;
        final double PDR_GNSS_DIST_REG_MAX;

        switch (arMode_) {
            // サイクリング
            case 1:
                PDR_GNSS_DIST_REG_MAX = PDR_GNSS_DIST_REG_MAX_CYCLING;
                SCALING_REG_MIN = SCALING_REG_MIN_CYCLING;
                SCALING_REG_MAX = SCALING_REG_MAX_CYCLING;
                ROTATION_REG_MAX = ROTATION_REG_MAX_CYCLING;
                break;
            // トレッキング
            case 2:
                PDR_GNSS_DIST_REG_MAX = PDR_GNSS_DIST_REG_MAX_TREKKING;
                SCALING_REG_MIN = SCALING_REG_MIN_TREKKING;
                SCALING_REG_MAX = SCALING_REG_MAX_TREKKING;
                ROTATION_REG_MAX = ROTATION_REG_MAX_TREKKING;
                break;
            default:
                // Any mode other than 1 or 2 returns the sentinel before the arguments are
                // checked.
                return Double.MAX_VALUE;
        }

        // This sentinel is returned by every early exit, and also at the end when the flag test
        // below fails.
        double correctionValue = Double.MAX_VALUE;


        // 入力チェック
        if (preMTData == null || areaMTDataList == null ||  areaPositionList == null) {
            return correctionValue;
        }

        // 区間サイズのチェック
        int areaSize = areaMTDataList.size();
        if (areaSize == 0) {
            return correctionValue;
        }

        // 計算に必要なGPSデータ、PDRデータ、移動距離を取り出す
        MTData lastMTData = areaMTDataList.get(areaSize-1); // 区間の最新データ
        LocationData lastLocData = lastMTData.getLocationData();
        LocationData preLocData = preMTData.getLocationData();

        Position lastGPSPos = lastLocData.getGNSSPosition();
        Position lastPDRPos = lastLocData.getPdrPosition();
        Position preGPSPos = preLocData.getGNSSPosition();
        // Movement distance of the latest record; it is compared with the GNSS distance and later
        // scaled by the GNSS/PDR ratio.
        double lastPDRDist = lastLocData.getMovementDistance();

        // GPSの2点間距離[m]を算出（ヒュベニの公式で算出）
        double preToLastGPSDist = calcDistanceHubeny(lastLocData.getGNSSPosition(), preMTData.getLocationData().getGNSSPosition());
        // PDRとGPSの距離比が想定値を超えていないかを確認
        if (lastPDRDist/preToLastGPSDist > PDR_GNSS_DIST_REG_MAX) {
            // Example: trekking with a PDR distance of 30 m against a GNSS distance of 8 m gives
            // 3.75 > 3.0, so the segment is rejected. A GNSS distance of 0 with a positive PDR
            // distance gives Infinity, which is rejected as well.
            return correctionValue;
        }

        // 最新データはGPS(2)とPDR(4)の両方、1つ前のデータはGPS(2)が使用可能かを確認
        if (((lastLocData.getFlag() & 6)  == 6)
                && ((preLocData.getFlag() & 2) == 2)) {

            // 角度計算
            // 緯度経度から距離計算で行う

            // 1つ前のGPS位置を基点とし、PDR・GPSそれぞれの最新位置との直角三角形から回転角を求める

            // PDR用直角3角形の辺の計算
            // 一つ前のGPSから直角までの距離(横)
            Position lastPdrPosBase = new Position(preGPSPos.getLatitude(), lastPDRPos.getLongitude());
            // The corner point takes the previous latitude and the latest longitude. So dist1 is
            // the longitude gap and dist2 the latitude gap, both in degree units from
            // calcDistanceTwoDim.
            double dist1 = calcDistanceTwoDim(lastPdrPosBase, preGPSPos);
            // 直角から最新PDRまでの距離(縦)
            double dist2 = calcDistanceTwoDim(lastPDRPos, lastPdrPosBase);
            // アークタンジェントからPDRの回転角を計算する
            if (dist1 == 0) {
                // A zero longitude gap means the point lies due north or south; the segment is
                // rejected instead of taking atan of a division by zero.
                return correctionValue;
            }
            // Both legs are non-negative, so atan gives 0..π/2; convertSinedAngle then moves it
            // into the quadrant of the latest point.
            double lastPDRAngle = Math.atan(dist2/dist1);
            // 位置関係に応じて0~2πの範囲に変換
            lastPDRAngle = convertSinedAngle(preGPSPos, lastPDRPos, lastPDRAngle);
            // A NaN angle can come from non-finite coordinates, and it would spread into every
            // corrected position.
            if (Double.isNaN(lastPDRAngle)) {
                return correctionValue;
            }


            // GPS用直角3角形の辺の計算
            // 一つ前のGPSから直角までの距離(横)
            Position lastGPSPosBase = new Position(preGPSPos.getLatitude(), lastGPSPos.getLongitude());
            // Same triangle as above, built for the latest GNSS point instead of the PDR point.
            dist1 = calcDistanceTwoDim(lastGPSPosBase, preGPSPos);
            // 直角から最新GPSまでの距離(縦)
            dist2 = calcDistanceTwoDim(lastGPSPos, lastGPSPosBase);
            // アークタンジェントからGPSの回転角を計算する
            if (dist1 == 0) {
                return correctionValue;
            }
            double lastGPSAngle = Math.atan(dist2/dist1);
            // 位置関係に応じて0~2πの範囲に変換
            lastGPSAngle = convertSinedAngle(preGPSPos, lastGPSPos, lastGPSAngle);
            if (Double.isNaN(lastGPSAngle)) {
                return correctionValue;
            }

            // PDRとGPSの回転角の差を取る
            double rotationAngle = lastGPSAngle - lastPDRAngle;

            // 縮尺計算
            // 2点間の距離比から縮尺を求める
            double dist3 = calcDistanceTwoDim(lastPDRPos, preGPSPos);
            double dist4 = calcDistanceTwoDim(lastGPSPos, preGPSPos);
            // The ratio of GNSS to PDR displacement from the previous GNSS fix; 1.2 means the PDR
            // track is 20% short. A zero PDR displacement gives Infinity, which fails the range
            // check, or NaN when both are zero.
            double scalingFactor = dist4/dist3;


            if (Double.isNaN(rotationAngle) || Double.isNaN(scalingFactor)) {
                return correctionValue;
            }

            // PDRと実際の回転角の差の角度を判定
            // 9時方向→3時方向に行くと角度が180→-180となるので３時方向の絶対値に統一化
            double differential = Math.abs(rotationAngle) * 180.0 / Math.PI;
            // そのうえで180度以上であれば制限値とする(180~360→360~180の変換)
            if (differential > 180.0) {
                // Folds 180..360 back to 180..0. For example, 320 becomes 40, the smaller turn
                // between the two headings.
                differential = 360 - differential;
            }
            if (differential > ROTATION_REG_MAX) {
                // Trekking rejects a heading disagreement above 90°.
                return correctionValue;
            }
            // scalingFactorから補正量を判定する
            // 範囲外なら計算に参加させない
            if (   scalingFactor < SCALING_REG_MIN
                    || SCALING_REG_MAX < scalingFactor  ) {
                // Example: trekking with a factor of 3.5 is rejected; 1.2 passes.
                return correctionValue;
            }

            // 【PDR位置の補正実行】sizeはareaMTDataList参照に合わせる///////////
            for(int i = 0; i < areaMTDataList.size(); i++) {
                // Every record in the segment must carry PDR data (bit 4). A record without it
                // returns the sentinel mid-loop, and positions already appended for earlier
                // records stay in areaPositionList.
                MTData tempMTData = areaMTDataList.get(i);

                LocationData tempLocData = tempMTData.getLocationData();
                if ((tempLocData.getFlag() & 4)  != 4) {
                    return correctionValue;
                }
                // 1点毎に補正をする
                Position tempPDRPos = tempLocData.getPdrPosition();

                // 位置合わせで回転行列を利用(rotate= 回転)
                double x, y;
                double r_x, r_y;
                // Offsets from the previous GNSS fix in degrees, with x eastward and y northward.
                // They are rotated counter-clockwise by rotationAngle, scaled, then moved back.
                // Example: a rotation of π/2 turns (x=1, y=0) into (0, 1).
                x = tempPDRPos.getLongitude() - preGPSPos.getLongitude();
                y = tempPDRPos.getLatitude()  - preGPSPos.getLatitude();
                r_x = x * Math.cos(rotationAngle) - y * Math.sin(rotationAngle);
                r_y = x * Math.sin(rotationAngle) + y * Math.cos(rotationAngle);

                // correctPOSの生成(scale=縮尺)
                double longitude = preGPSPos.getLongitude() + (scalingFactor * r_x);
                double latitude = preGPSPos.getLatitude() + (scalingFactor * r_y);
                // Position takes latitude first, as at the corner points above. Results are
                // appended in list order, so index i matches areaMTDataList index i only if the
                // caller's list starts empty.
                Position correctPos = new Position(latitude, longitude);

                // 参照として配列に格納
                areaPositionList.add(correctPos);
            }


            /////////////////////////////////////////////////////
            //// 末尾の処理(ここから)
            /////////////////////////////////////////////////////

            //    現在のPDR移動量とGPS移動量の差を取り
            //    補正量を算出する

            // 各移動距離を算出
            double preToLastPdrDist =  calcDistanceHubeny(lastPDRPos, preGPSPos);

            // PDR, GPS移動距離の比から補正後の移動距離を算出
            double correctionValuePerDist = (preToLastGPSDist / preToLastPdrDist) * lastLocData.getMovementDistance();

            // 補正量を算出
            correctionValue = correctionValuePerDist - lastLocData.getMovementDistance();
        }
        // Example: a GNSS distance of 120 m and a PDR displacement of 100 m, with a movement
        // distance of 100 m, give 120/100 × 100 − 100 = +20 m.
        return correctionValue;
    }

    /**============================================================
     *  Elevation補正
     *  <処理概要>
     *  最新のGPS高度と気圧高度の差を経過時間に応じて配分し、
     *  区間の各気圧高度を補正する
     *
     * <引数>
     *　 arMode_          : アクティビティ種別
     *  preMTData          ：１つ前のMTDataの参照
     *  areaMTDataList     : 区間のMTDataのListの参照
     *  elevationList      ：補正後Elevationの格納先配列
     *
     * <戻り値>
     *  bool型(true:補正OK false:補正できなかった)
     *
     **============================================================**/
    public boolean correctElevation(short arMode_, MTData preMTData, List<MTData> areaMTDataList, double[] elevationList) {

        // Stays false for every rejection; it becomes true only after the whole segment has been
        // written.
        boolean retValue = false;

        // 入力チェック
        if (preMTData == null || areaMTDataList == null ||  elevationList == null) {
            return retValue;
        }

        // 区間サイズのチェック
        int areaSize = areaMTDataList.size();
        if (areaSize == 0) {
            return retValue;
        }

        // 計算に必要な高度データを取り出す
        MTData lastMTData = areaMTDataList.get(areaSize-1); // 区間の最新データ
        // Bit 2 marks GNSS elevation and bit 4 marks pressure elevation, as in the flag test
        // below.
        ElevationData lastEleData = lastMTData.getElevationData();
        ElevationData preEleData = preMTData.getElevationData();

        // 最新データはGPS(2)と気圧(4)の両方、1つ前のデータはGPS(2)が使用可能かを確認
        if (((lastEleData.getFlag() & 6)  == 6)
                && ((preEleData.getFlag() & 2) == 2)) {

            // 直前の補正値を最新のGPSと大気圧センサーの差分から算出しておく
            double lastElevationCorrection = lastEleData.getGNSSElevation() - lastEleData.getPressureElevation();
            // This is double division by a long, so equal elapsed times give Infinity or NaN
            // rather than an exception.
            long lastElapsedDuration = lastMTData.getElapsedTime() - preMTData.getElapsedTime();
            // Example: GNSS 520 and pressure 500 over 10 time units give +20, or 2 per unit.
            double lastElevationCorrectionPerTime = lastElevationCorrection / lastElapsedDuration;

            // 1点毎に補正後の高度を保存する
            for(int i = 0; i < areaMTDataList.size(); i++) {
                MTData tempMTData = areaMTDataList.get(i);


                ElevationData tempEleData = tempMTData.getElevationData();
                if ((tempEleData.getFlag() & 4)  != 4) {
                    // A record without pressure data (bit 4) returns false mid-loop, leaving
                    // earlier elevationList entries already overwritten.
                    return retValue;
                }

                double beforeCorrectValue = tempMTData.getElevationData().getPressureElevation();

                // 1つ前のデータからの経過時間に比例して補正する
                long elapsedDuration = tempMTData.getElapsedTime() - preMTData.getElapsedTime();
                // A linear ramp from the previous record. In the example above, a point 5 units in
                // gets +10, and the last point gets +20, which places it exactly on its GNSS
                // elevation.
                double correctionValueForThisSection = lastElevationCorrectionPerTime * elapsedDuration;

                // 補正後Altitudeの保存
                elevationList[i] = beforeCorrectValue + correctionValueForThisSection;
            }

            retValue = true;
        }
        return retValue;
    }

    /**============================================================
     *  2点間距離算出(2次元)
     *  <処理概要>
     *  緯度経度の値をそのまま平面座標とみなして２点間の距離を算出する。
     *
     * <引数>
     *  newPos：緯度経度
     *  oldPos：緯度経度
     **
     * <戻り値>
     *  位置間距離：double(緯度経度単位)
     **============================================================**/
    private double calcDistanceTwoDim(Position newPos, Position oldPos) {
        // Treats latitude and longitude as flat x/y, so the result is in degree units and mixes
        // both axes; identical points return 0 directly.
        if((newPos.getLatitude()==oldPos.getLatitude())&&(newPos.getLongitude()==oldPos.getLongitude())){
            return 0.0;
        }
        //2点間の距離計算（直行直線距離）
        return Math.sqrt( Math.pow(newPos.getLongitude()-oldPos.getLongitude(),2.0) + Math.pow(newPos.getLatitude()-oldPos.getLatitude(),2.0) );
    }


    /**============================================================
     *  2点間距離算出(ヒュベニの距離計算)
     *  <処理概要>
     *  緯度経度から２点間の距離を算出する。
     *
     * <引数>
     *  newPos：緯度経度
     *  oldPos：緯度経度
     **
     * <戻り値>
     *  位置間距離：double(m)
     **============================================================**/
    private double calcDistanceHubeny(Position newPos, Position oldPos) {
        // Identical points give 0, the same value the formula would produce.
        if((newPos.getLatitude()==oldPos.getLatitude()) && (newPos.getLongitude()==oldPos.getLongitude())){
            return 0.0;
        }

        //2点の緯度の平均
        double average_ido = degToRad( (newPos.getLatitude() + oldPos.getLatitude()) / 2.0);
        //2点の緯度の差
        double abs_ido = degToRad(newPos.getLatitude() - oldPos.getLatitude());
        //2点の経度の差
        double abs_keido = degToRad(newPos.getLongitude() - oldPos.getLongitude());

        //離心率e
        double e_number = Math.sqrt((Math.pow(EARTH_LONG_RADIUS,2.0) - Math.pow(EARTH_SHORT_RADIUS,2.0)) / Math.pow(EARTH_LONG_RADIUS,2.0));
        //曲率半径の計算に使う補助量W
        double UXsen_kyokuritu_half = Math.sqrt(1 - Math.pow(e_number * Math.sin(average_ido),2.0));
        //子午線曲率半径m(メートル)
        double Mridian_Kyokuri = EARTH_LONG_RADIUS * (1 - Math.pow(e_number,2.0)) / Math.pow(UXsen_kyokuritu_half,3.0);
        //卯酉線曲率半径n(メートル)
        double UXsenn_kyokuritu = EARTH_LONG_RADIUS / UXsen_kyokuritu_half;

        //2点間の距離(メートル)
        double points_distance = Math.sqrt(Math.pow(abs_ido * Mridian_Kyokuri,2.0) + Math.pow(abs_keido * UXsenn_kyokuritu * Math.cos(average_ido),2.0));

        // Distance in metres along the ellipsoid approximation.
        return points_distance;
    }


    /**============================================================
     *  degをradianに
     *  <処理概要>
     *  degをradianに変換する
     **
     * <引数>
     *  double型角度
     *
     * <戻り値>
     *  double型角度
     **============================================================**/
    private double degToRad(double degree){
        // Example: 180 becomes π, and 90 becomes π/2.
        return Math.PI * degree / 180.0;
    }

    /**============================================================
     *  arctangentの範囲拡大変換
     *  <処理概要>
     *  位置関係に応じてarctanからの角度を範囲変換する
     **
     * <引数>
     *  basePosition：基準となる点の位置
     *  comparePosition：比較する点の位置
     *  radianAngle:中心からの角度（ラジアン）
     *
     * <戻り値>
     *  double型角度(時計の3時の方向を0度とした範囲(0~2Π))
     **============================================================**/
    private double convertSinedAngle(Position basePos, Position pos, double radianAngle) {
        // When either coordinate difference is zero, none of the branches match and the atan angle
        // is returned unchanged.
        double retAngle = radianAngle;

        // 角度の変換（時計の3時の方向を0度とする）
        // 1象限（0°〜90°）　比較座標の緯度と経度の両方が基準座標より大きい場合
        if( pos.getLatitude() - basePos.getLatitude() > 0 && pos.getLongitude() - basePos.getLongitude() > 0 ){
            // そのまま
            retAngle = radianAngle;
        }
        // 4象限（270°〜360°）比較座標の経度が基準座標より大きく、比較座標の緯度が基準座標より小さい場合
        else if( pos.getLatitude() - basePos.getLatitude() < 0 && pos.getLongitude() - basePos.getLongitude() > 0){
            // Example: 30° from atan in this quadrant becomes 330°.
            retAngle = (Math.PI *2) - radianAngle;
        }
        // 3象限（180°〜270°）比較座標の経度と緯度が共に基準座標より小さい場合
        else if( pos.getLatitude() - basePos.getLatitude() < 0 && pos.getLongitude() - basePos.getLongitude() <0 ){
            // Example: 30° from atan in this quadrant becomes 210°.
            retAngle = Math.PI + radianAngle;
        }
        // 2象限（90°〜180°）比較座標の経度が基準座標より小さく、比較座標の緯度が基準座標より大きい場合
        else if(pos.getLatitude() - basePos.getLatitude() >0 && pos.getLongitude() - basePos.getLongitude() <0){
            // Example: 30° from atan in this quadrant becomes 150°.
            retAngle = Math.PI - radianAngle;
        }

        return retAngle;
    }


    /**============================================================
     *  クラスタリング処理 speed
     *  <処理概要>
     *  速度をクラスタリングする
     *
     * <引数>
     *　 arMode_          : アクティビティ種別
     *  mtDataList	   ：MTDataのリスト
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void speedClustering(short arMode_, List<? extends MTData> mtDataList, int[] dst){
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            // Rejected arguments return silently and leave dst untouched. dst may be longer than
            // the list, and listSize tells the native routine how many entries apply.
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] speedArray = new double[listSize];
        short[] bhaArray = new short[listSize];
        for(int i=0; i<listSize; i++){
            // Index i of both arrays comes from the same record, so they stay parallel with dst.
            speedArray[i] = mtDataList.get(i).getSpeed();
            bhaArray[i] = mtDataList.get(i).getBha();
        }

        // クラスタリング
        CalcSpeedClustering(arMode_, listSize, speedArray, bhaArray, dst);

    }

    /**============================================================
     *  クラスタリング処理　elevation
     *  <処理概要>
     *  高度をクラスタリングする
     *  GPS高度が使用可能ならGPS高度、そうでなければ気圧高度を使用する
     *
     * <引数>
     *　 arMode_          : アクティビティ種別
     *  mtDataList	   ：MTDataのリスト
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void elevationClustering(short arMode_, List<? extends MTData> mtDataList, int[] dst) {
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] elevationArray = new double[listSize];
        short[] bhaArray = new short[listSize];

        // どちらも使用できない場合は直前の値を引き継ぐ
        double tempElevation = 0.0;
        short tempFlg = 0;

        // GNSS elevation is preferred over pressure elevation. A record with neither flag repeats
        // the previous value, and a leading record with neither gets 0.0.
        for(int i=0; i<listSize; i++){
            tempFlg = mtDataList.get(i).getElevationData().getFlag();
            if((tempFlg & 2) == 2) {
                tempElevation = mtDataList.get(i).getElevationData().getGNSSElevation();

            }
            else if(((tempFlg & 4) == 4)) {
                tempElevation = mtDataList.get(i).getElevationData().getPressureElevation();
            }
            elevationArray[i] = tempElevation;
            bhaArray[i] = mtDataList.get(i).getBha();
        }

        // クラスタリング
        CalcElevationClustering(arMode_, listSize, elevationArray, bhaArray, dst);
    }

    /**============================================================
     *  クラスタリング処理　斜度
     *  <処理概要>
     *  斜度をクラスタリングする
     *
     * <引数>
     *　 arMode_          : アクティビティ種別
     *  mtDataList	   ：MTDataのリスト(CyclingDataまたはTrekkingData)
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void slopeClustering(short arMode_, List<? extends MTData> mtDataList, int[] dst) {
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] slopeArray = new double[listSize];
        short[] bhaArray = new short[listSize];

        // 先頭要素の型でリストの種類を判定する
        MTData tempMTData = mtDataList.get(0);

        // 自転車のとき
        if (tempMTData instanceof CyclingData) {
            // The list type is decided by its first element only. If a later element is a
            // different subclass, get(i) throws ClassCastException.
            List<CyclingData> cycDataList = (List<CyclingData>) mtDataList;
            for(int i=0; i<listSize; i++){
                slopeArray[i] = cycDataList.get(i).getSlope();
                bhaArray[i] = cycDataList.get(i).getBha();
            }
        }
        // 徒歩のとき
        else if(tempMTData instanceof TrekkingData) {
            List<TrekkingData> trekDataList = (List<TrekkingData>) mtDataList;
            for(int i=0; i<listSize; i++){
                slopeArray[i] = trekDataList.get(i).getSlope();
                bhaArray[i] = trekDataList.get(i).getBha();
            }
        }
        else{
            // Any other MTData subclass has no slope here, so the method returns without calling
            // the native routine.
            return;
        }


        // クラスタリング
        CalcSlopeClustering(arMode_, listSize, slopeArray, bhaArray, dst);

    }

    /**============================================================
     *  クラスタリング処理　Temperature
     *  <処理概要>
     *  温度をクラスタリングする
     *
     * <引数>
     *　 arMode_          : アクティビティ種別
     *  mtDataList	   ：MTDataのリスト
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void temperatureClustering(short arMode_, List<? extends MTData> mtDataList, int[] dst) {
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] temperatureArray = new double[listSize];
        short[] bhaArray = new short[listSize];
        for(int i=0; i<listSize; i++){
            // Temperature comes from the base MTData, so any subclass works here.
            temperatureArray[i] = mtDataList.get(i).getTemperature();
            bhaArray[i] = mtDataList.get(i).getBha();
        }

        // クラスタリング
        CalcTemperatureClustering(arMode_, listSize, temperatureArray, bhaArray, dst);
    }

    /**============================================================
     *  クラスタリング処理　Cadence
     *  <処理概要>
     *  ペダル回転数をクラスタリングする
     *
     * <引数>
     *  mtDataList	   ：MTDataのリスト(CyclingDataのみ対象)
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void cadenceClustering(List<? extends MTData> mtDataList, int[] dst) {
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] cadenceArray = new double[listSize];
        short[] bhaArray = new short[listSize];
        MTData tempMTData = mtDataList.get(0);
        // Cadence exists only on CyclingData; any other list returns with dst unchanged.
        if(tempMTData instanceof CyclingData){
            List<CyclingData> cycDataList = (List<CyclingData>) mtDataList;
            for(int i=0; i<listSize; i++){
                cadenceArray[i] = cycDataList.get(i).getCadence();
                bhaArray[i] = cycDataList.get(i).getBha();
            }
        }
        else{
            return;
        }

        // クラスタリング
        CalcCadenceClustering(listSize, cadenceArray, bhaArray, dst);
    }

    /**============================================================
     *  クラスタリング処理　ForwardTilt
     *  <処理概要>
     *  前傾斜度をクラスタリングする
     *
     * <引数>
     *  mtDataList	   ：MTDataのリスト(CyclingDataのみ対象)
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void forwardTiltClustering(List<? extends MTData> mtDataList, int[] dst) {
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] forwardTiltArray = new double[listSize];
        short[] bhaArray = new short[listSize];
        MTData tempMTData = mtDataList.get(0);
        // Forward tilt exists only on CyclingData; any other list returns with dst unchanged.
        if(tempMTData instanceof CyclingData){
            List<CyclingData> cycDataList = (List<CyclingData>) mtDataList;
            for(int i=0; i<listSize; i++){
                forwardTiltArray[i] = cycDataList.get(i).getForwardTilt();
                bhaArray[i] = cycDataList.get(i).getBha();
            }
        }
        else{
            return;
        }

        // クラスタリング
        CalcForwardTiltClustering(listSize, forwardTiltArray, bhaArray, dst);
    }

    /**============================================================
     * クラスタリング処理　SideTilt
     *  <処理概要>
     * 左右傾斜度をクラスタリングする
     *
     * <引数>
     *  mtDataList	   ：MTDataのリスト(CyclingDataのみ対象)
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void sideTiltClustering(List<? extends MTData> mtDataList, int[] dst) {
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] sideTiltArray = new double[listSize];
        short[] bhaArray = new short[listSize];
        MTData tempMTData = mtDataList.get(0);
        // Side tilt exists only on CyclingData; any other list returns with dst unchanged.
        if(tempMTData instanceof CyclingData){
            List<CyclingData> cycDataList = (List<CyclingData>) mtDataList;
            for(int i=0; i<listSize; i++){
                sideTiltArray[i] = cycDataList.get(i).getSideTilt();
                bhaArray[i] = cycDataList.get(i).getBha();
            }
        }
        else{
            return;
        }

        // クラスタリング
        CalcSideTiltClustering(listSize, sideTiltArray, bhaArray, dst);
    }


    /**============================================================
     * クラスタリング処理　ギア比
     *  <処理概要>
     * 速度とペダル回転数からギア比をクラスタリングする
     *
     * <引数>
     *  mtDataList	   ：MTDataのリスト(CyclingDataのみ対象)
     *  dst				   ：格納先
     *
     **
     * <戻り値>
     *  入力リストの各要素に対応するクラスタ番号をdstに格納する。
     *
     **============================================================**/
    public void gearClustering(List<? extends MTData> mtDataList, int[] dst) {
        // 引数のチェック
        if (mtDataList == null || dst == null || mtDataList.size() == 0 || mtDataList.size() > dst.length) {
            return;
        }

        int listSize = mtDataList.size();

        //入力配列のサイズと同等サイズの配列を生成
        double[] speedArray = new double[listSize];
        double[] cadenceArray = new double[listSize];
        short[] bhaArray = new short[listSize];
        MTData tempMTData = mtDataList.get(0);
        // Speed and cadence are copied from the same record, so index i of both arrays describes
        // one moment.
        if(tempMTData instanceof CyclingData){
            List<CyclingData> cycDataList = (List<CyclingData>) mtDataList;
            for(int i=0; i<listSize; i++){
                speedArray[i] = cycDataList.get(i).getSpeed();
                cadenceArray[i] = cycDataList.get(i).getCadence();
                bhaArray[i] = cycDataList.get(i).getBha();
            }
        }
        else{
            return;
        }

        // クラスタリング
        CalcGearClustering(listSize, speedArray, cadenceArray, bhaArray, dst);
    }



    //////////////////////////////
    //////////////////////////////
    // native Functions
    //////////////////////////////
    //////////////////////////////

    public native void CalcSpeedClustering(short arMode_, int listSize, double[] speedArray, short[] bhaArray, int[] dst);
    public native void CalcElevationClustering(short arMode_, int listSize, double[] elevationArray, short[] bhaArray, int[] dst);
    public native void CalcSlopeClustering(short arMode_, int listSize, double[] slopeArray, short[] bhaArray, int[] dst);
    public native void CalcTemperatureClustering(short arMode_, int listSize, double[] temperatureArray, short[] bhaArray, int[] dst);
    public native void CalcCadenceClustering(int listSize, double[] cadenceArray, short[] bhaArray, int[] dst);
    public native void CalcForwardTiltClustering(int listSize, double[] forwardTiltArray, short[] bhaArray, int[] dst);
    public native void CalcSideTiltClustering(int listSize, double[] sideTiltArray, short[] bhaArray, int[] dst);
    /**
     * Each native routine gets listSize equal to the length of the freshly built arrays, along
     * with the caller's dst; the wrappers above call them only after the argument check passes.
     */
    public native void CalcGearClustering(int listSize, double[] speedArray, double[] cadenceArray, short[] bhaArray, int[] dst);

}
