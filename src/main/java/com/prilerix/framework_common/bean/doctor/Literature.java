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
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * An author of a literature entry.
     */
    public static class LiteraAuthorBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * A specialty a literature entry relates to.
     */
    public static class LiteraDomainBean implements Serializable {
    }

    /**
     * A source (database, site) a literature entry comes from.
     */
    public static class LiteraSourcebean implements Serializable {
    }
}
