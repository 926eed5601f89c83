package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * A log file on the watch, filled from MTFileInformation. fileTime starts as an all-zero Date, so
 * it is never null unless a setter stores null. fileName starts null.
 */
public class MTLogFile implements Cloneable {

    private short fileNumber;           // ファイル番号
    private String fileName;            // ファイル名
    private long fileSize;              // ファイルサイズ
    private Date fileTime = new Date(); // ファイル日時


    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public MTLogFile clone() {
        MTLogFile cloneClass = null;

        try {
            // The copy is shallow, so the clone shares the same Date object.
            cloneClass = (MTLogFile) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cloneClass;
    }

    /**
     * デバックメッセージを取得します。本クラス固有のデータです。
     *
     * @param tabNum タブ数
     * @return デバックメッセージ
     */
    public String getDebugString(int tabNum) {

        String tabSpace = "";

        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "\n";
        msg += tabSpace + " - fileNumber = " + fileNumber + "\n";
        msg += tabSpace + " - fileName = " + fileName + "\n";
        msg += tabSpace + " - fileSize = " + fileSize + "\n";
        msg += tabSpace + " - fileTime = " + fileTime + "\n";

        return msg;
    }

    public short getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(short fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getFileTime() {
        return fileTime;
    }

    public void setFileTime(Date fileTime) {
        this.fileTime = fileTime;
    }
}
