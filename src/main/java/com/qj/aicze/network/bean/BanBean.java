/*
 * BanBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BanBean {
    private List<BanBean.UsersDTO> users;

    public List<BanBean.UsersDTO> getUsers() {
        return users;
    }

    public static class UsersDTO {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
