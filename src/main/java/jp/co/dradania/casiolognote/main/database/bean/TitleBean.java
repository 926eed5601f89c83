package jp.co.dradania.casiolognote.main.database.bean;

/**
 * 称号: one step of an achievement, with a getter and setter per field and no checks on any value.
 */
public class TitleBean {

    /**
     * id is boxed so it can be null before a row key exists. Every other numeric field is
     * primitive and defaults to 0.
     */
    private Long id;

    /**
     * Which figure the title measures, e.g. "speed", "steps" or "cadence".
     */
    private String type;

    /**
     * "1" to "5", kept as text; callers parse it with Integer.parseInt.
     */
    private String level;
    private String name;

    /**
     * Lower and upper bound of the current level. progress is the figure reached so far, summed
     * over the received logs.
     */
    private double previous_target;
    private double next_target;
    private double progress;

    /**
     * 1 while the title is being challenged, 0 once it is cleared.
     */
    private int challenge_flag;
    private String create_date;
    private String update_date;

    /**
     * Arguments follow the field list exactly; readEntity builds rows through this constructor.
     */
    public TitleBean(Long id, String type, String level, String name, double previous_target, double next_target, double progress, int challenge_flag, String create_date, String update_date) {
        this.id = id;
        this.type = type;
        this.level = level;
        this.name = name;
        this.previous_target = previous_target;
        this.next_target = next_target;
        this.progress = progress;
        this.challenge_flag = challenge_flag;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves id and every String null, and every numeric field at 0, until the setters fill them.
     */
    public TitleBean() {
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

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrevious_target() {
        return this.previous_target;
    }

    public void setPrevious_target(double previous_target) {
        this.previous_target = previous_target;
    }

    public double getNext_target() {
        return this.next_target;
    }

    public void setNext_target(double next_target) {
        this.next_target = next_target;
    }

    public double getProgress() {
        return this.progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int getChallenge_flag() {
        return this.challenge_flag;
    }

    public void setChallenge_flag(int challenge_flag) {
        this.challenge_flag = challenge_flag;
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
