/*
 * Carries an entity's numeric type and string id as one pair. The no-arg constructor leaves the
 * type at 0 and the id null until the setters run; the two-argument constructor fills both at
 * once.
 */
package com.cyrivio.myhome.life.bean;

public class PostEntityBean {
    private int entity_type;
    private String entity_id;

    public PostEntityBean() {
    }

    public PostEntityBean(int type, String id) {
        this.entity_type = type;
        this.entity_id = id;
    }

    public int getType() {
        return entity_type;
    }

    public void setType(int type) {
        this.entity_type = type;
    }

    public String getId() {
        return entity_id;
    }

    public void setId(String id) {
        this.entity_id = id;
    }
}
