package com.obdara.app.db.entity;

/**
 * One row of the IP table.
 */
public class IpEntity {
    private final long id;
    private final String ip;

    public IpEntity(long id, String ip) {
        this.id = id;
        this.ip = ip;
    }

    public long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }
}
