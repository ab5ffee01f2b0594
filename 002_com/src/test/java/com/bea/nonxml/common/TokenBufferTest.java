package com.bea.nonxml.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The token buffer as the reader fills and drains it: compact, put, setlimit, get. */
class TokenBufferTest {
    @Test
    void readsBackEveryTokenAfterGrowing() {
        TokenBuffer buf = new TokenBuffer();
        buf.compact();
        for (int i = 0; i <= TokenBuffer.BUFSIZE; i++) {
            buf.put(i);
        }
        buf.setlimit();
        for (int i = 0; i <= TokenBuffer.BUFSIZE; i++) {
            assertEquals(i, buf.get());
        }
    }
}
