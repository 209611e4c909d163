package com.braletia.cryptolalia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PasswordHasherTest {
    @Test
    public void encryptsRequestDataAsTheBackendReadsIt() {
        String sep = System.getProperty("line.separator");
        assertEquals("EpjruX06GN+khBdz/f6Du/sIAFnjmi3y" + sep, PasswordHasher.encrypt("pageindex=1&pagesize=20"));
        assertEquals("userid=42", PasswordHasher.decrypt("JmdQgIRzGBfpf5MyOBzowA==" + sep));
    }
}
