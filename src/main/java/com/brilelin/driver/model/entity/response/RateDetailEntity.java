/*
 * Holds an overall rating value and a list of per-rating counts; each Rates entry pairs a rating
 * level with the number of times it was given.
 */
package com.brilelin.driver.model.entity.response;

import java.util.ArrayList;

public class RateDetailEntity{/**
 * TotalRate : 2.06
 * Rates : [{"Rate":1,"Count":2},{"Rate":2,"Count":0},{"Rate":3,"Count":0},{"Rate":4,"Count":0},{"Rate":5,"Count":48}]
 */

    private double TotalRate;
    /**
     * TotalRate is stored as given and is not computed from the Rates entries; Rates stays null
     * until setRates is called.
     */
    private ArrayList<Rates> Rates;
    public void setTotalRate(double TotalRate) {
        this.TotalRate = TotalRate;
    }
    public double getTotalRate() {
        return TotalRate;
    }
    public void setRates(ArrayList<Rates> Rates) {
        this.Rates = Rates;
    }
    public ArrayList<Rates> getRates() {
        return Rates;
    }
    /**
     * As a non-static inner class, Rates needs an enclosing RateDetailEntity instance to be
     * created.
     */
    public class Rates {
        /**
         * Rate : 1
         * Count : 2
         */

        private int Rate;
        private int Count;
        public void setRate(int Rate) {
            this.Rate = Rate;
        }
        public int getRate() {
            return Rate;
        }
        public void setCount(int Count) {
            this.Count = Count;
        }
        public int getCount() {
            return Count;
        }
    }
}
