package com.obvenia.utilities;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomStringGeneratorTest {

    @Test
    public void generatesLettersAndDigitsOfTheGivenLength() {
        String key = RandomStringGenerator.generateRandomString(32);
        assertTrue(key, key.matches("[A-Za-z0-9]{32}"));
    }
}
