/*
 * Collects optional attributes for one event through plain setters and turns them into one text
 * record in toString. Each field is set on its own and nothing is checked on write. The filtering
 * happens only when toString runs: it skips strings that ValidationUtils.isNotEmpty rejects and
 * numbers that are not above 0. Five fields (guide_id, group_id, category2_id, testing_id,
 * testing_version) have setters but no getters, so toString is the only place their values are
 * read. The output keys are string literals in toString, kept in step with the field names by
 * hand.
 */
package com.cyrivio.myhome.util.burying;

import com.quariza.baselib.util.ValidationUtils;

/**
 * Optional extra fields attached to one burying-point event; fields that are unset are left out of
 * toString.
 */
public class BuryingExtraBean
{
    /**
     * Each key that toString writes is a literal copied from a field name, including the mixed
     * case of Bar_code and QR_code, so renaming a field leaves its output key unchanged unless the
     * literal is edited too.
     */
    private String Bar_code;
    private String QR_code;
    private String category_id;
    private String dynamic_id;
    private String entity_id;
    private String entity_type;
    private String keyword;
    private String msu_qty;
    private String order_id;
    private String product_id;
    private String status;
    private String store_id;
    private String tab_name;
    private String user_id;
    private String msu_id;
    /**
     * A long that toString writes only when it is above 0, so 0 reads as unset.
     */
    private long during;
    /**
     * Like during, toString writes this only when it is above 0; zero or negative values are
     * omitted.
     */
    private int direction;
    private String music_id;
    /**
     * Written by toString only when above 0, so the default 0 and any negative value both read as
     * unset; for example setRegionId(-1) leaves region_id out of the output.
     */
    private int region_id;
    /**
     * Follows the same positive-only rule as region_id; setPositionId(2) adds ",position_id=2" to
     * toString's output.
     */
    private int position_id;
    private String topic_type;
    private String list_id;
    /**
     * From here to testing_version the fields have setters only, so callers cannot read them back
     * from this object.
     */
    private String guide_id;
    private String group_id;
    private String category2_id;
    private String testing_id;
    private String testing_version;

