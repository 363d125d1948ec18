/*
 * AiCursesBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * Two-level list. Each ListDTOX is a named group holding ListDTO entries, and typeId appears both
 * at the top and in each entry.
 */
public class AiCursesBean {
    private List<ListDTOX> list;
    private int typeId;

    public List<ListDTOX> getList() {
        return list;
    }

    public int getTypeId() {
        return typeId;
    }

    public static class ListDTOX {
        private String sencondName;
        private List<AiCursesBean.ListDTOX.ListDTO> list;
        /**
         * Public and without a getter, so screens read and set the field directly. A reply that
         * carries the key also sets it.
         */
        public boolean selected;

        public String getSencondName() {
            return sencondName;
        }

        public List<AiCursesBean.ListDTOX.ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            public int id;
            /**
             * Like id, this is public and can be set directly. typeId and content can only be set
             * by parsing.
             */
            public boolean selected;
            private int typeId;
            private String content;

            public int getTypeId() {
                return typeId;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
