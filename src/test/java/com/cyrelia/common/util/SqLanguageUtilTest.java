/*
 * Checks SqLanguageUtil's locale lookups under Robolectric. The default configuration reads as
 * English and US, changing the resource qualifiers changes what the util reports, and the country
 * list matches the JDK's ISO country codes one for one.
 */
package com.cyrelia.common.util;

import static com.cyrelia.common.util.SqLanguageUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.setQualifiers;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqLanguageUtilTest {
    /**
     * Joins the four readings with spaces so one assertion covers them all: language, country,
     * combined tag, then display name.
     */
    private static String all(Context c) {
        return getLanguage(c) + " " + getCountry(c) + " " + getLanguageAndCountry(c) + " " + getCountryName(c);
    }

    @Test
    public void languageCountryNamesAndAll() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("en US en-US United States", all(c));
        assertTrue(getAllCountry().contains(new Locale("", "CN")));
        assertEquals(Locale.getISOCountries().length, getAllCountry().size());
    }

    @Test
    public void countryFallsBackByLanguage() {
        Context c = RuntimeEnvironment.getApplication();
        // With only a language qualifier the country is filled in from the language, so fr gives
        // FR. The country name with an explicit code comes out in the current language, so JP
        // reads as Japon. sv, below, is expected to give GB.
        setQualifiers("fr");
        assertEquals("fr FR fr-FR France Japon", all(c) + " " + getCountryName(c, "JP"));
        setQualifiers("sv");
        assertEquals("sv GB", getLanguage(c) + " " + getCountry(c));
    }
}
