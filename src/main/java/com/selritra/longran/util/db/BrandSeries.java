/*
 * Holds a serializable tree of series records: a BrandSeries carries a list of TbbrandSeriesTable
 * entries, and each entry carries its own id, SID, seriesName and FMD5 plus a list of SecondSort
 * entries with the same three string fields but no id. The classes only store and return values
 * through getters and setters, and nothing is checked or copied on the way in or out.
 */
package com.selritra.longran.util.db;

import java.io.Serializable;
import java.util.List;

public class BrandSeries implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as the same reference, so a caller changing the list it got from getS
     * changes it here too; it stays null until setS is called.
     */
    private List<TbbrandSeriesTable> s;

    public List<TbbrandSeriesTable> getS()
    {
        return s;
    }

    public void setS(List<TbbrandSeriesTable> s)
    {
        this.s = s;
    }

    /**
     * Not declared static, so each TbbrandSeriesTable instance belongs to an enclosing BrandSeries
     * object and can only be created through one.
     */
    public class TbbrandSeriesTable implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private Integer id;
        private String SID;
        private String seriesName;
        private String FMD5;
        private List<SecondSort> SecondSort;

        public Integer getId()
        {
            return id;
        }

        public void setId(Integer id)
        {
            this.id = id;
        }

        public String getSID()
        {
            return SID;
        }

        public void setSID(String sID)
        {
            SID = sID;
        }

        public String getSeriesName()
        {
            return seriesName;
        }

        public void setSeriesName(String seriesName)
        {
            this.seriesName = seriesName;
        }

        public String getFMD5()
        {
            return FMD5;
        }

        public void setFMD5(String fMD5)
        {
            FMD5 = fMD5;
        }

        public List<SecondSort> getSecondSort()
        {
            return SecondSort;
        }

        public void setSecondSort(List<SecondSort> secondSort)
        {
            SecondSort = secondSort;
        }

        /**
         * Also a non-static inner class, so creating a SecondSort needs an existing
         * TbbrandSeriesTable instance.
         */
        public class SecondSort implements Serializable
        {
            private static final long serialVersionUID = 1L;

            private String SID;
            private String seriesName;
            private String FMD5;

            public String getSID()
            {
                return SID;
            }

            public void setSID(String sID)
            {
                SID = sID;
            }

            public String getSeriesName()
            {
                return seriesName;
            }

            public void setSeriesName(String seriesName)
            {
                this.seriesName = seriesName;
            }

            public String getFMD5()
            {
                return FMD5;
            }

            public void setFMD5(String fMD5)
            {
                FMD5 = fMD5;
            }
        }
    }
}
