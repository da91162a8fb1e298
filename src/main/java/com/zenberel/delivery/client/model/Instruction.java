/*
 * Instruction documents, each mapped to the location string it opens from; SERVICE_RULES is the
 * only one.
 */
package com.zenberel.delivery.client.model;

public enum Instruction {
    SERVICE_RULES("https://delivery.example/doc/service_rules.pdf");

    private String path;

    private Instruction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
