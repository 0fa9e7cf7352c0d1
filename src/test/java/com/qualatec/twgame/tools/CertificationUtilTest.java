/*
 * Checks CertificationUtil's age and sex readings from ID numbers. A 15-digit number is built
 * around today's date, so ages are tested exactly on the birthday and one day before it. A fixed
 * 18-digit number is checked with both cases of its check character and with three malformed
 * variants that must give 0 or an empty sex.
 */
package com.qualatec.twgame.tools;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificationUtilTest {

    /** A 15-digit number born on the given day of 1992, with an odd sequence digit. */
    private static String fifteenDigits(Calendar birth) {
        // The year 1992 becomes "92" through % 100, and Calendar.MONTH counts from 0, so March (2)
        // is written "03". The fixed tail "123" ends in an odd digit.
        return String.format(Locale.US, "110105%02d%02d%02d123", birth.get(Calendar.YEAR) % 100,
                birth.get(Calendar.MONTH) + 1, birth.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void fifteenDigitAgeTurnsOnTheBirthday() {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.set(1992, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The birthday falls today, so the age is the full year difference.
        int onBirthday = now.get(Calendar.YEAR) - 1992;

        assertEquals(onBirthday, CertificationUtil.getAgeByCertificateNo(fifteenDigits(birth)));
        // One day later the birthday has not come yet this year, so the age is one year less; on
        // 31 December the date rolls into January 1993 and gives the same age.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(onBirthday - 1, CertificationUtil.getAgeByCertificateNo(fifteenDigits(birth)));
        // The odd final digit 3 is read as "M".
        assertEquals("M", CertificationUtil.getSexByCertificateNo(fifteenDigits(birth)));
    }

    @Test
    public void eighteenDigitNumberIsCheckedAndRead() {
        Calendar now = Calendar.getInstance();
        // Born 31 December 1949: the birthday has passed only on 31 December itself, so every
        // other day subtracts one more year.
        boolean birthdayPassed = now.get(Calendar.MONTH) == Calendar.DECEMBER && now.get(Calendar.DAY_OF_MONTH) == 31;
        int age = now.get(Calendar.YEAR) - 1949 - (birthdayPassed ? 0 : 1);

        assertEquals(age, CertificationUtil.getAgeByCertificateNo("11010519491231002X"));
        // A lowercase x check character is accepted like X.
        assertEquals(age, CertificationUtil.getAgeByCertificateNo("11010519491231002x"));
        // The sequence digit before the check character is 2, which is even and read as "F".
        assertEquals("F", CertificationUtil.getSexByCertificateNo("11010519491231002X"));
        // a wrong check character, a letter among the digits, a wrong length
        assertEquals(0, CertificationUtil.getAgeByCertificateNo("110105194912310021"));
        assertEquals("", CertificationUtil.getSexByCertificateNo("110105194912310021"));
        assertEquals(0, CertificationUtil.getAgeByCertificateNo("1101051949123100AX"));
        assertEquals(0, CertificationUtil.getAgeByCertificateNo("1101054912310021"));
    }
}
