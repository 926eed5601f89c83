package jp.co.dradania.casiolognote.main.database.bean;

/**
 * 走行記録: one activity log, with a getter and setter per field and no checks on any value.
 */
public class TrailBean {

    /**
     * id is boxed so it can be null before a row key exists. Every other numeric field is
     * primitive and defaults to 0.
     */
    private Long id;

    /**
     * "cycling" or "trekking"; a log received from the watch starts as "".
     */
    private String type;

    /**
     * 0 while the activity is being measured, 2 once it is finished or received.
     */
    private int status;

    /**
     * 0 while the data of the log has not been received from the watch yet, 1 once its rows are
     * stored.
     */
    private int send_flag;

    /**
     * The log file on the watch, with its number, size and time as the watch listed them.
     */
    private String file_name;
    private long file_number;
    private int file_size;
    private String file_time;

    /**
     * "yyyy/MM/dd HH:mm:ss", so sorting the text also sorts by time.
     */
    private String start_time;
    private String end_time;
    private long sequence_number;
    private String activity_id;

    /**
     * Place names typed by the user.
     */
    private String departure;
    private String destination;
    private String terminal;

    /**
     * Picture of the route; null until one has been drawn.
     */
    private String image_path;

    /**
     * "simple" or "advanced" (null is read as "simple"). dram is the item of the simple mode, and
     * for each colour, _a, _b and _c hold the item, threshold and direction of the advanced mode.
     */
    private String color_mode;
    private String dram;
    private String orange_dram_a;
    private String orange_dram_b;
    private String orange_dram_c;
    private String purple_dram_a;
    private String purple_dram_b;
    private String purple_dram_c;
    private String green_dram_a;
    private String green_dram_b;
    private String green_dram_c;

    /**
     * Free text; nothing here checks the format.
     */
    private String create_date;
    private String update_date;

    /**
     * Arguments follow the field list exactly; readEntity builds rows through this constructor.
     */
    public TrailBean(Long id, String type, int status, int send_flag, String file_name, long file_number, int file_size, String file_time, String start_time, String end_time, long sequence_number, String activity_id, String departure, String destination, String terminal, String image_path, String color_mode, String dram, String orange_dram_a, String orange_dram_b, String orange_dram_c, String purple_dram_a, String purple_dram_b, String purple_dram_c, String green_dram_a, String green_dram_b, String green_dram_c, String create_date, String update_date) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.send_flag = send_flag;
        this.file_name = file_name;
        this.file_number = file_number;
        this.file_size = file_size;
        this.file_time = file_time;
        this.start_time = start_time;
        this.end_time = end_time;
        this.sequence_number = sequence_number;
        this.activity_id = activity_id;
        this.departure = departure;
        this.destination = destination;
        this.terminal = terminal;
        this.image_path = image_path;
        this.color_mode = color_mode;
        this.dram = dram;
        this.orange_dram_a = orange_dram_a;
        this.orange_dram_b = orange_dram_b;
        this.orange_dram_c = orange_dram_c;
        this.purple_dram_a = purple_dram_a;
        this.purple_dram_b = purple_dram_b;
        this.purple_dram_c = purple_dram_c;
        this.green_dram_a = green_dram_a;
        this.green_dram_b = green_dram_b;
        this.green_dram_c = green_dram_c;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves id and every String null, and every numeric field at 0, until the setters fill them.
     */
    public TrailBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSend_flag() {
        return this.send_flag;
    }

    public void setSend_flag(int send_flag) {
        this.send_flag = send_flag;
    }

    public String getFile_name() {
        return this.file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public long getFile_number() {
        return this.file_number;
    }

    public void setFile_number(long file_number) {
        this.file_number = file_number;
    }

    public int getFile_size() {
        return this.file_size;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public String getFile_time() {
        return this.file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getSequence_number() {
        return this.sequence_number;
    }

    public void setSequence_number(long sequence_number) {
        this.sequence_number = sequence_number;
    }

    public String getActivity_id() {
        return this.activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getDeparture() {
        return this.departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return this.destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTerminal() {
        return this.terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getImage_path() {
        return this.image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getColor_mode() {
        return this.color_mode;
    }

    public void setColor_mode(String color_mode) {
        this.color_mode = color_mode;
    }

    public String getDram() {
        return this.dram;
    }

    public void setDram(String dram) {
        this.dram = dram;
    }

    public String getOrange_dram_a() {
        return this.orange_dram_a;
    }

    public void setOrange_dram_a(String orange_dram_a) {
        this.orange_dram_a = orange_dram_a;
    }

    public String getOrange_dram_b() {
        return this.orange_dram_b;
    }

    public void setOrange_dram_b(String orange_dram_b) {
        this.orange_dram_b = orange_dram_b;
    }

    public String getOrange_dram_c() {
        return this.orange_dram_c;
    }

    public void setOrange_dram_c(String orange_dram_c) {
        this.orange_dram_c = orange_dram_c;
    }

    public String getPurple_dram_a() {
        return this.purple_dram_a;
    }

    public void setPurple_dram_a(String purple_dram_a) {
        this.purple_dram_a = purple_dram_a;
    }

    public String getPurple_dram_b() {
        return this.purple_dram_b;
    }

    public void setPurple_dram_b(String purple_dram_b) {
        this.purple_dram_b = purple_dram_b;
    }

    public String getPurple_dram_c() {
        return this.purple_dram_c;
    }

    public void setPurple_dram_c(String purple_dram_c) {
        this.purple_dram_c = purple_dram_c;
    }

    public String getGreen_dram_a() {
        return this.green_dram_a;
    }

    public void setGreen_dram_a(String green_dram_a) {
        this.green_dram_a = green_dram_a;
    }

    public String getGreen_dram_b() {
        return this.green_dram_b;
    }

    public void setGreen_dram_b(String green_dram_b) {
        this.green_dram_b = green_dram_b;
    }

    public String getGreen_dram_c() {
        return this.green_dram_c;
    }

    public void setGreen_dram_c(String green_dram_c) {
        this.green_dram_c = green_dram_c;
    }

    public String getCreate_date() {
        return this.create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return this.update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
