package com.qualevo.myapplication.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shop audit (AuthenActivity) is only sent when both numbers pass these checks. */
public class MatchersUtilTest {

    @Test
    public void idCardNeedsValidBirthDateAndCheckDigit() {
        assertTrue(MatchersUtil.IDCardValidate("11010519491231002X"));
        assertTrue(MatchersUtil.IDCardValidate("11010519491231002x"));
        assertTrue(MatchersUtil.IDCardValidate("440524188001010014"));
        assertFalse(MatchersUtil.IDCardValidate("110105194912310021")); // wrong check digit
        assertFalse(MatchersUtil.IDCardValidate("110105194902300020")); // 30 February
        assertFalse(MatchersUtil.IDCardValidate("11010519491231002"));  // 17 digits
        assertTrue(MatchersUtil.IDCardValidate("110105491231002"));     // old 15-digit number
    }

    @Test
    public void businessLicenseNeedsItsCheckCharacter() {
        assertTrue(MatchersUtil.businessLicenseValidate("91350100M000100Y43"));
        assertFalse(MatchersUtil.businessLicenseValidate("91350100M000100Y44"));
        assertFalse(MatchersUtil.businessLicenseValidate("91350100I000100Y43")); // I is not in the code set
        assertTrue(MatchersUtil.businessLicenseValidate("110108000000016"));     // old 15-digit number
        assertFalse(MatchersUtil.businessLicenseValidate("110108000000017"));
        assertFalse(MatchersUtil.businessLicenseValidate("1234"));
    }
}
