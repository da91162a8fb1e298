/*
 * Holds the matter and insurance text of the order form, marking both fields visited when
 * setAllFieldsVisible is called.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.Field;

public class MatterModel extends AbstractOrderCreateModel {
    private String matter;
    /**
     * Insurance is kept as a String, like matter, so no amount is parsed here.
     */
    private String insurance;

    public MatterModel(String id) {
        super(id);
    }

    @Override
    public void setAllFieldsVisible() {
        addVisitedField(Field.MATTER);
        addVisitedField(Field.INSURANCE);
    }

    @Override
    public int getType() {
        return R.id.matter_vh;
    }

    public String getMatter() {
        return matter;
    }

    /**
     * Returns this so the matter and insurance setters can be chained.
     */
    public MatterModel setMatter(String matter) {
        this.matter = matter;
        return this;
    }

    public String getInsurance() {
        return insurance;
    }

    public MatterModel setInsurance(String insurance) {
        this.insurance = insurance;
        return this;
    }
}
