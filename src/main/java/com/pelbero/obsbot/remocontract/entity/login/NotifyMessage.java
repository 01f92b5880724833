/*
 * Holds one page of notification entries together with its paging counters: the page number, the
 * page size, the total page count and the total entry count. Each entry is a ResultsBean carrying
 * an id, language, text, status, landing page and two timestamps kept as strings. Both classes are
 * Serializable and consist only of accessors, plus a toString on the entries. The counters are
 * stored as given and are not checked against the size of the results list.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import java.io.Serializable;
import java.util.List;

public class NotifyMessage implements Serializable {
    /**
     * All four counters default to 0 when they are absent or not set.
     */
    private int page_no;
    private int page_size;
    private int pages;
    private int total;
    /**
     * Stays null until setResults is called. The getter and setter pass the same list reference in
     * and out.
     */
    private List<ResultsBean> results;

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getPages() {
        return pages;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One notification entry. The timestamps are kept as raw strings with no parsing, so their
     * format is whatever the source supplied.
     */
    public static class ResultsBean implements Serializable {
        /**
         * A primitive int, so an entry without an id reads as 0.
         */
        private int id;
        private String lan;
        private String text;
        private String status;
        private String landing_page;
        private String add_time;
        private String update_time;

        public String getAdd_time() {
            return add_time;
        }

        public int getId() {
            return id;
        }

        public String getLan() {
            return lan;
        }

        public String getLanding_page() {
            return landing_page;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLan(String lan) {
            this.lan = lan;
        }

        public void setLanding_page(String landing_page) {
            this.landing_page = landing_page;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * The id is printed unquoted and every string field in quotes. For example, an empty entry
         * prints id=0, lan='null' and so on.
         */
        @Override
        public String toString() {
            return "ResultsBean{" +
                    "id=" + id +
                    ", lan='" + lan + '\'' +
                    ", text='" + text + '\'' +
                    ", status='" + status + '\'' +
                    ", landing_page='" + landing_page + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    '}';
        }
    }
}
