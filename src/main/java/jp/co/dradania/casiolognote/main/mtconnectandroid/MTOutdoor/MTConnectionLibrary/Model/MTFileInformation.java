/*
 * Describes one file entry: flags, the entry's number, the total count, a name, a size and a Date
 * time. clone is shallow, so the copy refers to the same String and the same Date object, and any
 * change made to that Date through either object is seen by both. getDebugString prints all six
 * fields on indented lines.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;


/**
 * fileTime starts as an empty (all zero) date, not null. fileName starts null, and string
 * concatenation prints it as "null".
 */
public class MTFileInformation implements Cloneable {

    /**
     * All fields except fileTime keep the Java defaults until set, which means 0 for the numeric
     * fields.
     */
    private short flags;
    /**
     * fileNumber and totalFileNumber are stored independently, and nothing here keeps fileNumber
     * within totalFileNumber.
     */
    private short fileNumber;
    private short totalFileNumber;
    private String fileName;
    private long fileSize;
    /**
     * Each new instance builds its own Date. setFileTime replaces the reference and accepts null.
     */
    private Date fileTime = new Date();


    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public MTFileInformation clone() {
        MTFileInformation cloneClass = null;

        try {
            // fileTime is copied by reference, so the clone and the source point at one Date until
            // setFileTime is called on one of them.
            cloneClass = (MTFileInformation) super.clone();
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
        msg += tabSpace + " - flags = " + flags + "\n";
        msg += tabSpace + " - fileNumber = " + fileNumber + "\n";
        msg += tabSpace + " - totalFileNumber = " + totalFileNumber + "\n";
        msg += tabSpace + " - fileName = " + fileName + "\n";
        msg += tabSpace + " - fileSize = " + fileSize + "\n";
        // fileTime is printed through its toString, and a null fileTime prints as "null".
        msg += tabSpace + " - fileTime = " + fileTime + "\n";

        return msg;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short flags) {
        this.flags = flags;
    }

    public short getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(short fileNumber) {
        this.fileNumber = fileNumber;
    }

    public short getTotalFileNumber() {
        return totalFileNumber;
    }

    public void setTotalFileNumber(short totalFileNumber) {
        this.totalFileNumber = totalFileNumber;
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

    public Date getFileTime() {
        return fileTime;
    }

    public void setFileTime(Date fileTime) {
        this.fileTime = fileTime;
    }
}