    public String getEntity_type() {
        return entity_type;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getMsu_id() {
        return msu_id;
    }

    public void setMsu_id(String msu_id) {
        this.msu_id = msu_id;
    }

    public String getMsu_qty() {
        return msu_qty;
    }

    public void setMsu_qty(String msu_qty) {
        this.msu_qty = msu_qty;
    }

    public long getDuring() {
        return during;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getQR_code() {
        return QR_code;
    }

    public void setQR_code(String QR_code) {
        this.QR_code = QR_code;
    }

    public String getBar_code() {
        return Bar_code;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no "this.".
     */
    public void setBar_code(String bar_code) {
        Bar_code = bar_code;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    /**
     * Named without the underscore that getRegion_id uses, so a caller pairs getRegion_id with
     * setRegionId.
     */
    public void setRegionId(int region_id) {
        this.region_id = region_id;
    }

    public int getPosition_id() {
        return position_id;
    }

    public void setPositionId(int position_id) {
        this.position_id = position_id;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setGuide_id(String guide_id) {
        this.guide_id = guide_id;
    }

    public void setGroupId(String group_id) {
        this.group_id = group_id;
    }

    public void setCategory2Id(String category2_id) {
        this.category2_id = category2_id;
    }

    public void setTesting_id(String testing_id) {
        this.testing_id = testing_id;
    }

    public void setTesting_version(String testing_version) {
        this.testing_version = testing_version;
    }

    @Override
    public String toString() {
        // Output keeps a fixed field order, wrapped in braces, with each value written as
        // name=value.
        StringBuilder sb = new StringBuilder();
        // With entity_type "shop", region_id 3 and everything else unset, the result is
        // "{entity_type=shop,region_id=3}".
        sb.append("{");
        // Only entity_type is written without a leading comma; every later field starts with ",".
        // So entity_id "5" with during 30 alone gives "{,entity_id=5,during=30}".
        if(ValidationUtils.isNotEmpty(entity_type)){
            sb.append("entity_type=").append(entity_type);
        }
        // Each string field is written only when ValidationUtils.isNotEmpty accepts it.
        if(ValidationUtils.isNotEmpty(entity_id)){
            sb.append(",entity_id=").append(entity_id);
        }
        if(ValidationUtils.isNotEmpty(user_id)){
            sb.append(",user_id=").append(user_id);
        }
        if(ValidationUtils.isNotEmpty(keyword)){
            sb.append(",keyword=").append(keyword);
        }
        if(ValidationUtils.isNotEmpty(product_id)){
            sb.append(",product_id=").append(product_id);
        }
        if(ValidationUtils.isNotEmpty(dynamic_id)){
            sb.append(",dynamic_id=").append(dynamic_id);
        }
        if(ValidationUtils.isNotEmpty(store_id)){
            sb.append(",store_id=").append(store_id);
        }
        if(ValidationUtils.isNotEmpty(msu_id)){
            sb.append(",msu_id=").append(msu_id);
        }
        if(ValidationUtils.isNotEmpty(msu_qty)){
            sb.append(",msu_qty=").append(msu_qty);
        }
        // during and direction are primitives with no null state, so only positive values are
        // written.
        if(during > 0){
            sb.append(",during=").append(during);
        }
        // Moving any of these blocks changes where that key sits in every record produced, since
        // the output order is exactly the order of these checks.
        if(ValidationUtils.isNotEmpty(tab_name)){
            sb.append(",tab_name=").append(tab_name);
        }
        if(ValidationUtils.isNotEmpty(category_id)){
            sb.append(",category_id=").append(category_id);
        }
        if(ValidationUtils.isNotEmpty(status)){
            sb.append(",status=").append(status);
        }
        if(ValidationUtils.isNotEmpty(order_id)){
            sb.append(",order_id=").append(order_id);
        }
        // The output follows the order of these checks, not the declaration order: Bar_code and
        // QR_code are declared first but written after order_id.
        if(ValidationUtils.isNotEmpty(QR_code)){
            sb.append(",QR_code=").append(QR_code);
        }
        if(ValidationUtils.isNotEmpty(Bar_code)){
            sb.append(",Bar_code=").append(Bar_code);
        }
        // direction is checked here, between Bar_code and music_id, so its key comes after the
        // code fields rather than next to during.
        if(direction > 0){
            sb.append(",direction=").append(direction);
        }
        if(ValidationUtils.isNotEmpty(music_id)){
            sb.append(",music_id=").append(music_id);
        }
        // region_id and position_id follow the same rule as during: 0 and negatives are left out,
        // so setting 0 on purpose looks the same as never calling the setter.
        if(region_id > 0){
            sb.append(",region_id=").append(region_id);
        }
        if(position_id > 0){
            sb.append(",position_id=").append(position_id);
        }
        if(ValidationUtils.isNotEmpty(topic_type)){
            sb.append(",topic_type=").append(topic_type);
        }
        if(ValidationUtils.isNotEmpty(list_id)){
            sb.append(",list_id=").append(list_id);
        }
        if(ValidationUtils.isNotEmpty(guide_id)){
            sb.append(",guide_id=").append(guide_id);
        }
        if(ValidationUtils.isNotEmpty(group_id)){
            sb.append(",group_id=").append(group_id);
        }
        if(ValidationUtils.isNotEmpty(category2_id)){
            sb.append(",category2_id=").append(category2_id);
        }
        // testing_id and testing_version are checked separately, so either can appear in the
        // output without the other.
        if(ValidationUtils.isNotEmpty(testing_id)){
            sb.append(",testing_id=").append(testing_id);
        }
        if(ValidationUtils.isNotEmpty(testing_version)){
            sb.append(",testing_version=").append(testing_version);
        }
        // When every field is unset the checks append nothing, so the result is "{}".
        sb.append("}");
        return sb.toString();
    }

}
