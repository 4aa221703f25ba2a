package com.obdara.app.db.entity;

/**
 * One row of the IP table.
 */
public class IpEntity {
    /**
     * Rows that IpDao reads never hold null here, since the column is NOT NULL.
     */
    private final String ip;

    public IpEntity(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
