/*
 * Collects validation errors grouped by form step number. addError finds the group for a step,
 * creating and appending one the first time that number appears, then adds the field and message
 * to it. Groups keep insertion order, and the errors within a step keep the order they were added.
 * isEmpty reports whether any group exists, and clear drops all groups.
 */
package com.zenberel.delivery.client.ui.orders.create.oldform.step;

import com.zenberel.delivery.client.ui.orders.create.Field;

import java.util.ArrayList;
import java.util.List;

public class FillErrors {
    private List<IncorrectStep> incorrectSteps;

    public FillErrors() {
        incorrectSteps = new ArrayList<>();
    }

    /**
     * Uses a linear search by number. For example, addError(2, A, …) then addError(2, B, …) gives
     * one step-2 group holding two errors, and a later addError(3, …) appends a second group.
     */
    public void addError(int stepNum, Field field, String description) {
        IncorrectStep incorrectStep = null;
        for (IncorrectStep step : incorrectSteps) {
            if (step.number == stepNum) {
                incorrectStep = step;
                break;
            }
        }

        if (incorrectStep == null) {
            incorrectStep = new IncorrectStep(stepNum);
            incorrectSteps.add(incorrectStep);
        }

        incorrectStep.addErrorField(new Error(field, description));
    }

    public List<IncorrectStep> getIncorrectSteps() {
        return incorrectSteps;
    }

    public void clear() {
        incorrectSteps.clear();
    }

    /**
     * Appends without looking for an existing group with the same number, so mixing this with
     * addError can leave two groups for one step.
     */
    public void addIncorrectStep(IncorrectStep incorrectStep) {
        incorrectSteps.add(incorrectStep);
    }

    /**
     * Counts groups, not errors, so a group added through addIncorrectStep with no errors still
     * makes this false.
     */
    public boolean isEmpty() {
        return incorrectSteps.size() == 0;
    }

    public static class Error {

        private Field field;
        private String description;

        public Error(Field field, String description) {
            this.field = field;
            this.description = description;
        }

        public Field getField() {
            return field;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class IncorrectStep {
        private List<Error> errors;
        private int number;

        public IncorrectStep(int num) {
            errors = new ArrayList<>();
            number = num;
        }

        public void addErrorField(Error error) {
            errors.add(error);
        }

        public List<Error> getErrors() {
            return errors;
        }

        public int getNumber() {
            return number;
        }
    }
}
