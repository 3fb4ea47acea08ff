package com.prilerix.framework_common.bean.doctor;

import java.io.Serializable;

/**
 * The parts of a literature entry: its journal, authors, related specialties (domains) and sources.
 */
public class Literature {

    /**
     * Journal a literature entry appeared in.
     */
    public static class LiteraJournalBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An author of a literature entry.
     */
    public static class LiteraAuthorBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A specialty a literature entry relates to.
     */
    public static class LiteraDomainBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A source (database, site) a literature entry comes from.
     */
    public static class LiteraSourcebean implements Serializable {
        private int id;
        private String name;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
