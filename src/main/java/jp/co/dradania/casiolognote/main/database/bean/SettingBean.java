package jp.co.dradania.casiolognote.main.database.bean;

/**
 * Setting row. Only its key is mapped; no code reads or writes any other value.
 */
public class SettingBean {

    /**
     * id is boxed so it can be null before a row key exists.
     */
    private Long id;

    /**
     * Used by readEntity.
     */
    public SettingBean(Long id) {
        this.id = id;
    }

    /**
     * Leaves id null until a row key exists.
     */
    public SettingBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
