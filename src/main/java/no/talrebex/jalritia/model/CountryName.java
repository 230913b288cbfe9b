/*
 * Mutable holder of a country name in English (en) and Norwegian (no). getEnglish and getNorwegian
 * return the same fields as getEn and getNo, and both fields are null until set.
 */
package no.talrebex.jalritia.model;

public class CountryName {
    public static final int $stable = 8;
    private String en;
    private String no;

    public final String getEn() {
        return this.en;
    }

    public final String getEnglish() {
        return this.en;
    }

    public final String getNo() {
        return this.no;
    }

    public final String getNorwegian() {
        return this.no;
    }

    public final void setEn(String str) {
        this.en = str;
    }

    public final void setNo(String str) {
        this.no = str;
    }
}
